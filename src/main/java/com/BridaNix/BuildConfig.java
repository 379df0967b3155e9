package com.BridaNix;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.BridaNix";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.5.8";
    public static final int VERSION_CODE = 58;
}
