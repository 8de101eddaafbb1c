package com.zenreria.app.highwork.bean.order;

/**
 * 我的订单（接口已声明，页面暂未使用）
 */
public class OrderBean {
}
