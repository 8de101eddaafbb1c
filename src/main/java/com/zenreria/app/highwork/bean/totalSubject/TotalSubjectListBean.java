/*
 * Describes one subject entry by id, name, level and parent name; it exposes no getters.
 */
package com.zenreria.app.highwork.bean.totalSubject;

/**
 * 科目目录中的一项（列表缓存在 "cache_subject"）
 */
public class TotalSubjectListBean {

    private int id;
    private String name;
    private String level;
    private String parentName;

    public TotalSubjectListBean() {
    }
}
