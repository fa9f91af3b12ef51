/*
 * Stand-in for Firebase Analytics, whose servers are not here: each call logs what it received.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import standin.BundleText;

public class FirebaseAnalytics
{
    private static final String TAG = "Firebase";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context)
    {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params)
    {
        Log.i(TAG, "logEvent " + name + " " + BundleText.of(params));
    }

    public void setUserProperty(String name, String value)
    {
        Log.i(TAG, "setUserProperty " + name + "=" + value);
    }
}
