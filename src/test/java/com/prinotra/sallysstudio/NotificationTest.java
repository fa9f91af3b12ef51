/*
 * Feeds push messages to MyFirebaseMessagingService and reads back the notifications it posts.
 * Also opens OneSignal notifications carrying coins, a promo and a paywall level, and checks the
 * settings that result.
 */
package com.prinotra.sallysstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.onesignal.OneSignal;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationTest extends GameTest
{
    private List<Notification> push(Intent message)
    {
        // create then startCommand delivers the intent as one incoming message. The shadow
        // NotificationManager then lists everything posted.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aPushShowsANotificationThatOpensItsLink()
    {
        Intent message = new Intent().putExtra("kochava", "k1").putExtra("title", "Sale")
                .putExtra("message", "Half price").putExtra("link", "studio://screen/shop");
        List<Notification> shown = push(message);

        assertEquals(1, shown.size());
        // Tapping the notification opens MainActivity with the pushed link as its data, which
        // onCreate passes to visitScreen.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("studio://screen/shop", tap.getDataString());
    }

    @Test
    public void aSilentPushShowsNothing()
    {
        // A message marked silent posts no notification at all.
        assertEquals(0, push(new Intent().putExtra("kochava", "k1").putExtra("silent", "1")).size());
    }

    @Test
    public void anOpenedNotificationGrantsCoinsOnce() throws Exception
    {
        CPPInterface.setSettingString("coin_gold", "10");
        JSONObject coins = new JSONObject().put("coins", 50).put("coin_type", "coin_gold");
        OneSignal.notificationOpened(101, coins, null);
        waitForGLThread();
        assertEquals(60, CPPInterface.getSettingInt("coin_gold"));
        assertTrue(log("STUDIO").contains("addCoins(50, coin_gold)"));

        // Opening the same notification id 101 again leaves the balance at 60, so coins are
        // granted only once per id.
        OneSignal.notificationOpened(101, coins, null);
        waitForGLThread();
        assertEquals(60, CPPInterface.getSettingInt("coin_gold"));
    }

    @Test
    public void anOpenedNotificationStartsAPromoAndRaisesThePaywall() throws Exception
    {
        CPPInterface.setSettingString("paywall_level", "3");
        OneSignal.notificationOpened(102, new JSONObject().put("promo_seconds", 600).put("promo_amount", 50).put("paywall_level", 5), null);
        // Checked without waiting for the GL thread, since these settings are written before
        // notificationOpened returns. A promo_amount of 50 picks wholeworld.promo1.
        assertEquals(600, CPPInterface.getSettingInt("promo_length"));
        assertEquals("wholeworld.promo1", CPPInterface.getSettingString("promo_product"));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - CPPInterface.getSettingInt("promo_start_time")) < 60);
        assertEquals(5, CPPInterface.getSettingInt("paywall_level"));

        // A lower paywall level does not replace the higher 5 already stored.
        OneSignal.notificationOpened(103, new JSONObject().put("paywall_level", 2), null);
        assertEquals(5, CPPInterface.getSettingInt("paywall_level"));
    }
}
