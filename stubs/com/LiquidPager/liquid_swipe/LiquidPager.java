// Stand-in for the liquid-swipe library's LiquidPager (the library is not served by the registry).
package com.LiquidPager.liquid_swipe;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose next page is revealed from the right edge over the current one while the
 * user swipes, a plain take on the liquid swipe.
 */
public class LiquidPager extends ViewPager {

    public LiquidPager(Context context) {
        this(context, null);
    }

    public LiquidPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, LiquidPager::revealPage);
    }

    private static void revealPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setTranslationX(0f);
            page.setClipBounds(null);
            return;
        }
        if (position <= 0f) {
            // The page being left stays put and is covered by the next one.
            page.setTranslationX(page.getWidth() * -position);
            page.setClipBounds(null);
            return;
        }
        // The incoming page stays in place and shows a right-edge window that widens as the
        // swipe goes on.
        int width = page.getWidth();
        page.setTranslationX(width * -position);
        int visible = (int) (width * (1f - position));
        // The reveal edge here is a straight rectangle, unlike the liquid-swipe library, which
        // clips the incoming page along a curved wave.
        page.setClipBounds(new Rect(width - visible, 0, width, page.getHeight()));
    }
}
