/*
 * Supplies the Cast framework's options. A CastOptions preset in Casty.customCastOptions is
 * returned as is. Otherwise one is built for Casty.receiverId, with a media notification and an
 * expanded controller that both open ExpandedControlsActivity.
 */
package com.calvirex.official.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.Arrays;
import java.util.List;

/**
 * OptionsProvider that sets up our options for Google Cast
 */
public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {

        CastOptions castOptions = Casty.customCastOptions;

        // Options are built again on every call while no custom options are set; nothing is cached
        // here.
        if (castOptions == null) {

            List<String> buttonActions = createButtonActions();
            // These are indices into the four actions from createButtonActions: 1 is
            // TOGGLE_PLAYBACK and 3 is STOP_CASTING, the two shown in the compact notification.
            int[] compatButtonActionsIndices = new int[]{1, 3};
            NotificationOptions notificationOptions = new NotificationOptions.Builder()
                    .setActions(buttonActions, compatButtonActionsIndices)
                    .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
                    .build();
            CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                    .setNotificationOptions(notificationOptions)
                    .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())
                    .build();

            castOptions = new CastOptions.Builder()
                    .setReceiverApplicationId(Casty.receiverId)
                    .setCastMediaOptions(mediaOptions)
                    .build();

        }
        return castOptions;
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // No session providers beyond the default Cast one are supplied.
        return null;
    }

    /**
     * Order matters, since the compact indices above refer to positions in this list.
     */
    private List<String> createButtonActions() {
        return Arrays.asList(new String[]{"com.google.android.gms.cast.framework.action.REWIND",
                "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                "com.google.android.gms.cast.framework.action.FORWARD",
                "com.google.android.gms.cast.framework.action.STOP_CASTING"});
    }
}
