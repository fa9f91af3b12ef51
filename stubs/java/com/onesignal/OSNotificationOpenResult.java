/*
 * Stand-in for OneSignal's opened notification: the notification and the action taken.
 */
package com.onesignal;

public class OSNotificationOpenResult
{
    public OSNotification notification;
    public OSNotificationAction action;
}
