/*
 * One row of a mixed-layout list. itemType and spanSize are fixed in the constructor, while index
 * and object are set afterwards and stay 0 and null until then. getItemType fulfils
 * MultiItemEntity, which is how the list adapter picks each row's layout.
 */
package com.zenreria.app.highwork.bean.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多布局列表的一行：itemType 选布局，spanSize 为网格中占的列数，index/object 为该行的数据
 */
public class ListMultipleBean<T> implements MultiItemEntity {

    private int itemType;
    private int spanSize;
    private int index;
    private T object;

    public ListMultipleBean(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
