/*
 * A read-only banner record holding an image, a target link, a title, a tag and a location type,
 * with an empty constructor and getters only.
 */
package com.zenreria.app.highwork.bean;

/**
 * 轮播图/广告：locationType 4 为首页轮播，5 为考试弹窗（按 tag 只弹一次）
 */
public class BannerBean {

    private String img;
    private String url;
    private String title;
    private String tag;
    private int locationType;

    public BannerBean() {
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public int getLocationType() {
        return locationType;
    }
}
