/*
 * Turns a model into a Lottie Content for a given animated drawable, layer and set of content
 * options.
 */
package model;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.layer.BaseLayer;

import options.ContentOptions;
import render.AnimatedDrawable;

public interface ContentModel {
    Content toContent(AnimatedDrawable animatedDrawable, BaseLayer baseLayer, ContentOptions contentOptions);
}
