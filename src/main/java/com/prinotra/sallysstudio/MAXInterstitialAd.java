/*
 * Wraps one AppLovin MAX interstitial for MAXFullScreenAd. The constructor starts the first load,
 * and the base class's close and display-failure callbacks call loadAd again.
 */
package com.prinotra.sallysstudio;

import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * One AppLovin MAX interstitial: as MAXRewardAd, without the reward.
 */
class MAXInterstitialAd extends MAXFullScreenAd
{
    static final String AD_UNIT_ID = "interstitial-ad-unit";

    private final MaxInterstitialAd mAd;

    MAXInterstitialAd(MainActivity activity)
    {
        // Listener is set before the first load, so onAdLoaded or onAdLoadFailed from that load
        // reaches MAXFullScreenAd.
        mAd = new MaxInterstitialAd(AD_UNIT_ID, activity);
        mAd.setListener(this);
        mAd.loadAd();
    }

    @Override
    public boolean isReady()
    {
        return mAd.isReady();
    }

    @Override
    void showAd()
    {
        mAd.showAd();
    }

    @Override
    void loadAd()
    {
        mAd.loadAd();
    }
}
