package com.evnelio.activity;
import android.graphics.Bitmap;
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
 * Screen that lays picked images out as a collage. Widget names encode the layout: the digit after
 * the type is the image count (3 or 4), the next digit is the option within that count (0 for
 * option 1, 1 for option 2, and so on), and the last digit is the cell. Each cell has a frame, a
 * ScrollView, a HorizontalScrollView and an ImageView.
 */
public class CollageActivity extends AppCompatActivity implements PromotionView.EditClickItem, View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Cell sizes in pixels. setLayoutOption4_2 sets imageHeight to the short-cell height and
     * imageHeight1 to the tall-cell height. Every setLayoutOption method sets imageWidth to half
     * the inner size.
     */
    int imageHeight1;
    int imageHeight;
    int imageWidth1;
    int imageWidth;






    ImageView collageView;






    ImageView view3_01, view3_02, view3_03;
    ImageView view3_11, view3_12, view3_13;
    ImageView view3_21, view3_22, view3_23;
    ImageView view3_31, view3_32, view3_33;


    ImageView view4_01, view4_02, view4_03, view4_04;
    ImageView view4_11, view4_12, view4_13, view4_14;

    /**
     * In every layout below, a cell's ScrollView and HorizontalScrollView get the same width and
     * height.
     */
    ScrollView scroll3_01, scroll3_02, scroll3_03;
    ScrollView scroll3_11, scroll3_12, scroll3_13;
    ScrollView scroll3_21, scroll3_22, scroll3_23;
    ScrollView scroll3_31, scroll3_32, scroll3_33;


    ScrollView scroll4_01, scroll4_02, scroll4_03, scroll4_04;
    ScrollView scroll4_11, scroll4_12, scroll4_13, scroll4_14;

    HorizontalScrollView horiScroll3_01, horiScroll3_02, horiScroll3_03;
    HorizontalScrollView horiScroll3_11, horiScroll3_12, horiScroll3_13;
    HorizontalScrollView horiScroll3_21, horiScroll3_22, horiScroll3_23;
    HorizontalScrollView horiScroll3_31, horiScroll3_32, horiScroll3_33;


    HorizontalScrollView horiScroll4_01, horiScroll4_02, horiScroll4_03, horiScroll4_04;
    HorizontalScrollView horiScroll4_11, horiScroll4_12, horiScroll4_13, horiScroll4_14;


    ImageView frame3_01, frame3_02, frame3_03;
    ImageView frame3_11, frame3_12, frame3_13;
    ImageView frame3_21, frame3_22, frame3_23;
    ImageView frame3_31, frame3_32, frame3_33;
    ImageView frame4_01, frame4_02, frame4_03, frame4_04;
    ImageView frame4_11, frame4_12, frame4_13, frame4_14;

    /**
     * Option 1 of the three-image collage has two half-size square cells and one cell spanning the
     * full inner width at half height. height is the collage side in pixels.
     */
    private void setLayoutOption3_1(int height) {

        // padding dimension converted back to dp, then to px again via Utils.dpToPx
        float dpPadding = getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density;
        // The cast drops fractional dp. A 9 px dimension at density 2 is 4.5 dp, kept as 4, so the
        // padding passed on can be smaller than the raw dimension.
        int padding = (int) dpPadding;
        // This local shadows the field imageHeight, which this method leaves unchanged. It is half
        // the inner size after two paddings: height 1000 with 8 px padding gives (1000 - 16) / 2 =
        // 492. An odd inner size loses a pixel, so 985 also gives 492.
        int imageHeight = (height - Utils.dpToPx(this, padding) * 2) / 2;
        this.imageWidth = (height - Utils.dpToPx(this, padding) * 2) / 2;


        // Frames grow by the raw padding instead of shrinking by it. Height 1000 with 8 px gives
        // (1000 + 16) / 2 = 508 per half-size frame.
        frame3_01.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_01.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_02.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_02.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;

        frame3_03.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        // The third frame's width is not halved, so this cell spans the whole collage width.
        frame3_03.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2));


        scroll3_01.getLayoutParams().height = imageHeight;
        scroll3_01.getLayoutParams().width = imageHeight;
        scroll3_02.getLayoutParams().height = imageHeight;
        scroll3_02.getLayoutParams().width = imageHeight;
        scroll3_03.getLayoutParams().height = imageHeight;
        // The wide cell gets the full inner width, matching the width passed for its bitmap below.
        scroll3_03.getLayoutParams().width = height - Utils.dpToPx(this, padding) * 2;


        horiScroll3_01.getLayoutParams().height = imageHeight;
        horiScroll3_01.getLayoutParams().width = imageHeight;
        horiScroll3_02.getLayoutParams().height = imageHeight;
        horiScroll3_02.getLayoutParams().width = imageHeight;
        horiScroll3_03.getLayoutParams().height = imageHeight;
        horiScroll3_03.getLayoutParams().width = height - Utils.dpToPx(this, padding) * 2;

        // This needs at least three bitmaps and uses only the first three, in list order. With
        // fewer bitmaps, or a null list, the cells are sized but left without images.
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size()>2) {

            // Each bitmap is sized to its cell. The wide third cell passes the full inner width
            // first and the half size second, matching its scroller's width and height.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth , imageWidth, view3_01);
           setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth , imageWidth, view3_02);
           setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), height - Utils.dpToPx(this, padding) * 2, imageWidth, view3_03);


        }

// This runs even when the image guard fails, so the logo is placed on an empty layout too.
setLogoInLayout();
    }

    /**
     * Option 2 has the same cells as option 1, but the wide cell comes first (frame3_11,
     * view3_11).
     */
    private void setLayoutOption3_2(int height) {
        float dpPadding = getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density;
        int padding = (int) dpPadding;
        int imageHeight = (height - Utils.dpToPx(this, padding) * 2) / 2;
        this.imageWidth = (height - Utils.dpToPx(this, padding) * 2) / 2;


        frame3_11.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_11.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2));
        frame3_12.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_12.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_13.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_13.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;

        scroll3_11.getLayoutParams().height = imageHeight;
        scroll3_11.getLayoutParams().width = height - Utils.dpToPx(this, padding) * 2;
        scroll3_12.getLayoutParams().height = imageHeight;
        scroll3_12.getLayoutParams().width = imageHeight;
        scroll3_13.getLayoutParams().height = imageHeight;
        scroll3_13.getLayoutParams().width = imageHeight;


        horiScroll3_11.getLayoutParams().height = imageHeight;
        horiScroll3_11.getLayoutParams().width = height - Utils.dpToPx(this, padding) * 2;
        horiScroll3_12.getLayoutParams().height = imageHeight;
        horiScroll3_12.getLayoutParams().width = imageHeight;
        horiScroll3_13.getLayoutParams().height = imageHeight;
        horiScroll3_13.getLayoutParams().width = imageHeight;

        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size()>2) {

            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), height - Utils.dpToPx(this, padding) * 2, imageWidth , view3_11);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth , imageWidth, view3_12);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth , imageWidth,  view3_13);

        }
setLogoInLayout();

    }


    /**
     * Option 3 has a tall first cell, at full collage height and half width, beside two half-size
     * squares.
     */
    private void setLayoutOption3_3(int height) {

        float dpPadding = getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density;
        int padding = (int) dpPadding;
        int imageHeight = (height - Utils.dpToPx(this, padding) * 2) / 2;
        this.imageWidth = (height - Utils.dpToPx(this, padding) * 2) / 2;

        frame3_21.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2));
        frame3_21.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_22.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_22.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_23.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_23.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;


        // The tall cell's scrollers use the full height, not the inner height minus padding.
        scroll3_21.getLayoutParams().height = height;
        scroll3_21.getLayoutParams().width = imageHeight;
        scroll3_22.getLayoutParams().height = imageHeight;
        scroll3_22.getLayoutParams().width = imageHeight;
        scroll3_23.getLayoutParams().height = imageHeight;
        scroll3_23.getLayoutParams().width = imageHeight;


        horiScroll3_21.getLayoutParams().height = height;
        horiScroll3_21.getLayoutParams().width = imageHeight;
        horiScroll3_22.getLayoutParams().height = imageHeight;
        horiScroll3_22.getLayoutParams().width = imageHeight;
        horiScroll3_23.getLayoutParams().height = imageHeight;
        horiScroll3_23.getLayoutParams().width = imageHeight;

        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size()>2) {

            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0),imageWidth , height + Utils.dpToPx(this, padding) * 2,  view3_21);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth , imageWidth, view3_22);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth , imageWidth,  view3_23);
        }

setLogoInLayout();
    }

    /**
     * Option 4 mirrors option 3, with the tall cell last (frame3_33, view3_33).
     */
    private void setLayoutOption3_4(int height) {
        float dpPadding = getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density;
        int padding = (int) dpPadding;
        int imageHeight = (height - Utils.dpToPx(this, padding) * 2) / 2;
        this.imageWidth = (height - Utils.dpToPx(this, padding) * 2) / 2;


        frame3_31.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_31.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_32.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_32.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_33.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2));
        frame3_33.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;

        scroll3_31.getLayoutParams().height = imageHeight;
        scroll3_31.getLayoutParams().width = imageHeight;
        scroll3_32.getLayoutParams().height = imageHeight;
        scroll3_32.getLayoutParams().width = imageHeight;
        scroll3_33.getLayoutParams().height = height;
        scroll3_33.getLayoutParams().width = imageHeight;


        horiScroll3_31.getLayoutParams().height = imageHeight;
        horiScroll3_31.getLayoutParams().width = imageHeight;
        horiScroll3_32.getLayoutParams().height = imageHeight;
        horiScroll3_32.getLayoutParams().width = imageHeight;
        horiScroll3_33.getLayoutParams().height = height;
        horiScroll3_33.getLayoutParams().width = imageHeight;
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size()>2) {


           setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth , imageWidth, view3_31);
           setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth , imageWidth, view3_32);
           setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth , height + Utils.dpToPx(this, padding) * 2,  view3_33);
        }

setLogoInLayout();

    }


    /**
     * The four-image grid has four equal half-size square cells.
     */
    private void setLayoutOption4_1(int height) {

        float dpPadding = getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density;
        int padding = (int) dpPadding;
        int imageHeight = (height - Utils.dpToPx(this, padding) * 2) / 2;
        this.imageWidth = (height - Utils.dpToPx(this, padding) * 2) / 2;

        frame4_01.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_01.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_02.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_02.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_03.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_03.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_04.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_04.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;



        scroll4_01.getLayoutParams().height = imageHeight;
        scroll4_01.getLayoutParams().width = imageHeight;
        scroll4_02.getLayoutParams().height = imageHeight;
        scroll4_02.getLayoutParams().width = imageHeight;
        scroll4_03.getLayoutParams().height = imageHeight;
        scroll4_03.getLayoutParams().width = imageHeight;
        scroll4_04.getLayoutParams().height = imageHeight;
        scroll4_04.getLayoutParams().width = imageHeight;


        horiScroll4_01.getLayoutParams().height = imageHeight;
        horiScroll4_01.getLayoutParams().width = imageHeight;
        horiScroll4_02.getLayoutParams().height = imageHeight;
        horiScroll4_02.getLayoutParams().width = imageHeight;
        horiScroll4_03.getLayoutParams().height = imageHeight;
        horiScroll4_03.getLayoutParams().width = imageHeight;
        horiScroll4_04.getLayoutParams().height = imageHeight;
        horiScroll4_04.getLayoutParams().width = imageHeight;

        // Unlike the three-image options, this needs exactly four bitmaps. Five or more skip the
        // image step just as fewer do.
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 4) {


           setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth , imageWidth, view4_01);
           setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth , imageWidth, view4_02);
           setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth , imageWidth, view4_03);
           setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth , imageWidth, view4_04);
        }

setLogoInLayout();
    }

    /**
     * Four-image option 2 has two short cells (11, 14) and two tall cells (12, 13), all half the
     * inner width. The short height is one third of the inner height and the tall height is the
     * rest.
     */
    private void setLayoutOption4_2(int height) {
        float dpPadding = getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density;
        int padding = (int) dpPadding;
        // Here the local is the full inner height, not half of it. The field this.imageHeight
        // below gets a third of it.
        int imageHeight = (height - Utils.dpToPx(this, padding) * 2) ;
        // Frames split this height, which adds one padding, into thirds. With height 1000 and both
        // paddings 8 px, 1008 gives 336 + 8 = 344 for the short frames and 1008 - 336 = 672 for
        // the tall ones.
        int sampleHeight = (height + Utils.dpToPx(this, padding)) ;
        this.imageWidth = (height - Utils.dpToPx(this, padding) * 2) / 2;
        this.imageHeight = imageHeight/3;
        // Taking the remainder instead of two thirds keeps the two heights summing exactly to the
        // inner height. An inner height of 984 gives 328 and 656; 985 gives 328 and 657.
        this.imageHeight1 = imageHeight - this.imageHeight;


// frame views

        frame4_11.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding)) + sampleHeight/3);
        // The width is based on the inner height, not on height: (984 + 16) / 2 = 500.
        frame4_11.getLayoutParams().width = (imageHeight + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_12.getLayoutParams().height = sampleHeight - (sampleHeight/3);
        frame4_12.getLayoutParams().width = (imageHeight + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_13.getLayoutParams().height = sampleHeight - (sampleHeight/3);
        frame4_13.getLayoutParams().width = (imageHeight + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_14.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding)) + sampleHeight/3);
        frame4_14.getLayoutParams().width = (imageHeight + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;



// vertical scroll View
        scroll4_11.getLayoutParams().height = this.imageHeight;
        scroll4_11.getLayoutParams().width = this.imageWidth;
        scroll4_12.getLayoutParams().height = this.imageHeight1;
        scroll4_12.getLayoutParams().width = this.imageWidth;
        scroll4_13.getLayoutParams().height = this.imageHeight1;
        scroll4_13.getLayoutParams().width = this.imageWidth;
        scroll4_14.getLayoutParams().height = this.imageHeight;
        scroll4_14.getLayoutParams().width = this.imageWidth;

        // horizontal scroll View
        horiScroll4_11.getLayoutParams().height = this.imageHeight;
        horiScroll4_11.getLayoutParams().width = this.imageWidth;
        horiScroll4_12.getLayoutParams().height = this.imageHeight1;
        horiScroll4_12.getLayoutParams().width = this.imageWidth;
        horiScroll4_13.getLayoutParams().height = this.imageHeight1;
        horiScroll4_13.getLayoutParams().width = this.imageWidth;
        horiScroll4_14.getLayoutParams().height = this.imageHeight;
        horiScroll4_14.getLayoutParams().width = this.imageWidth;

        // The existing LayoutParams were changed in place, which does not by itself schedule a new
        // layout pass. requestLayout makes the new sizes apply.
        scroll4_11.requestLayout();
        scroll4_12.requestLayout();
        scroll4_13.requestLayout();
        scroll4_14.requestLayout();

        horiScroll4_11.requestLayout();
        horiScroll4_12.requestLayout();
        horiScroll4_13.requestLayout();
        horiScroll4_14.requestLayout();


        collageView.requestLayout();

        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 4) {

            // Short cells 11 and 14 get imageHeight and tall cells 12 and 13 get imageHeight1,
            // matching their scrollers.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth , this.imageHeight, view4_11);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth , this.imageHeight1, view4_12);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth , imageHeight1, view4_13);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth , this.imageHeight, view4_14);
        }
    }

    }
