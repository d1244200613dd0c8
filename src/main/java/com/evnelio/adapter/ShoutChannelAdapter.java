/*
 * Pages through the shout post entries in the shared Constants.shout_post_edit_product_array, one
 * ShoutParentFragment per entry. Each fragment gets its index and the channel of its entry's first
 * product detail.
 */
package com.evnelio.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnelio.fragment.ShoutParentFragment;
import com.evnelio.helper.Constants;
import com.evnelio.model.ShoutProductDetail;

public class ShoutChannelAdapter extends FragmentStatePagerAdapter {

    public ShoutChannelAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new ShoutParentFragment();

        Bundle args = new Bundle();
        args.putInt("section_number", position);
        // Each entry needs at least one product detail, since only index 0 is read.
        args.putString("sectionm_code", Constants.shout_post_edit_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel());
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public int getCount() {
        return Constants.shout_post_edit_product_array.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // the pages follow changes to the shared list.
        return POSITION_NONE;
    }
}
