package com.obleza.calculator;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("true");
  public final static String BUILD_TYPE = "debug";
  public final static String FLAVOR = "";
  public final static String PACKAGE_NAME = "com.obleza.calculator";
  public final static int VERSION_CODE = 52;
  public final static String VERSION_NAME = "5.0.3";
}
