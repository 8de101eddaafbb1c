package com.zenreria.app.highwork.bean.login;

/**
 * 微信用户信息（接口已声明，页面暂未使用）
 */
public class WXUserInfoBean {
}
