package util;

public final class Helpers {
    /**
     * Rank of a task priority; a higher priority has a higher rank.
     */
    public static int rankOf(int priority) {
        return priority;
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder joinedBuilder(String first, String second) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        return builder;
    }
}
