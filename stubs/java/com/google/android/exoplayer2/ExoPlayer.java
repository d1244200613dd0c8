/*
 * Stand-in for ExoPlayer 2's ExoPlayer and ExoPlayer.Builder (com.google.android.exoplayer2),
 * written for the Evnelio app from its callers. The player it builds hands the work on to
 * android.media.MediaPlayer (see MediaPlayerExoPlayer).
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public interface ExoPlayer extends Player {

    final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** MediaPlayer chooses the tracks itself, so the selector changes nothing here. */
        public Builder setTrackSelector(TrackSelector trackSelector) {
            return this;
        }

        public ExoPlayer build() {
            return new MediaPlayerExoPlayer(context);
        }
    }
}
