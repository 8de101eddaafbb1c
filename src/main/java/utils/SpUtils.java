/*
 * All reads and writes go to the private preferences file named highwork, fetched again on each
 * call through the application context.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenreria.app.highwork.base.MyApp;

/**
 * SharedPreferences of the app. Every put takes the value first and the key second.
 */
public class SpUtils {

    private static SharedPreferences sp() {
        return MyApp.getInstance().getSharedPreferences("highwork", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putString(String value, String key) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // following get already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static void putInt(int value, String key) {
        sp().edit().putInt(key, value).apply();
    }

    public static void putBoolean(boolean value, String key) {
        sp().edit().putBoolean(key, value).apply();
    }
}
