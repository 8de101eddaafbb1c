package com.zenreria.app.highwork.bean.mainSchool;

/**
 * 学校详细信息（接口已声明，页面暂未使用）
 */
public class MainSchoolDetailBean {
}
