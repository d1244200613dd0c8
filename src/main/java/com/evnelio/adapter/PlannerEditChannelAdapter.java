package com.evnelio.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnelio.fragment.ScheduleEditProductFragment;
import com.evnelio.helper.Constants;
import com.evnelio.model.ProductDetail;

/**
 * One ScheduleEditProductFragment per entry of Constants.edit_planr_product_edit_array.
 */
public class PlannerEditChannelAdapter extends FragmentStatePagerAdapter {

    public PlannerEditChannelAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new ScheduleEditProductFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", position);
        // Uses the channel of the first entry in product_detail, so every element needs a
        // non-empty list.
        args.putString("sectionm_code", Constants.edit_planr_product_edit_array.get(position).getProduct_detail().get(0).getProduct_channel());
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
        return Constants.edit_planr_product_edit_array.size();
    }
}
