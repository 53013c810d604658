/*
 * Handles the two buttons of DefaultHomeDialogFragment: action 0 saves and reports the chosen
 * home, and any other action closes the dialog without saving.
 */
package com.calvirex.official;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class HomeChoiceClickListener implements View.OnClickListener {
    public final int action;
    public final DefaultHomeDialogFragment fragment;

    public HomeChoiceClickListener(DefaultHomeDialogFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                DefaultHomeDialogFragment fragment = this.fragment;
                // With no pick yet, the click does nothing and the dialog stays open.
                if (fragment.defaultHome != null) {
                    SharedPreferences prefs = fragment.requireContext().getSharedPreferences("app_prefs",
                            Context.MODE_PRIVATE);
                    // apply writes in the background; this stored value is what onCreateDialog
                    // pre-selects next time.
                    prefs.edit().putString("default_home", fragment.defaultHome).apply();

                    HomeSelectionListener listener = null;
                    // The parent fragment takes priority over the hosting activity; if neither
                    // implements HomeSelectionListener, the choice is only saved.
                    Fragment parent = fragment.getParentFragment();
                    if (parent instanceof HomeSelectionListener) {
                        listener = (HomeSelectionListener) parent;
                    } else if (fragment.getActivity() instanceof HomeSelectionListener) {
                        listener = (HomeSelectionListener) fragment.getActivity();
                    }
                    if (listener != null) {
                        listener.onHomeSelected(fragment.defaultHome);
                    }
                    fragment.dismiss();
                }
                break;

            default:
                this.fragment.dismiss();
                break;
        }
    }
}
