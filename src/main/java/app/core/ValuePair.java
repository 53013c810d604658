/*
 * Small string pair whose kind, fixed by the chosen constructor, decides its behavior: kind 0
 * compares and hashes by both strings, kind 1 records a library version, and kind 2 holds a log
 * tag and a message. Only kind 0 has value equality; the other kinds fall back to identity.
 */
package app.core;

import app.logging.LogTagProvider;

public final class ValuePair {
    // 0: plain pair, 1: library version entry, 2: tagged message
    public final int kind;
    public String first;
    public String second;

    public ValuePair() {
        this.kind = 0;
    }

    public ValuePair(LogTagProvider tagProvider, String message) {
        this.kind = 2;
        // getClass makes a null provider fail with NullPointerException before anything is stored.
        tagProvider.getClass();
        String tag = tagProvider.getTag();
        this.first = tag;
        this.second = message;
    }

    public ValuePair(LogTagProvider tagProvider, String format, Object[] args) {
        this.kind = 2;
        tagProvider.getClass();
        String tag = tagProvider.getTag();
        this.first = tag;
        // A format string that does not match the arguments throws from String.format.
        this.second = String.format(format, args);
    }

    public ValuePair(String version) {
        this.kind = 1;
        this.first = "LibraryVersion";
        // A null or empty version is stored as null.
        if (version == null || version.length() <= 0) {
            this.second = null;
        } else {
            this.second = version;
        }
    }

    @Override
    public boolean equals(Object obj) {
        switch (this.kind) {
            case 0:
                // Both strings are compared null-safely, and a kind 0 pair never equals a pair of
                // another kind.
                if (obj instanceof ValuePair && ((ValuePair) obj).kind == 0) {
                    ValuePair pair = (ValuePair) obj;
                    Object otherFirst = pair.first;
                    Object otherSecond = pair.second;
                    if ((otherFirst == this.first || otherFirst != null && otherFirst.equals(this.first))
                            && (otherSecond == this.second || otherSecond != null && otherSecond.equals(this.second))) {
                        return true;
                    }
                }
                return false;
            default:
                return super.equals(obj);
        }
    }

    @Override 
    public int hashCode() {
        switch (this.kind) {
            case 0:
                String first = this.first;
                int hashCode = first == null ? 0 : first.hashCode();
                String second = this.second;
                // XOR of both hashes: ("a","b") gives 97 ^ 98 = 3, and the swapped pair gets the
                // same hash. Since first and second are mutable, changing them while the pair is
                // used as a hash key breaks lookups.
                return hashCode ^ (second != null ? second.hashCode() : 0);
            default:
                return super.hashCode();
        }
    }

    @Override 
    public String toString() {
        switch (this.kind) {
            case 0:
                return "Pair{" + String.valueOf(this.first) + " " + String.valueOf(this.second) + "}";
            case 2:
                return "<" + this.first + ">: " + this.second;
            default:
                return super.toString();
        }
    }
}
