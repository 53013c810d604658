package res;

/**
 * Colour resources under this package's name; see compat.ColorCompat.
 */
public final class ColorCompat extends compat.ColorCompat {
}
