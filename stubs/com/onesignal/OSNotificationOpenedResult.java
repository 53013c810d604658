/*
 * Stand-in for OneSignal 4.x's OSNotificationOpenedResult (not served to this build): the tapped
 * notification, handed to OneSignal.OSNotificationOpenedHandler.
 */
package com.onesignal;

public class OSNotificationOpenedResult {
    private final OSNotification notification;

    OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
