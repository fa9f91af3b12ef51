/*
 * Stand-in for Facebook's ad settings: the flag is logged.
 */
package com.facebook.ads;

import android.util.Log;

public class AdSettings
{
    public static void setMixedAudience(boolean mixedAudience)
    {
        Log.i("FacebookAds", "setMixedAudience " + mixedAudience);
    }
}
