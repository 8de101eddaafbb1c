package utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import toast.ToastUtils;

/**
 * Shares a link as text through the WeChat and QQ apps. When the app is not installed a toast says so.
 */
public class ShareUtils {

    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String QZONE = "com.qzone";

    public static void shareToWechat(Activity activity, String title, String desc, String url) {
        share(activity, new ComponentName(WECHAT, "com.tencent.mm.ui.tools.ShareImgUI"), title, desc, url, "未安装微信");
    }

    public static void shareToMoments(Activity activity, String title, String desc, String url) {
        share(activity, new ComponentName(WECHAT, "com.tencent.mm.ui.tools.ShareToTimeLineUI"), title, desc, url, "未安装微信");
    }

    public static void shareToQq(Activity activity, String title, String desc, String url) {
        share(activity, new ComponentName(QQ, "com.tencent.mobileqq.activity.JumpActivity"), title, desc, url, "未安装QQ");
    }

    public static void shareToQzone(Activity activity, String title, String desc, String url) {
        share(activity, new ComponentName(QZONE, "com.qzonex.module.operation.ui.QZonePublishMoodActivity"), title, desc, url, "未安装QQ空间");
    }

    private static void share(Activity activity, ComponentName target, String title, String desc, String url, String notInstalled) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setComponent(target);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + desc + "\n" + url);
        // Intent.resolveActivity answers the set component without asking the package manager, so an app that is
        // not installed would end in ActivityNotFoundException instead of the toast.
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            ToastUtils.show(notInstalled);
            return;
        }
        activity.startActivity(intent);
    }
}
