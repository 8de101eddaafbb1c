/*
 * Each helper reads through MyApp.getInstance(), the application context, instead of a caller's
 * context.
 */
package utils;

import androidx.core.content.ContextCompat;

import com.zenreria.app.highwork.base.MyApp;

/**
 * Reads resources through the application context.
 */
public class ResUtil {

    public static String getString(int stringResId) {
        return MyApp.getInstance().getString(stringResId);
    }

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(MyApp.getInstance(), colorResId);
    }

    public static int dp2px(int dp) {
        // Math.round gives the nearest pixel, e.g. 3 dp at density 1.5 is 4.5 and becomes 5.
        return Math.round(dp * MyApp.getInstance().getResources().getDisplayMetrics().density);
    }
}
