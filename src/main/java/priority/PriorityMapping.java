/*
 * Stores the enum ordinal (DEFAULT 0, VERY_LOW 1, HIGHEST 2), so reordering the constants changes
 * every stored value.
 */
package priority;

/**
 * Maps an event priority to the number stored in the database.
 */
public final class PriorityMapping {
    public enum Priority {
        DEFAULT, VERY_LOW, HIGHEST
    }

    public static int toInt(Priority priority) {
        return priority.ordinal();
    }
}
