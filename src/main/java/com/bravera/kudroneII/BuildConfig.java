package com.bravera.kudroneII;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bravera.kudroneII";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "javaServer";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.7.1";
  public static final String API_BASEURL = "http://203.0.113.10:8080/uav_server/";
}
