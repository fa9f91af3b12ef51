/*
 * Stand-in for Google Play Billing's purchase flow: the products to buy, each with its offer.
 */
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams
{
    List<ProductDetailsParams> mProducts;

    public static Builder newBuilder()
    {
        return new Builder();
    }

    public static class Builder
    {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> products)
        {
            mParams.mProducts = products;
            return this;
        }

        public BillingFlowParams build()
        {
            // Unchecked here; Play Billing's build throws on an empty list.
            return mParams;
        }
    }

    public static class ProductDetailsParams
    {
        ProductDetails mProductDetails;
        String mOfferToken;

        public static Builder newBuilder()
        {
            return new Builder();
        }

        public static class Builder
        {
            private final ProductDetailsParams mParams = new ProductDetailsParams();

            public Builder setProductDetails(ProductDetails productDetails)
            {
                mParams.mProductDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken)
            {
                mParams.mOfferToken = offerToken;
                return this;
            }

            public ProductDetailsParams build()
            {
                // Unchecked here; Play Billing requires the details, and an offer token for
                // subscriptions.
                return mParams;
            }
        }
    }
}
