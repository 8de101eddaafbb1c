package com.zenreria.app.highwork.bean.mainSchool;

/**
 * 评论标签个数（接口已声明，页面暂未使用）
 */
public class LabMode {
}
