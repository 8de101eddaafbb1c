package util;

import android.content.Context;

import utils.SpUtils;

/**
 * The inline CSS that question HTML is shown with: the text colour of the current day or night mode.
 */
public class FontStyleUtils {

    public static String getFontStyle(Context context) {
        return SpUtils.getBoolean("excercise_is_night_mode", false) ? "color:#B0B0B0;" : "color:#333333;";
    }
}
