/*
 * Mutable wrapper that holds a single line of text for a list.
 */
package model;

/**
 * One line of a plain text list.
 */
public final class TextItem {
    public String text;

    public TextItem(String text) {
        this.text = text;
    }
}
