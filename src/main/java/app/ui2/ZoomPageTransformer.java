/*
 * Scales ViewPager2 pages by their distance from centre: position 0 gives 1.1 wide by 1.05 tall,
 * and position ±1 gives 0.9 by 0.85.
 */
package app.ui2;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class ZoomPageTransformer implements ViewPager2.PageTransformer {
   @Override
   public final void transformPage(View view, float position) {
      float extraScale = (1.0F - Math.abs(position)) * 0.2F;
      view.setScaleY(extraScale + 0.85F);
      view.setScaleX(extraScale + 0.9F);
   }
}
