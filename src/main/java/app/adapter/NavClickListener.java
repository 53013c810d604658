/*
 * Click handler whose action code picks a bottom-navigation tab on Home: 0 selects the movies tab,
 * 1 only reads MovieDetails.currentState, and any other value selects the home tab.
 */
package app.adapter;

import android.view.View;

import com.calvirex.official.Home;
import com.calvirex.official.MovieDetails;
import com.calvirex.official.R;

public final class NavClickListener implements android.view.View.OnClickListener {
    public final int action;

    // Click listener for navigation menu actions
    public NavClickListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // Home.bottomNavigation is a static field, so Home must have set it before this
                // listener runs.
                Home.bottomNavigation.setSelectedItemId(R.id.tab_movies);
                break;
            }
            case 1: {
                int dummy = MovieDetails.currentState;
                break;
            }
            default: {
                Home.bottomNavigation.setSelectedItemId(R.id.tab_home);
            }
        }
    }
}
