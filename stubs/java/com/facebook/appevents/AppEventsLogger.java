/*
 * Stand-in for Facebook's app event logger, whose servers are not here: each call logs what it
 * received.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

import standin.BundleText;

public class AppEventsLogger
{
    private static final String TAG = "Facebook";

    public static AppEventsLogger newLogger(Context context)
    {
        return new AppEventsLogger();
    }

    public void logEvent(String name)
    {
        Log.i(TAG, "logEvent " + name);
    }

    public void logEvent(String name, Bundle params)
    {
        Log.i(TAG, "logEvent " + name + " " + BundleText.of(params));
    }

    public void logPurchase(BigDecimal amount, Currency currency)
    {
        Log.i(TAG, "logPurchase " + amount + " " + currency.getCurrencyCode());
    }
}
