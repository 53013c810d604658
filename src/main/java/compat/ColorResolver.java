package compat;

/**
 * Colour resources under this name; see ColorCompat.
 */
public final class ColorResolver extends ColorCompat {
}
