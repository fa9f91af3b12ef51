/*
 * Handles taps on OneSignal notifications by applying rewards from the notification's extra data:
 * coins, a timed promo, and a higher paywall level. A setting keyed by the Android notification ID
 * makes each notification take effect once. Changes are persisted through CPPInterface settings
 * and then pushed via MainActivity.updateDatabaseUser.
 */
package com.prinotra.sallysstudio;

import android.util.Log;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

class OneSignalNotification implements OneSignal.NotificationOpenedHandler {
    private static final String TAG = OneSignalNotification.class.getSimpleName();

    // This fires when a notification is opened by tapping on it.
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject data = result.notification.payload.additionalData;
        // For example an Android notification ID of 7 gives the setting key "opened_7".
        String key = "opened_" + result.notification.androidNotificationId;

        // Skip notifications that have already been handled.
        if (CPPInterface.getSettingBool(key)) {
            return;
        }
        // The notification is marked handled before any reward is applied, so a repeated open
        // returns at the check above.
        CPPInterface.setSettingString(key, "1");

        if (data != null) {

            int coinCount = data.optInt("coins", 0);
            String coinType = data.optString("coin_type", "");
            // Coins count only from 1 to 9999 and when coin_type starts with "coin"; a stored 120
            // plus 50 coins saves "170".
            if (coinCount > 0 && coinCount < 10000 && coinType.indexOf("coin") == 0) {
                CPPInterface.setSettingString(coinType, Integer.toString(CPPInterface.getSettingInt(coinType) + coinCount));
                // The stored total is updated at once on this thread, while addCoins and the user
                // sync run later on the GL thread.
                SallysStudio.queueGLTask(new Runnable() {
                    @Override
                    public void run() {
                        CPPInterface.addCoins(coinCount, coinType);
                        MainActivity.updateDatabaseUser();
                    }
                });
            }
            int promoSeconds = data.optInt("promo_seconds", 0);
            int promoAmount = data.optInt("promo_amount", 0);
            if (promoSeconds > 0 && promoAmount > 0) {
                // A promo amount of exactly 50 passes true; any other positive amount passes
                // false.
                SallysStudio.enablePromo(promoAmount == 50, promoSeconds);
                MainActivity.updateDatabaseUser();
            }
            int paywall_level = data.optInt("paywall_level", 0);
            // The paywall level only rises: with 2 stored, a payload of 1 is ignored and 3 is
            // saved as "3".
            if (paywall_level > CPPInterface.getSettingInt("paywall_level")) {
                CPPInterface.setSettingString("paywall_level", Integer.toString(paywall_level));
                MainActivity.updateDatabaseUser();
            }
        }

        // ActionTaken means a notification button was pressed rather than the body; its ID is only
        // logged.
        if (actionType == OSNotificationAction.ActionType.ActionTaken)
            Log.i(TAG, "Button pressed with id: " + result.action.actionID);
    }


}
