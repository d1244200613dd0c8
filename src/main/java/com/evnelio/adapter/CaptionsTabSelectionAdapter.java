package com.evnelio.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnelio.fragment.UserHashtagListFragment;
import com.evnelio.fragment.UserTemplatesListFragment;

/**
 * The two tabs of CaptionsActivity: hashtag clouds first, post templates second. CaptionsActivity
 * casts the page at each index back to this type, so the order is fixed.
 */
public class CaptionsTabSelectionAdapter extends FragmentStatePagerAdapter {
    Context context;
    // Count number of tabs
    int totalTabs;

    public CaptionsTabSelectionAdapter(Context c, FragmentManager fm, int totalTabs) {
        super(fm);
        this.context = c;
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new UserHashtagListFragment();
            case 1:
                return new UserTemplatesListFragment();
            // totalTabs must not exceed 2; any other position returns null.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
