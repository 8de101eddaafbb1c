package com.zenreria.app.highwork.bean.mainSchool;

/**
 * 评论列表（接口已声明，页面暂未使用）
 */
public class ListComment {
}
