/*
 * Turns a flat argument list into a PlaybackStateCompat by passing each value to the matching
 * PlaybackStateCompat.Builder setter and building once.
 */
package com.calvirex.official;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

/**
 * Builds a PlaybackStateCompat from all of its parts, given in the order of PlaybackStateCompat's
 * own (non-public) constructor.
 */
public final class PlaybackStateFactory {

    private PlaybackStateFactory() {
    }

    /**
     * updateTime goes to setState together with position and speed; customActions is iterated, so
     * it must not be null, and an empty list adds no actions.
     */
    public static PlaybackStateCompat create(int state, long position, long bufferedPosition, float speed, long actions,
                                             int errorCode, CharSequence errorMessage, long updateTime,
                                             List<PlaybackStateCompat.CustomAction> customActions, long activeItemId, Bundle extras) {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder()
                .setState(state, position, speed, updateTime)
                .setBufferedPosition(bufferedPosition)
                .setActions(actions)
                .setErrorMessage(errorCode, errorMessage)
                .setActiveQueueItemId(activeItemId)
                .setExtras(extras);
        // The Builder takes custom actions one at a time, so they are added in list order.
        for (PlaybackStateCompat.CustomAction customAction : customActions) {
            builder.addCustomAction(customAction);
        }
        return builder.build();
    }
}
