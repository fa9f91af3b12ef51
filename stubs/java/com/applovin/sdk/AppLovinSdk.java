/*
 * Stand-in for the AppLovin SDK, which can't be had here: start-up is answered on the main
 * thread with a consent state of UNKNOWN, as nothing here knows the player's region.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk
{
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public interface SdkInitializationListener
    {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context)
    {
        return INSTANCE;
    }

    public void setMediationProvider(String provider)
    {
        Log.i("AppLovin", "setMediationProvider " + provider);
    }

    public void initializeSdk(SdkInitializationListener listener)
    {
        AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration(AppLovinSdkConfiguration.ConsentDialogState.UNKNOWN);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
    }
}
