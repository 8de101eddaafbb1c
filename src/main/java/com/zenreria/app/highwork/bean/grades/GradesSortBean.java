package com.zenreria.app.highwork.bean.grades;

/**
 * 成绩排名（接口已声明，页面暂未使用）
 */
public class GradesSortBean {
}
