/*
 * Read and write handle for one stored long value.
 */
package measurement;

/**
 * A stored long, such as a time in milliseconds.
 */
public interface TimestampPref {
    long get();

    void set(long value);
}
