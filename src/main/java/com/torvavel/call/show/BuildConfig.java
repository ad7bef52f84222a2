package com.torvavel.call.show;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "desktop.pet.wallpaper";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tecent";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.1";
}
