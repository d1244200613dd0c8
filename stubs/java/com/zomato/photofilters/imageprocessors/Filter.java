/*
 * Stand-in for the photofilters library's Filter (com.zomato.photofilters.imageprocessors, a
 * native library that the registry does not serve), written for the Evnelio app from its callers.
 * A named list of sub-filters, computed in Java on the Bitmap's pixels in the order they were
 * added. A mutable image is changed in place; an immutable one is copied first.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {

    private final List<SubFilter> subFilters = new ArrayList<>();
    private String name;

    public Filter() {
        this(null);
    }

    public Filter(String name) {
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    public Bitmap processFilter(Bitmap inputImage) {
        Bitmap outputImage = inputImage;
        if (outputImage != null) {
            for (SubFilter subFilter : subFilters) {
                outputImage = subFilter.process(outputImage);
            }
        }
        return outputImage;
    }
}
