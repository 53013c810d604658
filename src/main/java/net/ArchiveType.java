/*
 * Names the two cache archive kinds, each printing as its file extension.
 */
package net;

public enum ArchiveType {
    JSON(".json"), ZIP(".zip");

    public final String extension;

    ArchiveType(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return extension;
    }
}
