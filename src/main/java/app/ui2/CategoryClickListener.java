package app.ui2;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calvirex.official.AllMoviesActivity;
import com.calvirex.official.AllWebSeriesActivity;
import com.calvirex.official.LiveTv;
import com.calvirex.official.MusicActivity;
import com.calvirex.official.R;
import com.calvirex.official.utils.CloseButtonListener;
import com.calvirex.official.utils.QualityPickerDialog;

/**
 * Action mapping: 0 and 6 open live TV; 1, 4 and 8 open all movies; 2, 5 and any value above 8
 * open web series; 3 opens music; 7 asks before clearing the continue playing list.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final int action;
    public final ListFragment target;

    public CategoryClickListener(ListFragment actionAdapter, int i) {
        this.action = i;
        this.target = actionAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ListFragment actionAdapter = this.target;
                actionAdapter.getClass();
                actionAdapter.startActivity(new Intent(actionAdapter.context, LiveTv.class));
                return;
            case 1:
                ListFragment actionAdapter2 = this.target;
                actionAdapter2.getClass();
                actionAdapter2.startActivity(new Intent(actionAdapter2.context, AllMoviesActivity.class));
                return;
            case 2:
                ListFragment actionAdapter3 = this.target;
                actionAdapter3.getClass();
                actionAdapter3.startActivity(new Intent(actionAdapter3.context, AllWebSeriesActivity.class));
                return;
            case 3:
                // Cases 3 to 6 build the intent from getActivity, which is null once the fragment
                // is detached. The other cases use the adapter's stored context.
                Fragment fragment = this.target;
                fragment.getClass();
                fragment.startActivity(new Intent(fragment.getActivity(), MusicActivity.class));
                return;
            case 4:
                Fragment fragment2 = this.target;
                fragment2.getClass();
                fragment2.startActivity(new Intent(fragment2.getActivity(), AllMoviesActivity.class));
                return;
            case 5:
                Fragment fragment3 = this.target;
                fragment3.getClass();
                fragment3.startActivity(new Intent(fragment3.getActivity(), AllWebSeriesActivity.class));
                return;
            case 6:
                Fragment fragment4 = this.target;
                fragment4.getClass();
                fragment4.startActivity(new Intent(fragment4.getActivity(), LiveTv.class));
                return;
            case 7:
                ListFragment actionAdapter4 = this.target;
                // Case 7 only asks for confirmation. Clearing happens through RowContentCallback
                // on the positive button, and the negative button has its own listener.
                QualityPickerDialog qualityPickerDialog = new QualityPickerDialog(actionAdapter4.getActivity());
                qualityPickerDialog.title = "Clear Continue Playing List?";
                qualityPickerDialog.message = "You can't Revert this!";
                qualityPickerDialog.cancelable = true;
                qualityPickerDialog.iconRes = R.drawable.ic_dialog_clear;
                qualityPickerDialog.setPositiveAction("Yes", R.drawable.ic_dialog_done, new RowContentCallback(actionAdapter4, 0));
                CloseButtonListener dismissListener = new CloseButtonListener(9);
                qualityPickerDialog.negativeText = "NO";
                qualityPickerDialog.negativeIcon = R.drawable.ic_dialog_close;
                qualityPickerDialog.negativeListener = dismissListener;
                qualityPickerDialog.show();
                return;
            case 8:
                ListFragment actionAdapter5 = this.target;
                actionAdapter5.getClass();
                actionAdapter5.startActivity(new Intent(actionAdapter5.context, AllMoviesActivity.class));
                return;
            // Every index not handled above opens the web series list.
            default:
                ListFragment actionAdapter6 = this.target;
                actionAdapter6.getClass();
                actionAdapter6.startActivity(new Intent(actionAdapter6.context, AllWebSeriesActivity.class));
                return;
        }
    }
}
