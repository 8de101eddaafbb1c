/*
 * Read-only counts of wrong and saved questions. Both read as zero when not set.
 */
package com.zenreria.app.highwork.bean.kaoshi;

/**
 * 错题数与收藏数
 */
public class CollectAndErrorNum {

    private int wrongNum;
    private int collectNum;

    public CollectAndErrorNum() {
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public int getCollectNum() {
        return collectNum;
    }
}
