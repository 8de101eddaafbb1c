package com.zenreria.app.highwork.bean;

/**
 * 七牛上传凭证（接口已声明，页面暂未使用）
 */
public class QiNiuTokenBean {
}
