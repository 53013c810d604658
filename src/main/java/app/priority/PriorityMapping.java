/*
 * Converts priorities by enum position, so the stored numbers follow the declaration order.
 */
package app.priority;

/**
 * Maps an event priority to the number stored in the database and back.
 */
public final class PriorityMapping {
    public enum Priority {
        DEFAULT, VERY_LOW, HIGHEST
    }

    public static Priority fromValue(int value) {
        // The value indexes the constants directly: 2 gives HIGHEST, and anything outside 0 to 2
        // throws.
        return Priority.values()[value];
    }

    public static int toInt(Priority priority) {
        return priority.ordinal();
    }
}
