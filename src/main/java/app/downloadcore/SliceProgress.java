/*
 * Mutable counterpart of FileSlice with the same five values, filled through one setter per field.
 * Each setter only assigns its field, so the values are exactly what the caller sets, with no
 * checks between them.
 */
package app.downloadcore;

/**
 * The progress of one slice, as reported to the listeners.
 */
public final class SliceProgress {
    public int id;
    public int position;
    public long downloaded;
    public long startBytes;
    public long endBytes;

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public void setStartBytes(long startBytes) {
        this.startBytes = startBytes;
    }

    public void setEndBytes(long endBytes) {
        this.endBytes = endBytes;
    }
}
