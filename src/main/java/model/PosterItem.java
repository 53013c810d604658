/*
 * Mutable poster record with no constructor, so any field left unset reads 0 for ints and null for
 * strings, including the optional tag fields.
 */
package model;

/**
 * A poster of the home poster row. contentType: 1 movie, 2 web series; type 1 shows the premium
 * badge. Built empty and filled field by field.
 */
public final class PosterItem {
    public int id;
    public int contentType;
    public int type;
    public String poster;
    public String customTagName;
    public String tagBackgroundColor;
    public String tagTextColor;
}
