package com.zenreria.app.highwork.bean.contactWay;

/**
 * 联系方式（接口已声明，页面暂未使用）
 */
public class ContactWayBean {
}
