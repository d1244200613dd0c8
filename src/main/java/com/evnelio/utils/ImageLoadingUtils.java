package com.evnelio.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Helps decode large camera pictures at a size that fits in memory.
 */
public class ImageLoadingUtils {

    private Context context;

    public ImageLoadingUtils(Context context) {
        this.context = context;
    }

    /**
     * The largest power of two that keeps both sides of the image, as given by options.outWidth
     * and outHeight, at least reqWidth by reqHeight. For example, 4000x3000 with 1024x1024 gives 2.
     * Options that were never filled by a bounds decode have sizes 0 and give 1, a full decode.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
