/*
 * Bundles a Bitmap that starts null, a filter name and a photo-filters Filter that starts as a
 * freshly built instance.
 */
package com.evnelio.model;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ImagesFilterModel {

    public Bitmap image = null;
    public String filterName;
    public Filter filter = new Filter();
}
