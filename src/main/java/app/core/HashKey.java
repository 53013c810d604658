/*
 * Immutable record of a list, a char code, a weight and two strings whose hash mixes only the
 * code, key and label.
 */
package app.core;

import java.util.ArrayList;

public final class HashKey {
    public final ArrayList items;
    public final char code;
    public final double weight;
    public final String label;
    public final String key;

    public HashKey(ArrayList items, char code, double weight, String label, String key) {
        this.items = items;
        this.code = code;
        this.weight = weight;
        this.label = label;
        this.key = key;
    }

    public static int computeHash(char code, String key, String label) {
        // Example: code 'a' (97), key "b" (98) and label "c" (99) give (97*31+98)*31+99 = 96354; a
        // null key or label throws NullPointerException.
        int hashValue = (code * 31 + key.hashCode()) * 31;
        return label.hashCode() + hashValue;
    }

    @Override
    public final int hashCode() {
        return computeHash(this.code, this.key, this.label);
    }

}
