package com.zenreria.app.highwork.view.dialog;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenreria.app.highwork.bean.vip.ProductVipBean;

/**
 * Shown when the membership screen is left: offers the chosen product once more, to pay by WeChat (channel 1)
 * or Alipay (channel 2), or to leave.
 */
public class VipReturnDialog extends AlertDialog {

    public interface ReturnListener {
        void onClose();

        void onConfirm(int payChannel);
    }

    private ReturnListener listener;
    private ProductVipBean product;

    public VipReturnDialog(Activity activity, ProductVipBean product, ReturnListener listener) {
        super(activity);
        this.listener = listener;
        setTitle("确定放弃会员优惠吗？");
        setButton(BUTTON_POSITIVE, "微信支付", (dialog, which) -> this.listener.onConfirm(1));
        setButton(BUTTON_NEUTRAL, "支付宝支付", (dialog, which) -> this.listener.onConfirm(2));
        setButton(BUTTON_NEGATIVE, "残忍离开", (dialog, which) -> this.listener.onClose());
        setProduct(product, 0);
    }

    /**
     * Shows the product chosen at selectedIndex of the list; with none, only leaving is offered.
     */
    public void setProduct(ProductVipBean product, int selectedIndex) {
        this.product = product;
        setMessage(product == null ? "暂无可开通的会员" : "有效期" + product.getValidity() + "天，限时优惠￥" + product.getMoney());
        updateButtons();
    }

    @Override
    public void show() {
        super.show();
        updateButtons();
    }

    private void updateButtons() {
        int visibility = product == null ? View.GONE : View.VISIBLE;
        if (getButton(BUTTON_POSITIVE) != null) {
            getButton(BUTTON_POSITIVE).setVisibility(visibility);
            getButton(BUTTON_NEUTRAL).setVisibility(visibility);
        }
    }

    /**
     * Closes the dialog for good when the screen goes away.
     */
    public void release() {
        dismiss();
        listener = null;
    }
}
