/*
 * Pages one UserTemplateFragment per entry in the shared channel list in Constants, giving each
 * its page index and channel code as arguments. Returning POSITION_NONE makes the pager discard
 * and rebuild every page on notifyDataSetChanged, so the pages follow changes to that list.
 */
package com.evnelio.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnelio.fragment.UserTemplateFragment;
import com.evnelio.helper.Constants;

public class TemplatesPagerAdapter extends FragmentStatePagerAdapter {




    public TemplatesPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        Bundle args = null;
        fragment = new UserTemplateFragment();
        args = new Bundle();
        args.putInt("section_number", position);
        args.putString("sectionm_code", Constants.user_template_channel_array.get(position).getChannel_code());
        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public int getCount() {

        // The count is read from the static list each time the pager asks for it.
        return Constants.user_template_channel_array.size();
    }


}
