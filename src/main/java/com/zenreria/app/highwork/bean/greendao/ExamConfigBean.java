/*
 * A database entity that stores how far practice has gone for one pair of province id and level.
 * The full constructor takes every column in order, with the id first. The empty constructor
 * leaves the id null and the three ints at zero.
 */
package com.zenreria.app.highwork.bean.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 某省某科目的练习进度（greenDAO 表 EXAM_CONFIG_BEAN），sequence 为上次做到的题序号
 */
@Entity
public class ExamConfigBean {

    /**
     * A null id on insert lets the database pick the next key. With autoincrement, keys are not
     * reused after rows are deleted.
     */
    @Id(autoincrement = true)
    private Long id;
    private int proviceId;
    private int level;
    private int sequence;

    public ExamConfigBean(Long id, int proviceId, int level, int sequence) {
        this.id = id;
        this.proviceId = proviceId;
        this.level = level;
        this.sequence = sequence;
    }

    public ExamConfigBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getProviceId() {
        return this.proviceId;
    }

    public void setProviceId(int proviceId) {
        this.proviceId = proviceId;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSequence() {
        return this.sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
