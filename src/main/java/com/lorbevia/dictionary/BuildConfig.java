package com.lorbevia.dictionary;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorbevia.dictionary.english.tagalog";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tagalogADVANCED";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "2.4";
  public static final String FLAVOR_B = "tagalog";
  public static final int T = 205;
  public static final String FLAVOR_A = "ADVANCED";
  public static final int DB_VERSION = 3;
  public static final String DICTIONARY_TYPE = "advanced";
}
