/*
 * The chosen subject's name, level code, course name and recheck flag, all kept as strings. name
 * and isRecheck have setters but no getters, so this class reads back only the level and the
 * course name.
 */
package com.zenreria.app.highwork.bean;

/**
 * 选择的科目（本地保存在 "select_subjcet_data"）：level "252" 高处安装，"251" 登高架设
 */
public class SelectSubjectBean {

    private String name;
    private String level;
    private String courseName;
    private String isRecheck;

    public SelectSubjectBean() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setIsRecheck(String isRecheck) {
        this.isRecheck = isRecheck;
    }
}
