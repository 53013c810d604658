/*
 * Drives networkDetailsActivity on Robolectric against the stub server started by
 * AppTestEnv.start. open builds the screen from the ID and Name extras and waits for its grid to
 * get an adapter. The tests then read the titles, the request the server logged, and the result of
 * a pull to refresh.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ContentResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

/**
 * A network's contents (E4) against the server replacement: the active titles of the network
 * named by the "ID" and "Name" extras, newest first, pull to refresh; a network without titles
 * shows an empty grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class networkDetailsActivityTest {
    @Before
    public void setUp() {
        AppTestEnv.start();
    }

    /**
     * The grid gets its adapter only after setup has returned, so open idles until one is set and
     * hands back a screen whose list can be read.
     */
    private static networkDetailsActivity open(int id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), networkDetailsActivity.class).putExtra("ID", id).putExtra("Name", name);
        networkDetailsActivity network = Robolectric.buildActivity(networkDetailsActivity.class, intent).setup().get();
        RecyclerView grid = network.findViewById(R.id.recyclerView);
        AppTestEnv.idleUntil(() -> grid.getAdapter() != null);
        return network;
    }

    @Test
    public void aNetworksTitles() {
        networkDetailsActivity network = open(1, "StubFlix");
        RecyclerView grid = network.findViewById(R.id.recyclerView);
        assertEquals("StubFlix", ((TextView) network.findViewById(R.id.category)).getText().toString());
        // The network id from the ID extra becomes the last path segment of the request the server
        // saw.
        assertEquals(true, StubServer.requests().contains("GET /android/getNetworkContents/1"));
        // Premium Sample (movie 2), The First Sample (movie 1), Sample Series; the inactive draft is left out
        app.adapter.ContentAdapter3 adapter = (app.adapter.ContentAdapter3) grid.getAdapter();
        assertEquals(3, adapter.getItemCount());
        // adapter.items holds ContentResult objects. The first is movie 2 with content type 1, and
        // the last, the series, has content type 2.
        ContentResult first = (ContentResult) adapter.items.get(0);
        assertEquals(2, first.id);
        assertEquals(1, first.contentType);
        assertEquals(2, ((ContentResult) adapter.items.get(2)).contentType);

        BrowseTestSupport.pull(network.swipeRefresh);
        // A refresh sets a new adapter instead of refilling the old one. Waiting for a different
        // adapter object is therefore how the test knows the reload ended, after which there are
        // still three titles and the spinner is off.
        AppTestEnv.idleUntil(() -> grid.getAdapter() != adapter);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertFalse(network.swipeRefresh.isRefreshing());
    }

    @Test
    public void aNetworkWithoutTitles() {
        // Network 9 has no titles on the stub server. An adapter is still set, so open returns,
        // and the grid is empty with the spinner off.
        networkDetailsActivity network = open(9, "Nobody");
        assertEquals(0, ((RecyclerView) network.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertFalse(network.swipeRefresh.isRefreshing());
    }
}
