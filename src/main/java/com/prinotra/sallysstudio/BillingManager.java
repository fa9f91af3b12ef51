/*
 * Wraps Google Play Billing as a process-wide singleton that connects on creation, reconnects
 * after disconnects, caches product details and owned purchases, and answers price and ownership
 * queries from the game. After setup succeeds, a delayed task marks the client connected, then
 * queries existing purchases and prefetches product details. Both answers arrive asynchronously in
 * the listener callbacks, which fill the two maps. Purchases in the PURCHASED state are stored by
 * product ID, uploaded to the database when enabled, and acknowledged if they are not yet
 * acknowledged. Game-side short names such as "america" are mapped to store product IDs before
 * every lookup.
 */
package com.prinotra.sallysstudio;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener, PurchasesResponseListener
{
    private static final String TAG = "Billing";
    private static BillingManager INSTANCE = null;

    /**
     * Tracks the connection ourselves so reconnects start only from DISCONNECTED and queries run
     * only once CONNECTED, rather than relying on isReady alone.
     */
    private enum State {DISCONNECTED, CONNECTING, CONNECTED}
    private State m_billingState = State.DISCONNECTED;
    private final BillingClient m_billingClient;
    /**
     * Owned purchases keyed by their first product ID; only PURCHASED entries are stored, and
     * nothing here ever removes one.
     */
    private final Map<String,Purchase> mPurchases = new HashMap<>();
    /**
     * Stays null until the first successful product details response, so every reader checks for
     * null before looking up a product.
     */
    private Map<String, ProductDetails> m_productDetails = null;

    /**
     * Flattens the one price the game needs out of ProductDetails; if no offer or pricing phase
     * exists, the fields keep their defaults of "" and 0.
     */
    static class SimplePrice
    {
        public String m_formattedPrice = "";
        public String m_currencyCode = "";
        public long m_microPrice = 0L;

        static SimplePrice create(ProductDetails product_details) { return new SimplePrice(product_details);}

        /**
         * Both ifs are checked, but a product has only one type, so at most one branch fills the
         * fields; each early return leaves the defaults in place.
         */
        public SimplePrice(ProductDetails productDetails)
        {
            if (productDetails.getProductType().equals(BillingClient.ProductType.INAPP))
            {
                ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
                if (offerDetails == null)
                    return;

                m_formattedPrice = offerDetails.getFormattedPrice();
                m_currencyCode = offerDetails.getPriceCurrencyCode();
                m_microPrice = offerDetails.getPriceAmountMicros();
            }


            if (productDetails.getProductType().equals(BillingClient.ProductType.SUBS))
            {
                List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
                if (offerDetails == null)
                    return;
                if (offerDetails.isEmpty())
                    return;

               // A subscription reports the first pricing phase of its first offer, so a product
               // whose first phase is an introductory price shows that price rather than the later
               // recurring one.
               List<ProductDetails.PricingPhase> phases = offerDetails.get(0).getPricingPhases().getPricingPhaseList();
                if (phases.isEmpty())
                    return;

                ProductDetails.PricingPhase pricingPhase = phases.get(0);
                m_formattedPrice = pricingPhase.getFormattedPrice();
                m_currencyCode = pricingPhase.getPriceCurrencyCode();
                m_microPrice = pricingPhase.getPriceAmountMicros();
            }
        }
    }

    /**
     * Builds one purchase-flow entry. In-app products need only their details, while subscriptions
     * also carry the offer token of their first offer; the literal "subs" is the value of
     * ProductType.SUBS.
     */
    private BillingFlowParams.ProductDetailsParams getDetailParams(ProductDetails details)
    {
        if (!details.getProductType().equals("subs"))
            return BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build();

        List<ProductDetails.SubscriptionOfferDetails> offerDetails = details.getSubscriptionOfferDetails();
        if (offerDetails == null)
            return BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build();

        String offerToken = offerDetails.get(0).getOfferToken();
        return BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).setOfferToken(offerToken).build();
    }

    /**
     * Set by onPurchasesUpdated on any non-OK result and cleared at the start of each launch, so
     * getLastIAPFailed reflects only the most recent attempt.
     */
    private boolean mLastPurchaseFailed;
    private BillingManager()
    {
        m_billingClient =  BillingClient.newBuilder(MainActivity.getContext()).enablePendingPurchases().setListener(this).build();
        // Marking CONNECTING before startConnection stops launchBillingForProduct from starting a
        // second connection while this one is pending.
        m_billingState = State.CONNECTING;
        m_billingClient.startConnection(this);
        mLastPurchaseFailed = false;
    }
    private void close()
    {
        // endConnection is called only on a ready client; otherwise nothing happens.
        if (!m_billingClient.isReady())
            return;
        m_billingClient.endConnection();
    }

    private void doFakePurchase(String item_sku)
    {
        List<Purchase> all_purchases = new LinkedList<>();

        for (Map.Entry<String, Purchase> entry : mPurchases.entrySet())
            all_purchases.add(entry.getValue());

        try
        {
            JSONObject json = new JSONObject("{}");

            // Add 'orderId', 'packageName', 'productId', 'purchaseTime', 'purchaseToken', 'purchaseState'
            json.put("orderId", String.valueOf(Math.random())); // Purchase.getOrderId
            json.put("packageName", "com.prinotra.sallysstudio"); // don't care
            json.put("productId", item_sku); //theamericas
            json.put("purchaseTime", 0); // don't care
            json.put("purchaseToken", "unique token for item/user"); // purchase.getPurchaseToken
            json.put("purchaseState", 1);

            // can add other fields: 'acknowledged', 'autoRenewing', 'obfuscatedAccountId', 'obfuscatedProfileId'
            json.put("acknowledged", true);
            json.put("autoRenewing", false);
            json.put("obfuscatedAccountId", "account12345");
            json.put("obfuscatedProfileId", "profile12345");

            Purchase fake_purch = new Purchase(json.toString(),"purchase data signed by developer");

            all_purchases.add(fake_purch);
            onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), all_purchases);
            acknowledgePurchase(fake_purch);
        }
        catch (JSONException ignored)
        {
        }
    }

    /**
     * Starts a purchase for a short or full product name. If the client is not ready, it only
     * kicks off a reconnect when the state is DISCONNECTED and returns without buying, so the
     * caller must try again later. The product details must already be prefetched; otherwise the
     * call logs an error and does nothing.
     */
    public synchronized void launchBillingForProduct(String product)
    {
        product = getSkuForCommon(product);

        mLastPurchaseFailed = false;
        if (!m_billingClient.isReady())
        {
            if (m_billingState == State.DISCONNECTED)
            {
                m_billingState = State.CONNECTING;
                m_billingClient.startConnection(this);
            }

            return;
        }

        ProductDetails details = null;
        if (m_productDetails != null)
            details = m_productDetails.get(product);

        if (details == null)
        {
            Log.e(TAG, "Could not find SkuDetails to make purchase.");
            return;
        }

        final ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                ImmutableList.of(getDetailParams(details));

        BillingFlowParams flowParams =
                BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();

        // The flow is launched from a task queued on the activity rather than directly inside this
        // synchronized call; the outcome comes back later in onPurchasesUpdated.
        MainActivity.mContext.addDelayedTask(new Runnable()
        {
            @Override
            public void run() {
                m_billingClient.launchBillingFlow(MainActivity.getContext(), flowParams);
            }
        }, 0);
    }

    /**
     * Returns the currency code of a cached product, or "unknown" when none is cached or none
     * reports a code. Because the map is a HashMap, which product counts as first is not fixed.
     */
    public synchronized String getCurrencyType()
    {
        // use the first product that reports a currency code
        if (m_productDetails == null || m_productDetails.size() == 0)
            return "unknown";

        for (Map.Entry<String, ProductDetails> entry : m_productDetails.entrySet())
        {
            SimplePrice price = new SimplePrice(entry.getValue());
            if (price.m_currencyCode.isEmpty())
                continue;
            return (price.m_currencyCode);
        }
        return "unknown";
    }

    /**
     * The purchase is uploaded to the database, when that build flag is on, before the
     * acknowledgement is sent. The acknowledgement result is only logged, so a failed
     * acknowledgement is not retried here.
     */
    private void acknowledgePurchase(Purchase purchase)
    {
        Log.d(TAG, "acknowledgePurchase");

        if (BuildConfig.UseProductionDatabase)
        {
            uploadPurchaseJson(purchase);
        }

        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        m_billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener()
        {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult)
            {
                Log.d(TAG, "acknowledgePurchase: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            }
        });
    }

    /**
     * Purchases are treated as holding a single product. An empty product list yields "", which
     * becomes the key used in mPurchases.
     */
    private static String getSingleProductIDFromPurchase(Purchase p)
    {
        List<String> prodIDs = p.getProducts();
        if (prodIDs.isEmpty())
            return "";

        return(prodIDs.get(0));
    }

    /**
     * Adds the version, session count and ads watched to the purchase JSON, and also adds price,
     * currency, max level and the source screen when the product details are cached. It then
     * stores the JSON under the order ID. If parsing fails, the unmodified original JSON is still
     * stored.
     */
    private void uploadPurchaseJson(Purchase p)
    {
        // enrich the data with version number
        String json = p.getOriginalJson();
        try
        {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put("version", BuildConfig.VERSION_NAME);

            ProductDetails details = null;
            if (m_productDetails != null)
                details = m_productDetails.get(getSingleProductIDFromPurchase(p));
            if (details != null)
            {
                SimplePrice price = SimplePrice.create(details);
                jsonObject.put("price", price.m_formattedPrice);
                jsonObject.put("currency", price.m_currencyCode);
                // Stores the setting plus one, so a stored maxlevel of 4 is uploaded as 5.
                jsonObject.put("maxlevel", CPPInterface.getSettingInt("maxlevel") + 1);

                String iapSource = CPPInterface.getSettingString("iap_screen");
                if (iapSource != null && iapSource.length() > 0)
                    jsonObject.put("iap_screen", iapSource);

                // the purchase event needs price and currency
                Analytics.sendPurchaseEvent(MainActivity.getUser(""), details.getProductId(), price.m_microPrice / 1000000.0, price.m_currencyCode);
            }

            jsonObject.put("session_count", CPPInterface.getSettingInt("db_sessions"));
            jsonObject.put("ads_watched", MainActivity.getAdsWatched());

            json = jsonObject.toString();
        }
        catch (JSONException e)
        {
            System.err.println("invalid json formatting " + json);
        }
        MainActivity.addDatabaseDocument("iap", json, p.getOrderId());
    }

    /**
     * Only purchases that are PURCHASED and not yet acknowledged are acknowledged; pending and
     * already-acknowledged purchases are skipped.
     */
    private void acknowledgePurchases(List<Purchase> purchases)
    {
        for (Purchase purchase : purchases)
        {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                continue;
            if (purchase.isAcknowledged())
                continue;

            acknowledgePurchase(purchase);
        }
    }

    /**
     * Shared by the query response and purchase update paths. It records owned purchases first and
     * then acknowledges them, so ownership checks succeed even before the acknowledgement
     * completes.
     */
    private void processPurchases(List<Purchase> allPurchases)
    {
        if (null != allPurchases)
        {
            Log.d(TAG, "processPurchases: " + allPurchases.size() + " purchase(s)");

            for (Purchase purchase : allPurchases)
            {
                if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                    mPurchases.put(getSingleProductIDFromPurchase(purchase), purchase);
            }
            // if item is purchased and not acknowledged
            acknowledgePurchases(allPurchases);
        }
        else
        {
            Log.d(TAG, "processPurchases: with no purchases");
        }
    }

    /**
     * Called once for each product type queried by queryExistingPurchases; an error sends an
     * analytics event and leaves mPurchases unchanged.
     */
    @Override
    public synchronized void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list)
    {
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK)
        {
            Analytics.sendEvent("unexpected_error", "{\"id\":\"" + "onQueryPurchasesResponse " + responseCode + "\"}");
            Log.wtf(TAG, String.format("onQueryPurchasesResponse: error %d", responseCode));
        }
        else
        {
            processPurchases(list);
        }
    }

    /**
     * A successful result stores and acknowledges the purchases. Every other handled code sets
     * mLastPurchaseFailed for the game to poll, including a user cancel and an already-owned item.
     */
    @Override
    public synchronized void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list)
    {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        Log.d(TAG, "onPurchasesUpdated: " + responseCode + " " + debugMessage);

        switch (responseCode)
        {
            case BillingClient.BillingResponseCode.OK:

            if (null == list)
            {
                Log.d(TAG, "onPurchasesUpdated: null purchase list");
                // A null list is passed on so processPurchases logs the empty case instead of
                // iterating.
                processPurchases(null);
            }
            else
                processPurchases(list);

            break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                mLastPurchaseFailed = true;
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                mLastPurchaseFailed = true;
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                mLastPurchaseFailed = true;
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
            default:
                mLastPurchaseFailed = true;
                Log.wtf(TAG, "onPurchaseUpdated: error " + responseCode);
        }
    }

    private void queryExistingPurchaseType(String type)
    {
        m_billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), this);
    }

    /**
     * Runs only once setup has marked the state CONNECTED; in-app and subscription purchases are
     * queried separately because each query takes one product type.
     */
    public void queryExistingPurchases()
    {
        if (m_billingState != State.CONNECTED)
            return;

        queryExistingPurchaseType(BillingClient.ProductType.INAPP);
        queryExistingPurchaseType(BillingClient.ProductType.SUBS);
    }

    /**
     * An empty ID list is skipped. Each non-empty type sends its own async query, so
     * onProductDetailsResponse runs once per type.
     */
    private void prefetchSkuType(String type, List<String> skus)
    {
        if (skus.isEmpty())
            return;

        List<QueryProductDetailsParams.Product> qpProducts = new LinkedList<>();
        for (String sku : skus)
            qpProducts.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(type).build());

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(qpProducts).build();
        m_billingClient.queryProductDetailsAsync(params, this);
    }

    /**
     * Any IllegalArgumentException thrown while building the parameters or querying is logged and
     * swallowed, so a bad product list cannot crash setup.
     */
    private void prefetchSkuDetails(List<String> iapSkus, List<String> subsSkus)
    {
        if (m_billingState != State.CONNECTED)
            return;

        try
        {
            prefetchSkuType(BillingClient.ProductType.INAPP, iapSkus);
            prefetchSkuType(BillingClient.ProductType.SUBS, subsSkus);
        }
        catch (IllegalArgumentException e)
        {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Non-OK setups are logged and leave the state unchanged. On success, the delayed task must
     * set CONNECTED before calling queryExistingPurchases and prefetchSkuDetails, because both
     * return early unless the state is CONNECTED.
     */
    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult)
    {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
        {
            Log.d(TAG, "Billing Connect Error");
            Log.d(TAG, billingResult.getDebugMessage());
            return;
        }

        MainActivity.getContext().addDelayedTask(() -> {
            synchronized(BillingManager.class)
            {
                m_billingState = State.CONNECTED;
                queryExistingPurchases();

                // Six in-app product IDs and one subscription ID are prefetched; a product missing
                // here cannot be priced or bought through launchBillingForProduct.
                List<String> iaps = new ArrayList<>();
                iaps.add(Constants.SKU_EUROPE);
                iaps.add(Constants.SKU_AMERICA);
                iaps.add(Constants.SKU_ASIA);
                iaps.add(Constants.SKU_FULLGAME);
                iaps.add(Constants.SKU_FULLPROMO50);
                iaps.add(Constants.SKU_FULLPROMO30);
                List<String> subs = new ArrayList<>();
                subs.add(Constants.SKU_SUBSCRIPTION);
                prefetchSkuDetails(iaps, subs);
            }
        }, 1);
    }

    /**
     * Merges the results into the existing map instead of replacing it, because in-app and
     * subscription details arrive in separate responses and replacing would drop the first batch.
     * Error codes are logged, and some also go to analytics. updateDatabaseUser runs after every
     * response, whatever the code.
     */
    @Override
    public synchronized void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList)
    {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (responseCode)
        {
            case BillingClient.BillingResponseCode.OK:
                Log.i(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                Map<String, ProductDetails> details = m_productDetails;
                if (details == null)
                    details = new HashMap<>();
                for (ProductDetails skuDetails : productDetailsList)
                {
                    Log.i(TAG, String.format("product %s %s", skuDetails.getProductId(), SimplePrice.create(skuDetails).m_formattedPrice));
                    details.put(skuDetails.getProductId(), skuDetails);
                }
                m_productDetails = details;
                Log.i(TAG, String.format("onProductDetailsResponse: count %d", details.size()));
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                Log.e(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Log.e(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                Analytics.sendEvent("unexpected_error", "{\"id\":\"" + "onProductDetailsResponse" + responseCode + "\"}");
                break;
            default:
                Log.wtf(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                Analytics.sendEvent("unexpected_error", "{\"id\":\"" + "onProductDetailsResponse" + responseCode + "\"}");
        }
        MainActivity.updateDatabaseUser();
    }

    /**
     * The state drops to DISCONNECTED at once, and a task queued with a delay of 250 starts a
     * fresh connection, whose success path runs onBillingSetupFinished again.
     */
    @Override
    public void onBillingServiceDisconnected()
    {
        m_billingState = State.DISCONNECTED;
        MainActivity.getContext().addDelayedTask(() -> {
            synchronized(BillingManager.class)
            {
                m_billingState = State.CONNECTING;
                m_billingClient.startConnection(this);
            }
        }, 250);
    }

    /**
     * The unsynchronized null test lets the common no-instance case return without locking; the
     * test is repeated inside the lock before closing and clearing the instance.
     */
    public static void clearInst()
    {
        if (INSTANCE == null)
            return;

        synchronized (BillingManager.class)
        {
            if (INSTANCE == null)
                return;

            INSTANCE.close();
            INSTANCE = null;
        }
    }

    public static synchronized BillingManager getInst()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new BillingManager();
        }
        return INSTANCE;
    }

    /**
     * Unknown names are returned unchanged, so callers may pass either a short game name or a full
     * store product ID; for example "asia" becomes SKU_ASIA.
     */
    private String getSkuForCommon(String in)
    {
        // map from short name used in game to long IAP name used in store
        if(in.equals("america"))
            return Constants.SKU_AMERICA;
        if(in.equals("europe"))
            return Constants.SKU_EUROPE;
        if (in.equals("asia"))
            return Constants.SKU_ASIA;
        if (in.equals("subscription"))
            return Constants.SKU_SUBSCRIPTION;
        if (in.equals("wholeworld"))
            return Constants.SKU_FULLGAME;
        if (in.equals("wholeworld.promo1"))
            return Constants.SKU_FULLPROMO50;
        if (in.equals("wholeworld.promo2"))
            return Constants.SKU_FULLPROMO30;

        return in;
    }

    public boolean getLastIAPFailed()
    {
        return(mLastPurchaseFailed);
    }

    /**
     * True only when a stored purchase for the mapped product is in the PURCHASED state; products
     * with no stored purchase return false.
     */
    public synchronized boolean getInAppPurchased(String item_sku)
    {
        item_sku = getSkuForCommon(item_sku);

        Purchase purchase = mPurchases.get(item_sku);
        if (null == purchase)
            return false;

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
            return true;

        return false;
    }

    /**
     * Any stored purchase counts, including one for the subscription, so owning a single region is
     * enough to return true.
     */
    public synchronized boolean getIsPlayerPaid()
    {
        return(mPurchases.size() > 0);
    }

    /**
     * Returns "" when details have not loaded yet or the product was not returned by the store, so
     * callers should treat an empty string as no price available.
     */
    public synchronized String getInAppPrice(String item_sku)
    {
        if (m_productDetails == null)
            return "";

        item_sku = getSkuForCommon(item_sku);
        if (!m_productDetails.containsKey(item_sku))
        {
            Log.e(TAG, String.format("Couldnt find details for %s", item_sku));
            return "";
        }
        ProductDetails details = m_productDetails.get(item_sku);
        SimplePrice price = SimplePrice.create(details);
        return(price.m_formattedPrice);
    }

}
