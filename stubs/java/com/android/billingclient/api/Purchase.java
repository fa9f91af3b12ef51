/*
 * Stand-in for Google Play Billing's purchase, read from its JSON: orderId, productId,
 * purchaseToken, purchaseState (1 for PURCHASED) and acknowledged.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase
{
    public static final class PurchaseState
    {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String mOriginalJson;
    private final JSONObject mJson;

    public Purchase(String json, String signature) throws JSONException
    {
        mOriginalJson = json;
        mJson = new JSONObject(json);
    }

    public String getOriginalJson()
    {
        return mOriginalJson;
    }

    public String getOrderId()
    {
        return mJson.optString("orderId", null);
    }

    public List<String> getProducts()
    {
        return mJson.has("productId") ? Collections.singletonList(mJson.optString("productId")) : Collections.emptyList();
    }

    public String getPurchaseToken()
    {
        return mJson.optString("purchaseToken", null);
    }

    public int getPurchaseState()
    {
        // Returns the raw value, 0 when absent; Play Billing maps 4 to PENDING and any other value
        // to PURCHASED.
        return mJson.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public boolean isAcknowledged()
    {
        return mJson.optBoolean("acknowledged");
    }
}
