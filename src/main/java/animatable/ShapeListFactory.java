/*
 * List factory whose createValue builds a shape keyframe animation over the held values, whatever
 * type argument was passed to the base.
 */
package animatable;

import animation.KeyframeAnimation;
import animation.ShapeKeyframeAnimation;
import keyframe.ListValueFactory;

import java.util.List;

public final class ShapeListFactory extends ListValueFactory {
    @Override
    public final KeyframeAnimation createValue() {
        return new ShapeKeyframeAnimation((List) this.values);
    }

    public ShapeListFactory(Object values, int type) {
        super(values, type);
    }
}
