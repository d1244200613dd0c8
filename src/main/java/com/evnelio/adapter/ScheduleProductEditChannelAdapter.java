/*
 * Pages through channels of a scheduled product being edited, one page per entry in
 * Constants.edit_planr_product_edit_array, with the count taken from that list. Each page is a new
 * ScheduleEditProductFragment given its position and the channel of the entry's first product
 * detail.
 */
package com.evnelio.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnelio.fragment.ScheduleEditProductFragment;
import com.evnelio.helper.Constants;
import com.evnelio.model.ProductDetail;

public class ScheduleProductEditChannelAdapter extends FragmentStatePagerAdapter {
    public ScheduleProductEditChannelAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

    }



    @Override
    public Fragment getItem(int position) {
        Fragment myfragment = new ScheduleEditProductFragment();

        Bundle myarg = new Bundle();
        // get(0) requires every entry to have at least one product detail; an empty one throws
        // when its page is built.
        String code = Constants.edit_planr_product_edit_array.get(position).getProduct_detail().get(0).getProduct_channel();
        myarg.putInt("section_number", position);
        myarg.putString("sectionm_code", code);

        myfragment.setArguments(myarg);

        return myfragment;

    }


    @Override
    public int getCount() {
        return Constants.edit_planr_product_edit_array.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so edits to the
        // shared list reach the fragments.
        return POSITION_NONE;
    }
}
