/*
 * Reacts to a tap on a search suggestion by hiding the suggestion list and showing the results
 * view. It then runs the host's search with the tapped item's string form.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

public final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    public final DownloadsView host;

    public SearchItemClickListener(DownloadsView host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        host.suggestionsView.setVisibility(View.GONE);
        host.resultsView.setVisibility(View.VISIBLE);
        // The item is taken from the search input's own adapter
        Object item = host.searchInput.getAdapter().getItem(position);
        host.search(item.toString());
    }
}
