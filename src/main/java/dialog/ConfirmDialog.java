package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A question with a confirm button and, where asked for, a cancel button; the listener hears which was tapped.
 */
public class ConfirmDialog extends AlertDialog {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    private ConfirmListener confirmListener;

    /**
     * @param cancelable whether back or a tap outside closes the dialog
     * @param showCancel whether a cancel button is shown
     */
    public ConfirmDialog(Context context, String content, String title, boolean cancelable, boolean showCancel, String confirmText) {
        this(context, title, content, confirmText, showCancel ? "取消" : null);
        setCancelable(cancelable);
    }

    public ConfirmDialog(Context context, String title, String content, String confirmText, String cancelText) {
        super(context);
        setTitle(title);
        setMessage(content);
        setButton(BUTTON_POSITIVE, confirmText, (dialog, which) -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
        if (cancelText != null) {
            setButton(BUTTON_NEGATIVE, cancelText, (dialog, which) -> {
                if (confirmListener != null) {
                    confirmListener.onCancel();
                }
            });
        }
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
