package com.prinotra.sallysstudio;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LOGTAG = "STUDIO";
  public static final String APPLICATION_ID = "com.prinotra.sallysstudio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "adrealOptimizedLegitCreditcard";
  public static final int VERSION_CODE = 2395;
  public static final String VERSION_NAME = "0.97.2395";
  public static final String FLAVOR_advertising = "adreal";
  public static final String FLAVOR_cheats = "legit";
  public static final String FLAVOR_iap = "creditcard";
  public static final boolean UseProductionDatabase = true;
  public static final boolean AreIAPReal = true;
  public static final String FLAVOR_speed = "optimized";
}
