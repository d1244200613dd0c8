package com.evnelio.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.evnelio.R;
import com.evnelio.model.ImagesFilterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the filter preview thumbnails. Callers clear the list, add one entry per filter (all
 * sharing one source thumbnail), then take the processed entries from processThumbs.
 */
public class ImageFilterManager {

    private static List<ImagesFilterModel> thumbs = new ArrayList<>();

    public static void addThumb(ImagesFilterModel thumb) {
        thumbs.add(thumb);
    }

    public static void clearThumbs() {
        thumbs = new ArrayList<>();
    }

    /**
     * Scales each entry's image to thumbnail_size and runs its filter on a copy, so the shared
     * source thumbnail is never changed. The "Normal" entry's empty filter leaves the copy as it
     * is. Returns the entries in the order they were added.
     */
    public static List<ImagesFilterModel> processThumbs(Context context) {
        int size = (int) context.getResources().getDimension(R.dimen.thumbnail_size);
        List<ImagesFilterModel> processed = new ArrayList<>();
        for (ImagesFilterModel thumb : thumbs) {
            Bitmap scaled = Bitmap.createScaledBitmap(thumb.image, size, size, false);
            thumb.image = thumb.filter.processFilter(scaled.copy(Bitmap.Config.ARGB_8888, true));
            processed.add(thumb);
        }
        return processed;
    }
}
