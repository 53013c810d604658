package pager;

import androidx.viewpager2.widget.ViewPager2;

/**
 * ViewPager2's page transformer under the name pager.PagerTransformer.
 */
public interface PagerTransformer extends ViewPager2.PageTransformer {
}
