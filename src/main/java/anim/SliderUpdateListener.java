/*
 * Feeds each animation frame's value into a vertical slider so that it glides toward its target.
 */
package anim;

import android.animation.ValueAnimator;

import abak.tr.com.boxedverticalseekbar.BoxedVertical;

/**
 * Moves a brightness or volume slider of the Player along with its animation (Player.animateSlider).
 */
public final class SliderUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BoxedVertical slider;
    public final int type;

    public SliderUpdateListener(BoxedVertical slider, int type) {
        this.slider = slider;
        this.type = type;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integers (an int animator); a float animator would make this
        // cast throw.
        slider.setValue((Integer) animation.getAnimatedValue());
    }
}
