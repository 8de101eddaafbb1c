package com.zenreria.app.highwork.bean.subjectDetail.mulu;

/**
 * 理论课程视频（接口已声明，页面暂未使用）
 */
public class LilunVideoBean {
}
