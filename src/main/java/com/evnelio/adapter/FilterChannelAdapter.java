/*
 * Lists channels for filtering; each row shows the channel name, with a marker image and text
 * colour that reflect whether it is selected. getView inflates view_channel_filter for new rows,
 * caches the children in a ViewHolder tag, and binds the FilterChannelModel at that position.
 * Tapping a row passes the channel name and position to DashboardFragment's OnClickInterface.
 * Selection is held in the models, so a change shows only after the caller updates them and calls
 * setFeedResponse.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.FilterChannelModel;

import java.util.List;

public class FilterChannelAdapter extends BaseAdapter
{
    private List<FilterChannelModel> data =null;
    FilterChannelModel tempValues = null;
    private LayoutInflater inflater = null;

    private Activity activity;
    DashboardFragment.OnClickInterface mOnClickInterface;

    /**
     * The inflater is stored per adapter instance.
     */
    public FilterChannelAdapter(Activity activitySpinner, List<FilterChannelModel> d, DashboardFragment.OnClickInterface mOnClickInterface)
    {

        /********** Take passed values **********/
        this.mOnClickInterface=mOnClickInterface;
        activity = activitySpinner;
        data = d;


        /***********  Layout inflator to call external xml layout () ***********/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    /**
     * Unlike the grid adapters, an empty list gives zero rows.
     */
    public int getCount()
    {
        return data.size();
    }

    public Object getItem(int position)
    {
        return position;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setFeedResponse(List<FilterChannelModel> response) {

        data = response;

        this.notifyDataSetChanged();
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {

        final ViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.view_channel_filter, null);

            holder = new ViewHolder();


            holder.image           = (ImageView) convertView.findViewById(R.id.imageView2);
            holder.part_name       = (Textview_Proximanova_Content) convertView.findViewById(R.id.textView1);

            holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.mainLayout);

            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();


        if(data.size()>0) {
            tempValues = null;
            tempValues = data.get(position);

            // The selection check just below overrides this.
            holder.image.setVisibility(View.VISIBLE);

            // Concatenating with "" turns the channel name into a String, so a null name appears
            // as the text "null".
            holder.part_name.setText("" + tempValues.getChannelName());

            // Selected rows show the marker with colorBlue text, and others hide it and use
            // signin_btn. Both are set on every bind, so a recycled row never keeps its previous
            // look.
            if(tempValues.isSelection()){
                holder.image.setVisibility(View.VISIBLE);
                holder.part_name.setTextColor(activity.getResources().getColor(R.color.colorBlue));
            }else{
                holder.image.setVisibility(View.GONE);
                holder.part_name.setTextColor(activity.getResources().getColor(R.color.signin_btn));
            }

            // The listener sits on the inner layout and is rebound per bind so it reports the
            // current position. The channel name is read from the list when the row is tapped, not
            // when it is bound.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickInterface.getCallBack(data.get(position).getChannelName(),position);
                }
            });



        }
        return convertView;
    }

    /*********** Class is used for View Holder *******/
    public static class ViewHolder{

        public Textview_Proximanova_Content part_name;
        public ImageView image;
        public RelativeLayout mainLayout;

    }
}
