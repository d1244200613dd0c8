/*
 * Shows a list of web alerts, each with a message and a time, followed by one footer row that
 * drives paging. getItemCount reports one more row than there are alerts, and getItemViewType
 * gives that extra last position the progress type. Binding the footer reads mIsLastPage to decide
 * whether to call the load-more callback and show the indicator. setFeedResponse updates the list
 * and the flag together, then redraws.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.WebAlertsModel;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class WebAlertsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private List<WebAlertsModel> data = null;
    private Activity activity;
    private ArrayList<WebAlertsModel> CustomListViewValuesArr;
    private DashboardFragment.OnLoadMoreInterface mOnLoadMoreInterface;

    /**
     * Paging flag read only when the footer row binds. When true the footer calls the load-more
     * callback and shows its indicator; when false the footer is hidden.
     */
    private boolean mIsLastPage;


    public WebAlertsAdapter(Activity activity, List<WebAlertsModel> data, DashboardFragment.OnLoadMoreInterface onLoadMoreInterface, boolean isLastPage) {

        this.activity = activity;
        this.data = data;
        mOnLoadMoreInterface = onLoadMoreInterface;
        mIsLastPage = isLastPage;
        CustomListViewValuesArr = new ArrayList<WebAlertsModel>();
        CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Only the type from getItemViewType matters here. VIEW_ITEM gets an alert row and
        // anything else gets the footer.
        if (viewType == VIEW_ITEM) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_alert_item, parent, false);
            viewHolder = new ActivityViewHolder(v1);
        } else {
            View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progress_bar, parent, false);
            viewHolder = new ProgressViewHolder(v2);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ActivityViewHolder) {
            ActivityViewHolder activityHolder = (ActivityViewHolder) (holder);
            activityHolder.part_date.setText(data.get(position).getTime());
            activityHolder.part_name.setText(data.get(position).getMessage());
        } else{
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            if (!mIsLastPage){
                progressViewHolder.fotrProgressBar.setVisibility(View.GONE);
            }else{
                // Runs each time the footer is bound, which happens when it scrolls into view and
                // after every setFeedResponse redraw.
                mOnLoadMoreInterface.getLoadMoreCallBack();
                progressViewHolder.fotrProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer. For 3 alerts this gives 4 rows: positions 0–2 are alerts
        // and position 3 is the footer. An empty list still shows the footer alone.
        return data.size() + 1;
    }


    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        public Textview_Proximanova_Heading part_name, part_date;

        public ActivityViewHolder(View view) {
            super(view);

            part_name = view.findViewById(R.id.text_message);
            part_date = view.findViewById(R.id.text_date);

        }
    }
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private AVLoadingIndicatorView fotrProgressBar;

        public ProgressViewHolder(View View) {
            super(View);
            fotrProgressBar = View.findViewById(R.id.progressBar);

        }
    }

    /**
     * The list and flag are set before notifyDataSetChanged, so the rebound footer sees the new
     * flag.
     */
    public void setFeedResponse(List<WebAlertsModel> response,boolean isLastPage) {
        this.data = response;
        mIsLastPage = isLastPage;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position equal to data.size(), the row past the last alert, is the footer.
        return (data.size()==position)? VIEW_PROG:VIEW_ITEM;
    }
}
