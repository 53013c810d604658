package model;

/**
 * One line of a plain text list. a is the name TextListAdapter reads for text.
 */
public final class TextItem {
    public String text;
    public String a;

    public TextItem(String text) {
        this.text = text;
        this.a = text;
    }
}
