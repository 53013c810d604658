/*
 * Stand-in for the OneSignal 4.x push client (com.onesignal:OneSignal, not served to this build),
 * with the calls the app makes. A plain local push service: it records its state (app id, external
 * user id, push on/off), answers setExternalUserId as the real client does on success, and
 * openNotification() delivers a notification tap to the opened-handler as the real client would.
 */
package com.onesignal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignal {
    private static Context appContext;
    private static String appId;
    private static String externalUserId;
    private static boolean pushDisabled;
    private static OSNotificationOpenedHandler openedHandler;

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSExternalUserIdUpdateCompletionHandler {
        void onSuccess(JSONObject results);

        void onFailure(ExternalIdError error);
    }

    public enum ExternalIdErrorType {
        REQUIRES_EXTERNAL_ID_AUTH, INVALID_OPERATION, NETWORK
    }

    public static class ExternalIdError {
        private final ExternalIdErrorType type;
        private final String message;

        ExternalIdError(ExternalIdErrorType type, String message) {
            this.type = type;
            this.message = message;
        }

        public ExternalIdErrorType getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }
    }

    public static synchronized void initWithContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void setAppId(String id) {
        appId = id;
    }

    public static synchronized void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    public static void setExternalUserId(String id, OSExternalUserIdUpdateCompletionHandler handler) {
        synchronized (OneSignal.class) {
            externalUserId = id;
        }
        if (handler == null) return;
        // Reports success at once, on the calling thread and with no server request; the real
        // client answers after its request completes and can call onFailure.
        try {
            JSONObject push = new JSONObject();
            push.put("success", true);
            JSONObject results = new JSONObject();
            results.put("push", push);
            handler.onSuccess(results);
        } catch (JSONException e) {
            handler.onFailure(new ExternalIdError(ExternalIdErrorType.INVALID_OPERATION, e.getMessage()));
        }
    }

    public static synchronized void disablePush(boolean disable) {
        // Only the flag is recorded; the real client also stops push delivery to the device.
        pushDisabled = disable;
    }

    // ---------------------------------------------------------------- state of the stand-in

    public static synchronized String getAppId() {
        return appId;
    }

    public static synchronized String getExternalUserId() {
        return externalUserId;
    }

    public static synchronized boolean isPushDisabled() {
        return pushDisabled;
    }

    public static synchronized boolean isInitialized() {
        return appContext != null && appId != null;
    }

    /** A tap on a notification with these contents: the opened-handler receives it. */
    public static void openNotification(String title, String body, JSONObject additionalData, String launchUrl) {
        OSNotificationOpenedHandler handler;
        synchronized (OneSignal.class) {
            handler = openedHandler;
        }
        if (handler != null) {
            handler.notificationOpened(new OSNotificationOpenedResult(new OSNotification(title, body, additionalData, launchUrl)));
        }
    }
}
