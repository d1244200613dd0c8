/*
 * Stand-in for the photofilters library's BrightnessSubFilter
 * (com.zomato.photofilters.imageprocessors.subfilters), written for the Evnelio app: adds the
 * brightness to each colour channel, clamped to 0-255.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

public class BrightnessSubFilter extends PixelSubFilter {

    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = argb(c >>> 24, clamp(((c >> 16) & 0xff) + brightness),
                    clamp(((c >> 8) & 0xff) + brightness), clamp((c & 0xff) + brightness));
        }
    }
}
