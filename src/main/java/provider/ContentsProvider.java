/*
 * Empty final class with no fields or methods; it serves only as a type.
 */
package provider;

public final class ContentsProvider {
}
