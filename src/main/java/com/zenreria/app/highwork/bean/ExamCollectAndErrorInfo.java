package com.zenreria.app.highwork.bean;

/**
 * 错题/收藏题的题号与时间（接口已声明，页面暂未使用）
 */
public class ExamCollectAndErrorInfo {
}
