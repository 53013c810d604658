/*
 * Series grid screen, built like HomeFragment but on its own layout and SecondHomeViewModel.
 * onCreate gets the view model and observes its content list and loading state. onCreateView
 * builds a three-column grid, starts the first load and wires up refresh, retry and endless
 * scroll. ContentObserver moves data into the adapter and loading dialog, while GridScrollListener
 * and the refresh listener call back into the view model through this fragment's public fields.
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
import viewmodel.SecondHomeViewModel;

public class SecondHomeFragment extends Fragment {
    /**
     * These fields are public because ContentObserver and GridScrollListener read and update them.
     */
    public ContentAdapter3 adapter;
    public Context context;
    public RecyclerView recyclerView;
    public View emptyView;
    /**
     * Holds the LoadingDialog driven by the loading-state observer.
     */
    public LoadingDialog sharedPrefsHelper;
    public SecondHomeViewModel viewModel;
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
        // Scoped to this fragment, so page state survives configuration changes.
        SecondHomeViewModel secondHomeViewModel = new ViewModelProvider(this).get(SecondHomeViewModel.class);
        this.viewModel = secondHomeViewModel;
        // Code 1 takes the list branch, and code 2 falls through to the loading-flag branch.
        secondHomeViewModel.contents.observe(this, new ContentObserver(this, 1));
        this.viewModel.loadingState.observe(this, new ContentObserver(this, 2));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The context comes from the parent view group, so a null container fails here.
        this.context = viewGroup.getContext();
        View view = layoutInflater.inflate(R.layout.fragment_all_series, viewGroup, false);
        this.recyclerView = view.findViewById(R.id.series_recycler);
        this.emptyView = view.findViewById(R.id.series_empty);
        this.refreshLayout = view.findViewById(R.id.series_refresh);
        this.errorLayout = view.findViewById(R.id.series_error);
        Context context = this.context;
        // Created before load is called below, for the loading-state observer to use.
        this.sharedPrefsHelper = new LoadingDialog(context);
        try {
            AppConfig.getConfig(this.context).getInt("shuffle_contents");
        } catch (Exception e) {
            Log.d("test", e.getMessage());
        }
        requireContext();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 3);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        Context requireContext2 = requireContext();
        ArrayList arrayList = new ArrayList();
        // Adapter code 1, where the home grid passes 0. It starts on an empty list that the
        // observer fills.
        ContentAdapter3 contentAdapter = new ContentAdapter3(1);
        contentAdapter.inflateContext = requireContext2;
        contentAdapter.items = arrayList;
        this.adapter = contentAdapter;
        this.recyclerView.setAdapter(contentAdapter);
        // Scroll code 1 selects the SecondHomeFragment branch of the listener's cast.
        this.recyclerView.addOnScrollListener(new GridScrollListener(this, gridLayoutManager, 1));
        // The first load runs on every view creation, after the adapter and scroll listener are
        // attached.
        this.viewModel.load(this.context);
        // Code 0 is only used through onRefresh.
        this.refreshLayout.setOnRefreshListener(new ContentObserver(this, 0));
        // Taps on the error area run ItemActionListener with code 15.
        this.errorLayout.setOnClickListener(new ItemActionListener(this, 15));
        // Throws IllegalArgumentException when the configured theme color cannot be parsed.
        int parseColor = Color.parseColor(AppConfig.themeColor);
        ((TextView) view.findViewById(R.id.series_title)).setTextColor(parseColor);
        return view;
    }
}
