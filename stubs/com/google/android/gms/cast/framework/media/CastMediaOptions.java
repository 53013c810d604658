// Stand-in for play-services-cast-framework's media.CastMediaOptions (the library is not served by the registry).
package com.google.android.gms.cast.framework.media;

/** Media settings of cast sessions: the notification and the expanded controller activity. */
public class CastMediaOptions {
    private final NotificationOptions notificationOptions;
    private final String expandedControllerActivityClassName;

    CastMediaOptions(Builder builder) {
        this.notificationOptions = builder.notificationOptions;
        this.expandedControllerActivityClassName = builder.expandedControllerActivityClassName;
    }

    public NotificationOptions getNotificationOptions() {
        return notificationOptions;
    }

    public String getExpandedControllerActivityClassName() {
        return expandedControllerActivityClassName;
    }

    public static class Builder {
        private NotificationOptions notificationOptions;
        private String expandedControllerActivityClassName;

        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            this.notificationOptions = notificationOptions;
            return this;
        }

        public Builder setExpandedControllerActivityClassName(String className) {
            this.expandedControllerActivityClassName = className;
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions(this);
        }
    }
}
