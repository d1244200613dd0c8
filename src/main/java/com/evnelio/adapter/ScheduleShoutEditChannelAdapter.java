/*
 * Pages through channels of a scheduled post being edited, one page per entry in
 * Constants.edit_schedule_shout_edit_product_array, with the count taken from that list. Each page
 * is a new ShoutEditParentFragment given its position and the channel of the entry's first product
 * detail.
 */
package com.evnelio.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnelio.fragment.ShoutEditParentFragment;
import com.evnelio.helper.Constants;
import com.evnelio.model.ShoutProductDetail;

public class ScheduleShoutEditChannelAdapter extends FragmentStatePagerAdapter {

    public ScheduleShoutEditChannelAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

    }



    @Override
    public Fragment getItem(int position) {
        Fragment myfragment = new ShoutEditParentFragment();

        Bundle myarg = new Bundle();
        // get(0) requires every entry to have at least one product detail; an empty one throws
        // when its page is built.
        String code = Constants.edit_schedule_shout_edit_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel();
        myarg.putInt("section_number", position);
        myarg.putString("sectionm_code", code);

        myfragment.setArguments(myarg);

        return myfragment;

    }


    @Override
    public int getCount() {
        return Constants.edit_schedule_shout_edit_product_array.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so changes to the
        // shared list reach the fragments.
        return POSITION_NONE;
    }
}
