/*
 * Stand-in for Google Play Billing's product details: one line of the billing stand-in's
 * catalogue, a one-time offer for an in-app product, one subscription offer of one pricing phase
 * for a subscription.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class ProductDetails
{
    private final String mProductId;
    private final String mProductType;
    private final Price mPrice;

    ProductDetails(String productId, String productType, String formattedPrice, String currencyCode, long priceMicros)
    {
        mProductId = productId;
        mProductType = productType;
        mPrice = productType.equals(BillingClient.ProductType.SUBS)
                ? new PricingPhase(formattedPrice, currencyCode, priceMicros)
                : new OneTimePurchaseOfferDetails(formattedPrice, currencyCode, priceMicros);
    }

    public String getProductId()
    {
        return mProductId;
    }

    public String getProductType()
    {
        return mProductType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails()
    {
        return mPrice instanceof OneTimePurchaseOfferDetails ? (OneTimePurchaseOfferDetails) mPrice : null;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails()
    {
        if (!(mPrice instanceof PricingPhase))
            return null;

        // The offer token is the product id plus ":offer", and a new list is built on each call;
        // Play supplies opaque tokens.
        return Collections.singletonList(new SubscriptionOfferDetails(mProductId + ":offer", (PricingPhase) mPrice));
    }

    static class Price
    {
        private final String mFormattedPrice;
        private final String mCurrencyCode;
        private final long mPriceMicros;

        Price(String formattedPrice, String currencyCode, long priceMicros)
        {
            mFormattedPrice = formattedPrice;
            mCurrencyCode = currencyCode;
            mPriceMicros = priceMicros;
        }

        public String getFormattedPrice()
        {
            return mFormattedPrice;
        }

        public String getPriceCurrencyCode()
        {
            return mCurrencyCode;
        }

        public long getPriceAmountMicros()
        {
            return mPriceMicros;
        }
    }

    public static class OneTimePurchaseOfferDetails extends Price
    {
        OneTimePurchaseOfferDetails(String formattedPrice, String currencyCode, long priceMicros)
        {
            super(formattedPrice, currencyCode, priceMicros);
        }
    }

    public static class PricingPhase extends Price
    {
        PricingPhase(String formattedPrice, String currencyCode, long priceMicros)
        {
            super(formattedPrice, currencyCode, priceMicros);
        }
    }

    public static class PricingPhases
    {
        private final List<PricingPhase> mPhases;

        PricingPhases(List<PricingPhase> phases)
        {
            mPhases = phases;
        }

        public List<PricingPhase> getPricingPhaseList()
        {
            return mPhases;
        }
    }

    public static class SubscriptionOfferDetails
    {
        private final String mOfferToken;
        private final PricingPhases mPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhase phase)
        {
            mOfferToken = offerToken;
            // Always one phase, where a Play subscription offer may list several, such as a free
            // trial before the full price.
            mPhases = new PricingPhases(Collections.singletonList(phase));
        }

        public String getOfferToken()
        {
            return mOfferToken;
        }

        public PricingPhases getPricingPhases()
        {
            return mPhases;
        }
    }
}
