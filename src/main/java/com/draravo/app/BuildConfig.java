package com.draravo.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.draravo.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "1.2.0";
  // The system property draravo.api points runs and tests at the stand-in backend (stubs/backend, see README).
  public static final String API_BASE_URL = System.getProperty("draravo.api", "https://api.backend.example");
  // The system properties draravo.devEmail and draravo.devPassword name the login page's demo account
  // (see README); unset, the page offers none.
  public static final String DEV_EMAIL = System.getProperty("draravo.devEmail", "");
  public static final String DEV_PASSWORD = System.getProperty("draravo.devPassword", "");
  public static final String GOOGLE_WEB_CLIENT_ID = "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com";
}
