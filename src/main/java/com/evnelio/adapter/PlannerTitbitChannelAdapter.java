/*
 * Builds one PlannerShoutParentFragment page per element of the static list
 * Constants.shout_post_edit_product_array. Each page receives its index and a channel string taken
 * from the element's shout product details. getCount tracks that list's size, and getItemPosition
 * forces pages to be rebuilt after a data change.
 */
package com.evnelio.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnelio.fragment.PlannerShoutParentFragment;
import com.evnelio.helper.Constants;
import com.evnelio.model.ShoutProductDetail;

public class PlannerTitbitChannelAdapter extends FragmentStatePagerAdapter {

    public PlannerTitbitChannelAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new PlannerShoutParentFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", position);
        // Only the channel at index 0 is taken, so an element with an empty detail list throws
        // here.
        args.putString("sectionm_code", Constants.shout_post_edit_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel());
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
        return Constants.shout_post_edit_product_array.size();
    }
}
