/*
 * A slice's identity and range bounds are final. Only downloaded may change, so progress is
 * updated in place on the same object.
 */
package app.downloadcore;

/**
 * One byte range of a download; downloaded counts the bytes already written.
 */
public final class FileSlice {
    public final int id;
    public final int position;
    public final long startBytes;
    public final long endBytes;
    public long downloaded;

    public FileSlice(int id, int position, long startBytes, long endBytes, long downloaded) {
        this.id = id;
        this.position = position;
        this.startBytes = startBytes;
        this.endBytes = endBytes;
        this.downloaded = downloaded;
    }
}
