package app.adapter;

import com.calvirex.official.Home;

/**
 * Click handler that selects a fixed item in the bottom navigation of
 * {@link Home}.
 */
public final class HomeTabClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(android.view.View v) {
        // Home.bottomNavigation is static and must be set before a click arrives. The literal id
        // must match one of its menu items.
        int id = 2131363032;
        Home.bottomNavigation.setSelectedItemId(id);
    }
}
