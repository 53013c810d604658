/*
 * Home grid screen. On creation it gets its view model and registers ListObserver instances for
 * the content list and the loading state. On view creation it builds a three-column grid, starts
 * the first load and wires up refresh, retry and endless scroll. ListObserver carries the list
 * into the adapter, while GridScrollListener and the refresh listener call back into the view
 * model through this fragment's public fields.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.adapter.ContentAdapter3;
import app.config.AppConfig;
import com.calvirex.official.R;
import com.calvirex.official.utils.LoadingDialog;
import listener.ItemActionListener;
import viewmodel.HomeViewModel;

public class HomeFragment extends Fragment {
    /**
     * These fields are public so the listener and observer classes can read and update them.
     */
    public ContentAdapter3 adapter;
    public Context context;
    public RecyclerView recyclerView;
    public View emptyView;
    /**
     * Holds the LoadingDialog that the loading-state observer drives.
     */
    public LoadingDialog sharedPrefsHelper;
    public HomeViewModel viewModel;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout errorLayout;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With the config flag set, FLAG_SECURE keeps the window out of screenshots and non-secure
        // displays.
        if (AppConfig.flagSecure) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Scoped to this fragment, so the view model and its page state survive configuration
        // changes.
        HomeViewModel homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        this.viewModel = homeViewModel;
        // The fragment is the lifecycle owner, so delivery follows its lifecycle. Code 0 handles
        // the list and code 1 handles the loading flag.
        homeViewModel.contents.observe(this, new ListObserver(this, 0));
        this.viewModel.loadingState.observe(this, new ListObserver(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The context comes from the parent view group, so a null container fails here.
        this.context = viewGroup.getContext();
        View view = layoutInflater.inflate(R.layout.fragment_all_movies, viewGroup, false);
        this.recyclerView = view.findViewById(R.id.movies_recycler);
        this.emptyView = view.findViewById(R.id.movies_empty);
        this.refreshLayout = view.findViewById(R.id.movies_refresh);
        this.errorLayout = view.findViewById(R.id.movies_error);
        Context context = this.context;
        // Created before the load at the end of this method, for the loading-state observer to
        // use.
        this.sharedPrefsHelper = new LoadingDialog(context);
        try {
            AppConfig.getConfig(context).getInt("shuffle_contents");
        } catch (Exception e) {
            Log.d("test", e.getMessage());
        }
        requireContext();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 3);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        Context requireContext2 = requireContext();
        ArrayList arrayList = new ArrayList();
        // Adapter code 0, where the series screen passes 1. It starts on an empty list that the
        // observer fills.
        ContentAdapter3 contentAdapter = new ContentAdapter3(0);
        contentAdapter.inflateContext = requireContext2;
        contentAdapter.items = arrayList;
        this.adapter = contentAdapter;
        this.recyclerView.setAdapter(contentAdapter);
        // Scroll code 0 makes the listener cast back to HomeFragment.
        this.recyclerView.addOnScrollListener(new GridScrollListener(this, gridLayoutManager, 0));
        // Runs on every view creation, after the adapter and scroll listener exist.
        this.viewModel.load(this.context);
        // Code 2 is only used through onRefresh.
        this.refreshLayout.setOnRefreshListener(new ListObserver(this, 2));
        // Taps on the error area run ItemActionListener with code 14.
        this.errorLayout.setOnClickListener(new ItemActionListener(this, 14));
        // Color.parseColor throws IllegalArgumentException when the configured theme color is not
        // a valid color string.
        int parseColor = Color.parseColor(AppConfig.themeColor);
        ((TextView) view.findViewById(R.id.movies_title)).setTextColor(parseColor);
        return view;
    }
}
