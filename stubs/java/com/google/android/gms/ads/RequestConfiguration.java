/*
 * Stand-in for Google Mobile Ads' request configuration: the values it is given.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the values given. In this stub build returns the builder's own object, so later setter
 * calls change it, while Google's Builder builds a new configuration.
 */
public class RequestConfiguration
{
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;
    public static final String MAX_AD_CONTENT_RATING_G = "G";

    private int mChildDirected = -1;
    private String mMaxRating = "";
    private List<String> mTestDeviceIds = new ArrayList<>();

    public Builder toBuilder()
    {
        Builder builder = new Builder();
        builder.mConfiguration.mChildDirected = mChildDirected;
        builder.mConfiguration.mMaxRating = mMaxRating;
        builder.mConfiguration.mTestDeviceIds = mTestDeviceIds;
        return builder;
    }

    @Override
    public String toString()
    {
        return "childDirected=" + mChildDirected + " maxRating=" + mMaxRating + " testDevices=" + mTestDeviceIds;
    }

    public static class Builder
    {
        private final RequestConfiguration mConfiguration = new RequestConfiguration();

        public Builder setTagForChildDirectedTreatment(int tag)
        {
            mConfiguration.mChildDirected = tag;
            return this;
        }

        public Builder setMaxAdContentRating(String rating)
        {
            mConfiguration.mMaxRating = rating;
            return this;
        }

        public Builder setTestDeviceIds(List<String> ids)
        {
            mConfiguration.mTestDeviceIds = ids;
            return this;
        }

        public RequestConfiguration build()
        {
            return mConfiguration;
        }
    }
}
