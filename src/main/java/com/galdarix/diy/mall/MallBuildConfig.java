/*
 * Build-time constants for the mall module: a release build with DEBUG off, no flavor, version
 * code 8 and version name 1.3.0.
 */
package com.galdarix.diy.mall;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class MallBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galdarix.diy.mall";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.3.0";
}
