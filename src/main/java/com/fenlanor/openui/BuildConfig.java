package com.fenlanor.openui;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenlanor.openui";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20007;
  public static final String VERSION_NAME = "2.00.07";
}
