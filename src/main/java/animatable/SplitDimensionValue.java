/*
 * Joins two shape-list factories, one per axis, into a single animatable value whose animation is
 * a split-path animation built from both axes' animations.
 */
package animatable;

import animation.KeyframeAnimation;
import animation.ShapeKeyframeAnimation;
import animation.SplitPathKeyframeAnimation;

import java.util.List;

public final class SplitDimensionValue implements AnimatableValue {
    public final ShapeListFactory xValue;
    public final ShapeListFactory yValue;

    public SplitDimensionValue(ShapeListFactory xValue, ShapeListFactory yValue) {
        this.xValue = xValue;
        this.yValue = yValue;
    }

    @Override
    public final KeyframeAnimation createValue() {
        // Each call builds fresh per-axis animations, and the casts hold because
        // ShapeListFactory.createValue returns a ShapeKeyframeAnimation.
        return new SplitPathKeyframeAnimation((ShapeKeyframeAnimation) this.xValue.createValue(), (ShapeKeyframeAnimation) this.yValue.createValue());
    }

    @Override
    public final List getKeyframes() {
        // There is no combined keyframe list, so this always throws.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean isStatic() {
        // Static only when both axes are static.
        return this.xValue.isStatic() && this.yValue.isStatic();
    }
}
