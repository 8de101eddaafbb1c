package com.zenreria.app.highwork.bean;

/**
 * 题库章节（接口已声明，页面暂未使用）
 */
public class QuestionPointBean {
}
