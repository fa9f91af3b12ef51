/*
 * Stand-in for Amplitude's revenue event.
 */
package com.amplitude.api;

import org.json.JSONObject;

public class Revenue
{
    /**
     * 0 if unset; Amplitude drops revenue without a price.
     */
    double mPrice;
    String mProductId;
    JSONObject mProperties;

    public Revenue setPrice(double price)
    {
        mPrice = price;
        return this;
    }

    public Revenue setProductId(String productId)
    {
        mProductId = productId;
        return this;
    }

    public Revenue setEventProperties(JSONObject properties)
    {
        mProperties = properties;
        return this;
    }
}
