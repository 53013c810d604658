/*
 * Wraps a keyframe list and uses an integer type code to choose which keyframe animation class is
 * built over it.
 */
package animatable;

import animation.ColorKeyframeAnimation;
import animation.KeyframeAnimation;
import animation.PointKeyframeAnimation;
import animation.ScalarKeyframeAnimation;
import keyframe.ListValueFactory;

import java.util.List;

public final class KeyframeListFactory extends ListValueFactory {
    public final int type;

    public KeyframeListFactory(int type, List list) {
        // Passes 2 as the base factory's second argument, whatever the type code is.
        super(list, 2);
        this.type = type;
    }

    @Override
    public final KeyframeAnimation createValue() {
        // Codes 0 and 2 give scalar animations with first argument 0 and 1, and every code outside
        // 0 to 5 gives one with 2. Codes 1, 3 and 4 give point animations with 0, 1 and 2, and
        // code 5 gives a color animation. For example, type 9 reaches the default branch.
        switch (this.type) {
            case 0:
                return new ScalarKeyframeAnimation(0, (List) this.values);
            case 1:
                return new PointKeyframeAnimation(0, (List) this.values);
            case 2:
                return new ScalarKeyframeAnimation(1, (List) this.values);
            case 3:
                return new PointKeyframeAnimation(1, (List) this.values);
            case 4:
                return new PointKeyframeAnimation(2, (List) this.values);
            case 5:
                return new ColorKeyframeAnimation((List) this.values);
            default:
                return new ScalarKeyframeAnimation(2, (List) this.values);
        }
    }
}
