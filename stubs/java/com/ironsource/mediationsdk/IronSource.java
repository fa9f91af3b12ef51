/*
 * Stand-in for the IronSource SDK, which can't be had here: consent and metadata are kept and
 * logged, as are pause and resume.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class IronSource
{
    private static final String TAG = "IronSource";
    private static final Map<String, String> sMetaData = new HashMap<>();

    public static void onResume(Activity activity)
    {
        Log.i(TAG, "onResume " + activity);
    }

    public static void onPause(Activity activity)
    {
        Log.i(TAG, "onPause " + activity);
    }

    public static void setConsent(boolean consent)
    {
        setMetaData("consent", Boolean.toString(consent));
    }

    public static void setMetaData(String key, String value)
    {
        sMetaData.put(key, value);
        Log.i(TAG, "metadata " + sMetaData);
    }
}
