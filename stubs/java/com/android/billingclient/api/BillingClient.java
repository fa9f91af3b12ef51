/*
 * Stand-in for Google Play Billing's client, a service not rebuilt here: a store that takes no
 * payment. It answers on the main thread; product details come from the catalogue
 * billing-catalogue.csv on the class path, one product a line: id, type, formatted price,
 * currency code, price in micros.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient
{
    private static final String TAG = "BillingClient";

    public static final class ProductType
    {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode
    {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    private static final Map<String, ProductDetails> CATALOGUE = readCatalogue();

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mListener;
    private boolean mReady;

    private BillingClient(PurchasesUpdatedListener listener)
    {
        mListener = listener;
    }

    public static Builder newBuilder(Context context)
    {
        // The context is ignored; Play Billing's builder throws on a null one.
        return new Builder();
    }

    public static class Builder
    {
        private PurchasesUpdatedListener mListener;

        public Builder enablePendingPurchases()
        {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener)
        {
            mListener = listener;
            return this;
        }

        public BillingClient build()
        {
            // No listener check here; Play Billing's build throws without one.
            return new BillingClient(mListener);
        }
    }

    private static BillingResult result(int responseCode, String debugMessage)
    {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    public void startConnection(BillingClientStateListener listener)
    {
        // Always succeeds; mReady turns true only when the main looper runs this, so isReady is
        // still false right after the call.
        mMain.post(() -> {
            mReady = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, "connected"));
        });
    }

    public boolean isReady()
    {
        return mReady;
    }

    public void endConnection()
    {
        mReady = false;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener)
    {
        // Always an empty list, whatever the product type.
        mMain.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, "no purchases"), new ArrayList<>()));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener)
    {
        // Answers without checking mReady, where Play Billing reports SERVICE_DISCONNECTED.
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.mProducts)
        {
            ProductDetails details = CATALOGUE.get(product.mProductId);
            if (details != null && details.getProductType().equals(product.mProductType))
                found.add(details);
        }
        mMain.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, "from the catalogue"), found));
    }

    /**
     * No payment is taken: the purchase ends as cancelled by the user.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params)
    {
        Log.i(TAG, "launchBillingFlow " + params.mProducts.get(0).mProductDetails.getProductId() + ": no payment is taken");
        mMain.post(() -> mListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "no payment is taken"), null));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener)
    {
        mMain.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, "acknowledged " + params.mPurchaseToken)));
    }

    private static Map<String, ProductDetails> readCatalogue()
    {
        Map<String, ProductDetails> catalogue = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                BillingClient.class.getResourceAsStream("/billing-catalogue.csv"), StandardCharsets.UTF_8)))
        {
            for (String line = in.readLine(); line != null; line = in.readLine())
            {
                String[] f = line.split(",");
                // A line not splitting into exactly five fields, such as one whose price is
                // written with a comma, is dropped.
                if (f.length == 5)
                    catalogue.put(f[0], new ProductDetails(f[0], f[1], f[2], f[3], Long.parseLong(f[4])));
            }
        }
        catch (IOException e)
        {
            Log.e(TAG, "catalogue not read: " + e);
        }
        return catalogue;
    }
}
