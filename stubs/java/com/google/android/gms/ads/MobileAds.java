/*
 * Stand-in for Google Mobile Ads, which can't be had here: start-up is answered on the main
 * thread, and the request configuration is kept and logged.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds
{
    private static RequestConfiguration sConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context, OnInitializationCompleteListener listener)
    {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static RequestConfiguration getRequestConfiguration()
    {
        return sConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration)
    {
        sConfiguration = configuration;
        Log.i("MobileAds", "setRequestConfiguration " + configuration);
    }
}
