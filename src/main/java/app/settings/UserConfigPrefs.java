package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置管理类
 * 负责应用配置的持久化存储、读取和更新
 */
public final class UserConfigPrefs {

    // 单例实例
    public static UserConfigPrefs instance;
    // SharedPreferences 实例，使用指定的配置文件名
    public final SharedPreferences prefs;

    /**
     * 构造函数
     * 初始化指定名称的 SharedPreferences
     *
     * @param context 上下文
     */
    public UserConfigPrefs(Context context) {
        this.prefs = context.getSharedPreferences("user_config.ini", Context.MODE_PRIVATE);
    }

    /**
     * 获取单例实例
     *
     * @param context 上下文
     * @return 配置管理实例
     */
    public static UserConfigPrefs getInstance(Context context) {
        // The first context passed creates the instance; later contexts are ignored.
        UserConfigPrefs current = instance;
        if (current == null) {
            synchronized (UserConfigPrefs.class) {
                return instance = new UserConfigPrefs(context);
            }
        }
        return current;
    }

    /**
     * 设置全局值
     *
     * @param keyId 配置键 ID
     * @param value 配置值
     */
    public final void setGlobalValue(int keyId, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        // The stored key is the setting name plus "Global"; for example, id 5 gives
        // "SERVER_NODEGlobal".
        String key = SettingKeys.settingKeyName(keyId).concat("Global");
        editor.putString(key, value);
        // commit() writes synchronously and blocks until the write finishes.
        editor.commit();
    }

    /**
     * 获取服务器节点
     *
     * @return 服务器节点 ID
     */
    public final int getServerNode() {
        String key = SettingKeys.settingKeyName(5).concat("Global");
        // Returns 1 when no value has been stored.
        return prefs.getInt(key, 1);
    }

    /**
     * 获取全局值
     *
     * @param keyId        配置键 ID
     * @param defaultValue 默认值
     * @return 配置值
     */
    public final String getGlobalValue(int keyId, String defaultValue) {
        String key = SettingKeys.settingKeyName(keyId).concat("Global");
        return prefs.getString(key, defaultValue);
    }
}
