/*
 * Pages through product images one at a time, inflating each page fresh with the image, a check
 * mark when the image is checked and a title when it has a theme name. A tap on an image first
 * goes to the optional listener from setOnClickListener. For an unchecked image it then goes to
 * the check interface with the page position. replaceImageList swaps in a new list.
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

public class SingleViewPagerAdapter extends PagerAdapter {

    private Context context;

    private ArrayList<ImagesOfProduct> productList;
    private LayoutInflater inflater;
    private TabShareInstantPage.OnCheckClickInterface mOnCheckClickInterface;
    private RelativeLayout.LayoutParams params;
    private View.OnClickListener onClickListener;

    public SingleViewPagerAdapter(Context ctx, ArrayList<ImagesOfProduct> imageList, TabShareInstantPage.OnCheckClickInterface onCheckClickInterface) {


        context = ctx;

        productList = imageList;
        mOnCheckClickInterface = onCheckClickInterface;
        params = new RelativeLayout.LayoutParams(ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
    }


    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the root RelativeLayout returned by instantiateItem, so a view
        // matches its page only by identity.
        return view == ((RelativeLayout) object);
    }

    /**
     * getItemPosition is not overridden, so pages already in the pager keep their views after this
     * call; the new list shows on pages instantiated afterwards and in the new count.
     */
    public void replaceImageList(ArrayList<ImagesOfProduct> imageList) {
        productList = imageList;
        notifyDataSetChanged();
    }

    /**
     * The tap handler on each page reads this field when tapped, so setting it after pages exist
     * still takes effect; null means the tap is not forwarded.
     */
    public void setOnClickListener(View.OnClickListener listener){
        onClickListener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.single_view_adapter_item,
                container, false);
        ImageView imgProfilePic = (ImageView) itemView.findViewById(R.id.product_image);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        Textview_Proximanova_Heading mTitle = (Textview_Proximanova_Heading) itemView.findViewById(R.id.title);
        ImageView imageCheck = (ImageView) itemView.findViewById(R.id.imageCheck);
        if(onClickListener!=null){
            imgProfilePic.setOnClickListener(onClickListener);
        }
        // Each page loads its image with its own progress bar.
        Utils.setImageWithOutHeight(context, productList.get(position).getImageURL(), imgProfilePic, progressBar);

        if (productList.get(position).getImageCheck())
            imageCheck.setVisibility(View.VISIBLE);
        else
            imageCheck.setVisibility(View.GONE);

        if (productList.get(position).getThemeName() != null && productList.get(position).getThemeName().length() > 0) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(productList.get(position).getThemeName());
        } else {
            mTitle.setVisibility(View.GONE);
        }

        // This handler is assigned last, so it is the one the image keeps; it forwards to
        // onClickListener itself before handling the check.
        imgProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                // An image that is already checked does not fire the check callback when tapped, so
                // that callback fires only for a new selection.
                if (!productList.get(position).getImageCheck()) {
                    mOnCheckClickInterface.getCallBack(position);
                }
            }
        });
        ((ViewPager) container).addView(itemView);
        return itemView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Casts the page back to the RelativeLayout returned by instantiateItem and removes it
        // from the pager.
        RelativeLayout impView = (RelativeLayout) object;
        ((ViewPager) container).removeView(impView);
    }


}
