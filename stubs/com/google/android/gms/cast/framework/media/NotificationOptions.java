// Stand-in for play-services-cast-framework's media.NotificationOptions (the library is not served by the registry).
package com.google.android.gms.cast.framework.media;

import java.util.ArrayList;
import java.util.List;

/** The cast media notification: its actions, which of them show when compact, and the tap target. */
public class NotificationOptions {
    private final List<String> actions;
    private final int[] compatActionIndices;
    private final String targetActivityClassName;

    NotificationOptions(Builder builder) {
        this.actions = builder.actions;
        this.compatActionIndices = builder.compatActionIndices;
        this.targetActivityClassName = builder.targetActivityClassName;
    }

    public List<String> getActions() {
        return actions;
    }

    public int[] getCompatActionIndices() {
        return compatActionIndices.clone();
    }

    public String getTargetActivityClassName() {
        return targetActivityClassName;
    }

    public static class Builder {
        /**
         * Empty by default; the library's default is toggle-playback and stop-casting, both
         * compact.
         */
        private List<String> actions = new ArrayList<>();
        private int[] compatActionIndices = new int[0];
        private String targetActivityClassName;

        /** Each compact index must point into actions. */
        public Builder setActions(List<String> actions, int[] compatActionIndices) {
            // Only the range is checked; the library also throws for over five actions or three
            // compact indices.
            for (int index : compatActionIndices) {
                if (index < 0 || index >= actions.size()) {
                    throw new IllegalArgumentException("compat action index " + index + " is out of range");
                }
            }
            this.actions = new ArrayList<>(actions);
            this.compatActionIndices = compatActionIndices.clone();
            return this;
        }

        public Builder setTargetActivityClassName(String className) {
            this.targetActivityClassName = className;
            return this;
        }

        public NotificationOptions build() {
            return new NotificationOptions(this);
        }
    }
}
