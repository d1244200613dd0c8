/*
 * Pages through product images in a ViewPager, building each page in instantiateItem from one
 * ImagesOfProduct entry. The image is loaded through Utils, a check mark shows when the entry is
 * marked checked, and the theme name is shown as a title when it is present. A tap on a page's
 * image calls the check interface for unchecked entries, then forwards to any listener set with
 * setOnClickListener. Each page is identified by its root view, which must be a RelativeLayout.
 */
package com.evnelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnelio.R;
import com.evnelio.activity.TabShareInstantPage;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.utils.Utils;

import java.util.ArrayList;

public class ImagesPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    private TabShareInstantPage.OnCheckClickInterface mOnCheckClickInterface;
    private ArrayList<ImagesOfProduct> productList;
    private RelativeLayout.LayoutParams params;
    private View.OnClickListener onClickListener;

    public ImagesPagerAdapter(Context context, ArrayList<ImagesOfProduct> productList, TabShareInstantPage.OnCheckClickInterface mOnCheckClickInterface) {
        this.context = context;
        this.productList = productList;
        this.mOnCheckClickInterface = mOnCheckClickInterface;
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's inflated root view as its key, so an identity
        // comparison is enough. The cast means that root must be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    /**
     * Swaps the list reference and notifies the pager. getItemPosition is not overridden, so pages
     * already built keep their views and only the page count is refreshed.
     */
    public void replaceImageList(ArrayList<ImagesOfProduct> productList) {
        this.productList = productList;
        notifyDataSetChanged();
    }

    /**
     * The click wrapper added in instantiateItem reads this field at tap time, so a listener set
     * after pages exist still receives their taps.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflating with attachToRoot false and adding the view to the container afterwards gives
        // the page layout params from the container.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.images_pager_adapter_item, container, false);

        ImageView product_image = (ImageView) itemView.findViewById(R.id.product_image);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) itemView.findViewById(R.id.title);
        ImageView imageCheck = (ImageView) itemView.findViewById(R.id.imageCheck);

        if (onClickListener != null) {
            product_image.setOnClickListener(this.onClickListener);
        }
        Utils.setImageWithOutHeight(context, productList.get(position).getImageURL(), product_image, progressBar);
        // getImageCheck is read only while the page is built. A later change to the entry does not
        // update the visible check mark until the page is built again.
        if (productList.get(position).getImageCheck()) {
            imageCheck.setVisibility(View.VISIBLE);
        } else {
            imageCheck.setVisibility(View.GONE);
        }
        // A null or empty theme name hides the title view instead of leaving an empty line.
        if (productList.get(position).getThemeName() != null && productList.get(position).getThemeName().length() > 0) {
            title.setVisibility(View.VISIBLE);
            title.setText(productList.get(position).getThemeName());
        } else {
            title.setVisibility(View.GONE);
        }
        // The callback fires only for images not yet checked, so tapping a checked image does
        // not fire it.
        product_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!productList.get(position).getImageCheck()) {
                    mOnCheckClickInterface.getCallBack(position);
                }
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
