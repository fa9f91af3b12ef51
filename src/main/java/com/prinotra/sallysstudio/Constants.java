/*
 * String keys for stored values, remote config and ads, plus the frame rate and the store product
 * IDs. BillingManager maps short game names to these product IDs and prefetches them, so each must
 * match a product configured in the store exactly.
 */
package com.prinotra.sallysstudio;

public class Constants
{
    public static final String KEY_ATT_LAST_PAYLOAD = "att_last_payload";
    public static final String KEY_ATT_FIRST_PAYLOAD = "att_first_payload";

    // remote config keys
    public static final String REMCON_FLIGHT_LENGTH = "flight_length";
    public static final String REMOTE_CONFIG_ADLESS_DEMO = "adless_demo";

    public static final float game_frame_rate = 60.0f;
    public static final String ad_interstitial_start = "ad_interstitial_start";
    public static final String ad_reward_start = "ad_reward_start";

    public static final String SKU_SUBSCRIPTION = "com.prinotra.sallysstudio.subscription";
    public static final String SKU_FULLGAME = "com.prinotra.sallysstudio.wholeworld";
    public static final String SKU_FULLPROMO50 = "com.prinotra.sallysstudio.wholeworld.promo1";
    public static final String SKU_FULLPROMO30 = "com.prinotra.sallysstudio.wholeworld.promo2";
    public static final String SKU_EUROPE = "com.prinotra.sallysstudio.europe";
    public static final String SKU_AMERICA = "com.prinotra.sallysstudio.theamericas";
    public static final String SKU_ASIA = "com.prinotra.sallysstudio.asiaandsouthpacific";

    public static final String LastGoogleKey = "last_g_id";
    public static final String LastGivenNameKey = "last_g_name";
}
