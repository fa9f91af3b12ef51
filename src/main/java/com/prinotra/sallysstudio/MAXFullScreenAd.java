package com.prinotra.sallysstudio;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;

/**
 * What an AppLovin MAX full-screen ad does alike for MAXRewardAd and MAXInterstitialAd: it keeps
 * the last load error, counts each ad shown, reports the close and loads again after each show.
 */
abstract class MAXFullScreenAd implements FullScreenAd, MaxAdListener
{
    private String mError = null;

    abstract void showAd();

    abstract void loadAd();

    /**
     * The no-fill text that Adverts looks for, or the error's code and message.
     */
    static String errorText(MaxError error)
    {
        if (error.getCode() == MaxErrorCode.NO_FILL)
            return "NO FILL";

        return "MAX error " + error.getCode() + " " + error.getMessage();
    }

    @Override
    public boolean play()
    {
        if (!isReady())
            return false;

        showAd();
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
        Analytics.sendAdEvent();
        CPPInterface.setSettingString(MainActivity.ADS_WATCHED_KEY, Integer.toString(MainActivity.getAdsWatched() + 1));
    }

    @Override
    public void onAdHidden(MaxAd ad)
    {
        CPPInterface.rewardAdClosed(null);
        loadAd();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error)
    {
        CPPInterface.rewardAdClosed(errorText(error));
        loadAd();
    }
}
