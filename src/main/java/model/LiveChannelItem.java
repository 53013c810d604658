/*
 * Mutable live channel record holding stream details and optional DRM fields; every field stays
 * writable whichever constructor is used.
 */
package model;

/**
 * A live TV channel. Built either with the full constructor (live TV and its search) or empty with
 * the fields set one by one (home row).
 */
public final class LiveChannelItem {
    public int id;
    public String name;
    public String banner;
    public String streamType;
    public String url;
    public int contentType;
    // 1 = premium
    public int type;
    public boolean tvMode;
    public String drmUuid;
    public String drmLicenseUri;

    /**
     * Leaves the ints at 0, tvMode false and every String null until the caller sets each field,
     * so unset fields must be expected when reading.
     */
    public LiveChannelItem() {
    }

    public LiveChannelItem(int id, String name, String banner, String streamType, String url, int contentType, int type, boolean tvMode, String drmUuid, String drmLicenseUri) {
        this.id = id;
        this.name = name;
        this.banner = banner;
        this.streamType = streamType;
        this.url = url;
        this.contentType = contentType;
        this.type = type;
        this.tvMode = tvMode;
        this.drmUuid = drmUuid;
        this.drmLicenseUri = drmLicenseUri;
    }
}
