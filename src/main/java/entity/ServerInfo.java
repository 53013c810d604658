/*
 * Mutable record with only a name; subclasses carry the other server fields.
 */
package entity;

/** A download server as the link lookup names it: its name (app.model.DownloadItem is one). */
public class ServerInfo {
    public String name;
}
