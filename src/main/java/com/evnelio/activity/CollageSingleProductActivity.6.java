package com.evnelio.activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.helper.Constants;
import com.evnelio.promotion.PromotionView;
import com.evnelio.utils.Utils;

/**
 * Sizes the collage cells for one layout option from a single frame width in pixels, then fills
 * them in list order with bitmaps from Constants.selectedFIlteredImagesBitmap. The setLayoutOption
 * methods only change existing layout params, so every view they touch must already be bound and
 * have params; otherwise getLayoutParams() returns null and the call throws.
 */
public class CollageSingleProductActivity extends AppCompatActivity
        implements PromotionView.EditClickItem, View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {
    //set to zoom image
    int imageWidth, imageWidth1;
    //set layout 1_2
    ImageView view1_02;
    LinearLayout frame1_2;
    RelativeLayout layout1_02;
    //set layout 2_1
    ImageView view2_01, view2_02;
    ImageView frame2_01, frame2_02;
    /**
     * In every option below, a cell's horizontal and vertical scroll views get the same width and
     * height.
     */
    HorizontalScrollView horiScroll2_01, horiScroll2_02;
    ScrollView scroll2_01, scroll2_02;
    //set layout 2_2
    ImageView view2_11, view2_12;
    ImageView frame2_11, frame2_12;
    HorizontalScrollView horiScroll2_11, horiScroll2_12;
    ScrollView scroll2_11, scroll2_12;
    //set layout 3_1
    ImageView view3_01, view3_02, view3_03;
    ImageView frame3_01, frame3_02, frame3_03;
    HorizontalScrollView horiScroll3_01, horiScroll3_02, horiScroll3_03;
    ScrollView scroll3_01, scroll3_02, scroll3_03;
    //set layout 3_2
    ImageView view3_11, view3_12, view3_13;
    ImageView frame3_11, frame3_12, frame3_13;
    HorizontalScrollView horiScroll3_11, horiScroll3_12, horiScroll3_13;
    ScrollView scroll3_11, scroll3_12, scroll3_13;
    //set layout 3_3
    ImageView view3_21, view3_22, view3_23;
    ImageView frame3_21, frame3_22, frame3_23;
    HorizontalScrollView horiScroll3_21, horiScroll3_22, horiScroll3_23;
    ScrollView scroll3_21, scroll3_22, scroll3_23;
    //set layout 3_4
    ImageView view3_31, view3_32, view3_33;
    ImageView frame3_31, frame3_32, frame3_33;
    HorizontalScrollView horiScroll3_31, horiScroll3_32, horiScroll3_33;
    ScrollView scroll3_31, scroll3_32, scroll3_33;
    //set layout 4_1
    ImageView view01, view02, view03, view04;
    ImageView frame01, frame02, frame03, frame04;
    HorizontalScrollView horiScroll01, horiScroll02, horiScroll03, horiScroll04;
    ScrollView scroll01, scroll02, scroll03, scroll04;

    /**
     * Single circular image. It needs at least one bitmap. With a null or empty list, only the
     * frame sizes and the logo are set.
     */
    private void setLayoutOption1_2(int frameWidth) {//option image frame = 1_2
        //set zoom out layout
        int dpVal = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        // dpVal is collage_four_padding in pixels divided by density, truncated to whole dp. So
        // the padding passed back through Utils.dpToPx is a whole-dp value, while the frame sizes
        // use the raw pixel dimension cast to int. imageWidth subtracts six paddings: a frameWidth
        // of 1000 with a 12 px padding gives 1000 - 72 = 928.
        this.imageWidth = frameWidth - (Utils.dpToPx(this, dpVal) * 3) * 2;
        //set frame layout 1_2
        frame1_2.getLayoutParams().height = frameWidth;
        frame1_2.getLayoutParams().width = (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth;
        //set width height frame view 1_2
        layout1_02.getLayoutParams().height = frameWidth;
        layout1_02.getLayoutParams().width = frameWidth + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2;
        //set image 1_2
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 0) {
            Bitmap selectedImages00 = Constants.selectedFIlteredImagesBitmap.get(0);
            // The second size is 2 × padding larger than imageWidth, for example 928 and 952 with
            // a 12 px padding.
            setCircleImageResizeAndLayout(selectedImages00, imageWidth, imageWidth + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2, view1_02);
        }
        // The logo is placed even when no image was set.
        setLogoInLayout();
    }

    /**
     * Two cells, each the full frame width and half its height. This needs two bitmaps: a single
     * bitmap leaves both cells without images, and bitmaps past index 1 are ignored.
     */
    private void setLayoutOption2_1(int frameWidth) {//option image frame = 2_1
        //set zoom out layout
        int dpVal = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        // Half of the frame width after two paddings, using integer division: 1000 and 12 px give
        // (1000 - 24) / 2 = 488. layoutHeight and imageWidth hold the same value in every
        // multi-cell option.
        int layoutHeight = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        // imageWidth is a field, so each option overwrites the value left by the previous one. It
        // must be set before the image calls below read it.
        this.imageWidth = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        //set frame layout 2_1
        frame2_01.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame2_01.getLayoutParams().width = (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth;
        frame2_02.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame2_02.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth);
        //set layout scroll 2_1
        scroll2_01.getLayoutParams().height = layoutHeight;
        scroll2_01.getLayoutParams().width = frameWidth - (Utils.dpToPx(this, dpVal) * 2);
        scroll2_02.getLayoutParams().height = layoutHeight;
        scroll2_02.getLayoutParams().width = frameWidth - (Utils.dpToPx(this, dpVal) * 2);
        //set layout scroll 2_1
        horiScroll2_01.getLayoutParams().height = layoutHeight;
        horiScroll2_01.getLayoutParams().width = frameWidth - (Utils.dpToPx(this, dpVal) * 2);
        horiScroll2_02.getLayoutParams().height = layoutHeight;
        horiScroll2_02.getLayoutParams().width = frameWidth - (Utils.dpToPx(this, dpVal) * 2);
        //set image 2_1
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() >= 2) {
            Bitmap selectedImages00 = Constants.selectedFIlteredImagesBitmap.get(0);
            // The size arguments follow this cell's scroll views: first their width, then their
            // height.
            setImageResizeAndLayout(selectedImages00, frameWidth - (Utils.dpToPx(this, dpVal) * 2), imageWidth, view2_01);

            Bitmap selectedImages1 = Constants.selectedFIlteredImagesBitmap.get(1);
            setImageResizeAndLayout(selectedImages1, frameWidth - (Utils.dpToPx(this, dpVal) * 2), imageWidth, view2_02);
        }
        setLogoInLayout();
    }

    /**
     * Two cells side by side, each full height and half width, with the sizes of option 2_1
     * swapped. This needs two bitmaps; any beyond index 1 are ignored.
     */
    private void setLayoutOption2_2(int frameWidth) {//option image frame = 2_2
        //set zoom out layout
        int dpVal = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int layoutHeight = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        this.imageWidth = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        //set frame layout 2_2
        frame2_11.getLayoutParams().height = (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth;
        frame2_11.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame2_12.getLayoutParams().height = (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth;
        frame2_12.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        //set layout scroll 2_2
        scroll2_11.getLayoutParams().height = frameWidth;
        scroll2_11.getLayoutParams().width = layoutHeight;
        scroll2_12.getLayoutParams().height = frameWidth;
        scroll2_12.getLayoutParams().width = layoutHeight;
        //set layout scroll 2_2
        horiScroll2_11.getLayoutParams().height = frameWidth;
        horiScroll2_11.getLayoutParams().width = layoutHeight;
        horiScroll2_12.getLayoutParams().height = frameWidth;
        horiScroll2_12.getLayoutParams().width = layoutHeight;
        //set image 2_2
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() >= 2) {
            Bitmap selectedImages00 = Constants.selectedFIlteredImagesBitmap.get(0);
            // The height argument is frameWidth plus 2 × padding (1024 in the example), which is 2
            // × padding taller than the frameWidth-tall scroll views above.
            setImageResizeAndLayout(selectedImages00, imageWidth, frameWidth + Utils.dpToPx(this, dpVal) * 2, view2_11);

            Bitmap selectedImages1 = Constants.selectedFIlteredImagesBitmap.get(1);
            setImageResizeAndLayout(selectedImages1, imageWidth, frameWidth + Utils.dpToPx(this, dpVal) * 2, view2_12);
        }
        setLogoInLayout();
    }

    /**
     * Three cells: frames 01 and 02 are half by half, and frame 03 is full width and half height.
     * This needs at least three bitmaps (size() > 2); with fewer, all three cells stay without
     * images. Bitmap 2 fills the wide cell.
     */
    private void setLayoutOption3_1(int frameWidth) {//option image frame = 3_1
        //set zoom out layout
        int dpVal = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int layoutHeight = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        this.imageWidth = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        //set frame layout 3_1
        frame3_01.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_01.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_02.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_02.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_03.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_03.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth);
        //set layout scroll 3_1
        scroll3_01.getLayoutParams().height = layoutHeight;
        scroll3_01.getLayoutParams().width = layoutHeight;
        scroll3_02.getLayoutParams().height = layoutHeight;
        scroll3_02.getLayoutParams().width = layoutHeight;
        scroll3_03.getLayoutParams().height = layoutHeight;
        scroll3_03.getLayoutParams().width = frameWidth - (Utils.dpToPx(this, dpVal) * 2);
        //set layout scroll 3_1
        horiScroll3_01.getLayoutParams().height = layoutHeight;
        horiScroll3_01.getLayoutParams().width = layoutHeight;
        horiScroll3_02.getLayoutParams().height = layoutHeight;
        horiScroll3_02.getLayoutParams().width = layoutHeight;
        horiScroll3_03.getLayoutParams().height = layoutHeight;
        horiScroll3_03.getLayoutParams().width = frameWidth - (Utils.dpToPx(this, dpVal) * 2);
        //set image 3_1
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 2) {
            Bitmap selectedImages00 = Constants.selectedFIlteredImagesBitmap.get(0);
            setImageResizeAndLayout(selectedImages00, imageWidth, imageWidth, view3_01);

            Bitmap selectedImages1 = Constants.selectedFIlteredImagesBitmap.get(1);
            setImageResizeAndLayout(selectedImages1, imageWidth, imageWidth, view3_02);

            Bitmap selectedImages2 = Constants.selectedFIlteredImagesBitmap.get(2);
            // Only the wide cell gets the full inner width as its first size; the two square cells
            // get imageWidth for both sizes.
            setImageResizeAndLayout(selectedImages2, frameWidth - (Utils.dpToPx(this, dpVal) * 2), imageWidth, view3_03);
        }
        setLogoInLayout();
    }

    /**
     * Frame 11 is full width and half height, and frames 12 and 13 are half squares. Bitmap 0
     * fills the wide cell, and at least three bitmaps are needed.
     */
    private void setLayoutOption3_2(int frameWidth) {//option image frame = 3_2
        //set zoom out layout
        int dpVal = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int layoutHeight = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        this.imageWidth = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        //set frame layout 3_2
        frame3_11.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_11.getLayoutParams().width = (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth;
        frame3_12.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_12.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_13.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_13.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        //set layout scroll 3_2
        scroll3_11.getLayoutParams().height = layoutHeight;
        scroll3_11.getLayoutParams().width = frameWidth - (Utils.dpToPx(this, dpVal) * 2);
        scroll3_12.getLayoutParams().height = layoutHeight;
        scroll3_12.getLayoutParams().width = layoutHeight;
        scroll3_13.getLayoutParams().height = layoutHeight;
        scroll3_13.getLayoutParams().width = layoutHeight;
        //set layout scroll 3_2
        horiScroll3_11.getLayoutParams().height = layoutHeight;
        horiScroll3_11.getLayoutParams().width = frameWidth - (Utils.dpToPx(this, dpVal) * 2);
        horiScroll3_12.getLayoutParams().height = layoutHeight;
        horiScroll3_12.getLayoutParams().width = layoutHeight;
        horiScroll3_13.getLayoutParams().height = layoutHeight;
        horiScroll3_13.getLayoutParams().width = layoutHeight;
        //set image 3_2
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 2) {
            Bitmap selectedImages00 = Constants.selectedFIlteredImagesBitmap.get(0);
            setImageResizeAndLayout(selectedImages00, frameWidth - (Utils.dpToPx(this, dpVal) * 2), imageWidth, view3_11);

            Bitmap selectedImages1 = Constants.selectedFIlteredImagesBitmap.get(1);
            setImageResizeAndLayout(selectedImages1, imageWidth, imageWidth, view3_12);

            Bitmap selectedImages2 = Constants.selectedFIlteredImagesBitmap.get(2);
            setImageResizeAndLayout(selectedImages2, imageWidth, imageWidth, view3_13);
        }
        setLogoInLayout();
    }

    /**
     * Frame 21 is full height and half width, and frames 22 and 23 are half squares. Bitmap 0
     * fills the tall cell, and its image is 2 × padding taller than that cell's frameWidth-tall
     * scroll views.
     */
    private void setLayoutOption3_3(int frameWidth) {//option image frame = 3_3
        //set zoom out layout
        int dpVal = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int layoutHeight = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        this.imageWidth = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        //set frame layout 3_3
        frame3_21.getLayoutParams().height = (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth;
        frame3_21.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_22.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_22.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_23.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_23.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        //set layout scroll 3_3
        scroll3_21.getLayoutParams().height = frameWidth;
        scroll3_21.getLayoutParams().width = layoutHeight;
        scroll3_22.getLayoutParams().height = layoutHeight;
        scroll3_22.getLayoutParams().width = layoutHeight;
        scroll3_23.getLayoutParams().height = layoutHeight;
        scroll3_23.getLayoutParams().width = layoutHeight;
        //set layout scroll 3_3
        horiScroll3_21.getLayoutParams().height = frameWidth;
        horiScroll3_21.getLayoutParams().width = layoutHeight;
        horiScroll3_22.getLayoutParams().height = layoutHeight;
        horiScroll3_22.getLayoutParams().width = layoutHeight;
        horiScroll3_23.getLayoutParams().height = layoutHeight;
        horiScroll3_23.getLayoutParams().width = layoutHeight;
        //set image 3_3
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 2) {
            Bitmap selectedImages00 = Constants.selectedFIlteredImagesBitmap.get(0);
            setImageResizeAndLayout(selectedImages00, imageWidth, frameWidth + Utils.dpToPx(this, dpVal) * 2, view3_21);

            Bitmap selectedImages1 = Constants.selectedFIlteredImagesBitmap.get(1);
            setImageResizeAndLayout(selectedImages1, imageWidth, imageWidth, view3_22);

            Bitmap selectedImages2 = Constants.selectedFIlteredImagesBitmap.get(2);
            setImageResizeAndLayout(selectedImages2, imageWidth, imageWidth, view3_23);
        }
        setLogoInLayout();
    }

    /**
     * Frames 31 and 32 are half squares, and frame 33 is full height and half width. Bitmap 2
     * fills the tall cell, and at least three bitmaps are needed.
     */
    private void setLayoutOption3_4(int frameWidth) {//option image frame = 3_4
        //set zoom out layout
        int dpVal = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int layoutHeight = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        this.imageWidth = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        //set frame layout 3_4
        frame3_31.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_31.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_32.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_32.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_33.getLayoutParams().height = (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth;
        frame3_33.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        //set layout scroll 3_4
        scroll3_31.getLayoutParams().height = layoutHeight;
        scroll3_31.getLayoutParams().width = layoutHeight;
        scroll3_32.getLayoutParams().height = layoutHeight;
        scroll3_32.getLayoutParams().width = layoutHeight;
        scroll3_33.getLayoutParams().height = frameWidth;
        scroll3_33.getLayoutParams().width = layoutHeight;
        //set layout scroll 3_4
        horiScroll3_31.getLayoutParams().height = layoutHeight;
        horiScroll3_31.getLayoutParams().width = layoutHeight;
        horiScroll3_32.getLayoutParams().height = layoutHeight;
        horiScroll3_32.getLayoutParams().width = layoutHeight;
        horiScroll3_33.getLayoutParams().height = frameWidth;
        horiScroll3_33.getLayoutParams().width = layoutHeight;
        //set image 3_4
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 2) {
            Bitmap selectedImages00 = Constants.selectedFIlteredImagesBitmap.get(0);
            setImageResizeAndLayout(selectedImages00, imageWidth, imageWidth, view3_31);

            Bitmap selectedImages1 = Constants.selectedFIlteredImagesBitmap.get(1);
            setImageResizeAndLayout(selectedImages1, imageWidth, imageWidth, view3_32);

            Bitmap selectedImages2 = Constants.selectedFIlteredImagesBitmap.get(2);
            // As in the other tall cells, the height argument is frameWidth plus 2 × padding,
            // while the scroll views above are only frameWidth tall.
            setImageResizeAndLayout(selectedImages2, imageWidth, frameWidth + Utils.dpToPx(this, dpVal) * 2, view3_33);
        }
        setLogoInLayout();
    }

    /**
     * Four equal cells, each half the frame in both directions. This needs four bitmaps (size() >
     * 3); with three or fewer, all four cells stay without images, though their sizes and the logo
     * are still set.
     */
    private void setLayoutOption4_1(int frameWidth) {//option image frame = 4_1
        //set zoom out layout
        int dpVal = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int layoutHeight = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        this.imageWidth = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        //set frame layout 4_1
        frame01.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame01.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame02.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame02.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame03.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame03.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame04.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        // This is the same value as the other frames; only the operand order differs.
        frame04.getLayoutParams().width = (frameWidth + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        //set layout scroll 4_1
        scroll01.getLayoutParams().height = layoutHeight;
        scroll01.getLayoutParams().width = layoutHeight;
        scroll02.getLayoutParams().height = layoutHeight;
        scroll02.getLayoutParams().width = layoutHeight;
        scroll03.getLayoutParams().height = layoutHeight;
        scroll03.getLayoutParams().width = layoutHeight;
        scroll04.getLayoutParams().height = layoutHeight;
        scroll04.getLayoutParams().width = layoutHeight;
        //set layout scroll 4_1
        horiScroll01.getLayoutParams().height = layoutHeight;
        horiScroll01.getLayoutParams().width = layoutHeight;
        horiScroll02.getLayoutParams().height = layoutHeight;
        horiScroll02.getLayoutParams().width = layoutHeight;
        horiScroll03.getLayoutParams().height = layoutHeight;
        horiScroll03.getLayoutParams().width = layoutHeight;
        horiScroll04.getLayoutParams().height = layoutHeight;
        horiScroll04.getLayoutParams().width = layoutHeight;
        //set image 4_1
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 3) {
            Bitmap selectedImages00 = Constants.selectedFIlteredImagesBitmap.get(0);
            setImageResizeAndLayout(selectedImages00, imageWidth, imageWidth, view01);

            Bitmap selectedImages1 = Constants.selectedFIlteredImagesBitmap.get(1);
            setImageResizeAndLayout(selectedImages1, imageWidth, imageWidth, view02);

            Bitmap selectedImages2 = Constants.selectedFIlteredImagesBitmap.get(2);
            setImageResizeAndLayout(selectedImages2, imageWidth, imageWidth, view03);

            Bitmap selectedImages3 = Constants.selectedFIlteredImagesBitmap.get(3);
            setImageResizeAndLayout(selectedImages3, imageWidth, imageWidth, view04);
        }
        setLogoInLayout();
    }
}
