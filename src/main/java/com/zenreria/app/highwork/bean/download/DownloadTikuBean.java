package com.zenreria.app.highwork.bean.download;

/**
 * 题库下载地址（接口已声明，页面暂未使用）
 */
public class DownloadTikuBean {
}
