/*
 * Wraps either a StreamItem or a DownloadItem behind one type, with kind telling getName which
 * cast to use.
 */
package app.adapter;

import app.model.DownloadItem;
import app.model.StreamItem;

public final class StreamChoice {
    public final int kind;
    public final Object item;

    public StreamChoice(Object item, int kind) {
        this.kind = kind;
        this.item = item;
    }

    /**
     * Kind 0 and any unlisted value read a StreamItem, and kind 1 reads a DownloadItem; a kind
     * that does not match the item throws ClassCastException.
     */
    public final String getName() {
        switch (this.kind) {
            case 0:
                return ((StreamItem) this.item).name;
            case 1:
                return ((DownloadItem) this.item).name;
            default:
                return ((StreamItem) this.item).name;
        }
    }
}
