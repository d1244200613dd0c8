/*
 * Stand-in for ExoPlayer 2's player implementation (com.google.android.exoplayer2), written for
 * the Evnelio app from its callers. It hands playback on to android.media.MediaPlayer and reports
 * the MediaPlayer's progress to the listeners as ExoPlayer states: prepareAsync -> BUFFERING,
 * prepared -> READY, buffering info -> BUFFERING / READY, completion -> ENDED, error -> IDLE.
 * The playlist is the one media item set, so its window index is always 0. Web addresses are
 * fetched through Constants.serverUrl, so with the evnelio.server setting the stand-in server
 * answers.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.evnelio.helper.Constants;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class MediaPlayerExoPlayer implements ExoPlayer, SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "ExoPlayer";

    private final Context context;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mediaPlayer;
    private MediaItem mediaItem;
    private SurfaceHolder surfaceHolder;
    private boolean playWhenReady;
    private boolean prepared;
    private int repeatMode = REPEAT_MODE_OFF;
    private int playbackState = STATE_IDLE;
    private long pendingPositionMs;

    MediaPlayerExoPlayer(Context context) {
        this.context = context;
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        pendingPositionMs = 0;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            prepared = false;
        }
        // In this stub, a newly set item always waits in IDLE for another prepare call. ExoPlayer
        // differs: setting an item on a prepared player keeps the player prepared and loads the
        // new item.
        setState(STATE_IDLE);
    }

    @Override
    public void prepare() {
        // With no item set, prepare does nothing and the state stays IDLE. ExoPlayer differs: on
        // an empty playlist it moves to ENDED.
        if (mediaItem == null || playbackState != STATE_IDLE) {
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnErrorListener(this);
        } else {
            mediaPlayer.reset();
            prepared = false;
        }
        Uri uri = mediaItem.uri;
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            uri = Uri.parse(Constants.serverUrl(uri.toString()));
        }
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
            attachSurface();
            mediaPlayer.prepareAsync();
            setState(STATE_BUFFERING);
        } catch (IOException | RuntimeException e) {
            // The state was already IDLE before this prepare, so setState here changes nothing and
            // listeners hear nothing of the failure. ExoPlayer reports such a failure to its
            // listeners as a player error.
            Log.e(TAG, "Cannot play " + mediaItem.uri, e);
            mediaPlayer.reset();
            setState(STATE_IDLE);
        }
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared && playbackState == STATE_READY) {
            if (playWhenReady && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            } else if (!playWhenReady && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        if (!prepared) {
            pendingPositionMs = positionMs;
            return;
        }
        mediaPlayer.seekTo((int) positionMs);
        if (playbackState == STATE_ENDED) {
            setState(STATE_READY);
            setPlayWhenReady(playWhenReady);
        }
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        // One media item means one window, index 0.
        seekTo(positionMs);
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : pendingPositionMs;
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
        }
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
            surfaceHolder = null;
        }
        prepared = false;
        listeners.clear();
        playbackState = STATE_IDLE;
    }

    @Override
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
        }
        surfaceHolder = holder;
        if (holder != null) {
            holder.addCallback(this);
        }
        attachSurface();
    }

    private void attachSurface() {
        if (mediaPlayer == null) {
            return;
        }
        Surface surface = surfaceHolder != null ? surfaceHolder.getSurface() : null;
        mediaPlayer.setDisplay(surface != null && surface.isValid() ? surfaceHolder : null);
    }

    private void setState(int state) {
        if (state != playbackState) {
            playbackState = state;
            for (Listener listener : listeners) {
                listener.onPlaybackStateChanged(state);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (pendingPositionMs > 0) {
            mp.seekTo((int) pendingPositionMs);
        }
        setState(STATE_READY);
        if (playWhenReady) {
            mp.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(STATE_ENDED);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setState(STATE_BUFFERING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setState(STATE_READY);
        }
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "Playback error " + what + "/" + extra + " for " + mediaItem.uri);
        prepared = false;
        mp.reset();
        setState(STATE_IDLE);
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        attachSurface();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // MediaPlayer scales the video to the surface by itself.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
