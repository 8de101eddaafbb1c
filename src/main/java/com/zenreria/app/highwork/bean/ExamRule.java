/*
 * Read-only question counts for a mock exam. Each count is an int, so it reads as zero when no
 * value was set.
 */
package com.zenreria.app.highwork.bean;

/**
 * 模拟考试配置：单选、判断、多选题数
 */
public class ExamRule {

    private int singleNum;
    private int judgeNum;
    private int multipleNum;

    public ExamRule() {
    }

    public int getSingleNum() {
        return singleNum;
    }

    public int getJudgeNum() {
        return judgeNum;
    }

    public int getMultipleNum() {
        return multipleNum;
    }
}
