/*
 * Stand-in for the photofilters library's VignetteSubfilter
 * (com.zomato.photofilters.imageprocessors.subfilters), written for the Evnelio app. The vignette
 * is computed in code: pixels darken smoothly from 35% of the way out from the centre to the
 * corners, where they lose alpha/255 of their brightness.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;

public class VignetteSubfilter extends PixelSubFilter {

    private final int alpha;

    /** The vignette is computed, so the context is not needed for an image resource. */
    public VignetteSubfilter(Context context, int alpha) {
        this.alpha = alpha;
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        float centerX = (width - 1) / 2f;
        float centerY = (height - 1) / 2f;
        float maxDistance = (float) Math.hypot(centerX, centerY);
        float strength = Math.min(255, Math.max(0, alpha)) / 255f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float distance = maxDistance == 0 ? 0
                        : (float) Math.hypot(x - centerX, y - centerY) / maxDistance;
                float t = Math.min(1f, Math.max(0f, (distance - 0.35f) / 0.65f));
                float keep = 1f - strength * t * t * (3 - 2 * t);
                int i = y * width + x;
                int c = pixels[i];
                pixels[i] = argb(c >>> 24, clamp(((c >> 16) & 0xff) * keep),
                        clamp(((c >> 8) & 0xff) * keep), clamp((c & 0xff) * keep));
            }
        }
    }
}
