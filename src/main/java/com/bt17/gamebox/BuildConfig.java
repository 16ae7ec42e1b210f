package com.bt17.gamebox;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bt17.gamebox.zero.game12";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zeroD12";
  public static final int VERSION_CODE = 115;
  public static final String VERSION_NAME = "2.2.7";
}
