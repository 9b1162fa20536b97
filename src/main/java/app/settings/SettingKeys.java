package app.settings;

/**
 * 设置键映射类
 */
public final class SettingKeys {

    // 设置键 ID 数组
    public static final int[] settingKeyIds = {1, 2, 3, 4, 5, 6, 7, 8, 9};

    // 获取前 count 个键 ID 的副本
    public static int[] copySettingKeys(int count) {
        // count must be 0 to 9; a negative count throws NegativeArraySizeException, and a count
        // over 9 makes arraycopy throw.
        int[] keys = new int[count];
        System.arraycopy(settingKeyIds, 0, keys, 0, count);
        return keys;
    }

    // 转换为 0-based 索引，0 不是有效的键 ID
    public static int toZeroBased(int oneBasedIndex) {
        // For example, 1 maps to 0 and 9 maps to 8; 0 throws NullPointerException.
        if (oneBasedIndex == 0) {
            throw null;
        }
        return oneBasedIndex - 1;
    }

    /**
     * 根据设置键 ID 获取对应的名称
     *
     * @param keyId 设置键 ID (1-9)
     * @return 对应的名称字符串
     */
    public static String settingKeyName(int keyId) {
        // Any id outside 1 to 9 falls through to the throw, which raises NullPointerException.
        switch (keyId) {
            case 1: return "NOTIFICATION";
            case 2: return "SOUND";
            case 3: return "VIBRATION";
            case 4: return "SESSIONTOP";
            case 5: return "SERVER_NODE";
            case 6: return "APP_LANGUAGE";
            case 7: return "ANN_ID";
            case 8: return "MAIN_PATH";
            case 9: return "INPUT_CONTROL_PROFILE";
        }
        throw null;
    }
}
