/*
 * Shows a grid of dashboard items. Each cell is inflated from a layout and bound through a
 * ViewHolder cached in the view's tag, and a tap reports the cell's position to the click
 * interface given at construction. Each cell shows the item's name, a price (with a currency
 * symbol when one resolves) and an image loaded through Utils at the planner dashboard height.
 * With an empty list the grid still has one cell, which is inflated but left unbound.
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

public class SearchDashboardGridAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Each adapter keeps its own inflater, taken from the activity it was created with.
	 */
	private LayoutInflater inflater = null;
	public Resources res;
	/**
	 * Holds the model of the cell being bound; getView reassigns it on each call, so it only means
	 * something during that call.
	 */
	UserDashModel tempValues = null;
	private ArrayList<UserDashModel> CustomListViewValuesArr;
	private List<UserDashModel> data;
	private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;

	public SearchDashboardGridAdapter(Activity activitySpinner,
									  List<UserDashModel> all_category_details, Resources resLocal,
									  DashboardDialogActivity.OnImageClickInterface onClickInterface) {
		mOnClickInterface = onClickInterface;
		activity = activitySpinner;
		data = all_category_details;
		res = resLocal;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		CustomListViewValuesArr = new ArrayList<UserDashModel>();
		CustomListViewValuesArr.addAll(all_category_details);
	}

	@Override
	public int getCount() {
		// An empty list still reports one cell; getView then skips binding because data.size() is
		// 0, so that cell shows the layout as inflated.
		if (this.data.size() <= 0)
			return 1;
		else
			return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the model at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		public Textview_Proximanova_Content part_name;
		public ImageView image;
		public Textview_Proximanova_Heading part_price;
		public ProgressBar mProgressBar;

	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		final ViewHolder holder;
		// A recycled view already carries its ViewHolder in its tag, so the lookups by id run only
		// when a new cell is inflated.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.view_dashboard_dialog, null);

			holder = new ViewHolder();

			holder.image = (ImageView) vi.findViewById(R.id.grid_image);
			holder.part_name = (Textview_Proximanova_Content) vi
					.findViewById(R.id.grid_name);
			holder.part_price = (Textview_Proximanova_Heading) vi
					.findViewById(R.id.grid_price);
			holder.mProgressBar = (ProgressBar) vi
					.findViewById(R.id.progressBar1);

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		// The listener is set again on every bind, so a recycled view reports the position it was
		// last bound to.
		vi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnClickInterface.getCallBack(position);
			}
		});
		if (data.size() > 0) {
			tempValues = null;
			tempValues = data.get(position);
			if (tempValues.getProduct_price() != null
                    && tempValues.getProduct_price().length() > 0) {

                // A price sent as the literal text "null" is hidden, the same as a missing or
                // empty one.
                if (!tempValues.getProduct_price().contentEquals("null")) {

                    //get to know current currency; without a valid code the price has no symbol
                    String imported_currency;
                    try {
                        // Currency.getInstance throws NullPointerException for a null code and
                        // IllegalArgumentException for a code that is not a known ISO 4217 code;
                        // both fall back to a bare price. For "USD" the text becomes the locale's
                        // dollar symbol, a space, then the price.
                        imported_currency = Currency.getInstance(tempValues.getCurrency()).getSymbol() + " ";
                    } catch (NullPointerException | IllegalArgumentException e) {
                        imported_currency = "";
                    }

                    holder.part_price.setVisibility(View.VISIBLE);
                    holder.part_price.setText(imported_currency + tempValues.getProduct_price());
                } else {
                    holder.part_price.setVisibility(View.INVISIBLE);

                }

            } else {
                holder.part_price.setVisibility(View.INVISIBLE);
            }
			holder.part_name.setText(tempValues.getName());
			// The image size passed is the planner_dashboard_height dimension rounded to whole
			// pixels.
			Utils.setTimelineDetailImage(activity,tempValues.getImage(),holder.image,holder.mProgressBar, Math.round(activity.getResources().getDimension(R.dimen.planner_dashboard_height)));
		}

		return vi;

	}
}
