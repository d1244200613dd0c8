/*
 * Supplies a ViewPager with one PostChannelDetailFragment per entry of the shared static list
 * Constants.product_detail_array. Each page gets its index and that entry's code in its arguments,
 * and the page count follows the list's current size.
 */
package com.evnelio.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnelio.fragment.PostChannelDetailFragment;
import com.evnelio.helper.Constants;

public class PlannerChannelDetailAdapter extends FragmentStatePagerAdapter {

    public PlannerChannelDetailAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new PostChannelDetailFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", position);
        // The list is read when the page is built, so position must still be below the list's
        // current size.
        args.putString("sectionm_code", Constants.product_detail_array.get(position).getCode());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are recreated whenever the data set changes
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return Constants.product_detail_array.size();
    }
}
