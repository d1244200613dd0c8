package com.evnelio.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnelio.fragment.GenericPromotionFragment;
import com.evnelio.fragment.PromoqPromotionFragment;
import com.evnelio.fragment.StandardPromotionFragment;
import com.evnelio.fragment.VideoPromotionFragment;

/**
 * The four tabs of StandardPromotionActivity in the order its tabs are added: STANDARD, GENERIC,
 * PROMOQ, VIDEOS. StandardPromotionActivity treats index 2 as the PromoQ tab.
 */
public class PromotionsTabSelectionAdapter extends FragmentStatePagerAdapter {
    Context context;
    // Count number of tabs
    int totalTabs;

    public PromotionsTabSelectionAdapter(Context c, FragmentManager fm, int totalTabs) {
        super(fm);
        this.context = c;
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new StandardPromotionFragment();
            case 1:
                return new GenericPromotionFragment();
            case 2:
                return new PromoqPromotionFragment();
            case 3:
                return new VideoPromotionFragment();
            // totalTabs must not exceed 4; any other position returns null.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
