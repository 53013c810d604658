/*
 * Generic triple with a kind tag; readers must check kind before casting first, second and third.
 */
package holder;

/**
 * Holds three values; kind tells what they are.
 */
public final class MultiHolder {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public MultiHolder(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }
}
