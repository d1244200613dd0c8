/*
 * Stand-in for ExoPlayer 2's DefaultTrackSelector (com.google.android.exoplayer2.trackselection),
 * written for the Evnelio app from its callers: the default choice, which MediaPlayer makes itself.
 */
package com.google.android.exoplayer2.trackselection;

import android.content.Context;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector(Context context) {
        super();
    }
}
