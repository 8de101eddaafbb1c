package billing;

import android.app.Activity;

/**
 * Stand-in for the payment service (WeChat Pay / Alipay SDKs), which is not rebuilt: it takes the order the
 * server created and answers unpaid, so nothing is bought, unless a test has called setPaysForTest(true).
 */
public class BillingService {

    public interface PayCallback {
        void onPayResult(boolean paid);
    }

    private static boolean paysForTest;

    /**
     * For tests only: whether the next orders are answered as paid.
     */
    public static void setPaysForTest(boolean pays) {
        paysForTest = pays;
    }

    public static void pay(Activity activity, String orderNo, int payChannel, PayCallback callback) {
        callback.onPayResult(paysForTest);
    }
}
