package com.evnelio.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.helper.Constants;
import com.evnelio.promotion.PromotionView;
import com.evnelio.utils.Utils;

/**
 * Holds the view fields and the layout methods that size the collage frames, scroll views
 * and image views for each collage option.
 */
public class CollageActivity extends AppCompatActivity implements PromotionView.EditClickItem, View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {


    ImageView view2_01,view2_02,view2_11,view2_12;
    ImageView  view5_11,view5_12,view5_13,view5_14,view5_15,view5_21,view5_22,view5_23,view5_24,view5_25,view5_31,view5_32,view5_33,view5_34,view5_35;
    ImageView frame2_01,frame2_02,frame2_11,frame2_12;
    ImageView frame5_11,frame5_12,frame5_13,frame5_14,frame5_15,frame5_21,frame5_22,frame5_23,frame5_24,frame5_25,frame5_31,frame5_32,frame5_33,frame5_34,frame5_35;
    ScrollView scroll2_01, scroll2_02, scroll2_11, scroll2_12;
    ScrollView scroll5_11, scroll5_12, scroll5_13, scroll5_14, scroll5_15, scroll5_21, scroll5_22, scroll5_23, scroll5_24, scroll5_25, scroll5_31, scroll5_32, scroll5_33, scroll5_34, scroll5_35;
    HorizontalScrollView horiScroll2_01, horiScroll2_02, horiScroll2_11, horiScroll2_12;
    HorizontalScrollView horiScroll5_11, horiScroll5_12, horiScroll5_13, horiScroll5_14, horiScroll5_15, horiScroll5_21, horiScroll5_22, horiScroll5_23, horiScroll5_24, horiScroll5_25, horiScroll5_31, horiScroll5_32, horiScroll5_33, horiScroll5_34, horiScroll5_35;
    /**
     * These fields are shared by all layout methods, and each call overwrites them. imageWidth1 is
     * set only by setLayoutOption5_3 and imageHeight1 only by setLayoutOption5_4.
     */
    int imageWidth;int imageHeight;
    int imageWidth1;int imageHeight1;

    /**
     * Sizes five cells: three cells one third of the inner length wide, and two square cells half
     * of it wide. All five are half of the inner length high.
     */
    private void setLayoutOption5_2(int selectedLayoutLength) {
        // The padding is read in pixels, divided by density and cast to int, so any fractional dp
        // is dropped before Utils.dpToPx converts it back. The inner sizes use this rounded value,
        // while the frame sizes below use the raw pixel dimension.
        int smallPad = (int) (getResources().getDimension(R.dimen.collage_six_padding) / (getResources().getDisplayMetrics().density));
        // This is the length minus padding on both sides, split into three columns and two rows.
        // With a 900 px length and 6 px padding, the width is (900 - 12) / 3 = 296 and the height
        // is (900 - 12) / 2 = 444. Integer division drops any remainder.
        imageWidth = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2) / 3;
        imageHeight = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2) / 2;
        // Frames add the padding to the length instead of subtracting it, so each frame is larger
        // than the scroll views inside it. With 900 and 6 px the height is (900 + 12) / 2 = 456.
        frame5_11.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        frame5_11.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 3);
        frame5_12.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        frame5_12.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 3);
        frame5_13.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        frame5_13.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 3);

        frame5_14.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        frame5_14.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 2);
        frame5_15.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        frame5_15.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        scroll5_11.getLayoutParams().height = imageHeight;
        scroll5_11.getLayoutParams().width = imageWidth;
        scroll5_12.getLayoutParams().height = imageHeight;
        scroll5_12.getLayoutParams().width = imageWidth;
        scroll5_13.getLayoutParams().height = imageHeight;
        scroll5_13.getLayoutParams().width = imageWidth;
        // The last two cells are square, using imageHeight on both sides, unlike the first three
        // cells, which use imageWidth by imageHeight.
        scroll5_14.getLayoutParams().height = imageHeight;
        scroll5_14.getLayoutParams().width = imageHeight;
        scroll5_15.getLayoutParams().height = imageHeight;
        scroll5_15.getLayoutParams().width = imageHeight;
        horiScroll5_11.getLayoutParams().height = imageHeight;
        horiScroll5_11.getLayoutParams().width = imageWidth;
        horiScroll5_12.getLayoutParams().height = imageHeight;
        horiScroll5_12.getLayoutParams().width = imageWidth;
        horiScroll5_13.getLayoutParams().height = imageHeight;
        horiScroll5_13.getLayoutParams().width = imageWidth;
        horiScroll5_14.getLayoutParams().height = imageHeight;
        horiScroll5_14.getLayoutParams().width = imageHeight;
        horiScroll5_15.getLayoutParams().height = imageHeight;
        horiScroll5_15.getLayoutParams().width = imageHeight;
        // Bitmaps are read by index 0 to 4, so fewer than five leaves the image views unset. The
        // views are still sized and the logo is still placed.
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 4) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view5_11);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view5_12);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view5_13);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageHeight, imageHeight, view5_14);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageHeight, imageHeight, view5_15);
        }
        // Runs after all sizing, whether or not the images were set.
        setLogoInLayout();
    }

    /**
     * Sizes five cells one third of the inner length high. Four are half the inner width; 5_23
     * spans the full inner width.
     */
    private void setLayoutOption5_3(int selectedLayoutLength) {
        int smallPad = (int) (getResources().getDimension(R.dimen.collage_six_padding) / (getResources().getDisplayMetrics().density));
        imageWidth = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2) / 2;
        imageHeight = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2) / 3;

        // The full inner width, used only by the 5_23 scroll views and image.
        imageWidth1 = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2);


        frame5_21.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 3);
        frame5_21.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 2);
        frame5_22.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 3);
        frame5_22.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 2);
        frame5_23.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 3);
        // Dividing by 1 makes this frame span the whole padded width, matching the imageWidth1
        // views inside it.
        frame5_23.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 1);

        frame5_24.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 3);
        frame5_24.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 2);
        frame5_25.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 3);
        frame5_25.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 2);


        scroll5_21.getLayoutParams().height = imageHeight;
        scroll5_21.getLayoutParams().width = imageWidth;
        scroll5_22.getLayoutParams().height = imageHeight;
        scroll5_22.getLayoutParams().width = imageWidth;
        scroll5_23.getLayoutParams().height = imageHeight;
        scroll5_23.getLayoutParams().width = imageWidth1;
        scroll5_24.getLayoutParams().height = imageHeight;
        scroll5_24.getLayoutParams().width = imageWidth;
        scroll5_25.getLayoutParams().height = imageHeight;
        scroll5_25.getLayoutParams().width = imageWidth;

        horiScroll5_21.getLayoutParams().height = imageHeight;
        horiScroll5_21.getLayoutParams().width = imageWidth;
        horiScroll5_22.getLayoutParams().height = imageHeight;
        horiScroll5_22.getLayoutParams().width = imageWidth;
        horiScroll5_23.getLayoutParams().height = imageHeight;
        horiScroll5_23.getLayoutParams().width = imageWidth1;
        horiScroll5_24.getLayoutParams().height = imageHeight;
        horiScroll5_24.getLayoutParams().width = imageWidth;
        horiScroll5_25.getLayoutParams().height = imageHeight;
        horiScroll5_25.getLayoutParams().width = imageWidth;
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 4) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view5_21);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view5_22);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth1, imageHeight, view5_23);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view5_24);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view5_25);
        }
        setLogoInLayout();
    }

    /**
     * Sizes five cells one third of the inner length wide. Four are half the inner height; 5_33
     * spans the full inner height.
     */
    private void setLayoutOption5_4(int selectedLayoutLength) {
        int smallPad = (int) (getResources().getDimension(R.dimen.collage_six_padding) / (getResources().getDisplayMetrics().density));
        imageWidth = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2) / 3;
        imageHeight = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2) / 2;
        // The full inner height, used by scroll5_33 and view5_33.
        imageHeight1 = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2);


        frame5_31.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        frame5_31.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 3);
        frame5_32.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        frame5_32.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 3);
        // Dividing by 1 makes this frame span the whole padded height.
        frame5_33.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 1);
        frame5_33.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 3);

        frame5_34.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        frame5_34.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 3);
        frame5_35.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        frame5_35.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 3);



        scroll5_31.getLayoutParams().height = imageHeight;
        scroll5_31.getLayoutParams().width = imageWidth;
        scroll5_32.getLayoutParams().height = imageHeight;
        scroll5_32.getLayoutParams().width = imageWidth;
        scroll5_33.getLayoutParams().height = imageHeight1;
        scroll5_33.getLayoutParams().width = imageWidth;
        scroll5_34.getLayoutParams().height = imageHeight;
        scroll5_34.getLayoutParams().width = imageWidth;
        scroll5_35.getLayoutParams().height = imageHeight;
        scroll5_35.getLayoutParams().width = imageWidth;

        horiScroll5_31.getLayoutParams().height = imageHeight;
        horiScroll5_31.getLayoutParams().width = imageWidth;
        horiScroll5_32.getLayoutParams().height = imageHeight;
        horiScroll5_32.getLayoutParams().width = imageWidth;
        horiScroll5_33.getLayoutParams().height = imageHeight1;
        horiScroll5_33.getLayoutParams().width = imageWidth;
        horiScroll5_34.getLayoutParams().height = imageHeight;
        horiScroll5_34.getLayoutParams().width = imageWidth;
        horiScroll5_35.getLayoutParams().height = imageHeight;
        horiScroll5_35.getLayoutParams().width = imageWidth;
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 4) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view5_31);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view5_32);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight1, view5_33);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view5_34);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view5_35);
        }
        setLogoInLayout();
    }

    /**
     * Sizes two cells, each the full inner width and half the inner height.
     */
    private void setLayoutOption2_1(int selectedLayoutLength) {
        int smallPad = (int) (getResources().getDimension(R.dimen.collage_four_padding) / (getResources().getDisplayMetrics().density));
        // This local shadows the field, so the field imageHeight keeps the value stored by the
        // last five-cell layout that ran.
        int imageHeight = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2) / 2;
        imageWidth = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2) / 2;
        frame2_01.getLayoutParams().height = ((selectedLayoutLength + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2);
        frame2_01.getLayoutParams().width = (selectedLayoutLength + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2);
        frame2_02.getLayoutParams().height = ((selectedLayoutLength + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2);
        frame2_02.getLayoutParams().width = (selectedLayoutLength + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2);
        scroll2_01.getLayoutParams().height = imageHeight;
        scroll2_01.getLayoutParams().width = selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2;
        scroll2_02.getLayoutParams().height = imageHeight;
        scroll2_02.getLayoutParams().width = selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2;
        horiScroll2_01.getLayoutParams().height = imageHeight;
        horiScroll2_01.getLayoutParams().width = selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2;
        horiScroll2_02.getLayoutParams().height = imageHeight;
        horiScroll2_02.getLayoutParams().width = selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2;
        // Bitmaps at index 0 and 1 are read, so at least two are needed; otherwise the views stay
        // empty.
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() >= 2) {
            // imageWidth is passed as the height here. It equals the local imageHeight, since both
            // are half the inner length.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2, imageWidth, view2_01);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2, imageWidth, view2_02);
        }

        setLogoInLayout();

    }

    /**
     * Sizes two cells, each half the inner width.
     */
    private void setLayoutOption2_2(int selectedLayoutLength) {
        int smallPad = (int) (getResources().getDimension(R.dimen.collage_four_padding) / (getResources().getDisplayMetrics().density));
        imageWidth = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2) / 2;

        frame2_11.getLayoutParams().height = (selectedLayoutLength + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2);
        frame2_11.getLayoutParams().width = (selectedLayoutLength + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        frame2_12.getLayoutParams().height = (selectedLayoutLength + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2);
        frame2_12.getLayoutParams().width = (selectedLayoutLength + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        // The scroll height is the full length, not the length less padding used for the widths
        // here.
        scroll2_11.getLayoutParams().height = selectedLayoutLength;
        scroll2_11.getLayoutParams().width = imageWidth;
        scroll2_12.getLayoutParams().height = selectedLayoutLength;
        scroll2_12.getLayoutParams().width = imageWidth;
        horiScroll2_11.getLayoutParams().height = selectedLayoutLength;
        horiScroll2_11.getLayoutParams().width = imageWidth;
        horiScroll2_12.getLayoutParams().height = selectedLayoutLength;
        horiScroll2_12.getLayoutParams().width = imageWidth;

        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() >= 2) {
            // The height passed is the length plus twice the rounded padding, e.g. 900 + 12 = 912,
            // while the scroll views around it are 900 high.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, Utils.dpToPx(this, smallPad) * 2 + selectedLayoutLength, view2_11);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, selectedLayoutLength + Utils.dpToPx(this, smallPad) * 2, view2_12);
        }

        setLogoInLayout();
    }

}
