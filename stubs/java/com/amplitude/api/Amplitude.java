/*
 * Stand-in for Amplitude, whose servers are not here: each call logs what it received.
 */
package com.amplitude.api;

import android.util.Log;

import org.json.JSONObject;

public class Amplitude
{
    private static final String TAG = "Amplitude";
    private static final Amplitude INSTANCE = new Amplitude();

    /**
     * Works without initialize here, while Amplitude ignores events until it is initialized with
     * an API key.
     */
    public static Amplitude getInstance()
    {
        return INSTANCE;
    }

    public void logEvent(String name)
    {
        Log.i(TAG, "logEvent " + name);
    }

    public void logEvent(String name, JSONObject properties)
    {
        Log.i(TAG, "logEvent " + name + " " + properties);
    }

    public void setUserId(String userId)
    {
        Log.i(TAG, "setUserId " + userId);
    }

    public void identify(Identify identify)
    {
        Log.i(TAG, "identify " + identify.mProperties);
    }

    public void logRevenueV2(Revenue revenue)
    {
        Log.i(TAG, "logRevenueV2 " + revenue.mProductId + " " + revenue.mPrice + " " + revenue.mProperties);
    }
}
