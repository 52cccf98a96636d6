package com.draverex.phonebooster.pro;

/**
 * The build's constants (what the Android build would generate), read by ACRA through
 * BoosterApplication's @AcraCore(buildConfigClass).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.atn.smart.cleanmaster";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
