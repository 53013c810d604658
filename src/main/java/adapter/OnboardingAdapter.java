/*
 * Supplies the onboarding pager with one fragment per page, drawn from three parallel static
 * arrays indexed by page position. getItem only stores the position in the fragment's arguments.
 * The Page fragment reads it back in onCreateView and takes its image, title and text from the
 * arrays. Because the position lives in the arguments rather than in a field, a fragment recreated
 * by the framework keeps its page.
 */
package adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calvirex.official.R;

/**
 * The four pages of the first-run onboarding on the splash's pager. Reaching the last page (3)
 * continues the launch (SplashPagerListener).
 */
public final class OnboardingAdapter extends FragmentPagerAdapter {
    /**
     * TITLES, TEXTS and IMAGES must stay the same length and in the same order. getCount uses only
     * TITLES, so a shorter array throws when its page is shown.
     */
    public static final String[] TITLES = {"Welcome", "Movies & Web Series", "Live TV & Music", "Watch Offline"};
    public static final String[] TEXTS = {
            "Stream the latest movies and web series in one place.",
            "Pick up where you left off, in the quality you choose.",
            "Live channels and music, whenever you want them.",
            "Download to watch without a connection."};
    public static final int[] IMAGES = {R.drawable.logo, R.drawable.movies, R.drawable.movies_live, R.drawable.downloads};

    public OnboardingAdapter(FragmentManager fragmentManager) {
        // Only the visible page reaches the resumed state; neighbouring pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        Page page = new Page();
        Bundle args = new Bundle();
        args.putInt("position", position);
        page.setArguments(args);
        return page;
    }

    /** One onboarding page. */
    public static final class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            View view = inflater.inflate(R.layout.onboarding_page, container, false);
            // requireArguments throws if the fragment was built without the bundle that getItem
            // adds.
            int position = requireArguments().getInt("position");
            ((ImageView) view.findViewById(R.id.onboardingImage)).setImageResource(IMAGES[position]);
            ((TextView) view.findViewById(R.id.onboardingTitle)).setText(TITLES[position]);
            ((TextView) view.findViewById(R.id.onboardingText)).setText(TEXTS[position]);
            return view;
        }
    }
}
