/*
 * Sends analytics events and user properties to Firebase, Amplitude and Facebook app events.
 * sendEvent parses a JSON string once and forwards it as a Bundle built by MakeBundle to Firebase
 * and Facebook, and as the JSONObject to Amplitude. initialize must supply the FirebaseAnalytics
 * instance before sendEvent or sendUserDocument run, since both use it directly; the Facebook
 * logger is created lazily from MainActivity's context. sendUserDocument mixes the given user map
 * with settings read through CPPInterface, and sendDBEvent forwards to MainActivity's database.
 */
package com.prinotra.sallysstudio;

import android.os.Bundle;
import android.util.Log;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.amplitude.api.Revenue;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Analytics {

    /**
     * Set only by initialize and null until then.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created on first use by FacebookInst and reused afterwards.
     */
    private static AppEventsLogger mFacebookLogger;


    /**
     * Records an ad impression with Amplitude and Facebook only; Firebase gets nothing here.
     */
    public static void sendAdEvent()
    {
        Amplitude.getInstance().logEvent("ad_view");
        FacebookInst().logEvent("AdImpression");

    }

    /**
     * Picks a type per key in this order: empty array, numeric array, other array, number, then
     * string. {"a":[1,2],"b":"x","c":3} gives a as double[]{1,2}, b as "x" and c as 3.0; a numeric
     * string such as "3" also becomes 3.0, and true becomes the string "true".
     */
    private static Bundle MakeBundle(JSONObject json)
    {
        Bundle bundle = new Bundle();

        Iterator<String> iter = json.keys();
        while(iter.hasNext())
        {
            String key = iter.next();

            JSONArray array = json.optJSONArray(key);

            double number = json.optDouble(key);
            String textValue = json.optString(key);

            if (array != null && array.length() <= 0)
            {
                bundle.putStringArray(key, new String[0]);
            }else if(array != null && !Double.isNaN(array.optDouble(0)))
            {
                double[] result = new double[array.length()];
                for (int a = 0; a < array.length(); a++)
                {
                    result[a] = array.optDouble(a);
                }
                bundle.putDoubleArray(key, result);
            }
            else if (array != null && array.optString(0) != null)
            {
                String[] result = new String[array.length()];
                for (int a = 0; a < array.length(); a++)
                {
                    result[a] = array.optString(a);
                }
                bundle.putStringArray(key, result);
            }
            else if (!Double.isNaN(number))
            {
                bundle.putDouble(key, number);
            }
            else if (textValue != null)
            {
                bundle.putString(key, textValue);
            }
            else
            {
                System.err.println("unable to transform json to bundle " + key);
            }
        }

        return bundle;
    }

    public static void initialize(FirebaseAnalytics analytics)
    {
        mFirebaseAnalytics = analytics;
    }



    private static AppEventsLogger FacebookInst()
    {
        if (mFacebookLogger == null)
        {
            mFacebookLogger = AppEventsLogger.newLogger(MainActivity.getContext());
        }

        return mFacebookLogger;
    }

    /**
     * Invalid JSON is printed to stderr and nothing is sent to any service.
     */
    public static void sendEvent(String eventtype, String jsondoc)
    {
        try
        {
            JSONObject o = new JSONObject(jsondoc);

            Bundle bundle = MakeBundle(o);
            mFirebaseAnalytics.logEvent(eventtype, bundle);
            Amplitude.getInstance().logEvent(eventtype, o);

            FacebookInst().logEvent(eventtype, bundle);
        } catch (JSONException e) {
            System.err.println("invalid json formatting " + jsondoc);
        }
    }

    /**
     * Returns the value's toString(), or defaultValue when the key is missing or maps to null.
     */
    private static String getOrDefault(Map<String, Object> map, String key, String defaultValue)
    {
        Object value = map.get(key);
        if (value == null)
        {
            return defaultValue;
        }

        return value.toString();
    }

    public static void sendUserDocument(String analyticsId, Map<String, Object> doc)
    {
        Amplitude.getInstance().setUserId(analyticsId);
        JSONObject o = new JSONObject();
        try
        {
            // parseInt needs an integer string; an Integer 12 in the map reaches it as "12"
            // through toString.
            o.put("maxlevel", Integer.parseInt(getOrDefault(doc, "maxlevel", "0")));
            o.put("playertype", getOrDefault(doc, "playertype", "free"));
            o.put("promo_start_time", CPPInterface.getSettingInt("promo_start_time"));
            o.put("promo_seconds", CPPInterface.getSettingInt("promo_length"));
            // Expiry is start plus length, e.g. 1000 + 600 gives 1600.
            o.put("promo_expiry", CPPInterface.getSettingInt("promo_start_time") + CPPInterface.getSettingInt("promo_length"));
            o.put("iap_views", CPPInterface.getSettingInt("db_iapcount"));

            final String given = getOrDefault(doc, "given_name", null);

            o.put("paywall_level", Integer.valueOf(getOrDefault(doc, "paywall_level", "5")));

            if (given != null && !given.equals(""))
            {
                o.put("given_name", getOrDefault(doc, "given_name", null));
            }

            final String loc = CPPInterface.getSettingString("location");
            if (loc != null && loc.length() > 0)
            {
                o.put("location", loc);
            }

            // Firebase receives the raw string forms from the map, not the parsed integers stored
            // in o.
            mFirebaseAnalytics.setUserProperty("maxlevel", getOrDefault(doc, "maxlevel", "0"));
            mFirebaseAnalytics.setUserProperty("playertype", getOrDefault(doc, "playertype", "free"));
            mFirebaseAnalytics.setUserProperty("paywall_level", getOrDefault(doc, "paywall_level", "5"));

            // Reads back from o, so Amplitude gets maxlevel as an int.
            Amplitude.getInstance().identify(new Identify()
                    .set("maxlevel",o.getInt("maxlevel"))
                    .set("playertype",o.getString("playertype")));

        } catch (JSONException e) {
            Log.e(BuildConfig.LOGTAG, "Failure to save" + e);
        }

    }

    public static void sendPurchaseEvent(String userid, String product, double pricePurchased, String currency)
    {
        Revenue revenue = new Revenue()
                .setPrice(pricePurchased)
                .setProductId(product);

        JSONObject properties = new JSONObject();
        try
        {
            properties.put("currency", currency);
            // Currency travels as an event property on the Amplitude revenue; on a JSON failure
            // the revenue is still logged, without it.
            revenue.setEventProperties(properties);
        }
        catch(JSONException e ) {
            Log.e(BuildConfig.LOGTAG, "currency was invalid" + currency);
        }

        Amplitude.getInstance().logRevenueV2(revenue);

        // Facebook
        try
        {
            // Currency.getInstance throws for an unknown code, which skips only the Facebook
            // purchase. new BigDecimal(double) keeps the exact binary value, so 0.99 becomes
            // 0.9899999999999999911182158029987...
            FacebookInst().logPurchase(new BigDecimal(pricePurchased), Currency.getInstance(currency));
        }
        catch (IllegalArgumentException i)
        {
            // not much to do when currency is invalid
        }
    }

    public static void sendDBEvent(String event,String jsonProperties)
    {
        // Forwards the event name and JSON properties unchanged, with null as the third argument.
        MainActivity.addDatabaseDocument(event, jsonProperties, null);
    }


}
