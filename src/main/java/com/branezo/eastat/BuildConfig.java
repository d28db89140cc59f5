package com.branezo.eastat;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.branezo.eastat";

  public static final String BUILD_TYPE = "product";

  public static final String DOMAIN = "https://api.app.example";
}
