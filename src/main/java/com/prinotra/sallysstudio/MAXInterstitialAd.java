package com.prinotra.sallysstudio;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * One AppLovin MAX interstitial: as MAXRewardAd, without the reward.
 */
class MAXInterstitialAd implements FullScreenAd, MaxAdListener
{
    static final String AD_UNIT_ID = "interstitial-ad-unit";

    private final MaxInterstitialAd mAd;
    private String mError = null;

    MAXInterstitialAd(MainActivity activity)
    {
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
    public boolean play()
    {
        if (!mAd.isReady())
            return false;

        mAd.showAd();
        return true;
    }

    @Override
    public String getError()
    {
        return mError;
    }

    @Override
    public void onAdLoaded(MaxAd ad)
    {
        mError = null;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error)
    {
        mError = MAXRewardAd.errorText(error);
    }

    @Override
    public void onAdDisplayed(MaxAd ad)
    {
        MAXRewardAd.adDisplayed();
    }

    @Override
    public void onAdHidden(MaxAd ad)
    {
        CPPInterface.rewardAdClosed(null);
        mAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error)
    {
        CPPInterface.rewardAdClosed(MAXRewardAd.errorText(error));
        mAd.loadAd();
    }
}
