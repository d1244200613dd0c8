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
 * collage Editing Activity class
 */
public class CollageActivity extends AppCompatActivity
        implements PromotionView.EditClickItem, View.OnClickListener, RippleView.OnRippleCompleteListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * These three sizes are shared by all three layout methods. Each call overwrites them, so they
     * hold the values of whichever layout ran last.
     */
    int imageWidth, imageHeight, imageWidth1;


    /**
     * The suffix 7_0x belongs to setLayoutOption7_1, 7_1x to setLayoutOption7_2 and 7_2x to
     * setLayoutOption7_3. The last digit is the cell's place in fill order, one more than the
     * bitmap index it receives.
     */
    HorizontalScrollView horiScroll7_01, horiScroll7_02, horiScroll7_03, horiScroll7_04, horiScroll7_05, horiScroll7_06, horiScroll7_07,
            horiScroll7_11, horiScroll7_12, horiScroll7_13, horiScroll7_14, horiScroll7_15, horiScroll7_16, horiScroll7_17,
            horiScroll7_21, horiScroll7_22, horiScroll7_23, horiScroll7_24, horiScroll7_25, horiScroll7_26, horiScroll7_27;


    ScrollView scroll7_01, scroll7_02, scroll7_03, scroll7_04, scroll7_05, scroll7_06, scroll7_07, scroll7_11,
            scroll7_12, scroll7_13, scroll7_14, scroll7_15, scroll7_16, scroll7_17,
            scroll7_21, scroll7_22, scroll7_23, scroll7_24, scroll7_25, scroll7_26, scroll7_27;


    ImageView frame7_01, frame7_02, frame7_03, frame7_04, frame7_05, frame7_06, frame7_07,
            frame7_11, frame7_12, frame7_13, frame7_14, frame7_15, frame7_16, frame7_17,
            frame7_21, frame7_22, frame7_23, frame7_24, frame7_25, frame7_26, frame7_27;

    ImageView view7_01, view7_02, view7_03, view7_04, view7_05, view7_06, view7_07,
            view7_11, view7_12, view7_13, view7_14, view7_15, view7_16, view7_17,
            view7_21, view7_22, view7_23, view7_24, view7_25, view7_26, view7_27;


    /**
     * Lays out seven cells as three across the top and four across the bottom. size is used for
     * both width and height, and each row gets half of it.
     */
    private void setLayoutOption7_1(int size) {
        // The padding dimension is divided back into dp here and then passed to Utils.dpToPx. The
        // int cast truncates, so the pixel value used below can be slightly smaller than the raw
        // dimension.
        int padding = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);


        // Two paddings are taken off before dividing. With size 1080 and a 10 px padding this
        // gives (1080 - 20) / 3 = 353, (1080 - 20) / 4 = 265 and (1080 - 20) / 2 = 530. Integer
        // division drops the remainder, so three cells of 353 cover only 1059 of the 1060 pixels.
        imageWidth = (size - (Utils.dpToPx(this, padding) * 2)) / 3;  //width dimen size for 3 views
        imageWidth1 = (size - (Utils.dpToPx(this, padding) * 2)) / 4; ///width dimen size for 4 views
        imageHeight = (size - (Utils.dpToPx(this, padding) * 2)) / 2; //height dimen size for 2 views


        //set frame sizes: three in the first row, four in the second
        frame7_01.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        // Frames add padding instead of taking it off, so each frame is larger than the image it
        // holds. With the numbers above a top frame is (1080 + 30) / 3 = 370 wide and (1080 + 20)
        // / 2 = 550 high.
        frame7_01.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;

        frame7_02.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        frame7_02.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;


        frame7_03.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        frame7_03.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;

        frame7_04.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        frame7_04.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 4;

        frame7_05.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        frame7_05.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 4;


        frame7_06.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 2;
        frame7_06.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 4;


        frame7_07.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 2;
        frame7_07.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 4;

//set scroll sizes: three views in the first row, four in the second
        scroll7_01.getLayoutParams().height = imageHeight;
        // Each cell's ScrollView and HorizontalScrollView get exactly the size passed to
        // setImageResizeAndLayout below. Top-row cells use imageWidth and bottom-row cells use
        // imageWidth1.
        scroll7_01.getLayoutParams().width = imageWidth;

        scroll7_02.getLayoutParams().height = imageHeight;
        scroll7_02.getLayoutParams().width = imageWidth;

        scroll7_03.getLayoutParams().height = imageHeight;
        scroll7_03.getLayoutParams().width = imageWidth;

        scroll7_04.getLayoutParams().height = imageHeight;
        scroll7_04.getLayoutParams().width = imageWidth1;

        scroll7_05.getLayoutParams().height = imageHeight;
        scroll7_05.getLayoutParams().width = imageWidth1;

        scroll7_06.getLayoutParams().height = imageHeight;
        scroll7_06.getLayoutParams().width = imageWidth1;

        scroll7_07.getLayoutParams().height = imageHeight;
        scroll7_07.getLayoutParams().width = imageWidth1;


        horiScroll7_01.getLayoutParams().height = imageHeight;
        horiScroll7_01.getLayoutParams().width = imageWidth;

        horiScroll7_02.getLayoutParams().height = imageHeight;
        horiScroll7_02.getLayoutParams().width = imageWidth;

        horiScroll7_03.getLayoutParams().height = imageHeight;
        horiScroll7_03.getLayoutParams().width = imageWidth;

        horiScroll7_04.getLayoutParams().height = imageHeight;
        horiScroll7_04.getLayoutParams().width = imageWidth1;

        horiScroll7_05.getLayoutParams().height = imageHeight;
        horiScroll7_05.getLayoutParams().width = imageWidth1;

        horiScroll7_06.getLayoutParams().height = imageHeight;
        horiScroll7_06.getLayoutParams().width = imageWidth1;

        horiScroll7_07.getLayoutParams().height = imageHeight;
        horiScroll7_07.getLayoutParams().width = imageWidth1;

        //set image sizes: three views in the first row, four in the second

        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 6) {
            // This block only runs with at least seven bitmaps. With a null or shorter list the
            // cells keep their sizes but get no image. Bitmaps 0 to 2 fill the top row and 3 to 6
            // the bottom row.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view7_01);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view7_02);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view7_03);

            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth1, imageHeight, view7_04);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth1, imageHeight, view7_05);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth1, imageHeight, view7_06);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth1, imageHeight, view7_07);
        }


        // The logo is set even when no images were placed.
        setLogoInLayout();
    }


    /**
     * Mirror of setLayoutOption7_1: four cells across the top and three across the bottom, each
     * row half the height.
     */
    private void setLayoutOption7_2(int size) {
        int padding = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);
        imageWidth = (size - (Utils.dpToPx(this, padding) * 2)) / 3;
        imageWidth1 = (size - (Utils.dpToPx(this, padding) * 2)) / 4;
        imageHeight = (size - (Utils.dpToPx(this, padding) * 2)) / 2;


        frame7_11.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        // Top-row frames divide the width by 4 and bottom-row frames by 3, the reverse of
        // setLayoutOption7_1.
        frame7_11.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 4;

        frame7_12.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        frame7_12.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 4;


        frame7_13.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        frame7_13.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 4;

        frame7_14.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        frame7_14.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 4;

        frame7_15.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        frame7_15.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;

        frame7_16.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 2;
        frame7_16.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;


        frame7_17.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 2;
        frame7_17.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;
        scroll7_11.getLayoutParams().height = imageHeight;
        scroll7_11.getLayoutParams().width = imageWidth1;

        scroll7_12.getLayoutParams().height = imageHeight;
        scroll7_12.getLayoutParams().width = imageWidth1;

        scroll7_13.getLayoutParams().height = imageHeight;
        scroll7_13.getLayoutParams().width = imageWidth1;

        scroll7_14.getLayoutParams().height = imageHeight;
        scroll7_14.getLayoutParams().width = imageWidth1;

        scroll7_15.getLayoutParams().height = imageHeight;
        scroll7_15.getLayoutParams().width = imageWidth;

        scroll7_16.getLayoutParams().height = imageHeight;
        scroll7_16.getLayoutParams().width = imageWidth;

        scroll7_17.getLayoutParams().height = imageHeight;
        scroll7_17.getLayoutParams().width = imageWidth;


        horiScroll7_11.getLayoutParams().height = imageHeight;
        horiScroll7_11.getLayoutParams().width = imageWidth1;

        horiScroll7_12.getLayoutParams().height = imageHeight;
        horiScroll7_12.getLayoutParams().width = imageWidth1;

        horiScroll7_13.getLayoutParams().height = imageHeight;
        horiScroll7_13.getLayoutParams().width = imageWidth1;

        horiScroll7_14.getLayoutParams().height = imageHeight;
        horiScroll7_14.getLayoutParams().width = imageWidth1;

        horiScroll7_15.getLayoutParams().height = imageHeight;
        horiScroll7_15.getLayoutParams().width = imageWidth;

        horiScroll7_16.getLayoutParams().height = imageHeight;
        horiScroll7_16.getLayoutParams().width = imageWidth;

        horiScroll7_17.getLayoutParams().height = imageHeight;
        horiScroll7_17.getLayoutParams().width = imageWidth;


        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 6) {
            // Here bitmaps 0 to 3 fill the narrow top cells and 4 to 6 the wider bottom ones. The
            // same list therefore lands in a different arrangement than in setLayoutOption7_1.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth1, imageHeight, view7_11);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth1, imageHeight, view7_12);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth1, imageHeight, view7_13);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth1, imageHeight, view7_14);

            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view7_15);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view7_16);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view7_17);
        }


        setLogoInLayout();
    }

    /**
     * Three rows of one third height each: three cells, then one full-width cell, then three cells
     * again.
     */
    private void setLayoutOption7_3(int size) {
        int padding = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);
        imageWidth = (size - (Utils.dpToPx(this, padding) * 2)) / 3;
        imageHeight = (size - (Utils.dpToPx(this, padding) * 2)) / 3;
        // This value is not divided, because the single middle cell spans the whole width less two
        // paddings. For example 1080 - 20 = 1060 wide, while imageHeight is 1060 / 3 = 353.
        imageWidth1 = (size - (Utils.dpToPx(this, padding) * 2));


        frame7_21.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 3;
        frame7_21.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;

        frame7_22.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 3;
        frame7_22.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;


        frame7_23.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 3;
        frame7_23.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;

        frame7_24.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 3;
        // This is the frame of the full-width middle cell, so its width is not divided either.
        frame7_24.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3));

        frame7_25.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 3;
        frame7_25.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;

        frame7_26.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 3;
        frame7_26.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;

        frame7_27.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 3;
        frame7_27.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;
        scroll7_21.getLayoutParams().height = imageHeight;
        scroll7_21.getLayoutParams().width = imageWidth;

        scroll7_22.getLayoutParams().height = imageHeight;
        scroll7_22.getLayoutParams().width = imageWidth;

        scroll7_23.getLayoutParams().height = imageHeight;
        scroll7_23.getLayoutParams().width = imageWidth;

        scroll7_24.getLayoutParams().height = imageHeight;
        scroll7_24.getLayoutParams().width = imageWidth1;

        scroll7_25.getLayoutParams().height = imageHeight;
        scroll7_25.getLayoutParams().width = imageWidth;

        scroll7_26.getLayoutParams().height = imageHeight;
        scroll7_26.getLayoutParams().width = imageWidth;

        scroll7_27.getLayoutParams().height = imageHeight;
        scroll7_27.getLayoutParams().width = imageWidth;


        horiScroll7_21.getLayoutParams().height = imageHeight;
        horiScroll7_21.getLayoutParams().width = imageWidth;

        horiScroll7_22.getLayoutParams().height = imageHeight;
        horiScroll7_22.getLayoutParams().width = imageWidth;

        horiScroll7_23.getLayoutParams().height = imageHeight;
        horiScroll7_23.getLayoutParams().width = imageWidth;

        horiScroll7_24.getLayoutParams().height = imageHeight;
        horiScroll7_24.getLayoutParams().width = imageWidth1;

        horiScroll7_25.getLayoutParams().height = imageHeight;
        horiScroll7_25.getLayoutParams().width = imageWidth;

        horiScroll7_26.getLayoutParams().height = imageHeight;
        horiScroll7_26.getLayoutParams().width = imageWidth;

        horiScroll7_27.getLayoutParams().height = imageHeight;
        horiScroll7_27.getLayoutParams().width = imageWidth;


        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 6) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view7_21);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view7_22);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view7_23);
            // Bitmap 3 goes into the full-width middle cell, and the rest fill the two rows of
            // three.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth1, imageHeight, view7_24);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view7_25);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view7_26);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view7_27);

        }

        // The logo is added only after every cell has been sized, as in the other two layouts.
        setLogoInLayout();

    }


}
