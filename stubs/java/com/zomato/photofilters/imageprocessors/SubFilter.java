/*
 * Stand-in for the photofilters library's SubFilter (com.zomato.photofilters.imageprocessors),
 * written for the Evnelio app from its callers: one step of a Filter.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface SubFilter {

    /** Applies this step to the image's pixels and returns the image that holds the result. */
    Bitmap process(Bitmap inputImage);
}
