// Stand-in for LiquidPager's page-change listener, a ViewPager.OnPageChangeListener (the library is not served by the registry).
package pager;

import androidx.viewpager.widget.ViewPager;

/** Page-change listener for LiquidPager; addOnPageChangeListener takes it as it is. */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
    void onPageScrolled(float positionOffset, int positionOffsetPixels);

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        onPageScrolled(positionOffset, positionOffsetPixels);
    }
}
