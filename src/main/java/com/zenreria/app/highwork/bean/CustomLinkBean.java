/*
 * A read-only pair of a web page address and its title, with getters only.
 */
package com.zenreria.app.highwork.bean;

/**
 * 自定义链接（网页标题与地址）
 */
public class CustomLinkBean {

    private String url;
    private String title;

    public CustomLinkBean() {
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
