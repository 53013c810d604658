package app.adapter;

import com.calvirex.official.Home;
import com.calvirex.official.R;

/**
 * Click handler that selects a fixed item in the bottom navigation of
 * {@link Home}.
 */
public final class HomeTabClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(android.view.View v) {
        // Home.bottomNavigation is static and must be set before a click arrives. The id must
        // match one of its menu items.
        Home.bottomNavigation.setSelectedItemId(R.id.tab_series);
    }
}
