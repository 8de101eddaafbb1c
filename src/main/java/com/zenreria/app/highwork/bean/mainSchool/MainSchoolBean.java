package com.zenreria.app.highwork.bean.mainSchool;

/**
 * 商学院学校（接口已声明，页面暂未使用）
 */
public class MainSchoolBean {
}
