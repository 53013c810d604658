/*
 * Opens the item at a fixed list position when its view is tapped, reading that item from the
 * DownloadsAdapter's list at click time. The item's type field picks the target: 0 opens
 * MovieDetails and 1 opens WebSeriesDetails, both with the content id as the int extra "ID". Type
 * 2 opens the in-app WebView screen with the item's url as "URL", and type 3 hands the url to the
 * system with ACTION_VIEW. Any other type value does nothing. Every activity is started through
 * the adapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvirex.official.MovieDetails;
import com.calvirex.official.WebSeriesDetails;
import com.calvirex.official.WebView;

import model.SliderItem;

import java.util.ArrayList;

// Click listener that opens a tapped item according to its type
public final class ItemClickListener implements android.view.View.OnClickListener {

    // Selects which click branch is used
    public final int type;

    // Adapter holding the items and the context
    public final DownloadsAdapter adapter;

    // Position of the clicked item
    public final int position;

    // Constructs the click listener with context and position references
    public ItemClickListener(DownloadsAdapter adapter, int position, int type) {
        // The position is fixed when the listener is created and is not updated if the list later
        // changes.
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    // Handles the click event based on the selected type
    @Override
    public final void onClick(View view) {
        // All three branches run identical code, so type currently has no effect on what opens.
        // Items must be SliderItem, or the cast throws.
        switch (type) {
            case 0: {
                // Retrieves the clicked item data from the adapter's list

                ArrayList historyItems = adapter.items;
                // The list is read when the click happens, so if items were removed since binding,
                // position can point at another item or past the end, throwing
                // IndexOutOfBoundsException.
                SliderItem historyItem = (SliderItem) historyItems.get(position);

                boolean isMovie = historyItem.type == 0;

                if (isMovie) {
                    Intent movieIntent = new Intent(adapter.context, MovieDetails.class);
                    // contentId goes in as an int extra, so the detail screen must read "ID" as an
                    // int.
                    int movieIdValue = ((SliderItem) historyItems.get(position)).contentId;
                    movieIntent.putExtra("ID", movieIdValue);
                    adapter.context.startActivity(movieIntent);
                } else {
                    boolean isSeries = ((SliderItem) historyItems.get(position)).type == 1;
                    if (isSeries) {
                        Intent seriesIntent = new Intent(adapter.context, WebSeriesDetails.class);
                        int seriesIdValue = ((SliderItem) historyItems.get(position)).contentId;
                        seriesIntent.putExtra("ID", seriesIdValue);
                        adapter.context.startActivity(seriesIntent);
                    } else if (((SliderItem) historyItems.get(position)).type == 2) {
                        // This WebView is the class imported from the app's own package, started
                        // as an activity, not android.webkit.WebView.
                        Intent webIntent = new Intent(adapter.context, WebView.class);
                        String linkUrl = ((SliderItem) historyItems.get(position)).url;
                        webIntent.putExtra("URL", linkUrl);
                        adapter.context.startActivity(webIntent);
                    } else if (((SliderItem) historyItems.get(position)).type == 3) {
                        String externalUrl = ((SliderItem) historyItems.get(position)).url;
                        Uri uri = Uri.parse(externalUrl);
                        // With ACTION_VIEW the system picks the app that handles the url. If none
                        // can, startActivity throws ActivityNotFoundException.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                        adapter.context.startActivity(browserIntent);
                    }
                }
                return;
            }
            case 1: {
                // Retrieves the clicked item data from the adapter's list

                ArrayList historyItems = adapter.items;
                SliderItem historyItem = (SliderItem) historyItems.get(position);

                boolean isMovie = historyItem.type == 0;

                if (isMovie) {
                    Intent movieIntent = new Intent(adapter.context, MovieDetails.class);
                    int movieIdValue = ((SliderItem) historyItems.get(position)).contentId;
                    movieIntent.putExtra("ID", movieIdValue);
                    adapter.context.startActivity(movieIntent);
                } else {
                    // Each type check fetches the item from the list again instead of reusing
                    // historyItem; all reads return the same element while the list is unchanged.
                    boolean isSeries = ((SliderItem) historyItems.get(position)).type == 1;
                    if (isSeries) {
                        Intent seriesIntent = new Intent(adapter.context, WebSeriesDetails.class);
                        int seriesIdValue = ((SliderItem) historyItems.get(position)).contentId;
                        seriesIntent.putExtra("ID", seriesIdValue);
                        adapter.context.startActivity(seriesIntent);
                    } else if (((SliderItem) historyItems.get(position)).type == 2) {
                        Intent webIntent = new Intent(adapter.context, WebView.class);
                        String linkUrl = ((SliderItem) historyItems.get(position)).url;
                        webIntent.putExtra("URL", linkUrl);
                        adapter.context.startActivity(webIntent);
                    } else if (((SliderItem) historyItems.get(position)).type == 3) {
                        String externalUrl = ((SliderItem) historyItems.get(position)).url;
                        Uri uri = Uri.parse(externalUrl);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                        adapter.context.startActivity(browserIntent);
                    }
                }
                return;
            }
            default: {
                // Default behavior (same logic as case 0)

                ArrayList historyItems = adapter.items;
                SliderItem historyItem = (SliderItem) historyItems.get(position);

                // A type of 0 is tested first, so an item whose type is 0 never reaches the url
                // branches even if its url is set.
                boolean isMovie = historyItem.type == 0;

                if (isMovie) {
                    Intent movieIntent = new Intent(adapter.context, MovieDetails.class);
                    int movieIdValue = ((SliderItem) historyItems.get(position)).contentId;
                    movieIntent.putExtra("ID", movieIdValue);
                    adapter.context.startActivity(movieIntent);
                } else {
                    boolean isSeries = ((SliderItem) historyItems.get(position)).type == 1;
                    if (isSeries) {
                        Intent seriesIntent = new Intent(adapter.context, WebSeriesDetails.class);
                        int seriesIdValue = ((SliderItem) historyItems.get(position)).contentId;
                        seriesIntent.putExtra("ID", seriesIdValue);
                        adapter.context.startActivity(seriesIntent);
                    } else if (((SliderItem) historyItems.get(position)).type == 2) {
                        Intent webIntent = new Intent(adapter.context, WebView.class);
                        String linkUrl = ((SliderItem) historyItems.get(position)).url;
                        webIntent.putExtra("URL", linkUrl);
                        adapter.context.startActivity(webIntent);
                    } else if (((SliderItem) historyItems.get(position)).type == 3) {
                        // A null url would reach Uri.parse, which rejects null with an exception,
                        // so type 3 items need a url.
                        String externalUrl = ((SliderItem) historyItems.get(position)).url;
                        Uri uri = Uri.parse(externalUrl);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                        adapter.context.startActivity(browserIntent);
                    }
                }
                return;
            }
        }
    }
}
