/*
 * Plays one remote video with ExoPlayer in a PlayerView and reports through the activity result
 * whether the user chose to share it or left. The player is built by initializePlayer and torn
 * down by releasePlayer. On API 24 and above that happens in onStart and onStop, below 24 in
 * onResume and onPause. releasePlayer saves play-when-ready, window and position into fields, so
 * the next build resumes there. PlaybackStateListener drives the screen: a progress bar while
 * buffering, hidden once ready, and a replay overlay when playback ends. A missing url ends the
 * activity before any view or listener is wired.
 */
package com.evnelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;

/**
 * Full-screen preview of one video, given by the "VideoUrl" extra; "VideoType" (REGULAR,
 * PROFESSIONAL or GALLERY) names the kind of video in the title. Share returns RESULT_OK, so the
 * caller (request 127) goes on to its share screen. Back returns RESULT_CANCELED.
 */
public class PreviewVideoActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {

    private static final String TAG = "PreviewVideoActivity";
    /**
     * Start empty rather than null; the url is replaced by the extra, which may itself be null.
     */
    String video_url = "", video_type = "";
    PlayerView playerView;
    private ExoPlayer player;
    private PlaybackStateListener playbackStateListener;
    RelativeLayout blur_layout;
    ProgressBar videoViewBar;
    /**
     * The saved playback state. Its starting values (play, window 0, position 0) make the first
     * build play from the beginning.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        video_type = getIntent().getStringExtra("VideoType");
        video_url = getIntent().getStringExtra("VideoUrl");
        // Nothing can be played without a url, so the caller gets a cancel.
        if (video_url == null || video_url.length() <= 0) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        String title = "PREVIEW VIDEO";
        // Any other type, or none, keeps the plain "PREVIEW VIDEO" title.
        if (video_type != null && video_type.contentEquals("PROFESSIONAL")) {
            title = "PREVIEW PROFESSIONAL VIDEO";
        } else if (video_type != null && video_type.contentEquals("GALLERY")) {
            title = "PREVIEW UPLOADED VIDEO";
        }
        ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText(title);

        playerView = (PlayerView) findViewById(R.id.video_view);
        blur_layout = (RelativeLayout) findViewById(R.id.blur_layout);
        videoViewBar = (ProgressBar) findViewById(R.id.videoBar);
        findViewById(R.id.play_btn).setOnClickListener(this);
        ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.editShare)).setOnRippleCompleteListener(this);
        // One listener serves every player instance; releasePlayer detaches it before each
        // release, and initializePlayer attaches it to the new player.
        playbackStateListener = new PlaybackStateListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_btn:
                // The overlay appears when playback ends. Replay starts from the beginning.
                blur_layout.setVisibility(View.GONE);
                if (player != null) {
                    // After STATE_ENDED the position sits at the end, so it is moved back to 0
                    // before playing again.
                    player.seekTo(0);
                    player.setPlayWhenReady(true);
                }
                break;
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.editShare:
                // The caller reads only the result code; the video it offered is the one to share.
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                break;
            case R.id.deleteIcon:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives a cancel.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Does nothing when a player already exists, so onStart and onResume can both call it.
     */
    private void initializePlayer(String span) {
        if (player == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
            player = new ExoPlayer.Builder(this)
                    .setTrackSelector(trackSelector)
                    .build();
            playerView.setPlayer(player);
            MediaItem mediaItem = MediaItem.fromUri(span);
            player.setMediaItem(mediaItem);
            // The stored flag means a video the user had paused stays paused when the player is
            // rebuilt.
            player.setPlayWhenReady(playWhenReady);
            // Restores the window and position saved by releasePlayer; both are 0 on the first
            // build.
            player.seekTo(currentWindow, playbackPosition);
            player.addListener(playbackStateListener);
            // The bar shows from the start of loading; the listener hides it at STATE_READY.
            videoViewBar.setVisibility(View.VISIBLE);
            player.prepare();
            if (playWhenReady) {
                player.play();
            }
        }
    }

    /**
     * On API 24 and above the player lives from onStart to onStop, below 24 from onResume to
     * onPause, as on the share screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The url check keeps initializePlayer, which needs playerView, from running when onCreate
        // returned early.
        if (Util.SDK_INT >= 24 && video_url != null && video_url.length() > 0) {
            initializePlayer(video_url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On API 24 and above this builds only when onStart left no player; below 24 it builds on
        // every resume, because onPause released it.
        if ((Util.SDK_INT < 24 || player == null) && video_url != null && video_url.length() > 0) {
            initializePlayer(video_url);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Util.SDK_INT < 24) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT >= 24) {
            releasePlayer();
        }
    }

    private class PlaybackStateListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            String stateString;
            // Only the buffering, ready and ended cases change the screen; the other cases only
            // pick a log label.
            switch (playbackState) {
                case ExoPlayer.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case ExoPlayer.STATE_BUFFERING:
                    // Buffering can also happen mid-play, after READY hid the bar, so it is shown
                    // again.
                    if (videoViewBar.getVisibility() == View.GONE) {
                        videoViewBar.setVisibility(View.VISIBLE);
                    }
                    stateString = "ExoPlayer.STATE_BUFFERING -";
                    break;
                case ExoPlayer.STATE_READY:
                    if (videoViewBar.getVisibility() == View.VISIBLE) {
                        videoViewBar.setVisibility(View.GONE);
                    }
                    stateString = "ExoPlayer.STATE_READY     -";
                    break;
                case ExoPlayer.STATE_ENDED:
                    // The overlay holds the play button, whose tap hides the overlay and replays
                    // from the start.
                    blur_layout.setVisibility(View.VISIBLE);
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            Log.d(TAG, "changed state to " + stateString + " playWhenReady: " + playWhenReady);
        }
    }

    /**
     * Saves play-when-ready, position and window before releasing, so the next initializePlayer
     * resumes at the same point.
     */
    private void releasePlayer() {
        if (player != null) {
            // The flag, position and window are read before release, while the player still holds
            // them.
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.removeListener(playbackStateListener);
            player.release();
            // Clearing the field lets initializePlayer's null check build a fresh player on the
            // next start or resume.
            player = null;
        }
    }
}
