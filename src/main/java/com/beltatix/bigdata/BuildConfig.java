package com.beltatix.bigdata;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.beltatix.bigdata";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "2.2.3";
  // Fields from build type: release
  public static final boolean LOG_DEBUG = true;
  public static final boolean USE_CANARY = true;
  public static final boolean TINKER_ENABLE = true;
}
