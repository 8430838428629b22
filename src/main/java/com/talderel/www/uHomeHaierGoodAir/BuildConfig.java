package com.talderel.www.uHomeHaierGoodAir;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talderel.www.uHomeHaierGoodAir";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "小米";
  public static final int VERSION_CODE = 2015120501;
  public static final String VERSION_NAME = "";
}
