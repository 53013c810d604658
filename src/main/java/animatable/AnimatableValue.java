/*
 * Contract for values that build a keyframe animation, expose their keyframes and report whether
 * they are static.
 */
package animatable;

import animation.KeyframeAnimation;

import java.util.List;

public interface AnimatableValue {
    KeyframeAnimation createValue();

    List getKeyframes();

    boolean isStatic();
}
