package animatable;

import com.airbnb.lottie.animation.content.Content;
import model.ContentModel;
import options.ContentOptions;
import provider.ContentsProvider;
import render.AnimatedDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Holds the animatable properties of one shape.
 */
public final class ShapeContentFactory implements ContentModel {
    public final ContentsProvider contentsProvider;
    public final AnimatableValue path;
    public final KeyframeListFactory opacity;
    public final ShapeListFactory size;
    public final KeyframeListFactory rotation;
    public final ShapeListFactory position;
    public final ShapeListFactory scale;
    public final ShapeListFactory roundness;
    public final ShapeListFactory tint;

    /**
     * Several parameters share a type, so swapping two still compiles. Arguments map in order to
     * path, opacity, size, rotation, position, scale, roundness and tint.
     */
    public ShapeContentFactory(ContentsProvider contentsProvider, AnimatableValue animatableValue, KeyframeListFactory keyframeListFactory, ShapeListFactory shapeListFactory, KeyframeListFactory keyframeListFactory2, ShapeListFactory shapeListFactory2, ShapeListFactory shapeListFactory3, ShapeListFactory shapeListFactory4, ShapeListFactory shapeListFactory5) {
        this.contentsProvider = contentsProvider;
        this.path = animatableValue;
        this.opacity = keyframeListFactory;
        this.size = shapeListFactory;
        this.rotation = keyframeListFactory2;
        this.position = shapeListFactory2;
        this.scale = shapeListFactory3;
        this.roundness = shapeListFactory4;
        this.tint = shapeListFactory5;
    }

    @Override
    public final Content toContent(AnimatedDrawable animatedDrawable, BaseLayer baseLayer, ContentOptions contentOptions) {
        return null;
    }
}
