/*
 * A read-only skill video record with a title, an address, a length, subSkills and isCommon. Only
 * getters are offered, and the int fields read as zero when unset.
 */
package com.zenreria.app.highwork.bean;

/**
 * 技巧视频：time 为时长（分钟），subSkills/isCommon 用于进入对应的专项练习
 */
public class SkillVideoUrlMode {

    private String title;
    private String videoUrl;
    private int time;
    private String subSkills;
    private int isCommon;

    public SkillVideoUrlMode() {
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getTime() {
        return time;
    }

    public String getSubSkills() {
        return subSkills;
    }

    public int getIsCommon() {
        return isCommon;
    }
}
