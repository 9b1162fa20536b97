package utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.ixlerio.app.application.IxleRioApplication;

/**
 * The app's settings, kept in its default shared preferences.
 */
public final class PrefsUtils {
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(IxleRioApplication.instance);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putInt(int value, String key) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }

    /** The signed-in user's nickname and avatar, kept as JSON under "login_bean"; null when none. */
    public static Object getLoginBean() {
        String json = prefs().getString("login_bean", null);
        return json == null ? null : new com.google.gson.Gson().fromJson(json, request.RequestTask.NodeAuthorPair.class);
    }

    public static void saveLoginBean(Object bean) {
        prefs().edit().putString("login_bean", new com.google.gson.Gson().toJson(bean)).apply();
    }
}
