package com.galdarix.uhome.usdk.api;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galdarix.uhome.usdk.api";
  public static final String BUILD_TYPE = "buildPhone";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "4.3.01";
}
