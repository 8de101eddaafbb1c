package com.zenreria.app.highwork.bean.grades;

/**
 * 我的成绩（接口已声明，页面暂未使用）
 */
public class MyGradesBean {
}
