/*
 * Read-only answer carrying the exam province id, the level and two video flags. Its int fields
 * read as zero when unset.
 */
package com.zenreria.app.highwork.bean;

/**
 * 所选城市与科目对应的考试省份：operationVideo 1 有实操视频，questionVideo 为理论视频开关
 */
public class GetProviceIdBean {

    private int operationVideo;
    private int questionVideo;
    private int proviceId;
    private int level;

    public GetProviceIdBean() {
    }

    public int getOperationVideo() {
        return operationVideo;
    }

    public int getQuestionVideo() {
        return questionVideo;
    }

    public int getProviceId() {
        return proviceId;
    }

    public int getLevel() {
        return level;
    }
}
