/*
 * Holds the properties of one shape content model: a contents provider, a path value, two
 * keyframe-list properties and five shape-list properties, all fixed at construction.
 */
package animatable;

import com.airbnb.lottie.animation.content.Content;
import model.ContentModel;
import options.ContentOptions;
import provider.ContentsProvider;
import render.AnimatedDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

public final class ShapeContentFactory implements ContentModel {
    public final ContentsProvider contentsProvider;
    /**
     * Declared as the interface, so any AnimatableValue fits here, including a split x/y value.
     */
    public final AnimatableValue path;
    public final KeyframeListFactory opacity;
    public final ShapeListFactory size;
    public final KeyframeListFactory rotation;
    public final ShapeListFactory position;
    public final ShapeListFactory scale;
    public final ShapeListFactory roundness;
    public final ShapeListFactory tint;

    /**
     * Stores each argument as given, with no null checks, so any property may be absent.
     */
    public ShapeContentFactory(ContentsProvider contentsProvider, AnimatableValue path, KeyframeListFactory opacity, ShapeListFactory size, KeyframeListFactory rotation, ShapeListFactory position, ShapeListFactory scale, ShapeListFactory roundness, ShapeListFactory tint) {
        this.contentsProvider = contentsProvider;
        this.path = path;
        this.opacity = opacity;
        this.size = size;
        this.rotation = rotation;
        this.position = position;
        this.scale = scale;
        this.roundness = roundness;
        this.tint = tint;
    }

    @Override
    public final Content toContent(AnimatedDrawable animatedDrawable, BaseLayer baseLayer, ContentOptions contentOptions) {
        return null;
    }
}
