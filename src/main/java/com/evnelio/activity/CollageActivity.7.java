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
 * Collage screen. The methods here lay out two nine-cell collages, each with eight equal small
 * cells and one large cell. It also receives promotion edit clicks, view clicks, ripple completion
 * and checked-state changes through the implemented interfaces.
 */
public class CollageActivity extends AppCompatActivity implements PromotionView.EditClickItem, View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Shared by both layout methods. Each call overwrites them, so they hold the sizes of
     * whichever layout was set last. imageWidth and imageHeight size the eight small cells.
     */
    int imageWidth;
    int imageHeight;
    /**
     * Sizes for the single large cell, which gets index 4 of the bitmap list.
     */
    int imageWidth1;
    int imageHeight1;

    /**
     * Cells are numbered by suffix: 9_1x for layout 9_2 and 9_2x for layout 9_3. Each cell has one
     * horizontal scroll view, one scroll view, one frame and one image view with the same suffix.
     */
    HorizontalScrollView horiScroll9_11;
    HorizontalScrollView horiScroll9_12;
    HorizontalScrollView horiScroll9_13;
    HorizontalScrollView horiScroll9_14;
    HorizontalScrollView horiScroll9_15;
    HorizontalScrollView horiScroll9_16;
    HorizontalScrollView horiScroll9_17;
    HorizontalScrollView horiScroll9_18;
    HorizontalScrollView horiScroll9_19;

    ScrollView scroll9_11;
    ScrollView scroll9_12;
    ScrollView scroll9_13;
    ScrollView scroll9_14;
    ScrollView scroll9_15;
    ScrollView scroll9_16;
    ScrollView scroll9_17;
    ScrollView scroll9_18;
    ScrollView scroll9_19;

    ImageView frame9_11;
    ImageView frame9_12;
    ImageView frame9_13;
    ImageView frame9_14;
    ImageView frame9_15;
    ImageView frame9_16;
    ImageView frame9_17;
    ImageView frame9_18;
    ImageView frame9_19;

    ImageView view9_11;
    ImageView view9_12;
    ImageView view9_13;
    ImageView view9_14;
    ImageView view9_15;
    ImageView view9_16;
    ImageView view9_17;
    ImageView view9_18;
    ImageView view9_19;

    HorizontalScrollView horiScroll9_21;
    HorizontalScrollView horiScroll9_22;
    HorizontalScrollView horiScroll9_23;
    HorizontalScrollView horiScroll9_24;
    HorizontalScrollView horiScroll9_25;
    HorizontalScrollView horiScroll9_26;
    HorizontalScrollView horiScroll9_27;
    HorizontalScrollView horiScroll9_28;
    HorizontalScrollView horiScroll9_29;

    ScrollView scroll9_21;
    ScrollView scroll9_22;
    ScrollView scroll9_23;
    ScrollView scroll9_24;
    ScrollView scroll9_25;
    ScrollView scroll9_26;
    ScrollView scroll9_27;
    ScrollView scroll9_28;
    ScrollView scroll9_29;

    ImageView frame9_21;
    ImageView frame9_22;
    ImageView frame9_23;
    ImageView frame9_24;
    ImageView frame9_25;
    ImageView frame9_26;
    ImageView frame9_27;
    ImageView frame9_28;
    ImageView frame9_29;

    ImageView view9_21;
    ImageView view9_22;
    ImageView view9_23;
    ImageView view9_24;
    ImageView view9_25;
    ImageView view9_26;
    ImageView view9_27;
    ImageView view9_28;
    ImageView view9_29;

    /**
     * Sizes the nine cells of layout 9_2 for a screen width in pixels. Every field used here must
     * already hold its view with layout params, or this throws NullPointerException. Assigning
     * into the existing LayoutParams does not request a layout, so the sizes take effect at the
     * next layout pass.
     */
    private void setLayoutOption9_2(int screenWidth) {
        // The padding dimension comes back in pixels. Dividing by density and casting to int keeps
        // only whole dp, so the value Utils.dpToPx returns later can be smaller than the raw
        // dimension the frame sizes below use.
        int extraPadding = (int) (getResources().getDimension(R.dimen.collage_other_padding) / getResources().getDisplayMetrics().density);

        // Call the dpToPx result p. With screenWidth 1080 and p 30, imageWidth = (1080 - 60) / 4 =
        // 255 and imageHeight = (1080 - 90) / 4 = 247, because integer division drops the .5.
        // Width subtracts two paddings and height three, so the small cells are not square.
        imageWidth = (screenWidth - (Utils.dpToPx(CollageActivity.this, extraPadding) * 2)) / 4;
        imageHeight = (screenWidth - (Utils.dpToPx(CollageActivity.this, extraPadding) * 3)) / 4;
        // Cell 5 is the tall cell here: half the width and the full height less three paddings,
        // e.g. 510 by 990 with the numbers above.
        imageWidth1 = (screenWidth - (Utils.dpToPx(CollageActivity.this, extraPadding) * 2)) / 2;
        imageHeight1 = (screenWidth - (Utils.dpToPx(CollageActivity.this, extraPadding) * 3));

        // Frames add the padding instead of subtracting it, so each frame is larger than its
        // cell's scroll views. With screenWidth 1080 and a 30 px dimension, (1080 + 120) / 4 =
        // 300, against a 255 by 247 scroll view.
        frame9_11.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_11.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_12.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_12.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_13.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_13.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_14.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_14.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;

        // The large frame takes the full sum as height and half of it as width, e.g. 1200 high by
        // 600 wide, matching the tall shape of cell 5.
        frame9_15.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4));
        frame9_15.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 2;
        frame9_16.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_16.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_17.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_17.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_18.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_18.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_19.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_19.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;

        //set ScrollView height and width
        scroll9_11.getLayoutParams().height = imageHeight;
        scroll9_11.getLayoutParams().width = imageWidth;
        scroll9_12.getLayoutParams().height = imageHeight;
        scroll9_12.getLayoutParams().width = imageWidth;
        scroll9_13.getLayoutParams().height = imageHeight;
        scroll9_13.getLayoutParams().width = imageWidth;
        scroll9_14.getLayoutParams().height = imageHeight;
        scroll9_14.getLayoutParams().width = imageWidth;
        scroll9_15.getLayoutParams().height = imageHeight1;
        scroll9_15.getLayoutParams().width = imageWidth1;
        scroll9_16.getLayoutParams().height = imageHeight;
        scroll9_16.getLayoutParams().width = imageWidth;
        scroll9_17.getLayoutParams().height = imageHeight;
        scroll9_17.getLayoutParams().width = imageWidth;
        scroll9_18.getLayoutParams().height = imageHeight;
        scroll9_18.getLayoutParams().width = imageWidth;
        scroll9_19.getLayoutParams().height = imageHeight;
        scroll9_19.getLayoutParams().width = imageWidth;

        // Both scroll views of a cell get identical sizes. The large cell uses imageWidth1 and
        // imageHeight1 in both.
        horiScroll9_11.getLayoutParams().height = imageHeight;
        horiScroll9_11.getLayoutParams().width = imageWidth;
        horiScroll9_12.getLayoutParams().height = imageHeight;
        horiScroll9_12.getLayoutParams().width = imageWidth;
        horiScroll9_13.getLayoutParams().height = imageHeight;
        horiScroll9_13.getLayoutParams().width = imageWidth;
        horiScroll9_14.getLayoutParams().height = imageHeight;
        horiScroll9_14.getLayoutParams().width = imageWidth;
        horiScroll9_15.getLayoutParams().height = imageHeight1;
        horiScroll9_15.getLayoutParams().width = imageWidth1;
        horiScroll9_16.getLayoutParams().height = imageHeight;
        horiScroll9_16.getLayoutParams().width = imageWidth;
        horiScroll9_17.getLayoutParams().height = imageHeight;
        horiScroll9_17.getLayoutParams().width = imageWidth;
        horiScroll9_18.getLayoutParams().height = imageHeight;
        horiScroll9_18.getLayoutParams().width = imageWidth;
        horiScroll9_19.getLayoutParams().height = imageHeight;
        horiScroll9_19.getLayoutParams().width = imageWidth;

        // Indices 0 to 8 are read, so at least nine bitmaps are required. With a null list or
        // fewer than nine, the cells keep the sizes set above but no image is placed. Bitmaps past
        // index 8 are ignored.
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 8) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view9_11);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view9_12);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view9_13);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view9_14);
            // Bitmap index 4 always goes to the large cell, so the list order decides which
            // picture gets the big slot.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth1, imageHeight1, view9_15);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view9_16);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view9_17);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(7), imageWidth, imageHeight, view9_18);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(8), imageWidth, imageHeight, view9_19);
        }

        // Runs whether or not images were placed.
        setLogoInLayout();
    }

    /**
     * Same steps and preconditions as setLayoutOption9_2, applied to the 9_2x views. Only the
     * shape of cell 5 differs.
     */
    private void setLayoutOption9_3(int screenWidth) {
        int extraPadding = (int) (getResources().getDimension(R.dimen.collage_other_padding) / getResources().getDisplayMetrics().density);

        imageWidth = (screenWidth - (Utils.dpToPx(CollageActivity.this, extraPadding) * 2)) / 4;
        imageHeight = (screenWidth - (Utils.dpToPx(CollageActivity.this, extraPadding) * 3)) / 4;
        // Here cell 5 is the wide cell, the mirror of setLayoutOption9_2: full width less three
        // paddings by half the height, e.g. 990 wide by 510 high with screenWidth 1080 and p 30.
        imageWidth1 = (screenWidth - (Utils.dpToPx(CollageActivity.this, extraPadding) * 3));
        imageHeight1 = (screenWidth - (Utils.dpToPx(CollageActivity.this, extraPadding) * 2)) / 2;

        frame9_21.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_21.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_22.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_22.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_23.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_23.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_24.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_24.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;

        // The large frame takes half the sum as height and the full sum as width, e.g. 600 high by
        // 1200 wide, matching the wide shape of cell 5.
        frame9_25.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 2;
        frame9_25.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4));
        frame9_26.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_26.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_27.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_27.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_28.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_28.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_29.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_29.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;

        // set ScrollView height and width
        scroll9_21.getLayoutParams().height = imageHeight;
        scroll9_21.getLayoutParams().width = imageWidth;
        scroll9_22.getLayoutParams().height = imageHeight;
        scroll9_22.getLayoutParams().width = imageWidth;
        scroll9_23.getLayoutParams().height = imageHeight;
        scroll9_23.getLayoutParams().width = imageWidth;
        scroll9_24.getLayoutParams().height = imageHeight;
        scroll9_24.getLayoutParams().width = imageWidth;
        scroll9_25.getLayoutParams().height = imageHeight1;
        scroll9_25.getLayoutParams().width = imageWidth1;
        scroll9_26.getLayoutParams().height = imageHeight;
        scroll9_26.getLayoutParams().width = imageWidth;
        scroll9_27.getLayoutParams().height = imageHeight;
        scroll9_27.getLayoutParams().width = imageWidth;
        scroll9_28.getLayoutParams().height = imageHeight;
        scroll9_28.getLayoutParams().width = imageWidth;
        scroll9_29.getLayoutParams().height = imageHeight;
        scroll9_29.getLayoutParams().width = imageWidth;

        horiScroll9_21.getLayoutParams().height = imageHeight;
        horiScroll9_21.getLayoutParams().width = imageWidth;
        horiScroll9_22.getLayoutParams().height = imageHeight;
        horiScroll9_22.getLayoutParams().width = imageWidth;
        horiScroll9_23.getLayoutParams().height = imageHeight;
        horiScroll9_23.getLayoutParams().width = imageWidth;
        horiScroll9_24.getLayoutParams().height = imageHeight;
        horiScroll9_24.getLayoutParams().width = imageWidth;
        horiScroll9_25.getLayoutParams().height = imageHeight1;
        horiScroll9_25.getLayoutParams().width = imageWidth1;
        horiScroll9_26.getLayoutParams().height = imageHeight;
        horiScroll9_26.getLayoutParams().width = imageWidth;
        horiScroll9_27.getLayoutParams().height = imageHeight;
        horiScroll9_27.getLayoutParams().width = imageWidth;
        horiScroll9_28.getLayoutParams().height = imageHeight;
        horiScroll9_28.getLayoutParams().width = imageWidth;
        horiScroll9_29.getLayoutParams().height = imageHeight;
        horiScroll9_29.getLayoutParams().width = imageWidth;

        // Same nine-bitmap rule as in setLayoutOption9_2, with index 4 going to the wide cell.
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 8) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view9_21);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view9_22);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view9_23);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view9_24);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth1, imageHeight1, view9_25);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view9_26);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view9_27);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(7), imageWidth, imageHeight, view9_28);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(8), imageWidth, imageHeight, view9_29);
        }

        setLogoInLayout();
    }

}
