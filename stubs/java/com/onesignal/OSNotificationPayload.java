/*
 * Stand-in for OneSignal's notification payload: its additional data.
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload
{
    public JSONObject additionalData;
}
