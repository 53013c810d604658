package animation;

/**
 * An animation built from an animatable value; the subclasses keep what they were built from.
 */
public abstract class KeyframeAnimation {
}
