/*
 * Empty final class with no fields or behaviour; it only names a type.
 */
package options;

public final class ContentOptions {
}
