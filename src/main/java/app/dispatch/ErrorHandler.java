/*
 * Implements two unrelated callbacks in one class. Volley's error listener writes the request code
 * and the error to the error log. OneSignal's notification-opened handler stores the tapped
 * notification's data in a static field of Splash. The code field only changes the log text, and
 * notificationOpened does not use it.
 */
package app.dispatch;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import com.calvirex.official.Splash;

import org.json.JSONObject;

/**
 * Error callback that needs no screen: it only records the failed request in the log, tagged with
 * its code, and the screen keeps what it showed. The codes name the requests it serves: 2 YouTube
 * stream, 6 favourites, 13 live TV search, 15 movie favourite / report, 16 player details,
 * 18 sign-in at launch, 21 subscription plans, 22 and 23 upcoming, OTP, password reset and live TV
 * details, 24 web series requests. Code 17 is the OneSignal notification-opened handler.
 */
public class ErrorHandler implements Response.ErrorListener, OneSignal.OSNotificationOpenedHandler {
    public final int code;

    public ErrorHandler(int code) {
        this.code = code;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error is added through its toString, so its class and message follow the code in the
        // log line.
        Log.e("ErrorHandler", "request " + code + " failed: " + error);
    }

    /**
     * Code 17: a tapped notification's data (its additional JSON, "" when it has none) waits in
     * Splash.notificationData until the launch passes it on as "Notification_Data".
     */
    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        JSONObject data = result.getNotification().getAdditionalData();
        Splash.notificationData = data == null ? "" : data.toString();
    }
}
