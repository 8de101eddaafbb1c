package com.zenreria.app.highwork.bean.subjectDetail;

/**
 * 课程评价（接口已声明，页面暂未使用）
 */
public class PingjiaBean {
}
