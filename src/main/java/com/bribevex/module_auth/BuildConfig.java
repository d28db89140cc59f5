package com.bribevex.module_auth;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bribevex.module_auth";
  public static final String BUILD_TYPE = "product";
  public static final String DOMAIN = "https://api.sample-service.example";
}
