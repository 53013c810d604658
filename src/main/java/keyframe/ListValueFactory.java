/*
 * Subclasses turn the stored keyframe list into an animation through createValue, and isStatic
 * lets callers skip animating a value that cannot change.
 */
package keyframe;

import animation.KeyframeAnimation;

import java.util.List;

/**
 * Keeps the keyframe values of an animatable value; createValue builds an animation from them.
 */
public abstract class ListValueFactory {
    public final Object values;
    public final int type;

    public ListValueFactory(Object values, int type) {
        this.values = values;
        this.type = type;
    }

    public abstract KeyframeAnimation createValue();

    /**
     * With at most one keyframe the value never changes.
     */
    public boolean isStatic() {
        // values must be a List or the cast throws. An empty list or a single keyframe counts as
        // static; two or more keyframes do not.
        return ((List) this.values).size() <= 1;
    }
}
