/*
 * Reports the remaining free uses; specialTotal is 0 when never set.
 */
package com.zenreria.app.highwork.bean.vip;

/**
 * 限免剩余次数；specialTotal 为专题视频剩余次数
 */
public class LimitBean {

    private int specialTotal;

    public LimitBean() {
    }

    public int getSpecialTotal() {
        return specialTotal;
    }
}
