package com.evnelio.helper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.evnelio.R;
import com.evnelio.adapter.PlannerChannelDetailAdapter;

/**
 * Shows a planned post's details, one page per channel entry of Constants.product_detail_array,
 * which the caller fills before showing it.
 */
public class PlannerProductDetailDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_planner_product_detail, container, false);
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.planner_detail_pager);
        // The pages are child fragments of this dialog, so they go away with it.
        pager.setAdapter(new PlannerChannelDetailAdapter(getChildFragmentManager()));
        return rootView;
    }
}
