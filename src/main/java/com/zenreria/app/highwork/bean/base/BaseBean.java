/*
 * A generic envelope for every response, holding a status code, a message and a typed payload.
 * Callers check the status before reading data; startPay treats any status other than 1, or null
 * data, as a failed order.
 */
package com.zenreria.app.highwork.bean.base;

/**
 * 接口统一返回结构：status 1 为成功，-1 为登录失效
 */
public class BaseBean<T> {

    private int status;
    private String msg;
    private T data;

    public BaseBean() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
