/*
 * Extends ServerInfo and fills its inherited name along with this class's own fields, so code
 * reading through either type sees the server name.
 */
package app.model;

import entity.ServerInfo;

/**
 * A download server link of an episode. title and key hold the same item key, label and name the
 * same server name (name is ServerInfo's, as the link lookup reads it); type is the link type
 * ("mp4", "mkv", "Youtube", a host name).
 */
public final class DownloadItem extends ServerInfo {
    public String key;
    public String title;
    public String label;
    public String size;
    public String quality;
    public String url;
    public String type;

    public DownloadItem(String key, String name, String size, String quality, String url, String type) {
        this.key = key;
        // title and label are copied once here, so later changes to key or name do not update
        // them.
        this.title = key;
        this.name = name;
        this.label = name;
        this.size = size;
        this.quality = quality;
        this.url = url;
        this.type = type;
    }
}
