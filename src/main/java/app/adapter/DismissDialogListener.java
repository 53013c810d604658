/*
 * Closes a dialog when a view is clicked; the action code set at construction only decides whether
 * the process also ends. Every branch dismisses the dialog, and only action 3 then calls
 * System.exit(0), so one listener class serves close buttons on several screens.
 */
package app.adapter;

import android.app.Dialog;
import android.view.View;

import com.calvirex.official.MovieDetails;
import com.calvirex.official.Splash;
import com.calvirex.official.SubscriptionList;
import com.calvirex.official.WebSeriesDetails;

public final class DismissDialogListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values other than 0 to 5 fall to the default, which only
     * dismisses.
     */
    public final int action;

    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                dialog.dismiss();
                return;
            case 1: {
                int defaultValue = MovieDetails.DEFAULT_INT;
                dialog.dismiss();
                return;
            }
            case 2: {
                int defaultValue = MovieDetails.DEFAULT_INT;
                dialog.dismiss();
                return;
            }
            case 3: {
                String tag = Splash.TAG;
                dialog.dismiss();
                // Runs after dismiss so the dialog is closed before the process terminates; the
                // return below is never reached.
                System.exit(0);
                return;
            }
            case 4: {
                int defaultValue = SubscriptionList.DEFAULT_INT;
                dialog.dismiss();
                return;
            }
            case 5: {
                int defaultValue = WebSeriesDetails.DEFAULT_INT;
                dialog.dismiss();
                return;
            }
            default:
                dialog.dismiss();
                return;
        }
    }
}
