/*
 * Stand-in for the photofilters library's ContrastSubFilter
 * (com.zomato.photofilters.imageprocessors.subfilters), written for the Evnelio app: scales each
 * colour channel's distance from mid grey (128) by the contrast, so 1 keeps the image.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

public class ContrastSubFilter extends PixelSubFilter {

    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = argb(c >>> 24, stretch((c >> 16) & 0xff), stretch((c >> 8) & 0xff),
                    stretch(c & 0xff));
        }
    }

    private int stretch(int channel) {
        return clamp((channel - 128) * contrast + 128);
    }
}
