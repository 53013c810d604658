/*
 * Holds the keyframe list of a shape animation as given.
 */
package animation;

import java.util.List;

public final class ShapeKeyframeAnimation extends KeyframeAnimation {
    public final List keyframes;

    public ShapeKeyframeAnimation(List keyframes) {
        this.keyframes = keyframes;
    }
}
