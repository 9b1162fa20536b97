package com.ixlerio.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");

    public static final boolean LOG_DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.ixlerio.app";
    public static final int VERSION_CODE = 1949 ;
    public static final String VERSION_NAME = "1.9.49";

    public static final String BUILD_DATE = "Sep 5, 2025";
}
