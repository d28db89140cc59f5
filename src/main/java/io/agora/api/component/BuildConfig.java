package io.agora.api.component;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "io.agora.api.component";
  public static final String BUILD_TYPE = "product";
  public static final String DOMAIN = "https://api.streamhub.example";
}
