/*
 * Describes one membership product: its id, its price as a String, its validity in days and its
 * saving as an int, all read through getters.
 */
package com.zenreria.app.highwork.bean.vip;

/**
 * 会员产品：money 为整数金额字符串，validity 为有效天数，saveMoney 为比分开购买省下的金额
 */
public class ProductVipBean {

    private int id;
    private String money;
    private int validity;
    private int saveMoney;

    public ProductVipBean() {
    }

    public int getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public int getValidity() {
        return validity;
    }

    public int getSaveMoney() {
        return saveMoney;
    }
}
