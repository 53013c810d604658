/*
 * Mutable banner record where type decides which target field matters: types 0 and 1 read
 * contentId, and types 2 and 3 read url.
 */
package model;

/**
 * A home slider banner. type: 0 movie, 1 web series (both open contentId), 2 url in the in-app
 * WebView, 3 url in the browser.
 */
public final class SliderItem {
    public String poster;
    public int type;
    public String title;
    public String url;
    public int contentId;

    public SliderItem(String poster, int type, String title, String url, int contentId) {
        this.poster = poster;
        this.type = type;
        this.title = title;
        this.url = url;
        this.contentId = contentId;
    }
}
