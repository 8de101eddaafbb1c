package com.zenreria.app.highwork.view.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Offers the practical-video course at its price, to pay by WeChat (type 1) or Alipay (type 2).
 */
public class VipShicaoDialog extends AlertDialog {

    public interface PayListener {
        void onPay(int payType);

        void onCancel();
    }

    public VipShicaoDialog(Context context, String money, PayListener listener) {
        super(context);
        setTitle("开通实操视频");
        setMessage("全部实操视频 ￥" + money);
        setButton(BUTTON_POSITIVE, "微信支付", (dialog, which) -> listener.onPay(1));
        setButton(BUTTON_NEUTRAL, "支付宝支付", (dialog, which) -> listener.onPay(2));
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> listener.onCancel());
    }
}
