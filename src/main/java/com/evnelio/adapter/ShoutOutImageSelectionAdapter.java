/*
 * Supplies the two tabs of an image picker: position 0 shows product images and position 1 shows
 * uploaded images. Both fragments receive the same is_video and is_collage flags taken at
 * construction. The tab count comes from the caller, not from the cases handled here.
 */
package com.evnelio.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evnelio.fragment.ProductImageSelectionFragment;
import com.evnelio.fragment.UplaodedImageSelectionFragment;

public class ShoutOutImageSelectionAdapter extends FragmentPagerAdapter {
    Context context;
    int totalTabs;
    boolean isVideo;
    boolean isCollage;

    public ShoutOutImageSelectionAdapter(Context context, FragmentManager fm,
                                         int totalTabs, boolean video, boolean collage) {
        super(fm);
        this.context = context;
        this.totalTabs = totalTabs;
        isVideo = video;
        isCollage = collage;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 build a fragment; any other position falls through to return
        // null.
        switch (position) {
            case 0:
                ProductImageSelectionFragment productImagesFragment = new ProductImageSelectionFragment();
                Bundle bundle = new Bundle();
                // The flags travel as fragment arguments, so the fragment gets them back when the
                // system recreates it.
                bundle.putBoolean("is_video", isVideo);
                bundle.putBoolean("is_collage", isCollage);
                productImagesFragment.setArguments(bundle);
                return productImagesFragment;
            case 1:
                UplaodedImageSelectionFragment uploadedImagesFragment = new UplaodedImageSelectionFragment();
                Bundle uploadedBundle = new Bundle();
                uploadedBundle.putBoolean("is_video", isVideo);
                uploadedBundle.putBoolean("is_collage", isCollage);
                uploadedImagesFragment.setArguments(uploadedBundle);
                return uploadedImagesFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return totalTabs;
    }

}
