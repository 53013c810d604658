package com.calvirex.official;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import server.StubServer;

/**
 * Helpers of the browse tests: a pull to refresh as the user's gesture ends it, and extra titles on the server's
 * data (removed again by the returned Runnable).
 */
public final class BrowseTestSupport {
    private BrowseTestSupport() {
    }

    /** Runs the refresh listener the screen gave the SwipeRefreshLayout, as a finished pull does. */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds copies of the list's first entry with new ids (from firstId); the Runnable takes them out again. */
    public static Runnable addCopies(String list, int count, int firstId) {
        JsonArray array = StubServer.data().list(list);
        JsonObject template = array.get(0).getAsJsonObject();
        for (int i = 0; i < count; i++) {
            JsonObject copy = template.deepCopy();
            copy.addProperty("id", firstId + i);
            copy.addProperty(copy.has("name") ? "name" : "title", "Extra " + (firstId + i));
            copy.addProperty("status", 1);
            array.add(copy);
        }
        return () -> {
            for (int i = array.size() - 1; i >= 0; i--) {
                int id = array.get(i).getAsJsonObject().get("id").getAsInt();
                if (id >= firstId && id < firstId + count) {
                    array.remove(i);
                }
            }
        };
    }

    /** Sets every entry of the list to the given status; the Runnable puts the old ones back. */
    public static Runnable setAllStatus(String list, int status) {
        JsonArray array = StubServer.data().list(list);
        int[] old = new int[array.size()];
        for (int i = 0; i < array.size(); i++) {
            old[i] = array.get(i).getAsJsonObject().get("status").getAsInt();
            array.get(i).getAsJsonObject().addProperty("status", status);
        }
        return () -> {
            for (int i = 0; i < old.length; i++) {
                array.get(i).getAsJsonObject().addProperty("status", old[i]);
            }
        };
    }
}
