/*
 * Holds a scalar animation's keyframe list together with an int kind, both kept as given.
 */
package animation;

import java.util.List;

public final class ScalarKeyframeAnimation extends KeyframeAnimation {
    public final int kind;
    public final List keyframes;

    public ScalarKeyframeAnimation(int kind, List keyframes) {
        this.kind = kind;
        this.keyframes = keyframes;
    }
}
