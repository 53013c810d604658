/*
 * Retry listener that hides a fragment's error layout and asks the fragment's view model to load
 * again. The kind value picks which fragment class the stored Fragment is cast to.
 */
package listener;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui2.HomeFragment;
import app.ui2.SecondHomeFragment;

/**
 * The retry tap on a grid's error layout: kind 14 serves a HomeFragment, any other kind a
 * SecondHomeFragment. The error layout is hidden and the view model loads its page again.
 */
public final class ItemActionListener implements View.OnClickListener {
    public final Fragment fragment;
    /**
     * Must be 14 exactly when fragment is a HomeFragment, and any other value when it is a
     * SecondHomeFragment, because onClick casts by this value and a mismatch throws
     * ClassCastException at click time.
     */
    public final int kind;

    public ItemActionListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 14: {
                HomeFragment homeFragment = (HomeFragment) this.fragment;
                // Both branches hide the layout first and then call load with the fragment's own
                // context, so the two fragment types retry the same way.
                homeFragment.errorLayout.setVisibility(View.GONE);
                homeFragment.viewModel.load(homeFragment.context);
                return;
            }
            default: {
                SecondHomeFragment secondHomeFragment = (SecondHomeFragment) this.fragment;
                secondHomeFragment.errorLayout.setVisibility(View.GONE);
                secondHomeFragment.viewModel.load(secondHomeFragment.context);
            }
        }
    }
}
