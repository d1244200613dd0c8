/*
 * Stand-in for ExoPlayer 2's TrackSelector (com.google.android.exoplayer2.trackselection),
 * written for the Evnelio app from its callers. The stand-in player hands playback to
 * android.media.MediaPlayer, which chooses the tracks itself, so a selector carries no choice.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
