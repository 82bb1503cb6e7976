package com.ps.sdk;

public final class BuildConfig {
  public static final String CSERVICE_API = "https://api.privacy-popup.example/v2/popup/";
  public static final String CSERVICE_DNS_URL = "";
  public static final String CSERVICE_DOMAIN = "";
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.ps.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2001;
  public static final String VERSION_NAME = "2.0.0.1";
}
