/*
 * Holds one audio address, fixed at construction. No setter exists, so it never changes
 * afterwards.
 */
package com.zenreria.app.highwork.bean;

/**
 * 播放题目语音的事件，url 为 mp3 地址
 */
public class MusicMode {

    private String url;

    public MusicMode(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
