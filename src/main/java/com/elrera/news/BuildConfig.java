package com.elrera.news;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.elrera.news";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "kyorange";
}
