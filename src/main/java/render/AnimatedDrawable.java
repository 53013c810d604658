/*
 * Empty final class with no members; it only names a type.
 */
package render;

public final class AnimatedDrawable {
}
