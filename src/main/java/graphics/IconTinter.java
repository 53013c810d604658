package graphics;

/**
 * Drawable tinting under this name; see drawables.DrawableTinter.
 */
public final class IconTinter extends drawables.DrawableTinter {
}
