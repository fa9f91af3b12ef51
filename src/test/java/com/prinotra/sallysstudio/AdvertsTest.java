/*
 * Runs the reward and interstitial flows under the shared Robolectric game and checks the STUDIO
 * log, the watched-ads count and analytics. Covers the case with nothing loaded and an owner who
 * needs no ad. Also covers how MAXFullScreenAd turns MAX errors into error text.
 */
package com.prinotra.sallysstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;

import java.util.Arrays;

import org.junit.Test;

public class AdvertsTest extends GameTest
{
    @Test
    public void aFreePlayerWatchesARewardAdAndIsRewarded()
    {
        int watched = MainActivity.getAdsWatched();
        Adverts.rewardLoad();
        Adverts.rewardShow(false);
        idle();

        int earned = log("STUDIO").indexOf("rewardAdEarned()");
        assertTrue(earned >= 0);
        // The close must be the very next STUDIO entry after the reward, which fixes the order:
        // reward first, then close.
        assertEquals(earned + 1, log("STUDIO").indexOf("rewardAdClosed(null)"));
        assertEquals(watched + 1, MainActivity.getAdsWatched());
        // Both the count and this event come from onAdDisplayed, so they show that an ad was
        // actually displayed.
        assertTrue(log("Amplitude").contains("logEvent ad_view"));
    }

    @Test
    public void anInterstitialClosesWithNoReward()
    {
        int watched = MainActivity.getAdsWatched();
        Adverts.rewardShow(true);
        idle();

        assertTrue(log("STUDIO").contains("rewardAdClosed(null)"));
        assertFalse(log("STUDIO").contains("rewardAdEarned()"));
        assertEquals(watched + 1, MainActivity.getAdsWatched());
    }

    @Test
    public void nothingLoadedClosesWithNoReward()
    {
        int watched = MainActivity.getAdsWatched();
        // Clearing the Adverts instance leaves no ad loaded. The count must then stay unchanged,
        // since nothing is displayed.
        Adverts.mInstance = null;
        Adverts.rewardShow(false);
        idle();

        assertTrue(log("STUDIO").contains("rewardAdClosed(null)"));
        assertFalse(log("STUDIO").contains("rewardAdEarned()"));
        assertEquals(watched, MainActivity.getAdsWatched());
    }

    @Test
    public void anOwnerIsRewardedWithNoAd() throws Exception
    {
        handInPurchase(Constants.SKU_FULLGAME, "order-owner");
        int watched = MainActivity.getAdsWatched();
        // Unlike the previous test, rewardLoad runs here. With the full game owned, the engine
        // still gets the reward and the close, yet no ad is counted as watched.
        Adverts.mInstance = null;
        Adverts.rewardLoad();
        Adverts.rewardShow(false);
        idle();

        assertEquals(Arrays.asList("rewardAdEarned()", "rewardAdClosed(null)"),
                log("STUDIO").subList(log("STUDIO").size() - 2, log("STUDIO").size()));
        assertEquals(watched, MainActivity.getAdsWatched());
    }

    @Test
    public void onlyMaxNoFillCountsAsNoFill()
    {
        MAXRewardAd ad = new MAXRewardAd(activity);
        ad.onAdLoadFailed(MAXRewardAd.AD_UNIT_ID, new MaxError(MaxErrorCode.NO_FILL, "no ad"));
        assertTrue(ad.getError().contains("FILL"));

        // A network error becomes "MAX error -1009 no network", which has no FILL in it.
        ad.onAdLoadFailed(MAXRewardAd.AD_UNIT_ID, new MaxError(-1009, "no network"));
        assertFalse(ad.getError().contains("FILL"));

        idle();
        // After the main looper idles, the load started by the constructor has succeeded.
        // onAdLoaded is the only place the error is cleared.
        assertNull(ad.getError());
        ad.onAdDisplayFailed(null, new MaxError(-23, "display failed"));
        // errorText builds "MAX error " + code + " " + message, giving "MAX error -23 display
        // failed" as the close argument.
        assertTrue(log("STUDIO").contains("rewardAdClosed(MAX error -23 display failed)"));
    }
}
