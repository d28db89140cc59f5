package com.bribevex.module_live_voice;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bribevex.module_live_voice";
  public static final String BUILD_TYPE = "product";
  public static final String FLAVOR = "product";
  public static final String DOMAIN = "https://api.app.example";
}
