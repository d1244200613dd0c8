/*
 * Feeds product images into an AdapterView, sizing each cell as a square from a width the caller
 * passes in. getView reuses rows through the ViewHolder stored in each view's tag. It loads the
 * thumbnail or the full image through Utils.setImageWithOutHeight and reports taps to the click
 * interface by position. With an empty list it still reports one row, which is inflated and
 * clickable but never bound to an item.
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
import com.evnelio.model.UserDashProductImages;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GiffProductImageAdapter extends BaseAdapter {

    /**
     * Holds the item bound by the most recent getView call and is overwritten for each row that
     * has an item.
     */
    UserDashProductImages tempValues = null;
    /**
     * Side length in pixels of the square frame; the inner image is made smaller by Utils.dpToPx
     * of 6.
     */
    public int viewWidthForImage;
    public Resources res;
    private List<UserDashProductImages> data;
    private Activity activity;
    private LayoutInflater inflater;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;
    private ArrayList<UserDashProductImages> CustomListViewValuesArr;

    public GiffProductImageAdapter(Activity activity, List<UserDashProductImages> data, Resources resLocal, int viewWidthForImage, DashboardDialogActivity.OnImageClickInterface mOnClickInterface) {
        this.mOnClickInterface = mOnClickInterface;
        this.activity = activity;
        this.data = data;
        this.res = resLocal;
        this.viewWidthForImage = viewWidthForImage;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CustomListViewValuesArr = new ArrayList();
        CustomListViewValuesArr.addAll(data);

    }


    public int getCount() {
        // An empty list still yields a count of 1, so one placeholder row is shown instead of
        // nothing; 0 items gives 1, 3 items gives 3.
        return data.size() > 0 ? data.size() : 1;
    }

    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the UserDashProductImages at that
        // index.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public ImageView image;
        public ImageView image_frame;
        public ProgressBar mProgressBar;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // Only new rows are inflated and have their child views looked up. Recycled rows reuse the
        // holder stored in their tag, so setTag must follow the lookups.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.view_giff_product_image, null);
            holder = new ViewHolder();
            holder.image = (ImageView) vi.findViewById(R.id.grid_image);
            holder.image_frame = (ImageView) vi.findViewById(R.id.product_image_frame);
            holder.mProgressBar = (ProgressBar) vi.findViewById(R.id.progressBar1);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // The listener is replaced on every bind so that a recycled row reports its current
        // position. On the empty placeholder row it reports position 0.
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mOnClickInterface.getCallBack(position);
            }
        });

        // Guards data.get, because the placeholder row from getCount has no item behind it and is
        // left as inflated.
        if (data.size() > 0) {
            tempValues = null;
            tempValues = data.get(position);

            holder.image_frame.getLayoutParams().height = viewWidthForImage;
            holder.image_frame.getLayoutParams().width = viewWidthForImage;
            holder.image_frame.requestLayout();

            // The image is inset from the frame by whatever Utils.dpToPx returns for 6. If that is
            // 18, a 300px frame holds a 282px image.
            holder.image.getLayoutParams().height = viewWidthForImage - Utils.dpToPx(activity, 6);
            holder.image.getLayoutParams().width = viewWidthForImage - Utils.dpToPx(activity, 6);
            holder.image.requestLayout();
            // A non-empty thumbnail is preferred over the full image. If both are null or empty,
            // no load is started and the image is cleared.
            if (tempValues.getThumbnail() != null && tempValues.getThumbnail().length() > 0) {
                Utils.setImageWithOutHeight(activity, tempValues.getThumbnail(), holder.image, holder.mProgressBar);
            } else {
                if (tempValues.getImage() != null && tempValues.getImage().length() > 0) {
                    Utils.setImageWithOutHeight(activity, tempValues.getImage(), holder.image, holder.mProgressBar);
                } else {
                    // Clearing the drawable matters on recycled rows, which would otherwise keep
                    // showing the previous item's picture.
                    holder.image.setImageDrawable(null);
                }
            }
        }
        return vi;
    }
}
