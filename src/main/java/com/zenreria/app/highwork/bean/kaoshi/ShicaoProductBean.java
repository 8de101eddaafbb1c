/*
 * A product with a price and a list of videos, where each video is a nested record of a cover,
 * text, a viewer count and an address. The list is a reference that stays null when unset, so
 * callers must check it before looping.
 */
package com.zenreria.app.highwork.bean.kaoshi;

import java.util.List;

/**
 * 实操视频产品及其视频列表
 */
public class ShicaoProductBean {

    private int id;
    /**
     * money is a string here, unlike the double prices in LilunProductBean.
     */
    private String money;
    private List<OperationVideoListBean> operationVideoList;

    public ShicaoProductBean() {
    }

    public int getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public List<OperationVideoListBean> getOperationVideoList() {
        return operationVideoList;
    }

    /**
     * 一个实操视频：封面、标题、学习人数、播放地址
     */
    public static class OperationVideoListBean {

        private String banner;
        private String content;
        private int studyNum;
        private String url;

        public OperationVideoListBean() {
        }

        public String getBanner() {
            return banner;
        }

        public String getContent() {
            return content;
        }

        public int getStudyNum() {
            return studyNum;
        }

        /**
         * studyNum is the only field with a setter, so a displayed count can be raised locally,
         * for example from 12 to 13, without fetching the product again.
         */
        public void setStudyNum(int studyNum) {
            this.studyNum = studyNum;
        }

        public String getUrl() {
            return url;
        }
    }
}
