/*
 * Declares no methods; it only marks a type as this kind of callback.
 */
package widget;

public interface WidgetCallback {
}
