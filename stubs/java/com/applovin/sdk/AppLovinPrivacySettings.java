/*
 * Stand-in for the AppLovin SDK's privacy settings: each flag is kept and logged.
 */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AppLovinPrivacySettings
{
    private static final Map<String, Boolean> sFlags = new HashMap<>();

    private static void set(String flag, boolean value)
    {
        sFlags.put(flag, value);
        Log.i("AppLovin", "privacy " + sFlags);
    }

    /**
     * Each setter here ignores its context and only records the flag in memory.
     */
    public static void setHasUserConsent(boolean value, Context context)
    {
        set("hasUserConsent", value);
    }

    public static void setIsAgeRestrictedUser(boolean value, Context context)
    {
        set("isAgeRestrictedUser", value);
    }

    public static void setDoNotSell(boolean value, Context context)
    {
        set("doNotSell", value);
    }
}
