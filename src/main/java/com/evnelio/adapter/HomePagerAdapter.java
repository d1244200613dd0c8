/*
 * Supplies the home screen's tab fragments to a ViewPager. It creates a new fragment for each
 * requested position, and the isShop flag decides which fragments fill some of the positions.
 */
package com.evnelio.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.evnelio.fragment.DashboardFragment;
import com.evnelio.fragment.HomeFragment;
import com.evnelio.fragment.SelectCollageFragment;
import com.evnelio.fragment.SelectGIFFFragment;
import com.evnelio.fragment.SelectVideoFragment;
import com.evnelio.fragment.UserNotificationFragment;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[];
    int NumbOfTabs;
    boolean isShop;

    /**
     * mTitles must hold at least numbOfTabs entries, or getPageTitle throws
     * ArrayIndexOutOfBoundsException.
     */
    public HomePagerAdapter(FragmentManager fm, CharSequence mTitles[], int numbOfTabs, boolean isShop) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = numbOfTabs;
        this.isShop = isShop;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is HomeFragment. Position 1 is DashboardFragment, or UserNotificationFragment
        // when isShop is set. Position 2 is UserNotificationFragment, or SelectCollageFragment
        // when isShop is set. Positions 3 and 4 are SelectGIFFFragment and SelectVideoFragment.
        // Positions above 4 return null.
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return (!isShop) ? new DashboardFragment() : new UserNotificationFragment();
            case 2:
                return (!isShop) ? new UserNotificationFragment() : new SelectCollageFragment();
            case 3:
                return new SelectGIFFFragment();
            case 4:
                return new SelectVideoFragment();
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    @Override
    public int getCount() {
        // The tab count comes only from the constructor; it is not checked against the length of
        // Titles.
        return NumbOfTabs;
    }

    @Override
    public int getItemPosition(Object object) {
        // refresh all fragments when data set changed
        return PagerAdapter.POSITION_NONE;
    }
}
