/*
 * Stand-in for OneSignal, whose push service is not here: start-up keeps the opened-notification
 * handler, and notificationOpened is where the push service reports a notification the player
 * opened.
 */
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal
{
    private static NotificationOpenedHandler sOpenedHandler;

    public interface NotificationOpenedHandler
    {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context)
    {
        return new Builder();
    }

    public static class Builder
    {
        private NotificationOpenedHandler mOpenedHandler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler)
        {
            mOpenedHandler = handler;
            return this;
        }

        public void init()
        {
            sOpenedHandler = mOpenedHandler;
        }
    }

    /**
     * The player opened notification androidNotificationId, by tapping it (actionId null) or one
     * of its buttons.
     */
    public static void notificationOpened(int androidNotificationId, JSONObject additionalData, String actionId)
    {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.androidNotificationId = androidNotificationId;
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = additionalData;
        result.action = new OSNotificationAction();
        result.action.actionID = actionId;
        result.action.type = actionId == null ? OSNotificationAction.ActionType.Opened : OSNotificationAction.ActionType.ActionTaken;
        if (sOpenedHandler != null)
            sOpenedHandler.notificationOpened(result);
    }
}
