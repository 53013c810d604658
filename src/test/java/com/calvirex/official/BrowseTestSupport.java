/*
 * Drives RecyclerView and SwipeRefreshLayout the way a user would, and edits the server
 * replacement's JSON lists in place. bind creates and binds a holder straight from the adapter,
 * without any layout. holder lays the list out on a fixed 1080×2400 frame so that real attached
 * rows exist, and pull calls the layout's stored refresh listener. addCopies and setAllStatus
 * change the StubServer.data() arrays directly and return a Runnable that undoes the change, which
 * a test runs so later tests see the original data.
 */
package com.calvirex.official;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import server.StubServer;

/**
 * Helpers of the browse tests: a list's rows, a pull to refresh as the user's gesture ends it, and extra titles on
 * the server's data (removed again by the returned Runnable).
 */
public final class BrowseTestSupport {
    private BrowseTestSupport() {
    }

    /** Binds the list's item at position as the list would show it and returns its view. */
    public static View bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is never attached to the list; it only gets the item's view type and binding,
        // so views that depend on layout are not sized.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Lays the list out on a phone-sized screen and returns the holder of the row at position. */
    public static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Measuring and laying out at an exact size makes the list create holders for the visible
        // rows. findViewHolderForAdapterPosition returns null for a row below the 2400 px frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Runs the refresh listener the screen gave the SwipeRefreshLayout, as a finished pull does. */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            // The listener is read from the private field mListener by reflection; if the field is
            // missing, the failure surfaces as an AssertionError.
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            // Refreshing is set before the callback, matching the state a finished gesture leaves,
            // so a screen that ends the refresh finds it running.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds copies of the list's first entry with new ids (from firstId); the Runnable takes them out again. */
    public static Runnable addCopies(String list, int count, int firstId) {
        JsonArray array = StubServer.data().list(list);
        // The first entry serves as the template, so an empty list throws here.
        JsonObject template = array.get(0).getAsJsonObject();
        for (int i = 0; i < count; i++) {
            JsonObject copy = template.deepCopy();
            copy.addProperty("id", firstId + i);
            // Each copy gets a name if the template has one, and a title otherwise. For example,
            // firstId 900 and count 2 add ids 900 and 901, labelled "Extra 900" and "Extra 901",
            // both with status 1.
            copy.addProperty(copy.has("name") ? "name" : "title", "Extra " + (firstId + i));
            copy.addProperty("status", 1);
            array.add(copy);
        }
        return () -> {
            // The loop walks backwards so that removing an entry does not shift entries still to
            // be checked. Every entry with an id in [firstId, firstId + count) is removed,
            // including any that already had such an id.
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
        // Old statuses are kept by position, so the undo assumes the list has not been reordered
        // or shortened in between. Each entry needs an integer status.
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
