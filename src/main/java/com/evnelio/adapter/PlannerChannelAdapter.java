package com.evnelio.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnelio.fragment.PlannerParentFragment;
import com.evnelio.helper.Constants;
import com.evnelio.model.ProductDetail;

/**
 * Provides the appropriate {@link PlannerParentFragment} for a View.
 */
public class PlannerChannelAdapter extends FragmentStatePagerAdapter {
    public PlannerChannelAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // getItem is called to instantiate the fragment for the given page.


            Fragment fragment = new PlannerParentFragment();
            Bundle args = new Bundle();
            // Reads the first product_detail entry of the product at this position, so every entry
            // needs at least one detail.
            args.putInt("section_number", position);
            // send social channel name
            args.putString("sectionm_code", Constants.planr_edit_product_array.get(position).getProduct_detail().get(0).getProduct_channel());

            fragment.setArguments(args);

            return fragment;

    }

    @Override
    public int getCount() {
        // One page per edited product
        return Constants.planr_edit_product_array.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so pages
        // follow changes to planr_edit_product_array.
        return POSITION_NONE;
    }
}
