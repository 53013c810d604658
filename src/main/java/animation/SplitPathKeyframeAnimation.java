/*
 * Pairs two independent animations, one per axis, so that x and y can follow separate keyframes.
 */
package animation;

/**
 * Animates x and y from two separate animations.
 */
public final class SplitPathKeyframeAnimation extends KeyframeAnimation {
    public final ShapeKeyframeAnimation xAnimation;
    public final ShapeKeyframeAnimation yAnimation;

    public SplitPathKeyframeAnimation(ShapeKeyframeAnimation xAnimation, ShapeKeyframeAnimation yAnimation) {
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
    }
}
