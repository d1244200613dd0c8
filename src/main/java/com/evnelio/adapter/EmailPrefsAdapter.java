/*
 * Shows email preference rows, each with a check box, a heading, a description and a divider.
 * Binding sets the box from the EmailPrefModel's isStatus. It also wires a click listener that
 * reports the requested new status and the position to OnPrefClickInterface. The adapter never
 * writes a status back into the models, so the caller must update the list and redraw, for example
 * through setFeedResponse.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.EmailPreferencesActivity;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.model.EmailPrefModel;

import java.util.ArrayList;
import java.util.List;

public class EmailPrefsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The single view type returned for every row.
     */
    private final int VIEW_ITEM = 1;

    private List<EmailPrefModel> data = null;
    private EmailPreferencesActivity.OnPrefClickInterface mOnClickInterface;
    private Activity activity;
    private ArrayList<EmailPrefModel> CustomListViewValuesArr;

    public EmailPrefsAdapter(Activity activity, List<EmailPrefModel> data, EmailPreferencesActivity.OnPrefClickInterface mOnClickInterface) {
        this.activity = activity;
        this.data = data;
        this.mOnClickInterface = mOnClickInterface;


        CustomListViewValuesArr = new ArrayList<>();
        CustomListViewValuesArr.addAll(data);
    }

    public class ActivityViewHolder extends RecyclerView.ViewHolder {

        public CheckBox pref_checkBox;

        public Textview_Proximanova_Heading txt_heading;

        public Textview_Proximanova_Content txt_description;

        public View divider;

        public ActivityViewHolder(View view) {
            super(view);



            pref_checkBox = (CheckBox) view.findViewById(R.id.pref_checkBox);
            divider = view.findViewById(R.id.divider);
            txt_heading = (Textview_Proximanova_Heading) view.findViewById(R.id.pref_heading);

            txt_description = (Textview_Proximanova_Content) view.findViewById(R.id.pref_description);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_email_pref_item, parent, false);

        return new ActivityViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof ActivityViewHolder) {

            final ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;


            // Sends the negation of the stored status, so stored true gives false, whatever the
            // box shows after the click.
            activityViewHolder.pref_checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickInterface.getCallBack(!data.get(position).isStatus(),position);
                }
            });


            // Reset to visible before the last-row check because holders are reused. Without this,
            // a row that was once bound last would keep no divider.
            activityViewHolder.divider.setVisibility(View.VISIBLE);

            activityViewHolder.pref_checkBox.setChecked(data.get(position).isStatus());// checked or unchecked
            activityViewHolder.txt_heading.setText(data.get(position).getTitle());
            activityViewHolder.txt_description.setText(data.get(position).getDescription());


            // Only the final row, at position size minus one, hides its divider; in a 3-row list
            // that is position 2.
            if(data.size() == position+1)
            {
                activityViewHolder.divider.setVisibility(View.GONE);
            }

        }

    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Keeps the given list by reference and rebinds every row.
     */
    public void setFeedResponse(List<EmailPrefModel> response) {

        data = response;


        this.notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int viewType) {

        // Always VIEW_ITEM, so onCreateViewHolder needs no branching and every holder passes the
        // instanceof check in onBindViewHolder.
        return VIEW_ITEM;
    }

}
