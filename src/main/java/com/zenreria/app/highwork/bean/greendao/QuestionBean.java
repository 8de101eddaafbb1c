/*
 * A database entity for one question in the local bank. Besides its own id, each question is
 * tagged with a province id and a level. type, title, selection, answer and the explanation fields
 * describe the question itself. myAnswer, isFinish, isError and finishTime record the user's
 * attempt. Every field has a getter and a setter, so the attempt fields can be changed on a loaded
 * row before it is saved again.
 */
package com.zenreria.app.highwork.bean.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地题库中的一道题（greenDAO 表 QUESTION_BEAN）
 * type：1 单选，2 多选，3 判断；selection 为选项文字的 JSON 数组；answer/myAnswer 为排好序的选项字母；
 * isFinish 1 为已作答；isError 1 答错，2 答对。
 */
@Entity
public class QuestionBean {

    /**
     * A null id on insert lets the database assign the key. Autoincrement keeps keys from being
     * reused after deletes.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Together with level, this selects one exam's bank. hasLocalQuestions in BaseFragment counts
     * the rows that match the stored province and level.
     */
    private int proviceId;
    private int level;
    private int type;
    private String title;
    /**
     * Kept as text rather than a list, so readers parse it before showing the choices.
     */
    private String selection;
    /**
     * answer and myAnswer are both sorted letter strings, so a multiple-choice attempt can be
     * graded by plain string equality. For example, "AC" equals "AC", whatever order the user
     * tapped the choices in.
     */
    private String answer;
    private String myAnswer;
    /**
     * Both flags are ints that start at zero, so a fresh row reads as unanswered and ungraded.
     */
    private int isFinish;
    private int isError;
    /**
     * Stays 0 until a time is set.
     */
    private long finishTime;
    private int titleType;
    private String skillContent;
    private String explainEasy;
    private String explainDetail;

    /**
     * Parameters follow the field order above. Swapping two ints or two strings still compiles but
     * stores the values in the wrong columns.
     */
    public QuestionBean(Long id, int proviceId, int level, int type, String title, String selection,
            String answer, String myAnswer, int isFinish, int isError, long finishTime, int titleType,
            String skillContent, String explainEasy, String explainDetail) {
        this.id = id;
        this.proviceId = proviceId;
        this.level = level;
        this.type = type;
        this.title = title;
        this.selection = selection;
        this.answer = answer;
        this.myAnswer = myAnswer;
        this.isFinish = isFinish;
        this.isError = isError;
        this.finishTime = finishTime;
        this.titleType = titleType;
        this.skillContent = skillContent;
        this.explainEasy = explainEasy;
        this.explainDetail = explainDetail;
    }

    /**
     * Leaves the id and all strings null and all numbers zero.
     */
    public QuestionBean() {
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

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSelection() {
        return this.selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getMyAnswer() {
        return this.myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public int getIsFinish() {
        return this.isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getIsError() {
        return this.isError;
    }

    public void setIsError(int isError) {
        this.isError = isError;
    }

    public long getFinishTime() {
        return this.finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public int getTitleType() {
        return this.titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public String getSkillContent() {
        return this.skillContent;
    }

    public void setSkillContent(String skillContent) {
        this.skillContent = skillContent;
    }

    public String getExplainEasy() {
        return this.explainEasy;
    }

    public void setExplainEasy(String explainEasy) {
        this.explainEasy = explainEasy;
    }

    public String getExplainDetail() {
        return this.explainDetail;
    }

    public void setExplainDetail(String explainDetail) {
        this.explainDetail = explainDetail;
    }
}
