package com.evnelio.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.promotion.PromotionView;
import com.evnelio.utils.Utils;

/**
 * Screen that arranges four bitmaps into one of four collage layouts. Each setLayoutOption4_N
 * method sizes the frame, scroll and image views whose numbers are one lower. For example,
 * setLayoutOption4_3 fills the 4_2x views and setLayoutOption4_6 fills the 4_5x views.
 */
public class CollageActivity extends AppCompatActivity implements PromotionView.EditClickItem, View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {

    ScrollView scroll4_21, scroll4_22, scroll4_23, scroll4_24;
    ScrollView scroll4_31, scroll4_32, scroll4_33, scroll4_34;
    ScrollView scroll4_41, scroll4_42, scroll4_43, scroll4_44;
    ScrollView scroll4_51, scroll4_52, scroll4_53, scroll4_54;
    ImageView view4_21, view4_22, view4_23, view4_24, view4_31, view4_32, view4_33, view4_34;
    ImageView view4_41, view4_42, view4_43, view4_44, view4_51, view4_52, view4_53, view4_54;

    ImageView frame4_21, frame4_22, frame4_23, frame4_24, frame4_31, frame4_32, frame4_33, frame4_34;
    ImageView frame4_41, frame4_42, frame4_43, frame4_44;
    ImageView frame4_51, frame4_52, frame4_53, frame4_54;

    HorizontalScrollView horiScroll4_21, horiScroll4_22, horiScroll4_23, horiScroll4_24;
    HorizontalScrollView horiScroll4_31, horiScroll4_32, horiScroll4_33, horiScroll4_34;
    HorizontalScrollView horiScroll4_41, horiScroll4_42, horiScroll4_43, horiScroll4_44;
    HorizontalScrollView horiScroll4_51, horiScroll4_52, horiScroll4_53, horiScroll4_54;

    /**
     * Every layout method writes these fields, so they only hold the sizes from the layout applied
     * most recently.
     */
    int imageWidth, imageWidth1, imageHeight, imageHeight1;

    ImageView collageView;

    /**
     * Two columns, each with one tall cell and one short cell. The tall cells, 4_21 and 4_24, sit
     * on opposite corners. With width 1000 and a 10px padding: imageWidth 490, imageHeight 326,
     * imageHeight1 654, frames 674 and 336 high.
     */
    private void setLayoutOption4_3(int imgwidth) {
        // This is the padding dimension converted from px to dp and truncated to an int, so any
        // fractional part is dropped before it is scaled back.
        int widthPadding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int width = imgwidth;
        // This local shadows the field imageWidth1, so this method leaves the field as it was.
        int imageWidth1 = width - (Utils.dpToPx(this, widthPadding) * 2);
        imageWidth = (width - (Utils.dpToPx(this, widthPadding) * 2)) / 2;
        // The short cell takes a third of the inner width and the tall cell takes the rest. This
        // keeps the two heights summing to the inner width.
        imageHeight = imageWidth1 / 3;
        imageHeight1 = imageWidth1 - imageHeight;

        int fullHeight = width + Utils.dpToPx(this, widthPadding);
        int height4_22 = fullHeight / 3;
        int height4_21 = fullHeight - height4_22;
        frame4_21.getLayoutParams().height = height4_21;
        // The frame sizes use the raw px dimension, not the truncated dp round trip, so they can
        // differ from the cell sizes by a pixel or so.
        frame4_21.getLayoutParams().width = ((int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2 + imageWidth1) / 2;
        frame4_22.getLayoutParams().height = (int) (getResources().getDimension(R.dimen.collage_four_padding)) + height4_22;
        frame4_22.getLayoutParams().width = ((int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2 + imageWidth1) / 2;
        frame4_23.getLayoutParams().height = height4_22 + (int) (getResources().getDimension(R.dimen.collage_four_padding));
        frame4_23.getLayoutParams().width = ((int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2 + imageWidth1) / 2;
        frame4_24.getLayoutParams().height = height4_21;
        frame4_24.getLayoutParams().width = (imageWidth1 + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;


        scroll4_21.getLayoutParams().height = imageHeight1;
        scroll4_21.getLayoutParams().width = imageWidth;
        scroll4_22.getLayoutParams().height = imageHeight;
        scroll4_22.getLayoutParams().width = imageWidth;
        scroll4_23.getLayoutParams().height = imageHeight;
        scroll4_23.getLayoutParams().width = imageWidth;
        scroll4_24.getLayoutParams().height = imageHeight1;
        scroll4_24.getLayoutParams().width = imageWidth;

        horiScroll4_21.getLayoutParams().height = imageHeight1;
        horiScroll4_21.getLayoutParams().width = imageWidth;
        horiScroll4_22.getLayoutParams().height = imageHeight;
        horiScroll4_22.getLayoutParams().width = imageWidth;
        horiScroll4_23.getLayoutParams().height = imageHeight;
        horiScroll4_23.getLayoutParams().width = imageWidth;
        horiScroll4_24.getLayoutParams().height = imageHeight1;
        horiScroll4_24.getLayoutParams().width = imageWidth;

        scroll4_21.requestLayout();
        scroll4_22.requestLayout();
        scroll4_23.requestLayout();
        scroll4_24.requestLayout();

        horiScroll4_21.requestLayout();
        horiScroll4_22.requestLayout();
        horiScroll4_23.requestLayout();
        horiScroll4_24.requestLayout();
        collageView.requestLayout();

        // Images are placed only when exactly four bitmaps are selected. Otherwise the cells are
        // resized and their current images are left as they are. List index 0..3 maps to cells
        // 1..4 in order.
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 4) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight1, view4_21);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view4_22);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view4_23);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight1, view4_24);

        }
    }

    /**
     * Two rows, each with one wide cell of two thirds and one narrow cell of one third. The wide
     * cells, 4_31 and 4_34, are on opposite corners. With width 1000 and a 10px padding:
     * imageWidth 326, imageWidth1 652, imageHeight 490.
     */
    private void setLayoutOption4_4(int imgwidth) {
        int widthPadding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int width = imgwidth;
        int innerWidth = width - (Utils.dpToPx(this, widthPadding) * 2);
        imageWidth = innerWidth / 3;
        imageWidth1 = imageWidth * 2;
        imageHeight = innerWidth / 2;

        // The int cast applies before the division, so this is integer division and truncates.
        int width4_31 = (int) (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 3;
        frame4_31.getLayoutParams().height = (int) (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;
        frame4_31.getLayoutParams().width = (width4_31) * 2;
        frame4_32.getLayoutParams().height = (int) (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;
        frame4_32.getLayoutParams().width = width4_31;
        frame4_33.getLayoutParams().height = (int) (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;
        frame4_33.getLayoutParams().width = width4_31;
        frame4_34.getLayoutParams().height = (int) (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;
        frame4_34.getLayoutParams().width = (width4_31) * 2;


        scroll4_31.getLayoutParams().height = imageHeight;
        scroll4_31.getLayoutParams().width = imageWidth1;
        scroll4_32.getLayoutParams().height = imageHeight;
        scroll4_32.getLayoutParams().width = imageWidth;
        scroll4_33.getLayoutParams().height = imageHeight;
        scroll4_33.getLayoutParams().width = imageWidth;
        scroll4_34.getLayoutParams().height = imageHeight;
        scroll4_34.getLayoutParams().width = imageWidth1;

        horiScroll4_31.getLayoutParams().height = imageHeight;
        horiScroll4_31.getLayoutParams().width = imageWidth1;
        horiScroll4_32.getLayoutParams().height = imageHeight;
        horiScroll4_32.getLayoutParams().width = imageWidth;
        horiScroll4_33.getLayoutParams().height = imageHeight;
        horiScroll4_33.getLayoutParams().width = imageWidth;
        horiScroll4_34.getLayoutParams().height = imageHeight;
        horiScroll4_34.getLayoutParams().width = imageWidth1;

        scroll4_31.requestLayout();
        scroll4_32.requestLayout();
        scroll4_33.requestLayout();
        scroll4_34.requestLayout();

        horiScroll4_31.requestLayout();
        horiScroll4_32.requestLayout();
        horiScroll4_33.requestLayout();
        horiScroll4_34.requestLayout();
        collageView.requestLayout();


        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 4) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth1, imageHeight, view4_31);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view4_32);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view4_33);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth1, imageHeight, view4_34);

        }
    }

    /**
     * Mirror image of setLayoutOption4_4: here the narrow cells, 4_41 and 4_44, are on the
     * opposite corners.
     */
    private void setLayoutOption4_5(int imgwidth) {
        int widthPadding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int width = imgwidth;
        int innerWidth = width - (Utils.dpToPx(this, widthPadding) * 2);
        imageWidth = innerWidth / 3;
        imageWidth1 = imageWidth * 2;
        imageHeight = innerWidth / 2;

        int width4_41 = (int) (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 3;
        frame4_41.getLayoutParams().height = (int) (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;
        frame4_41.getLayoutParams().width = width4_41;
        frame4_42.getLayoutParams().height = (int) (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;
        frame4_42.getLayoutParams().width = (width4_41) * 2;
        frame4_43.getLayoutParams().height = (int) (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;
        frame4_43.getLayoutParams().width = (width4_41) * 2;
        frame4_44.getLayoutParams().height = (int) (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;
        frame4_44.getLayoutParams().width = width4_41;


        scroll4_41.getLayoutParams().height = imageHeight;
        scroll4_41.getLayoutParams().width = imageWidth;
        scroll4_42.getLayoutParams().height = imageHeight;
        scroll4_42.getLayoutParams().width = imageWidth1;
        scroll4_43.getLayoutParams().height = imageHeight;
        scroll4_43.getLayoutParams().width = imageWidth1;
        scroll4_44.getLayoutParams().height = imageHeight;
        scroll4_44.getLayoutParams().width = imageWidth;

        horiScroll4_41.getLayoutParams().height = imageHeight;
        horiScroll4_41.getLayoutParams().width = imageWidth;
        horiScroll4_42.getLayoutParams().height = imageHeight;
        horiScroll4_42.getLayoutParams().width = imageWidth1;
        horiScroll4_43.getLayoutParams().height = imageHeight;
        horiScroll4_43.getLayoutParams().width = imageWidth1;
        horiScroll4_44.getLayoutParams().height = imageHeight;
        horiScroll4_44.getLayoutParams().width = imageWidth;

        scroll4_41.requestLayout();
        scroll4_42.requestLayout();
        scroll4_43.requestLayout();
        scroll4_44.requestLayout();

        horiScroll4_41.requestLayout();
        horiScroll4_42.requestLayout();
        horiScroll4_43.requestLayout();
        horiScroll4_44.requestLayout();
        collageView.requestLayout();

        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 4) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view4_41);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth1, imageHeight, view4_42);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth1, imageHeight, view4_43);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view4_44);
        }
    }


    /**
     * One full-height cell beside three stacked short cells. With width 1000 and a 10px padding:
     * imageWidth 490, imageHeight 990, imageHeight1 313, and frame 4_51 is 1010 high with the
     * small frames 336 each.
     */
    private void setLayoutOption4_6(int imgwidth) {
        int widthPadding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int width = imgwidth;
        imageWidth = (width - (Utils.dpToPx(this, widthPadding) * 2)) / 2;
        // "* 6 / 1" equals "* 6": the width minus six paddings, split across the three stacked
        // cells.
        imageHeight1 = (width - (Utils.dpToPx(this, widthPadding) * 6 / 1)) / 3;

        int height4_51 = Utils.dpToPx(this, widthPadding) + width;
        int height4_52 = (int) height4_51 / 3;
        int height4_53 = (int) height4_51 / 3;
        int height4_54 = (int) height4_51 / 3;

        imageHeight = height4_51 - Utils.dpToPx(this, widthPadding) * 2;

        frame4_51.getLayoutParams().height = height4_51;
        frame4_51.getLayoutParams().width = ((int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2 + width) / 2;
        frame4_52.getLayoutParams().height = height4_52;
        frame4_52.getLayoutParams().width = ((int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2 + width) / 2;
        frame4_53.getLayoutParams().height = height4_53;
        frame4_53.getLayoutParams().width = ((int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2 + width) / 2;
        frame4_54.getLayoutParams().height = height4_54;
        frame4_54.getLayoutParams().width = (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;


        scroll4_51.getLayoutParams().height = imageHeight;
        scroll4_51.getLayoutParams().width = imageWidth;
        scroll4_52.getLayoutParams().height = imageHeight1;
        scroll4_52.getLayoutParams().width = imageWidth;
        scroll4_53.getLayoutParams().height = imageHeight1;
        scroll4_53.getLayoutParams().width = imageWidth;
        scroll4_54.getLayoutParams().height = imageHeight1;
        scroll4_54.getLayoutParams().width = imageWidth;

        horiScroll4_51.getLayoutParams().height = imageHeight;
        horiScroll4_51.getLayoutParams().width = imageWidth;
        horiScroll4_52.getLayoutParams().height = imageHeight1;
        horiScroll4_52.getLayoutParams().width = imageWidth;
        horiScroll4_53.getLayoutParams().height = imageHeight1;
        horiScroll4_53.getLayoutParams().width = imageWidth;
        horiScroll4_54.getLayoutParams().height = imageHeight1;
        horiScroll4_54.getLayoutParams().width = imageWidth;


        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 4) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view4_51);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight1, view4_52);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight1, view4_53);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight1, view4_54);
        }
    }


    /**
     * Scales the bitmap so it covers bound_width x bound_height while keeping its aspect ratio.
     * One side matches the bound and the other may exceed it. Example: a 400x300 bitmap with
     * bounds 490x326 gives scaledHeight 367, and scaledWidth 434 < 490, so the result is 490x367.
     */
    private void setImageResizeAndLayout(Bitmap imageBitmap, int bound_width, int bound_height, ImageView imageView) {
        int bitmap_width = imageBitmap.getWidth();
        int bitmap_height = imageBitmap.getHeight();

        // Scale to cover the bounds while keeping the aspect ratio
        int scaledHeight = (bound_width * bitmap_height) / bitmap_width;
        int scaledWidth;
        if (bitmap_width > bitmap_height) {
            // For a landscape bitmap, first try fitting the height. If that leaves the width
            // short, the check below switches to fitting the width.
            scaledWidth = (bound_height * bitmap_width) / bitmap_height;
        } else if (bound_height > scaledHeight) {
            scaledWidth = (bound_height * bitmap_width) / bitmap_height;
        } else {
            scaledWidth = bound_width;
            // Fitting the width already covers the height here, so the height follows from the
            // width.
            bound_height = scaledHeight;
        }
        // If the fitted width falls short of the bound, fit the width instead; the height then
        // exceeds the bound.
        if (scaledWidth < bound_width) {
            bound_height = scaledHeight;
        } else {
            bound_width = scaledWidth;
        }

        // The x and y factors come from rounded target sizes, so they can differ slightly; the
        // aspect ratio is kept only to within a pixel.
        float scaled_image_width = (float) bound_width / bitmap_width;
        float scaled_image_height = (float) bound_height / bitmap_height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();


        matrix.postScale(scaled_image_width, scaled_image_height);



        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, bitmap_width, bitmap_height, matrix, true);

        // The view is sized to the covering size, which can exceed the cell size given to the
        // matching scroll views.
        imageView.getLayoutParams().height = bound_height;
        imageView.getLayoutParams().width = bound_width;

        imageView.setImageBitmap(resizedBitmap);
        // FIT_XY stretches the bitmap to the view. The view has the bitmap's own size, so this
        // only absorbs rounding differences.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private void showCancelCollageDialog(){
        final CustomDialogs customDialogs = new CustomDialogs();
        customDialogs.showCustomDialog(this, "Warning", "Your COLLAGE image will be lost if you exit. Are you sure you want to exit?", false, "Yes", "No", new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The dialog is dismissed before finish() so that the activity does not close
                // while it is still showing.
                customDialogs.dismissDialog();
                finish();
            }
        });

    }

    /**
     * super.onBackPressed() is never called, so back only leaves the screen through the dialog's
     * confirm action.
     */
    @Override
    public void onBackPressed() {
        showCancelCollageDialog();

    }


}
