/*
 * Stand-in for OneSignal 4.x's OSNotification (not served to this build): the contents of one
 * push notification.
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {
    private final String title;
    private final String body;
    private final JSONObject additionalData;
    private final String launchURL;

    OSNotification(String title, String body, JSONObject additionalData, String launchURL) {
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
        this.launchURL = launchURL;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }

    public String getLaunchURL() {
        return launchURL;
    }
}
