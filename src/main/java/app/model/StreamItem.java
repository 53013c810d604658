/*
 * Has only the default constructor, so every field starts as 0 or null and stays that way until
 * the code building the stream assigns it; reading an unset String gives null.
 */
package app.model;

/**
 * A stream (play or download link) of a movie or an episode, built empty and filled field by
 * field. linkType 1 = premium link; drmUuid and drmLicenseUri are "" without DRM.
 */
public final class StreamItem {
    public int id;
    public String name;
    public String size;
    public String quality;
    public String url;
    public String type;
    public int skipAvailable;
    public String introStart;
    public String introEnd;
    public int linkType;
    public String drmUuid;
    public String drmLicenseUri;
    public String title;
    public String description;
    public String duration;
    public String source;
    public int accessType;
}
