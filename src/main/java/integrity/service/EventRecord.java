/*
 * Immutable value holding one timestamp; equality and hashing depend on that timestamp alone.
 */
package integrity.service;

public final class EventRecord {
    public final long eventTimestamp;

    public EventRecord(long eventTimestamp) {
        this.eventTimestamp = eventTimestamp;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof EventRecord)) {
            return false;
        }
        return this.eventTimestamp == ((EventRecord) other).eventTimestamp;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit timestamp into 32 bits the way Long.hashCode does, then XORs with a
        // fixed constant. Equal timestamps therefore still give equal hashes.
        return ((int) (this.eventTimestamp ^ (this.eventTimestamp >>> 32))) ^ 0xd4d2d6c0;
    }

    @Override
    public final String toString() {
        return "EventRecord{eventType=3, eventTimestamp=" + this.eventTimestamp + "}";
    }
}
