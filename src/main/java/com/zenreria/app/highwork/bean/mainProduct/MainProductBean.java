package com.zenreria.app.highwork.bean.mainProduct;

/**
 * 培训产品（接口已声明，页面暂未使用）
 */
public class MainProductBean {
}
