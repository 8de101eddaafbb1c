package util;

import android.content.Context;

/**
 * The inline CSS that question HTML is shown with: the text colour of the current day or night mode.
 */
public class FontStyleUtils {

    public static String getFontStyle(Context context) {
        boolean nightMode = context.getSharedPreferences("highwork", Context.MODE_PRIVATE)
                .getBoolean("excercise_is_night_mode", false);
        return nightMode ? "color:#B0B0B0;" : "color:#333333;";
    }
}
