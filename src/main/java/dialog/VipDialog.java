package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Says that the free views are used up and offers the membership; confirm calls the listener.
 */
public class VipDialog extends AlertDialog {

    public interface LimitDialogListener {
        void onConfirm();
    }

    private LimitDialogListener listener;

    public VipDialog(Context context) {
        super(context);
        setTitle("免费次数已用完");
        setMessage("开通会员，即可观看全部视频");
        setButton(BUTTON_POSITIVE, "开通会员", (dialog, which) -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
    }

    public void setListener(LimitDialogListener listener) {
        this.listener = listener;
    }
}
