/*
 * Holds the keyframe list of a color animation as given.
 */
package animation;

import java.util.List;

public final class ColorKeyframeAnimation extends KeyframeAnimation {
    public final List keyframes;

    public ColorKeyframeAnimation(List keyframes) {
        this.keyframes = keyframes;
    }
}
