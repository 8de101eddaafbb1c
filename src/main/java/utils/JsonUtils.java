/*
 * Wraps one shared Gson instance; fromJson and jsonToObject guard against empty or malformed
 * input, while toJson and jsonToList call Gson directly.
 */
package utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson helpers. An empty or unreadable string gives null, so callers can null-check a missing preference.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        // getParameterized builds the type List<cls>, so Gson creates cls elements instead of
        // generic maps; parse errors are not caught here.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static <T> T jsonToObject(String json, Class<T> cls) {
        return fromJson(json, cls);
    }
}
