/*
 * Serves two roles for the settings screen. As a Volley listener, it parses the JSON reply, opens
 * the movie details screen when content_type is 1 or the series details screen when it is 2,
 * passes id as the ID extra, and then turns the fragment's loader off. A network error only turns
 * the loader off. As a DelayedPoster, it ignores its arguments, wipes one SharedPreferences file
 * and restarts at the Splash activity.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvirex.official.MovieDetails;
import com.calvirex.official.Splash;
import com.calvirex.official.WebSeriesDetails;
import com.calvirex.official.utils.ActionCallback;
import com.calvirex.official.utils.DelayedPoster;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public final class SessionCallback implements DelayedPoster, Response.Listener<String>, Response.ErrorListener {
    public final SettingsFragment fragment;

    public SessionCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void postDelayed(ActionCallback callback, int delay) {
        // Clears every key in the preferences file named SharedPreferences, not app_prefs; apply()
        // commits the change in memory at once and writes it to disk in the background.
        fragment.context
                .getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().clear().apply();
        Intent intent = new Intent(fragment.getActivity(), Splash.class);
        // Together with finish() below, back navigation does not return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.fragment.loader.setLoading(false);
    }

    @Override
    public void onResponse(String response) {
        // content_type and id must be present in the reply: JsonObject.get returns null for a
        // missing member, and getAsInt would then throw before the loader is reset. A content_type
        // other than 1 or 2 opens nothing but still stops the loader.
        JsonObject json = new Gson().fromJson(response, JsonObject.class);
        int contentType = json.get("content_type").getAsInt();
        if (contentType != 1) {
            if (contentType == 2) {
                Intent intent = new Intent(fragment.context, WebSeriesDetails.class);
                intent.putExtra("ID", json.get("id").getAsInt());
                fragment.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(fragment.context, MovieDetails.class);
            intent.putExtra("ID", json.get("id").getAsInt());
            fragment.startActivity(intent);
        }
        fragment.loader.setLoading(false);
    }
}
