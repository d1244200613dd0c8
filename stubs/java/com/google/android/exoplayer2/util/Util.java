/*
 * Stand-in for ExoPlayer 2's Util (com.google.android.exoplayer2.util), written for the Evnelio
 * app from its callers.
 */
package com.google.android.exoplayer2.util;

import android.os.Build;

public final class Util {

    /** The API level of the device the app runs on. */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }
}
