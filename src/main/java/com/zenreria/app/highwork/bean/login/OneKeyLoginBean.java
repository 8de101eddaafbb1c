/*
 * Models a login result: the nested UserBean holds the token, display name, picture address and
 * signature as private fields that expose getters but no setters.
 */
package com.zenreria.app.highwork.bean.login;

/**
 * 登录结果；UserBean 为登录用户（本地保存在 "user_info"）
 */
public class OneKeyLoginBean {

    public OneKeyLoginBean() {
    }

    /**
     * 用户信息：token 随每个请求发送
     */
    public static class UserBean {

        /**
         * Each field is returned exactly as held, so it is null when nothing filled it.
         */
        private String token;
        private String name;
        private String userImg;
        private String signature;

        public UserBean() {
        }

        public String getToken() {
            return token;
        }

        public String getName() {
            return name;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getSignature() {
            return signature;
        }
    }
}
