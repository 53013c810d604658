/*
 * A single-method interface for anything that supplies a log tag through getTag.
 */
package app.logging;

public interface LogTagProvider {
    String getTag();
}
