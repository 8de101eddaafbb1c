/*
 * A read-only product record for a theory course: its id, title, tags, a user picture and name,
 * two prices, a purchase limit and a buyer count.
 */
package com.zenreria.app.highwork.bean.kaoshi;

import java.util.List;

/**
 * 理论课程视频产品（以 JSON 交给课程详情页）
 */
public class LilunProductBean {

    private int id;
    private String title;
    private List<String> tagList;
    private String userImg;
    private String userName;
    /**
     * Both prices are doubles, so amounts like 0.1 are not exact. They should be formatted for
     * display rather than compared with ==.
     */
    private double virtualPrice;
    private double money;
    /**
     * limitNum is a string while buyNum is an int, so the limit must be parsed before the two can
     * be compared.
     */
    private String limitNum;
    private int buyNum;

    public LilunProductBean() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserName() {
        return userName;
    }

    public double getVirtualPrice() {
        return virtualPrice;
    }

    public double getMoney() {
        return money;
    }

    public String getLimitNum() {
        return limitNum;
    }

    public int getBuyNum() {
        return buyNum;
    }
}
