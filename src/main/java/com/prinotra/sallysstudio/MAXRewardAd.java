package com.prinotra.sallysstudio;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

/**
 * One AppLovin MAX rewarded ad. It starts loading when created, and loads again after each show.
 */
class MAXRewardAd implements FullScreenAd, MaxRewardedAdListener
{
    static final String AD_UNIT_ID = "reward-ad-unit";

    private final MaxRewardedAd mAd;
    private String mError = null;

    MAXRewardAd(MainActivity activity)
    {
        mAd = MaxRewardedAd.getInstance(AD_UNIT_ID, activity);
        mAd.setListener(this);
        mAd.loadAd();
    }

    /**
     * The no-fill text that Adverts looks for, or the error's code and message.
     */
    static String errorText(MaxError error)
    {
        if (error.getCode() == MaxErrorCode.NO_FILL)
            return "NO FILL";

        return "MAX error " + error.getCode() + " " + error.getMessage();
    }

    /**
     * Counts a full-screen ad that was shown.
     */
    static void adDisplayed()
    {
        Analytics.sendAdEvent();
        CPPInterface.setSettingString(MainActivity.ADS_WATCHED_KEY, Integer.toString(MainActivity.getAdsWatched() + 1));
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
        mError = errorText(error);
    }

    @Override
    public void onAdDisplayed(MaxAd ad)
    {
        adDisplayed();
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward)
    {
        CPPInterface.rewardAdEarned();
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
        CPPInterface.rewardAdClosed(errorText(error));
        mAd.loadAd();
    }
}
