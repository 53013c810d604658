/*
 * Builds the search screen's views in onCreateView and wires the text field, its dropdown of
 * earlier queries and the premium switch, then sends every search through search(). The switch's
 * saved state sets premiumFilter before any search can run.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;

import app.callbacks.MultiDispatcher;
import app.config.AppConfig;
import app.dispatch.ErrorHandler;
import app.status.callback.TypedWrapper;
import network.NetworkManager;

/**
 * The search screen: a query (typed and sent with the keyboard's search key, or picked from the
 * queries searched before) lists the matching movies and web series in a three-column grid; the
 * only-premium switch (stored as onlyPremium) limits the search to premium titles. The reply is
 * handled by MultiDispatcher: "No Data Avaliable" shows the empty view instead of the grid.
 */
public class DownloadsView extends Fragment {
    public Context context;
    public TypedWrapper prefs;
    // 1 searches premium titles only, 0 all; mirrors the switch.
    public int premiumFilter;
    public AutoCompleteTextView searchInput;
    public ArrayAdapter<String> suggestions;
    public View suggestionsView;
    public View resultsView;
    public RecyclerView grid;
    public View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = requireContext();
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Kind 21 is what this screen passes to TypedWrapper; onlyPremium is read from it below.
        this.prefs = new TypedWrapper(this.context, 21);
        this.searchInput = view.findViewById(R.id.search_input);
        this.suggestionsView = view.findViewById(R.id.search_suggestions);
        this.resultsView = view.findViewById(R.id.search_results);
        this.grid = view.findViewById(R.id.search_grid);
        this.emptyView = view.findViewById(R.id.search_empty);

        // Starts empty and is rebuilt with each view, so earlier queries last only as long as this
        // view.
        this.suggestions = new ArrayAdapter<>(this.context, android.R.layout.simple_dropdown_item_1line);
        this.searchInput.setAdapter(this.suggestions);
        this.searchInput.setOnItemClickListener(new SearchItemClickListener(this));
        this.searchInput.setOnEditorActionListener((textView, actionId, event) -> {
            // Any other action returns false, so the system handles it as usual.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            // Hides the dropdown and shows the results area before the request goes out.
            this.suggestionsView.setVisibility(View.GONE);
            this.resultsView.setVisibility(View.VISIBLE);
            // An empty field is not blocked: it sends an empty query.
            search(String.valueOf(this.searchInput.getText()));
            return true;
        });

        CompoundButton onlyPremium = view.findViewById(R.id.search_only_premium);
        boolean premiumOnly = this.prefs.getBoolean("onlyPremium");
        // true becomes 1 and false 0, the form value SearchRequest sends.
        this.premiumFilter = premiumOnly ? 1 : 0;
        // setChecked runs before the listener is set, so restoring the saved state does not fire
        // it.
        onlyPremium.setChecked(premiumOnly);
        onlyPremium.setOnCheckedChangeListener(new OnlyPremiumCheckListener(this));
        return view;
    }

    /**
     * Sends the query with the current premium filter; the query is kept as a suggestion.
     */
    public final void search(String query) {
        // getPosition is -1 when absent, so each query is added once: searching "cat" twice leaves
        // one entry. Matching uses equals, so "Cat" and "cat" are two entries.
        if (this.suggestions.getPosition(query) < 0) {
            this.suggestions.add(query);
        }
        // Clears an earlier empty result so the grid shows while the reply is pending;
        // MultiDispatcher can hide it again.
        this.emptyView.setVisibility(View.GONE);
        this.grid.setVisibility(View.VISIBLE);
        // The filter is read at send time, so a switch change only affects later searches; earlier
        // requests are not cancelled here, so more than one reply can arrive.
        NetworkManager.getRequestQueue(this.context).add(new SearchRequest(AppConfig.apiUrl + "searchContent", new MultiDispatcher(this, 0), new ErrorHandler(13), query, this.premiumFilter));
    }
}
