package model;

/**
 * A live TV genre. b is the name MultiViewAdapter reads for name; the constructor fills both.
 */
public final class LiveChannelItem2 {
    public int id;
    public String name;
    public String b;

    public LiveChannelItem2(int id, String name) {
        this.id = id;
        this.name = name;
        this.b = name;
    }
}
