/*
 * Backs a preview ViewPager with one ParentFragment per element of
 * Constants.post_edit_product_array. Each fragment receives its index and the channel of its
 * element's first product detail. Because getItemPosition returns POSITION_NONE, every
 * notifyDataSetChanged rebuilds the pages from the list.
 */
package com.evnelio.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnelio.fragment.ParentFragment;
import com.evnelio.helper.Constants;
import com.evnelio.model.ProductDetail;

public class PreviewPagerAdapter extends FragmentStatePagerAdapter {

    public PreviewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new ParentFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", position);
        // Throws if the element has no product details, since only index 0 is read.
        args.putString("sectionm_code", Constants.post_edit_product_array.get(position).getProduct_detail().get(0).getProduct_channel());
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
        return Constants.post_edit_product_array.size();
    }


}
