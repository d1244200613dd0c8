/*
 * Part of the stand-in for the photofilters library (com.zomato.photofilters), written for the
 * Evnelio app: the common pixel loop of the sub-filters. It reads the image's ARGB pixels, lets
 * the sub-filter change them, and writes them back (into a mutable copy if the image is
 * immutable).
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

abstract class PixelSubFilter implements SubFilter {

    @Override
    public Bitmap process(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        apply(pixels, width, height);
        Bitmap outputImage = inputImage.isMutable()
                ? inputImage : inputImage.copy(Bitmap.Config.ARGB_8888, true);
        outputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return outputImage;
    }

    /** Changes the row-major ARGB pixels of a width x height image in place. */
    abstract void apply(int[] pixels, int width, int height);

    static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : Math.round(value);
    }

    static int argb(int alpha, int red, int green, int blue) {
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }
}
