/*
 * Pages through sale channels, one page per entry in Constants.shout_post_edit_product_array, and
 * the count follows that list's size. Each page is a new SaleParentFragment given its position and
 * the channel of the entry's first product detail.
 */
package com.evnelio.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnelio.fragment.SaleParentFragment;
import com.evnelio.helper.Constants;
import com.evnelio.model.ShoutProductDetail;

public class SaleChannelAdapter extends FragmentStatePagerAdapter {

    public SaleChannelAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

    }



    @Override
    public Fragment getItem(int position) {
        Fragment myfragment = new SaleParentFragment();

        Bundle myarg = new Bundle();
        // get(0) requires each entry to hold at least one product detail; an empty detail list
        // throws when the page is created.
        String code = Constants.shout_post_edit_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel();
        myarg.putInt("section_number", position);
        myarg.putString("sectionm_code", code);

        myfragment.setArguments(myarg);

        return myfragment;

    }


    @Override
    public int getCount() {
        return Constants.shout_post_edit_product_array.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so notifyDataSetChanged recreates all pages from the
        // current shared list.
        return POSITION_NONE;
    }
}
