/*
 * Shows one recharge plan, picked from the shared Constants.recharge_plan list by the
 * "section_number" argument, and fills in its name, price, number of postings, price per post and
 * an optional savings badge. onAttach must run before the buy button fires, because it stores the
 * host activity as the OnSubmitReturn listener. onCreateView stores the plan index. onComplete
 * uses both: when the buy ripple finishes, it passes that index back to the host.
 */
package com.evnelio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;

public class RechargePlanFragment extends Fragment implements RippleView.OnRippleCompleteListener {

    /**
     * Host activity, cast in onAttach; it stays null until the fragment is attached, and
     * onComplete calls it without a check.
     */
    OnSubmitReturn submitReturnListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosts that do not implement OnSubmitReturn fail here at attach time rather than later on
        // a tap; the new exception puts the host's toString in front of the message.
        try {
            submitReturnListener = (OnSubmitReturn) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onViewSelected");
        }
    }

    @Override
    public void onComplete(RippleView rv) {

        // Only the buy ripple is handled; any other id falls through with nothing done. The index
        // sent is the one read in onCreateView.
        switch (rv.getId()) {
            case R.id.layout_buy:
                submitReturnListener.OnSubmitReturn(index);
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recharge_plan,
                container, false);
        // The index selects the plan in Constants.recharge_plan for every label below, so it must
        // be within that list's bounds.
        index = getArguments().getInt("section_number");
        RelativeLayout savingLayout = (RelativeLayout) rootView.findViewById(R.id.savingLayout);
        RippleView buyLayout = (RippleView) rootView.findViewById(R.id.layout_buy);

        Textview_Proximanova_Heading buyTextview = (Textview_Proximanova_Heading) rootView.findViewById(R.id.txt_buy);
        Textview_Proximanova_Heading SavingTextview = (Textview_Proximanova_Heading) rootView.findViewById(R.id.txt_saving);
        Textview_Proximanova_Heading PriceTextview = (Textview_Proximanova_Heading) rootView.findViewById(R.id.status2);
        Textview_Proximanova_Content PostsTextview = (Textview_Proximanova_Content) rootView.findViewById(R.id.status3);
        Textview_Proximanova_Content dailyPriceTextview = (Textview_Proximanova_Content) rootView.findViewById(R.id.status4);
        // Each label reads the same plan entry again, so all the texts stay consistent for this
        // page.
        buyTextview.setText("Buy " + Constants.recharge_plan.get(index).getName() + " plan");
        PriceTextview.setText("$" + Constants.recharge_plan.get(index).getPrice());
        PostsTextview.setText(Constants.recharge_plan.get(index).getPostings() + "");
        // Show the price per post without decimals when it is a whole number
        if (Constants.recharge_plan.get(index).getPricePerPost() - (int) Constants.recharge_plan.get(index).getPricePerPost() != 0)
            dailyPriceTextview.setText(Constants.recharge_plan.get(index).getPricePerPost() + "\u00A2 / share");
        else
            dailyPriceTextview.setText((int) Constants.recharge_plan.get(index).getPricePerPost() + "\u00A2 / share");

        // The badge is hidden by default and shown only for a positive saving; for example, save 0
        // leaves it gone and save 15 shows "15%".
        savingLayout.setVisibility(View.GONE);

        if (Constants.recharge_plan.get(index).getSave() > 0) {
            savingLayout.setVisibility(View.VISIBLE);
            SavingTextview.setText(Constants.recharge_plan.get(index).getSave() + "%");
        }

        // The buy action is triggered by the ripple's completion callback, not the raw tap, so it
        // runs after the animation ends.
        buyLayout.setOnRippleCompleteListener(this);


        return rootView;

    }

    /**
     * Contract the host activity must implement to receive the chosen plan's position in
     * Constants.recharge_plan.
     */
    public interface OnSubmitReturn {

        void OnSubmitReturn(Integer index);

    }

    /**
     * Set in onCreateView and read in onComplete.
     */
    int index;
}
