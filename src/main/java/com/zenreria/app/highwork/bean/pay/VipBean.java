/*
 * Holds one membership a user has opened, identified by its int type.
 */
package com.zenreria.app.highwork.bean.pay;

/**
 * 用户已开通的会员，type 为会员类型（本地列表保存在 "VIPBEAN"）
 */
public class VipBean {

    private int type;

    public VipBean() {
    }

    public int getType() {
        return type;
    }
}
