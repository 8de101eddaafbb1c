package com.zenreria.app.highwork.bean;

/**
 * 检查更新结果（接口已声明，页面暂未使用）
 */
public class CheackUpdateBean {
}
