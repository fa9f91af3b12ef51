/*
 * Stand-in for AppLovin MAX's interstitial, with no network: loadAd fills the ad on the main
 * thread; showAd calls the listener with displayed, then hidden.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd
{
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final MaxAd mAd;
    private MaxAdListener mListener;
    private boolean mReady;

    public MaxInterstitialAd(String adUnitId, Activity activity)
    {
        mAd = new MaxAd(adUnitId);
    }

    public void setListener(MaxAdListener listener)
    {
        mListener = listener;
    }

    public void loadAd()
    {
        mMain.post(() -> {
            mReady = true;
            Log.i("AppLovin", "loaded " + mAd);
            mListener.onAdLoaded(mAd);
        });
    }

    public boolean isReady()
    {
        return mReady;
    }

    public void showAd()
    {
        mReady = false;
        Log.i("AppLovin", "showAd " + mAd);
        mMain.post(() -> {
            mListener.onAdDisplayed(mAd);
            onShown(mAd);
            mListener.onAdHidden(mAd);
        });
    }

    /** What happens between displayed and hidden. */
    void onShown(MaxAd ad)
    {
    }
}
