package com.bribevex.network;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bribevex.network";
  public static final String BUILD_TYPE = "product";
  public static final String DOMAIN = "https://api.sample-app.example";
}
