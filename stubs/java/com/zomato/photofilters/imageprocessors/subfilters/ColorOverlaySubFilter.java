/*
 * Stand-in for the photofilters library's ColorOverlaySubFilter
 * (com.zomato.photofilters.imageprocessors.subfilters), written for the Evnelio app: tints the
 * image by adding depth times each colour's share (0-1) to that channel, clamped to 0-255.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

public class ColorOverlaySubFilter extends PixelSubFilter {

    private final int depth;
    private final float red;
    private final float green;
    private final float blue;

    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = argb(c >>> 24, clamp(((c >> 16) & 0xff) + depth * red),
                    clamp(((c >> 8) & 0xff) + depth * green), clamp((c & 0xff) + depth * blue));
        }
    }
}
