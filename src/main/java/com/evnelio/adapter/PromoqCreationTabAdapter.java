package com.evnelio.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnelio.fragment.PromoqGeneralFragment;
import com.evnelio.fragment.PromoqNetworkFragment;
import com.evnelio.fragment.PromoqTemplateFragment;

/**
 * The three steps of the PromoQ form in PromoqCreationActivity: GENERAL, TEMPLATES, NETWORK. All
 * three write into Constants.promoQCreationData, which the activity submits.
 */
public class PromoqCreationTabAdapter extends FragmentStatePagerAdapter {
    Context context;
    // Count number of tabs
    int totalTabs;

    public PromoqCreationTabAdapter(Context c, FragmentManager fm, int totalTabs) {
        super(fm);
        this.context = c;
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PromoqGeneralFragment();
            case 1:
                return new PromoqTemplateFragment();
            case 2:
                return new PromoqNetworkFragment();
            // totalTabs must not exceed 3; any other position returns null.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
