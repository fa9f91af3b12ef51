/*
 * Stand-in for AppLovin MAX's ad: which ad unit it belongs to.
 */
package com.applovin.mediation;

public class MaxAd
{
    private final String mAdUnitId;

    public MaxAd(String adUnitId)
    {
        mAdUnitId = adUnitId;
    }

    @Override
    public String toString()
    {
        return "MaxAd " + mAdUnitId;
    }
}
