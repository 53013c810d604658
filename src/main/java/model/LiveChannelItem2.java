/*
 * Mutable live TV genre record with a numeric id and a display name.
 */
package model;

/**
 * A live TV genre.
 */
public final class LiveChannelItem2 {
    public int id;
    public String name;

    public LiveChannelItem2(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
