package com.zenreria.app.highwork.bean.login;

/**
 * 微信 access_token 结果（接口已声明，页面暂未使用）
 */
public class AccessTokenBean {
}
