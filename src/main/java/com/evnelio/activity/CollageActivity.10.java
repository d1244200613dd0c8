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
 * Activity that lays out collages. Each setLayoutOption8_N method sizes one eight-cell arrangement
 * from the side length it is given, then fills the cells from
 * Constants.selectedFIlteredImagesBitmap.
 */
public class CollageActivity extends AppCompatActivity implements PromotionView.EditClickItem,
        View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Cell size in pixels, shared by all layout methods. Each call overwrites imageWidth and
     * imageHeight, so they only describe the layout sized last.
     */
    int imageWidth = 0;
    int imageHeight = 0;
    /**
     * The wider cells in option 3 use imageWidth1 and the taller cells in option 4 use
     * imageHeight1. Each is read only by the method that sets it.
     */
    int imageHeight1 = 0;
    int imageWidth1 = 0;

    //Layout views
    //.8 Images
    ScrollView scroll8_11, scroll8_12, scroll8_13, scroll8_14, scroll8_15, scroll8_16, scroll8_17, scroll8_18;
    ScrollView scroll8_21, scroll8_22, scroll8_23, scroll8_24, scroll8_25, scroll8_26, scroll8_27, scroll8_28;
    ScrollView scroll8_31, scroll8_32, scroll8_33, scroll8_34, scroll8_35, scroll8_36, scroll8_37, scroll8_38;
    HorizontalScrollView horiScroll8_11, horiScroll8_12, horiScroll8_13, horiScroll8_14, horiScroll8_15, horiScroll8_16, horiScroll8_17, horiScroll8_18;
    HorizontalScrollView horiScroll8_21, horiScroll8_22, horiScroll8_23, horiScroll8_24, horiScroll8_25, horiScroll8_26, horiScroll8_27, horiScroll8_28;
    HorizontalScrollView horiScroll8_31, horiScroll8_32, horiScroll8_33, horiScroll8_34, horiScroll8_35, horiScroll8_36, horiScroll8_37, horiScroll8_38;
    /**
     * In the frame, scroll and view rows, the middle digit of the suffix picks the arrangement:
     * 8_1x for option 2, 8_2x for option 3, 8_3x for option 4. The last digit is the cell, and the
     * cell shows the bitmap at that digit minus one.
     */
    ImageView frame8_11, frame8_12, frame8_13, frame8_14, frame8_15, frame8_16, frame8_17, frame8_18;
    ImageView frame8_21, frame8_22, frame8_23, frame8_24, frame8_25, frame8_26, frame8_27, frame8_28;
    ImageView frame8_31, frame8_32, frame8_33, frame8_34, frame8_35, frame8_36, frame8_37, frame8_38;
    ImageView view8_11, view8_12, view8_13, view8_14, view8_15, view8_16, view8_17, view8_18;
    ImageView view8_21, view8_22, view8_23, view8_24, view8_25, view8_26, view8_27, view8_28;
    ImageView view8_31, view8_32, view8_33, view8_34, view8_35, view8_36, view8_37, view8_38;

    //..8 Images, option 2
    private void setLayoutOption8_2(int layoutDimensions) {
        // getDimension gives pixels, and dividing by density turns the padding back into dp. The
        // int cast drops any fraction, so 21 px at density 2.0 becomes 10. px therefore holds a dp
        // value here.
        int px = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);

        // The side minus two paddings is split into two columns and four rows. With a 1080 px side
        // and dpToPx giving 20 px, width is (1080 - 40) / 2 = 520 and height is 1040 / 4 = 260.
        // Integer division drops any remainder, so cells can fall a pixel short of the side.
        imageWidth = (layoutDimensions - (Utils.dpToPx(this, px) * 2)) / 2;
        imageHeight = (layoutDimensions - (Utils.dpToPx(this, px) * 2)) / 4;

        // Frames use the raw pixel padding rather than the dp round trip, so they can differ by a
        // pixel from the inner sizes. With 20 px padding a frame is (40 + 1080) / 2 = 560 wide and
        // (60 + 1080) / 4 = 285 high, larger than the 520 x 260 scroll views inside it.
        frame8_11.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 2;
        frame8_11.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 4;

        frame8_12.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 2;
        frame8_12.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 4;

        frame8_13.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 2;
        frame8_13.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 4;

        frame8_14.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 2;
        frame8_14.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 4;

        frame8_15.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 2;
        frame8_15.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 4;

        // For cells 8_16 to 8_18 the width adds three paddings rather than two, giving (60 + 1080)
        // / 2 = 570.
        frame8_16.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 2;
        frame8_16.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 4;

        frame8_17.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 2;
        frame8_17.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 4;

        frame8_18.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 2;
        frame8_18.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 4;


        // Each cell's vertical and horizontal scroll views get the same width and height. Change
        // both together so the two containers stay matched.
        scroll8_11.getLayoutParams().height = imageHeight;
        scroll8_11.getLayoutParams().width = imageWidth;

        scroll8_12.getLayoutParams().height = imageHeight;
        scroll8_12.getLayoutParams().width = imageWidth;

        scroll8_13.getLayoutParams().height = imageHeight;
        scroll8_13.getLayoutParams().width = imageWidth;

        scroll8_14.getLayoutParams().height = imageHeight;
        scroll8_14.getLayoutParams().width = imageWidth;

        scroll8_15.getLayoutParams().height = imageHeight;
        scroll8_15.getLayoutParams().width = imageWidth;

        scroll8_16.getLayoutParams().height = imageHeight;
        scroll8_16.getLayoutParams().width = imageWidth;

        scroll8_17.getLayoutParams().height = imageHeight;
        scroll8_17.getLayoutParams().width = imageWidth;

        scroll8_18.getLayoutParams().height = imageHeight;
        scroll8_18.getLayoutParams().width = imageWidth;

        horiScroll8_11.getLayoutParams().height = imageHeight;
        horiScroll8_11.getLayoutParams().width = imageWidth;

        horiScroll8_12.getLayoutParams().height = imageHeight;
        horiScroll8_12.getLayoutParams().width = imageWidth;

        horiScroll8_13.getLayoutParams().height = imageHeight;
        horiScroll8_13.getLayoutParams().width = imageWidth;

        horiScroll8_14.getLayoutParams().height = imageHeight;
        horiScroll8_14.getLayoutParams().width = imageWidth;

        horiScroll8_15.getLayoutParams().height = imageHeight;
        horiScroll8_15.getLayoutParams().width = imageWidth;

        horiScroll8_16.getLayoutParams().height = imageHeight;
        horiScroll8_16.getLayoutParams().width = imageWidth;

        horiScroll8_17.getLayoutParams().height = imageHeight;
        horiScroll8_17.getLayoutParams().width = imageWidth;

        horiScroll8_18.getLayoutParams().height = imageHeight;
        horiScroll8_18.getLayoutParams().width = imageWidth;

        //Applying Bitmaps to Image Views
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 7) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view8_11);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view8_12);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view8_13);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view8_14);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view8_15);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view8_16);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view8_17);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(7), imageWidth, imageHeight, view8_18);
        }

        // The logo is placed whether or not the bitmaps were applied.
        setLogoInLayout();

    }


    //..8 Images, option 3
    private void setLayoutOption8_3(int layoutDimensions) {
        int px = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);

        // Cells default to a third of the inner side in both directions: 1040 / 3 = 346 px, with
        // the 2 px remainder dropped.
        imageWidth = (layoutDimensions - (Utils.dpToPx(this, px) * 2)) / 3;
        imageHeight = (layoutDimensions - (Utils.dpToPx(this, px) * 2)) / 3;

        // Cells 8_24 and 8_25 share a row, so they split the width in two: 1040 / 2 = 520.
        imageWidth1 = (layoutDimensions - (Utils.dpToPx(this, px) * 2)) / 2;

        // With 20 px padding, frame height is (40 + 1080) / 3 = 373 and width is (60 + 1080) / 3 =
        // 380. The half-width frames 8_24 and 8_25 are 570 wide instead.
        frame8_21.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_21.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_22.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_22.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_23.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_23.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_24.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_24.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 2;

        frame8_25.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_25.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 2;

        frame8_26.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_26.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_27.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_27.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_28.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_28.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        scroll8_21.getLayoutParams().height = imageHeight;
        scroll8_21.getLayoutParams().width = imageWidth;

        scroll8_22.getLayoutParams().height = imageHeight;
        scroll8_22.getLayoutParams().width = imageWidth;

        scroll8_23.getLayoutParams().height = imageHeight;
        scroll8_23.getLayoutParams().width = imageWidth;

        // The width imageWidth1 is shared by scroll8_24/25, horiScroll8_24/25 and the bitmaps at
        // index 3 and 4. Keep all of them in step or the image and its container disagree.
        scroll8_24.getLayoutParams().height = imageHeight;
        scroll8_24.getLayoutParams().width = imageWidth1;

        scroll8_25.getLayoutParams().height = imageHeight;
        scroll8_25.getLayoutParams().width = imageWidth1;

        scroll8_26.getLayoutParams().height = imageHeight;
        scroll8_26.getLayoutParams().width = imageWidth;

        scroll8_27.getLayoutParams().height = imageHeight;
        scroll8_27.getLayoutParams().width = imageWidth;

        scroll8_28.getLayoutParams().height = imageHeight;
        scroll8_28.getLayoutParams().width = imageWidth;

        horiScroll8_21.getLayoutParams().height = imageHeight;
        horiScroll8_21.getLayoutParams().width = imageWidth;

        horiScroll8_22.getLayoutParams().height = imageHeight;
        horiScroll8_22.getLayoutParams().width = imageWidth;

        horiScroll8_23.getLayoutParams().height = imageHeight;
        horiScroll8_23.getLayoutParams().width = imageWidth;

        horiScroll8_24.getLayoutParams().height = imageHeight;
        horiScroll8_24.getLayoutParams().width = imageWidth1;

        horiScroll8_25.getLayoutParams().height = imageHeight;
        horiScroll8_25.getLayoutParams().width = imageWidth1;

        horiScroll8_26.getLayoutParams().height = imageHeight;
        horiScroll8_26.getLayoutParams().width = imageWidth;

        horiScroll8_27.getLayoutParams().height = imageHeight;
        horiScroll8_27.getLayoutParams().width = imageWidth;

        horiScroll8_28.getLayoutParams().height = imageHeight;
        horiScroll8_28.getLayoutParams().width = imageWidth;

        //Applying Bitmaps to Image Views
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 7) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view8_21);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view8_22);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view8_23);

            // Bitmaps 3 and 4 are resized to the wider cell size used for their containers, not to
            // imageWidth.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth1, imageHeight, view8_24);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth1, imageHeight, view8_25);

            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view8_26);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view8_27);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(7), imageWidth, imageHeight, view8_28);
        }

        setLogoInLayout();
    }


    //..8 Images, option 4
    private void setLayoutOption8_4(int layoutDimensions) {
        int px = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);

        imageWidth = (layoutDimensions - (Utils.dpToPx(this, px) * 2)) / 3;
        imageHeight = (layoutDimensions - (Utils.dpToPx(this, px) * 2)) / 3;

        // Option 4 mirrors option 3 on the other axis. Cells 8_34 and 8_35 share a column and each
        // take half the height, 1040 / 2 = 520, while the other cells stay 346 square.
        imageHeight1 = (layoutDimensions - (Utils.dpToPx(this, px) * 2)) / 2;

        frame8_31.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_31.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_32.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_32.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_33.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_33.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        // The taller frames are (40 + 1080) / 2 = 560 high and stay 380 wide like the rest.
        frame8_34.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 2;
        frame8_34.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_35.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 2;
        frame8_35.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_36.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_36.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_37.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_37.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_38.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_38.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        scroll8_31.getLayoutParams().height = imageHeight;
        scroll8_31.getLayoutParams().width = imageWidth;

        scroll8_32.getLayoutParams().height = imageHeight;
        scroll8_32.getLayoutParams().width = imageWidth;

        scroll8_33.getLayoutParams().height = imageHeight;
        scroll8_33.getLayoutParams().width = imageWidth;

        // The height imageHeight1 is shared by scroll8_34/35, horiScroll8_34/35 and the bitmaps at
        // index 3 and 4. Keep all of them in step.
        scroll8_34.getLayoutParams().height = imageHeight1;
        scroll8_34.getLayoutParams().width = imageWidth;

        scroll8_35.getLayoutParams().height = imageHeight1;
        scroll8_35.getLayoutParams().width = imageWidth;

        scroll8_36.getLayoutParams().height = imageHeight;
        scroll8_36.getLayoutParams().width = imageWidth;

        scroll8_37.getLayoutParams().height = imageHeight;
        scroll8_37.getLayoutParams().width = imageWidth;

        scroll8_38.getLayoutParams().height = imageHeight;
        scroll8_38.getLayoutParams().width = imageWidth;

        horiScroll8_31.getLayoutParams().height = imageHeight;
        horiScroll8_31.getLayoutParams().width = imageWidth;

        horiScroll8_32.getLayoutParams().height = imageHeight;
        horiScroll8_32.getLayoutParams().width = imageWidth;

        horiScroll8_33.getLayoutParams().height = imageHeight;
        horiScroll8_33.getLayoutParams().width = imageWidth;

        horiScroll8_34.getLayoutParams().height = imageHeight1;
        horiScroll8_34.getLayoutParams().width = imageWidth;

        horiScroll8_35.getLayoutParams().height = imageHeight1;
        horiScroll8_35.getLayoutParams().width = imageWidth;

        horiScroll8_36.getLayoutParams().height = imageHeight;
        horiScroll8_36.getLayoutParams().width = imageWidth;

        horiScroll8_37.getLayoutParams().height = imageHeight;
        horiScroll8_37.getLayoutParams().width = imageWidth;

        horiScroll8_38.getLayoutParams().height = imageHeight;
        horiScroll8_38.getLayoutParams().width = imageWidth;

        //Applying Bitmaps to Image Views
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 7) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view8_31);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view8_32);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view8_33);

            // Bitmaps 3 and 4 are resized to the taller cell height used for their containers, not
            // to imageHeight.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight1, view8_34);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight1, view8_35);

            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view8_36);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view8_37);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(7), imageWidth, imageHeight, view8_38);
        }

        setLogoInLayout();
    }

}
