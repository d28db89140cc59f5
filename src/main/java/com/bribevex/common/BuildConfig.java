package com.bribevex.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.bribevex.common";

  public static final String BUILD_TYPE = "product";

  public static final String DOMAIN = "https://api.app.example";
}
