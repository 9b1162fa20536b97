/*
 * Holds shared constants used across the package: integer codes for screen orientation, display
 * mode, list layout, icon shape, game source type, engine and renderer, plus default values for
 * per-game boolean options and a few string keys and limits. Each group's codes are separate small
 * integers, so the same number means different things in different groups. A stored value is only
 * meaningful together with the group it came from.
 */
package com.developer.filepicker;

public class AppConstant {

    public static final String APP_FOLDER = "IxleRio";

    /**
     * The value is the same text as the constant's name.
     */
    public static final String LOGIN_SID = "LOGIN_SID";

    public static final int IXLERIO_JSON_FILE_VERSION = 2;

    /*
     * 画面向き制御
     * */
    public static final int SCREEN_ORIENTATION_AUTO = 0;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public static final int SCREEN_ORIENTATION_PORTRAIT = 2;

    /**
     * The default reuses code 1, so it equals SCREEN_ORIENTATION_LANDSCAPE rather than
     * SCREEN_ORIENTATION_AUTO.
     */
    public static final int SCREEN_ORIENTATION_DEFAULT = 1;

    /*
     * 操作タイプ
     * */
    public static final String DEFAULT_INPUT_CONTROL_PROFILE = "1,2,3";

    /*
     * ターミナルコンソールの最大アイテム数
     * */
    public static final int TERMINAL_CONSOLE_ITEM_MAX = 10000;

    /*
     * 表示モード
     * */
    public static final int DISPLAY_MODE_CENTER_CROP = 0;
    public static final int DISPLAY_MODE_FIT_XY = 1;

    /*
     * リストアイテムの表示モード
     * */
    public static final int LIST_TYPE_ICON = 0;
    public static final int LIST_TYPE_CARD = 1;
    public static final int LIST_TYPE_COVER = 2;

    /*
     * アイコンタイプ
     * */
    public static final int ICON_TYPE_NORMAL = 0;
    public static final int ICON_TYPE_ROUNDED = 1;
    public static final int ICON_TYPE_CIRCLE = 2;


    /*
     * ゲーム設定
     * */
    public static final int GAME_TYPE_UNKNOWN = 0;
    public static final int GAME_TYPE_LOCAL = 1;
    public static final int GAME_TYPE_URL = 2;
    public static final int GAME_TYPE_LOCAL_AOP_PACK_V1 = 3;
    public static final int GAME_TYPE_LOCAL_AOP_PACK_V2 = 4;

    public static final boolean GAME_NWJSON_DEFAULT = false;

    public static final int GAME_ENGINE_UNKNOWN = 0;
    public static final int GAME_ENGINE_RPG_MAKER_MV = 1;
    public static final int GAME_ENGINE_RPG_MAKER_MZ = 2;

    /**
     * DEFAULT and AUTO share the value 0, so a stored renderer of 0 matches both and the two
     * cannot be told apart.
     */
    public static final int GAME_RENDERER_DEFAULT = 0;
    public static final int GAME_RENDERER_AUTO = 0;
    public static final int GAME_RENDERER_CANVAS = 1;
    public static final int GAME_RENDERER_WEBGL = 2;

    public static final boolean GAME_Override_isNwjs_DEFAULT = false;
    public static final boolean GAME_Override_isLocalMode_DEFAULT = false;
    public static final boolean GAME_Override_isMobileDevice_DEFAULT = false;
    public static final boolean GAME_Override_isAndroidChrome_DEFAULT = false;
    public static final boolean GAME_Override_isPlaytest_DEFAULT = false;
    public static final boolean GAME_FixTilemapOrder_DEFAULT = false;
    public static final boolean GAME_HANDLE_SVACTORS_DEFAULT = false;

    public static final int GAME_LANGUAGE_DEFAULT = 0;

    /**
     * Tolerance is the only game boolean here that defaults to true; every other game boolean
     * default in this class, including each DISABLE flag below, is false.
     */
    public static final boolean GAME_TOLERANCE_DEFAULT = true;
    public static final boolean GAME_DOWNSCALE_LARGE_TEXTURES_DEFAULT = false;

    public static final boolean GAME_DYNAMIC_INJECTION_DEFAULT = false;
    public static final boolean GAME_DISABLE_CHEAT_DEFAULT = false;
    public static final boolean GAME_DISABLE_SAVE_DEFAULT = false;
    public static final boolean GAME_DISABLE_TERMINAL_DEFAULT = false;
    public static final boolean GAME_DISABLE_PLAYTEST_DEFAULT = false;
    public static final boolean GAME_DISABLE_PATCH_DEFAULT = false;
    public static final boolean GAME_DISABLE_EXTERNAL_ASSETS_DEFAULT = false;

}
