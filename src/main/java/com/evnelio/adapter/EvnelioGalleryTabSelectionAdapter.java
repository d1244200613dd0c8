/*
 * Page count comes only from the totalTabs value passed to the constructor, while getItem knows
 * indexes 0 through 6 and returns null for any other index.
 */
package com.evnelio.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnelio.fragment.EvnelioGalleryFragment;

/**
 * Pager with one EvnelioGalleryFragment per tab, each given a "type" argument holding that tab's
 * gallery type string.
 */
public class EvnelioGalleryTabSelectionAdapter extends FragmentStatePagerAdapter {
Context context;
// Count number of tabs
int totalTabs;

    /**
     * totalTabs is returned unchanged by getCount and so decides how many positions the pager will
     * request.
     */
    public EvnelioGalleryTabSelectionAdapter(Context c, FragmentManager fm, int totalTabs) {
        super(fm);
        this.context=c;
        this.totalTabs = totalTabs;
    }

@Override
public Fragment getItem(int position) {
        // Each case builds a new fragment and Bundle, since a state pager calls getItem whenever
        // it needs a fresh page; strings such as "gif" and the two video types match the ones
        // EvnelioGalleryGridAdapter checks.
        switch (position) {
        case 0:

        // collage
        EvnelioGalleryFragment collageFragment = new EvnelioGalleryFragment();
        Bundle b1=new Bundle();
        b1.putString("type", "collage");
        collageFragment.setArguments(b1);
        return collageFragment;

        case 1:

        //-- gif
        EvnelioGalleryFragment gifFragment = new EvnelioGalleryFragment();
        Bundle b2=new Bundle();
        b2.putString("type", "gif");
        gifFragment.setArguments(b2);
        return gifFragment;

        case 2:

        // Index 2 passes "professional-video" and index 3 "uploaded-video"; grid tiles of both
        // types get a preview icon.
        EvnelioGalleryFragment evnelioVideoFragment = new EvnelioGalleryFragment();
        Bundle b3=new Bundle();
        b3.putString("type", "professional-video");
        evnelioVideoFragment.setArguments(b3);
        return evnelioVideoFragment;


        case 3:

        EvnelioGalleryFragment evnelioUploadedFragment = new EvnelioGalleryFragment();
        Bundle b4=new Bundle();
        b4.putString("type", "uploaded-video");
        evnelioUploadedFragment.setArguments(b4);
        return evnelioUploadedFragment;

        case 4:

        // Index 4 passes "promotion" as its type.
        EvnelioGalleryFragment evnelioMarketingFragment = new EvnelioGalleryFragment();
        Bundle b5=new Bundle();
        b5.putString("type", "promotion");
        evnelioMarketingFragment.setArguments(b5);
        return evnelioMarketingFragment;


        case 5:

        EvnelioGalleryFragment evnelioOthersFragment = new EvnelioGalleryFragment();
        Bundle b6=new Bundle();
        b6.putString("type", "others");
        evnelioOthersFragment.setArguments(b6);
        return evnelioOthersFragment;

        case 6:

        // Index 6 is the highest mapped tab, so a totalTabs above 7 reaches the default branch.
        EvnelioGalleryFragment productReviewFragment = new EvnelioGalleryFragment();
        Bundle b8=new Bundle();
        b8.putString("type", "product-review");
        productReviewFragment.setArguments(b8);
        return productReviewFragment;


        default:
        // Any index outside 0 to 6 returns null instead of a fragment.
        return null;
        }
        }
@Override
public int getCount() {
        return totalTabs;
        }

                                    }
