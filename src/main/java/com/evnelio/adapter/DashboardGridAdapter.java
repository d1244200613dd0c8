/*
 * Feeds the dashboard grid with UserDashModel entries; each cell shows a name, an optional price
 * with a currency symbol, and an image loaded through Utils. The constructor keeps the list and an
 * inflater from the activity. getView inflates view_dashboard_dialog for new cells, caches the
 * children in a ViewHolder tag, and binds the entry at that position. Cell taps report the
 * position to the OnImageClickInterface passed in.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.model.UserDashModel;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class DashboardGridAdapter extends BaseAdapter
{
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;


    private Activity activity;
    private List<UserDashModel> data;
    UserDashModel tempValues = null;
    private LayoutInflater inflater = null;
    public Resources res;
    private ArrayList<UserDashModel> CustomListViewValuesArr;

    public DashboardGridAdapter(Activity activitySpinner, List<UserDashModel> d, Resources resLocal, DashboardDialogActivity.OnImageClickInterface mOnClickInterface)
    {
        /********** Take passed values **********/
        this.mOnClickInterface=mOnClickInterface;
        activity = activitySpinner;
        data = d;
        res = resLocal;
        /***********  Layout inflator to call external xml layout () ***********/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CustomListViewValuesArr = new ArrayList<>();
        this.CustomListViewValuesArr.addAll(data);

    }


    /**
     * With no entries the grid still has one cell, which getView inflates but leaves unbound. For
     * example, 0 entries give 1 cell and 4 entries give 4.
     */
    public int getCount()
    {
        if(data.size()<=0)
            return 1;
        return data.size();
    }

    /**
     * Returns the position itself, not the model.
     */
    public Object getItem(int position)
    {
        return position;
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
            convertView = inflater.inflate(R.layout.view_dashboard_dialog, null);

            holder = new ViewHolder();


            holder.image           = (ImageView) convertView.findViewById(R.id.grid_image);
            holder.part_name       = (Textview_Proximanova_Content) convertView.findViewById(R.id.grid_name);

            holder.part_price      = (Textview_Proximanova_Heading) convertView.findViewById(R.id.grid_price);
            holder.mProgressBar    = (ProgressBar) convertView.findViewById(R.id.progressBar1);
            /************ Store holder in the view's tag ************/
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();
        // Replaced on every bind so that recycled cells report their current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickInterface.getCallBack(position);
            }
        });

        // Skips binding for the placeholder cell of an empty list, where data.get(0) would throw.
        if(data.size()>0) {
            tempValues = null;
            tempValues = data.get(position);

            // A null or empty price hides the field but keeps its space (INVISIBLE), so cells with
            // and without a price stay aligned.
            if (tempValues.getProduct_price()!= null  && tempValues.getProduct_price().length()>0) {

                // The literal text "null" is also treated as no price.
                if (!tempValues.getProduct_price().contentEquals("null")) {

                    // Currency.getInstance expects an ISO 4217 code and throws for a null or
                    // unknown one; the price is then shown without a symbol.
                    String symbol;
                    try {
                        // The trailing space separates symbol from amount, so currency "USD" and
                        // price "25" give "$ 25" under a US English default locale.
                        symbol = Currency.getInstance(tempValues.getCurrency()).getSymbol() + " ";
                    } catch (NullPointerException | IllegalArgumentException e) {
                        symbol = "";
                    }
                    // Set visible explicitly because a recycled cell may have been hidden for an
                    // earlier entry.
                    holder.part_price.setVisibility(View.VISIBLE);
                    holder.part_price.setText(symbol + tempValues.getProduct_price());
                }
                else
                    holder.part_price.setVisibility(View.INVISIBLE);

            } else
                holder.part_price.setVisibility(View.INVISIBLE);



            holder.part_name.setText(tempValues.getName());

            // The image height hint is the planner_dashboard_height dimension, rounded to whole
            // pixels.
            Utils.setTimelineDetailImage(activity, tempValues.getImage(), holder.image,holder.mProgressBar,
                    Math.round(activity.getResources().getDimension(R.dimen.planner_dashboard_height)));

        }
        return convertView;
    }

    /*********** Class is used for View Holder *******/
    public static class ViewHolder{

        public Textview_Proximanova_Content part_name;
        public ImageView image;

        public Textview_Proximanova_Heading part_price;
        public ProgressBar mProgressBar;
    }
}
