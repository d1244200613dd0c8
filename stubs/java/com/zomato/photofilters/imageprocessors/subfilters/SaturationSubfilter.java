/*
 * Stand-in for the photofilters library's SaturationSubfilter
 * (com.zomato.photofilters.imageprocessors.subfilters), written for the Evnelio app: scales each
 * pixel's distance from its own grey (luma 0.299 R + 0.587 G + 0.114 B) by the level, so 1 keeps
 * the colours, below 1 fades them and 0 or less gives grey.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

public class SaturationSubfilter extends PixelSubFilter {

    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        float factor = Math.max(0f, level);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (c >> 16) & 0xff;
            int g = (c >> 8) & 0xff;
            int b = c & 0xff;
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            pixels[i] = argb(c >>> 24, clamp(grey + (r - grey) * factor),
                    clamp(grey + (g - grey) * factor), clamp(grey + (b - grey) * factor));
        }
    }
}
