/*
 * Wraps the AppLovin MAX rewarded ad for one unit id and loads it as soon as it is built. Ready
 * checks, showing and reloading go straight to the SDK object. On top of the MAXFullScreenAd flow,
 * it reports an earned reward to the engine.
 */
package com.prinotra.sallysstudio;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

/**
 * One AppLovin MAX rewarded ad. It starts loading when created, and loads again after each show.
 */
class MAXRewardAd extends MAXFullScreenAd implements MaxRewardedAdListener
{
    static final String AD_UNIT_ID = "reward-ad-unit";

    private final MaxRewardedAd mAd;

    MAXRewardAd(MainActivity activity)
    {
        // getInstance hands back the SDK's rewarded ad for this unit id rather than a new object.
        mAd = MaxRewardedAd.getInstance(AD_UNIT_ID, activity);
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

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward)
    {
        // The rewarded flow in AdvertsTest logs this before rewardAdClosed(null) from onAdHidden,
        // so the reward reaches the engine ahead of the close.
        CPPInterface.rewardAdEarned();
    }
}
