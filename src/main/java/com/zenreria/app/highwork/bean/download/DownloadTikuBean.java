/*
 * Holds one address behind a getter and relies on the default constructor.
 */
package com.zenreria.app.highwork.bean.download;

/**
 * 题库下载地址：url 为题库文件的地址
 */
public class DownloadTikuBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
