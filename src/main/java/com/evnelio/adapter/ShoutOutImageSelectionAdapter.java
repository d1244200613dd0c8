package com.evnelio.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evnelio.fragment.ProductImageSelectionFragment;
import com.evnelio.fragment.UplaodedImageSelectionFragment;

/**
 * Two-tab pager. Both tabs get the same video and collage flags.
 */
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
        // Only positions 0 and 1 build a fragment, so totalTabs must not exceed 2.
        switch (position) {
            case 0:
                ProductImageSelectionFragment homeFragment = new ProductImageSelectionFragment();
                Bundle bundle = new Bundle();
                // The fragments read these flags under the keys "is_video" and "is_collage". Keep
                // both tabs in step.
                bundle.putBoolean("is_video", isVideo);
                bundle.putBoolean("is_collage", isCollage);
                homeFragment.setArguments(bundle);
                return homeFragment;
            case 1:
                UplaodedImageSelectionFragment freeFragment = new UplaodedImageSelectionFragment();
                Bundle freeBundle = new Bundle();
                freeBundle.putBoolean("is_video", isVideo);
                freeBundle.putBoolean("is_collage", isCollage);
                freeFragment.setArguments(freeBundle);
                return freeFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return totalTabs;
    }

}
