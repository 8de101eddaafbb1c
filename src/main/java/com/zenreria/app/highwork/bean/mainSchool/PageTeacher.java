package com.zenreria.app.highwork.bean.mainSchool;

/**
 * 讲师信息（接口已声明，页面暂未使用）
 */
public class PageTeacher {
}
