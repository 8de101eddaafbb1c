/*
 * A read-only pair of a video address and its text content.
 */
package com.zenreria.app.highwork.bean;

/**
 * 知识点讲解视频
 */
public class VideoUrlMode {

    private String url;
    private String content;

    public VideoUrlMode() {
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
