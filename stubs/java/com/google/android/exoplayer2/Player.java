/*
 * Stand-in for ExoPlayer 2's Player interface (com.google.android.exoplayer2), written for the
 * Evnelio app from its callers. Only the members the app calls, plus setVideoSurfaceHolder, which
 * ui.PlayerView uses to hand its surface to the player.
 */
package com.google.android.exoplayer2;

import android.view.SurfaceHolder;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    /** Told of each change of the playback state (one of the STATE_* values). */
    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {
        }
    }

    void setMediaItem(MediaItem mediaItem);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    void seekTo(int windowIndex, long positionMs);

    void prepare();

    void play();

    void release();

    long getCurrentPosition();

    int getCurrentWindowIndex();

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void setRepeatMode(int repeatMode);

    /** The holder whose surface shows the video; null detaches the current one. */
    void setVideoSurfaceHolder(SurfaceHolder surfaceHolder);
}
