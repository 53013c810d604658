package app.adapter;

import android.view.View;

import com.calvirex.official.Home;
import com.calvirex.official.MovieDetails;

public final class NavClickListener implements android.view.View.OnClickListener {
    public final int action;

    // Click listener for navigation menu actions
    public NavClickListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Relies on the static Home.bottomNavigation being assigned before any click.
        // setSelectedItemId selects the tab as a tap would.
        switch (action) {
            case 0: {
                Home.bottomNavigation.setSelectedItemId(2131362717);
                break;
            }
            case 1: {
                int dummy = MovieDetails.currentState;
                break;
            }
            default: {
                int menuId = 2131361976;
                Home.bottomNavigation.setSelectedItemId(menuId);
            }
        }
    }
}
