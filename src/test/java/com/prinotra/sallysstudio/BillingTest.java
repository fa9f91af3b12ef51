/*
 * Drives BillingManager against the test store: prices and currency, refused and unknown
 * purchases, a handed-in purchase being owned, acknowledged and uploaded, and the three regional
 * products adding up to the full game.
 */
package com.prinotra.sallysstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Test;

public class BillingTest extends GameTest
{
    @Test
    public void pricesComeFromTheStore()
    {
        // Prices and currency come from the test store's product details, not from constants.
        assertEquals("$3.99", BillingManager.getInst().getInAppPrice("europe"));
        assertEquals("$1.99", BillingManager.getInst().getInAppPrice("subscription"));
        assertEquals("USD", BillingManager.getInst().getCurrencyType());
    }

    @Test
    public void aPurchaseTheStoreRefusesOwnsNothing()
    {
        BillingManager.getInst().launchBillingForProduct("europe");
        idle();
        // A purchase the store refuses sets the failure flag and leaves the product unowned.
        assertTrue(BillingManager.getInst().getLastIAPFailed());
        assertFalse(MainActivity.getInAppPurchased("europe"));

        BillingManager.getInst().launchBillingForProduct("moon");
        idle();
        // An unknown product never reaches the store. It logs the missing details and does not
        // count as a failed purchase.
        assertFalse(BillingManager.getInst().getLastIAPFailed());
        assertTrue(log("Billing").contains("Could not find SkuDetails to make purchase."));
    }

    @Test
    public void aPurchaseHandedInIsOwnedAcknowledgedAndUploaded() throws Exception
    {
        CPPInterface.setSettingString("maxlevel", "4");
        CPPInterface.setSettingString("db_sessions", "12");
        handInPurchase(Constants.SKU_FULLGAME, "order-1");

        assertTrue(MainActivity.getInAppPurchased("wholeworld"));
        assertTrue(BillingManager.getInst().getIsPlayerPaid());
        assertTrue(log("Billing").contains("acknowledgePurchase: 0 acknowledged token-order-1"));

        JSONObject iap = document("iap", "order-1");
        assertEquals(BuildConfig.VERSION_NAME, iap.getString("version"));
        assertEquals("$9.99", iap.getString("price"));
        assertEquals("USD", iap.getString("currency"));
        // The stored maxlevel 4 is expected as 5 in the upload, and db_sessions 12 is expected as
        // session_count.
        assertEquals(5, iap.getInt("maxlevel"));
        assertEquals(12, iap.getInt("session_count"));
        assertEquals(MainActivity.getAdsWatched(), iap.getInt("ads_watched"));
        // The same $9.99 reaches Amplitude as revenue 9.99 with its currency.
        assertTrue(log("Amplitude").contains("logRevenueV2 " + Constants.SKU_FULLGAME + " 9.99 {\"currency\":\"USD\"}"));
        assertTrue(log("Facebook").stream().anyMatch(l -> l.startsWith("logPurchase 9.99") && l.endsWith(" USD")));
    }

    @Test
    public void theThreeRegionsTogetherOwnTheFullGame() throws Exception
    {
        // Found with getDeclaredMethod and forced accessible, then invoked with null as a static
        // method.
        Method isFullGameOwned = Adverts.class.getDeclaredMethod("isFullGameOwned");
        isFullGameOwned.setAccessible(true);

        handInPurchase(Constants.SKU_EUROPE, "order-europe");
        // One region alone does not count. Europe, America and Asia together do.
        assertFalse((Boolean) isFullGameOwned.invoke(null));

        handInPurchase(Constants.SKU_AMERICA, "order-america");
        handInPurchase(Constants.SKU_ASIA, "order-asia");
        assertTrue((Boolean) isFullGameOwned.invoke(null));
    }
}
