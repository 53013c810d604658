/*
 * The constructor maps the user id, user name and comment onto the generic type, title and
 * subtitle fields, and all three stay mutable.
 */
package app.model;

/**
 * A comment. type is the author's user id (StringListAdapter lays out the rows whose type equals
 * its viewType differently), title the author's name, subtitle the comment.
 */
public final class CategoryItem {
    public int type;
    public String title;
    public String subtitle;

    public CategoryItem(int userId, String userName, String comment) {
        this.type = userId;
        this.title = userName;
        this.subtitle = comment;
    }
}
