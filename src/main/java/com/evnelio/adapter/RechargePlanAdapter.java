/*
 * Pages through recharge plan tabs, creating a fresh RechargePlanFragment for each position with
 * that position and the matching plan name from Constants.recharge_plan. Titles and page count
 * come from the caller separately from that list, so each index below the count must exist in both
 * the titles array and the plan list.
 */
package com.evnelio.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnelio.fragment.RechargePlanFragment;
import com.evnelio.helper.Constants;

public class RechargePlanAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[];
    int NumbOfTabs;


    public RechargePlanAdapter(FragmentManager fm, CharSequence mTitles[], int numbOfTabs) {
        super(fm);

        Titles = mTitles;
        NumbOfTabs = numbOfTabs;

    }


    @Override
    public Fragment getItem(int position) {
        Fragment myfragment = new RechargePlanFragment();

        Bundle myarg = new Bundle();
        // The fragment receives the plan's name under the "sectionm_code" key; the keys must match
        // what the fragment reads.
        String code = Constants.recharge_plan.get(position).getName();
        myarg.putInt("section_number", position);
        myarg.putString("sectionm_code", code);

        myfragment.setArguments(myarg);

        return myfragment;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }


    @Override
    public int getCount() {
        return NumbOfTabs;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and recreate every page, so pages pick up
        // changes in the shared plan list.
        return POSITION_NONE;
    }
}
