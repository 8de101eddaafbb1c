/*
 * Carries a created order: its number, the product id and the amount, which is kept as a String
 * rather than a number, all read through getters.
 */
package com.zenreria.app.highwork.bean.pay;

/**
 * 创建的订单：订单号、商品 id、金额
 */
public class CreateOrderBean {

    private String orderNo;
    private int productId;
    private String money;

    public CreateOrderBean() {
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getProductId() {
        return productId;
    }

    public String getMoney() {
        return money;
    }
}
