/*
 * Stand-in for OneSignal's notification.
 */
package com.onesignal;

public class OSNotification
{
    public OSNotificationPayload payload;
    public int androidNotificationId;
}
