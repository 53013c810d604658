package app.ui2;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * The settings screen under the name its option listeners use (ImageApiClickListener,
 * ResolutionClickListener): SettingsFragment extends it, so both names are one object.
 */
public abstract class PlayerUtils extends Fragment {
    public Context context;
}
