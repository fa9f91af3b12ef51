/*
 * Stand-in for AppLovin MAX's rewarded ad, with no network: as the interstitial stand-in, and
 * the user is rewarded between displayed and hidden.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxInterstitialAd
{
    private MaxRewardedAdListener mRewardedListener;

    private MaxRewardedAd(String adUnitId, Activity activity)
    {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity)
    {
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener)
    {
        super.setListener(listener);
        mRewardedListener = listener;
    }

    @Override
    void onShown(MaxAd ad)
    {
        mRewardedListener.onUserRewarded(ad, new MaxReward());
    }
}
