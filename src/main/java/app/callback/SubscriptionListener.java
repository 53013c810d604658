/*
 * Handles the string reply of a request started by a tapped row, choosing what to do by mode. In
 * modes 3 and 4 the reply is a channel's JSON: a premium channel is checked against the stored
 * subscription string, and otherwise an Intent carrying the channel's fields launches the Player.
 * Mode 1 parses a stream reply, closes the shared wait dialog and starts an mp4 download. Any
 * other mode does nothing. The type of target depends on mode, so the caller must pair them
 * correctly.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.calvirex.official.Player;
import com.calvirex.official.utils.DownloadManagerHelper;
import com.calvirex.official.utils.HashUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import app.adapter.DownloadServerAdapter;
import app.adapter.MultiViewAdapter;
import app.model.DownloadItem;

/**
 * Reply listener of ItemClickListener2; mode picks the branch, position is the tapped row.
 * Modes 3 (live TV grid, MultiViewAdapter 2) and 4 (home live TV row, MultiViewAdapter 3): the
 * getLiveTVDetails reply of the tapped channel. A premium channel (type 1) needs a plan with the
 * digit 2 in the stored subscription_type, else the premium prompt shows; otherwise the Player
 * starts with the channel as live TV (content_type 3) with its DRM, user agent, referer, cookie
 * and headers. Mode 1 (the getYoutubeStream reply of a download, DownloadServerAdapter) belongs to
 * the downloads screens.
 */
public final class SubscriptionListener implements Response.Listener<String> {
    public final int position;
    public final int mode;
    public final Object target;

    public SubscriptionListener(int position, int mode, Object target) {
        this.position = position;
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onResponse(String response) {
        switch (this.mode) {
            case 3:
            case 4: {
                // target is cast to MultiViewAdapter here and to DownloadServerAdapter in mode 1;
                // a mismatched pairing throws ClassCastException.
                Context context = ((MultiViewAdapter) this.target).context;
                // An unknown or removed channel answers with this text; nothing plays.
                if (response.equals("No Data Avaliable")) {
                    return;
                }
                // The keys type, id, name, stream_type, url and content_type must be present. get
                // returns null for a missing key, and the chained getAs call then throws.
                JsonObject channel = new Gson().fromJson(response, JsonObject.class);
                // Only type 1 is gated; a channel of any other type plays without a subscription
                // check.
                if (channel.get("type").getAsInt() == 1 && !isSubscribed(context)) {
                    HashUtils.showPremiumDialog((Activity) context);
                    return;
                }
                Intent intent = new Intent(context, Player.class);
                intent.putExtra("contentID", channel.get("id").getAsInt());
                intent.putExtra("name", channel.get("name").getAsString());
                intent.putExtra("source", channel.get("stream_type").getAsString());
                intent.putExtra("url", channel.get("url").getAsString());
                intent.putExtra("content_type", channel.get("content_type").getAsInt());
                // The optional fields go through text, so a missing or null value becomes an empty
                // string instead of an exception.
                intent.putExtra("DrmUuid", text(channel, "drm_uuid"));
                intent.putExtra("DrmLicenseUri", text(channel, "drm_license_uri"));
                intent.putExtra("userAgentLiveTV", text(channel, "user_agent"));
                intent.putExtra("refererTV", text(channel, "referer"));
                intent.putExtra("cookieTV", text(channel, "cookie"));
                intent.putExtra("headersTV", text(channel, "headers"));
                context.startActivity(intent);
                return;
            }
            case 1: {
                // The getYoutubeStream reply {hls_manifest_url, url}: its url (an mp4) is downloaded
                // under the row's name, as the direct servers are.
                DownloadServerAdapter serverAdapter = (DownloadServerAdapter) this.target;
                // The dialog is dismissed before parsing, so a malformed reply still closes it
                // before the exception is thrown.
                DownloadServerAdapter.loadingDialog.dismiss();
                DownloadItem server = (DownloadItem) serverAdapter.servers.get(this.position);
                JsonObject streams = new Gson().fromJson(response, JsonObject.class);
                // The file name joins title and label with a hyphen; for example, "Ep 1" and
                // "720p" give "Ep 1-720p". The referer is passed as an empty string.
                DownloadManagerHelper.startDownload(serverAdapter.context, serverAdapter.rootView, server.title + "-" + server.label,
                        "mp4", streams.get("url").getAsString(), "", serverAdapter.listener);
                return;
            }
            default:
                return;
        }
    }

    /** The value as text; an absent key or a JSON null gives "" (the Player's "not given"). */
    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // instanceof JsonNull covers an explicit null in the JSON, which Gson stores as a JsonNull
        // element rather than as a Java null.
        return value == null || value instanceof JsonNull ? "" : value.getAsString();
    }

    /** Any digit 2 in the stored subscription_type (a digit string; absent when signed out). */
    private static boolean isSubscribed(Context context) {
        // String.valueOf turns a missing preference (null) into the text "null", which has no
        // digit 2, so the method returns false.
        String type = String.valueOf(context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).getString("subscription_type", null));
        for (int i = 0; i < type.length(); i++) {
            // The digit may sit at any position: "12" and "2" pass, "13" fails. Character.digit
            // returns -1 for non-digits, so letters never match.
            if (Character.digit(type.charAt(i), 10) == 2) {
                return true;
            }
        }
        return false;
    }
}
