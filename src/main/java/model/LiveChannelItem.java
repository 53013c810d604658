package model;

/**
 * A live TV channel. Built either with the full constructor (live search) or empty with the named
 * fields set one by one (home row). b, c and g are the names MultiViewAdapter's search layout
 * reads for name, banner and type; only the full constructor fills them.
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
    public String b;
    public String c;
    public int g;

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
        this.b = name;
        this.c = banner;
        this.g = type;
    }
}
