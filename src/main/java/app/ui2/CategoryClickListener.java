/*
 * Click handler shared by several buttons of a list fragment, where the action code given at
 * construction decides what a click does. Most codes open the live TV, movies, web-series or music
 * screen from the fragment. Code 7 instead shows a confirmation dialog for clearing the
 * continue-playing list.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import com.calvirex.official.AllMoviesActivity;
import com.calvirex.official.AllWebSeriesActivity;
import com.calvirex.official.LiveTv;
import com.calvirex.official.MusicActivity;
import com.calvirex.official.R;
import com.calvirex.official.utils.CloseButtonListener;
import com.calvirex.official.utils.QualityPickerDialog;

public final class CategoryClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 8 have their own branches, and any other code opens the web-series screen.
     */
    public final int action;
    public final ListFragment fragment;

    public CategoryClickListener(ListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                fragment.getClass();
                // Built from the fragment's stored context field, so that field must be set before
                // the first click.
                fragment.startActivity(new Intent(fragment.context, LiveTv.class));
                return;
            case 1:
                fragment.getClass();
                fragment.startActivity(new Intent(fragment.context, AllMoviesActivity.class));
                return;
            case 2:
                fragment.getClass();
                fragment.startActivity(new Intent(fragment.context, AllWebSeriesActivity.class));
                return;
            case 3:
                // Cases 3 to 6 build the intent from getActivity, which is null once the fragment
                // is detached. The other cases use the fragment's stored context.
                fragment.getClass();
                fragment.startActivity(new Intent(fragment.getActivity(), MusicActivity.class));
                return;
            case 4:
                fragment.getClass();
                fragment.startActivity(new Intent(fragment.getActivity(), AllMoviesActivity.class));
                return;
            case 5:
                fragment.getClass();
                fragment.startActivity(new Intent(fragment.getActivity(), AllWebSeriesActivity.class));
                return;
            case 6:
                fragment.getClass();
                fragment.startActivity(new Intent(fragment.getActivity(), LiveTv.class));
                return;
            case 7:
                // The title, message, icons and both buttons are set on the dialog's fields, and
                // only then is show called.
                QualityPickerDialog qualityPickerDialog = new QualityPickerDialog(fragment.getActivity());
                qualityPickerDialog.title = "Clear Continue Playing List?";
                qualityPickerDialog.message = "You can't Revert this!";
                qualityPickerDialog.cancelable = true;
                qualityPickerDialog.iconRes = R.drawable.ic_dialog_clear;
                // Confirming runs a RowContentCallback bound to this fragment with code 0, and
                // that callback decides what is cleared.
                qualityPickerDialog.setPositiveAction("Yes", R.drawable.ic_dialog_done, new RowContentCallback(fragment, 0));
                // The negative button gets a CloseButtonListener with code 9.
                CloseButtonListener dismissListener = new CloseButtonListener(9);
                qualityPickerDialog.negativeText = "NO";
                qualityPickerDialog.negativeIcon = R.drawable.ic_dialog_close;
                qualityPickerDialog.negativeListener = dismissListener;
                qualityPickerDialog.show();
                return;
            case 8:
                // Codes 8 and default repeat the movies and web-series launches of codes 1 and 2.
                fragment.getClass();
                fragment.startActivity(new Intent(fragment.context, AllMoviesActivity.class));
                return;
            default:
                fragment.getClass();
                fragment.startActivity(new Intent(fragment.context, AllWebSeriesActivity.class));
                return;
        }
    }
}
