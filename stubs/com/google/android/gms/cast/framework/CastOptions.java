// Stand-in for play-services-cast-framework's CastOptions (the library is not served by the registry).
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

/** Cast settings: the receiver application and the media options. */
public class CastOptions {
    private final String receiverApplicationId;
    private final CastMediaOptions castMediaOptions;

    CastOptions(Builder builder) {
        this.receiverApplicationId = builder.receiverApplicationId;
        this.castMediaOptions = builder.castMediaOptions;
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public CastMediaOptions getCastMediaOptions() {
        return castMediaOptions;
    }

    public static class Builder {
        private String receiverApplicationId;
        private CastMediaOptions castMediaOptions;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
            this.castMediaOptions = castMediaOptions;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(this);
        }
    }
}
