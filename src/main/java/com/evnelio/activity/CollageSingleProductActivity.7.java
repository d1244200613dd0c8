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
 * Builds four-image collages in five variants. Each variant has its own widget set: the 1x widgets
 * serve setLayoutOption4_2, 2x serve 4_3, 3x serve 4_4, 4x serve 4_5 and 5x serve 4_6. Each slot
 * nests a view inside a ScrollView and a HorizontalScrollView that are given the same size.
 */
public class CollageSingleProductActivity extends AppCompatActivity
        implements  PromotionView.EditClickItem , View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener{


    ImageView collageView ;
    ImageView frame11, frame12, frame13, frame14;
    ImageView frame21, frame22, frame23, frame24;
    ImageView frame31, frame32, frame33, frame34;
    ImageView frame41, frame42, frame43, frame44;
    ImageView frame51, frame52, frame53, frame54;

    HorizontalScrollView horiScroll11, horiScroll12, horiScroll13, horiScroll14;
    HorizontalScrollView horiScroll21, horiScroll22, horiScroll23, horiScroll24;
    HorizontalScrollView horiScroll31, horiScroll32, horiScroll33, horiScroll34;
    HorizontalScrollView horiScroll41, horiScroll42, horiScroll43, horiScroll44;
    HorizontalScrollView horiScroll51, horiScroll52, horiScroll53, horiScroll54;

    ImageView view11, view12, view13, view14;
    ImageView view21, view22, view23, view24;
    ImageView view31, view32, view33, view34;
    ImageView view41, view42, view43, view44;
    ImageView view51, view52, view53, view54;

    ScrollView scroll11, scroll12, scroll13, scroll14;
    ScrollView scroll21, scroll22, scroll23, scroll24;
    ScrollView scroll31, scroll32, scroll33, scroll34;
    ScrollView scroll41, scroll42, scroll43, scroll44;
    ScrollView scroll51, scroll52, scroll53, scroll54;

    /**
     * These are shared by every layout method and overwritten on each call, so their meaning
     * depends on which variant ran last. imageWidth1 is only set by 4_4 and 4_5, and 4_2 and 4_3
     * leave it unchanged.
     */
    int imageHeight, imageWidth , imageHeight1, imageWidth1;




    /**
     * Four_Image_Layout
     */
    private void setLayoutOption4_2(int width){

        // The dimension in pixels is divided by density and truncated to an int before
        // Utils.dpToPx is applied. For example, 12px at density 3 gives 4, while 10px at density 3
        // gives 3, because the fraction is dropped.
        int padding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int sWidth = width - (Utils.dpToPx(this, padding ) * 2);
        imageWidth = width - (Utils.dpToPx(this, padding ) * 2);
        imageWidth = imageWidth/2;
        // The two heights always add up to exactly sWidth, because imageHeight1 takes whatever the
        // integer division leaves over. With width 1080 and a padding of 30px, sWidth is 1020,
        // imageWidth is 510, imageHeight is 340 and imageHeight1 is 680.
        imageHeight = sWidth/3;
        imageHeight1 = sWidth - imageHeight;
        // Frames are sized from width plus one padding rather than minus two. With the same
        // numbers, hWidth is 1110, h is 370 and h1 is 740.
        int hWidth = width + Utils.dpToPx(this, padding ) ;
        int h = hWidth /3;
        int h1  = hWidth - h;

        // The short frames also get the raw padding dimension added to h. The tall frames get only
        // h1.
        frame11.getLayoutParams().height = h + (int) getResources().getDimension(R.dimen.collage_four_padding);
        // The cast applies before the multiply, so this is sWidth + 2 * (int) dimension. Halving
        // in the next statement gives one column's width.
        frame11.getLayoutParams().width = sWidth + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame11.getLayoutParams().width = frame11.getLayoutParams().width / 2;

        frame12.getLayoutParams().height = h1 ;
        frame12.getLayoutParams().width = sWidth + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame12.getLayoutParams().width = frame12.getLayoutParams().width / 2;


        frame13.getLayoutParams().height = h1 ;
        frame13.getLayoutParams().width = sWidth + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame13.getLayoutParams().width = frame13.getLayoutParams().width / 2;


        frame14.getLayoutParams().height = h + (int) getResources().getDimension(R.dimen.collage_four_padding) ;
        frame14.getLayoutParams().width = sWidth + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame14.getLayoutParams().width = frame14.getLayoutParams().width / 2 ;



        // The short, tall, tall, short order here must match the heights passed to
        // setImageResizeAndLayout below. Otherwise an image gets resized for a slot of a different
        // size.
        scroll11.getLayoutParams().height = imageHeight ;
        scroll11.getLayoutParams().width = imageWidth ;

        scroll12.getLayoutParams().height = imageHeight1 ;
        scroll12.getLayoutParams().width = imageWidth ;

        scroll13.getLayoutParams().height = imageHeight1 ;
        scroll13.getLayoutParams().width = imageWidth ;

        scroll14.getLayoutParams().height = imageHeight ;
        scroll14.getLayoutParams().width = imageWidth ;


        horiScroll11.getLayoutParams().height = imageHeight ;
        horiScroll11.getLayoutParams().width = imageWidth ;

        horiScroll12.getLayoutParams().height = imageHeight1 ;
        horiScroll12.getLayoutParams().width = imageWidth;

        horiScroll13.getLayoutParams().height = imageHeight1 ;
        horiScroll13.getLayoutParams().width = imageWidth;

        horiScroll14.getLayoutParams().height = imageHeight ;
        horiScroll14.getLayoutParams().width = imageWidth;


        // Changing LayoutParams in place does not remeasure a view, so each resized scroll
        // container needs requestLayout.
        scroll11.requestLayout();
        scroll12.requestLayout();
        scroll13.requestLayout();
        scroll14.requestLayout();


        horiScroll11.requestLayout();
        horiScroll12.requestLayout();
        horiScroll13.requestLayout();
        horiScroll14.requestLayout();

        collageView.requestLayout();


        // Images are placed only when at least four bitmaps exist, and bitmaps 0 to 3 fill the
        // slots in order. With fewer bitmaps or a null list, the slots are still sized and the
        // logo is still set, but no image is placed.
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 3) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view11);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight1, view12);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight1, view13);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3),imageWidth,imageHeight,view14);
        }

        setLogoInLayout();
    }

    private void setLayoutOption4_3(int width) {

        int padding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int sWidth = width - (Utils.dpToPx(this, padding ) * 2);
        imageWidth = width - (Utils.dpToPx(this, padding ) * 2);
        imageWidth = imageWidth/2;
        imageHeight = sWidth/3;
        imageHeight1 = sWidth - imageHeight;
        // sWidth is reused here for width plus padding. The image sizes above must be computed
        // before this reassignment.
        sWidth= width + Utils.dpToPx(this, padding ) ;
        int h = sWidth /3;
        int h1  = sWidth - h;



        // This mirrors 4_2 with tall, short, short, tall. Unlike 4_2, frame widths here start from
        // width instead of sWidth.
        frame21.getLayoutParams().height =h1 ;
        frame21.getLayoutParams().width = width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame21.getLayoutParams().width = frame21.getLayoutParams().width / 2;

        frame22.getLayoutParams().height = h + (int) getResources().getDimension(R.dimen.collage_four_padding) ;
        frame22.getLayoutParams().width = width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame22.getLayoutParams().width = frame22.getLayoutParams().width / 2;


        frame23.getLayoutParams().height = h + (int) getResources().getDimension(R.dimen.collage_four_padding) ;
        frame23.getLayoutParams().width = width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame23.getLayoutParams().width = frame23.getLayoutParams().width / 2;

        frame24.getLayoutParams().height = h1;
        frame24.getLayoutParams().width = width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame24.getLayoutParams().width = frame24.getLayoutParams().width / 2;


        scroll21.getLayoutParams().height = imageHeight1 ;
        scroll21.getLayoutParams().width = imageWidth ;

        scroll22.getLayoutParams().height = imageHeight ;
        scroll22.getLayoutParams().width = imageWidth ;

        scroll23.getLayoutParams().height = imageHeight ;
        scroll23.getLayoutParams().width = imageWidth ;

        scroll24.getLayoutParams().height = imageHeight1 ;
        scroll24.getLayoutParams().width = imageWidth ;


        horiScroll21.getLayoutParams().height = imageHeight1 ;
        horiScroll21.getLayoutParams().width = imageWidth ;

        horiScroll22.getLayoutParams().height = imageHeight ;
        horiScroll22.getLayoutParams().width = imageWidth;

        horiScroll23.getLayoutParams().height = imageHeight ;
        horiScroll23.getLayoutParams().width = imageWidth;

        horiScroll24.getLayoutParams().height = imageHeight1 ;
        horiScroll24.getLayoutParams().width = imageWidth;

        scroll21.requestLayout();
        scroll22.requestLayout();
        scroll23.requestLayout();
        scroll24.requestLayout();


        horiScroll21.requestLayout();
        horiScroll22.requestLayout();
        horiScroll23.requestLayout();
        horiScroll24.requestLayout();

        collageView.requestLayout();


        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 3) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight1, view21);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight,view22);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2),imageWidth,imageHeight,view23);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight1, view24);
        }


        setLogoInLayout();
    }


    private void setLayoutOption4_4(int width) {



        int padding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int sWidth = width - (Utils.dpToPx(this, padding ) * 2);
        // Each slot uses one or two thirds of the width and half of the height. imageWidth1 is
        // twice the truncated third, so it can be 1px less than sWidth minus imageWidth. With
        // sWidth 1020, this gives 340, 680 and 510.
        imageWidth = sWidth/3;
        imageHeight = sWidth/2;
        imageWidth1 = (imageWidth *2);


        frame31.getLayoutParams().height = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        // The division by 3 happens before the multiply by 2, so a wide frame is exactly twice a
        // narrow frame. With a total of 1100 this gives 366 and 732.
        frame31.getLayoutParams().width = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 3 * 2;


        frame32.getLayoutParams().height = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        frame32.getLayoutParams().width = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 3;


        frame33.getLayoutParams().height = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        frame33.getLayoutParams().width = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 3;


        frame34.getLayoutParams().height = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        frame34.getLayoutParams().width = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 3 * 2;



        // The order is wide, narrow, narrow, wide. The widths passed with bitmaps 0 to 3 must
        // follow the same pattern.
        scroll31.getLayoutParams().height = imageHeight ;
        scroll31.getLayoutParams().width = imageWidth1 ;

        scroll32.getLayoutParams().height = imageHeight ;
        scroll32.getLayoutParams().width = imageWidth ;

        scroll33.getLayoutParams().height = imageHeight ;
        scroll33.getLayoutParams().width = imageWidth ;

        scroll34.getLayoutParams().height = imageHeight ;
        scroll34.getLayoutParams().width = imageWidth1 ;


        horiScroll31.getLayoutParams().height = imageHeight ;
        horiScroll31.getLayoutParams().width = imageWidth1;

        horiScroll32.getLayoutParams().height = imageHeight ;
        horiScroll32.getLayoutParams().width = imageWidth;

        horiScroll33.getLayoutParams().height = imageHeight ;
        horiScroll33.getLayoutParams().width = imageWidth;

        horiScroll34.getLayoutParams().height = imageHeight ;
        horiScroll34.getLayoutParams().width = imageWidth1;


        scroll31.requestLayout();
        scroll32.requestLayout();
        scroll33.requestLayout();
        scroll34.requestLayout();

        horiScroll31.requestLayout();
        horiScroll32.requestLayout();
        horiScroll33.requestLayout();
        horiScroll34.requestLayout();


        collageView.requestLayout();


        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 3) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth1, imageHeight, view31);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight,view32);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2),imageWidth,imageHeight,view33);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth1, imageHeight, view34);
        }


        setLogoInLayout();
    }

    /**
     * This is the mirror of 4_4, with narrow, wide, wide, narrow, using the same size formulas.
     */
    private void setLayoutOption4_5(int width) {

        int padding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int sWidth = width - (Utils.dpToPx(this, padding ) * 2);
        imageWidth = sWidth/3;
        imageHeight = sWidth/2;
        imageWidth1 = (imageWidth *2);


        frame41.getLayoutParams().height = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        frame41.getLayoutParams().width = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 3;


        frame42.getLayoutParams().height = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        frame42.getLayoutParams().width = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 3 * 2;


        frame43.getLayoutParams().height = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        frame43.getLayoutParams().width = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 3 * 2;


        frame44.getLayoutParams().height = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        frame44.getLayoutParams().width = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 3;




        scroll41.getLayoutParams().height = imageHeight ;
        scroll41.getLayoutParams().width = imageWidth ;

        scroll42.getLayoutParams().height = imageHeight ;
        scroll42.getLayoutParams().width = imageWidth1 ;

        scroll43.getLayoutParams().height = imageHeight ;
        scroll43.getLayoutParams().width = imageWidth1 ;

        scroll44.getLayoutParams().height = imageHeight ;
        scroll44.getLayoutParams().width = imageWidth ;


        horiScroll41.getLayoutParams().height = imageHeight ;
        horiScroll41.getLayoutParams().width = imageWidth;

        horiScroll42.getLayoutParams().height = imageHeight ;
        horiScroll42.getLayoutParams().width = imageWidth1;

        horiScroll43.getLayoutParams().height = imageHeight ;
        horiScroll43.getLayoutParams().width = imageWidth1;

        horiScroll44.getLayoutParams().height = imageHeight ;
        horiScroll44.getLayoutParams().width = imageWidth;


        scroll41.requestLayout();
        scroll42.requestLayout();
        scroll43.requestLayout();
        scroll44.requestLayout();

        horiScroll41.requestLayout();
        horiScroll42.requestLayout();
        horiScroll43.requestLayout();
        horiScroll44.requestLayout();


        collageView.requestLayout();



        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 3) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view41);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth1, imageHeight,view42);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2),imageWidth1,imageHeight,view43);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view44);
        }


        setLogoInLayout();
    }



    private void setLayoutOption4_6(int width) {


        int padding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        // One tall slot sits beside three short ones, each half the padded width wide.
        imageWidth = width - (Utils.dpToPx(this, padding ) * 2);
        imageWidth = imageWidth/2;
        // The three short heights share the width minus six paddings. With width 1080 and a
        // padding of 30px, imageHeight1 is 300 and imageWidth is 510.
        imageHeight1 = width - (Utils.dpToPx(this, padding ) * 3*2);
        imageHeight1 = imageHeight1/3;

        // The tall frame takes the full width plus padding, which is 1110. Each short frame takes
        // a third of that, which is 370. The tall slot's image height is 1110 minus two paddings,
        // which is 1050.
        int sWidth = width + Utils.dpToPx(this, padding ) ;
        int h = sWidth /3;
        imageHeight = sWidth - (Utils.dpToPx(this, padding ) * 2) ;

        frame51.getLayoutParams().height = sWidth;
        frame51.getLayoutParams().width = width  + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame51.getLayoutParams().width = frame51.getLayoutParams().width / 2;

        frame52.getLayoutParams().height = h;
        frame52.getLayoutParams().width = width  + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2  ;
        frame52.getLayoutParams().width = frame52.getLayoutParams().width / 2;


        frame53.getLayoutParams().height =h;
        frame53.getLayoutParams().width = width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2  ;
        frame53.getLayoutParams().width = frame53.getLayoutParams().width / 2;


        frame54.getLayoutParams().height = h ;
        frame54.getLayoutParams().width = width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame54.getLayoutParams().width = frame54.getLayoutParams().width / 2;



        // Only slot 51 uses imageHeight. The other three use imageHeight1, matching the sizes
        // passed for bitmaps 1 to 3.
        scroll51.getLayoutParams().height = imageHeight ;
        scroll51.getLayoutParams().width = imageWidth ;

        scroll52.getLayoutParams().height = imageHeight1 ;
        scroll52.getLayoutParams().width = imageWidth ;

        scroll53.getLayoutParams().height = imageHeight1 ;
        scroll53.getLayoutParams().width = imageWidth ;

        scroll54.getLayoutParams().height = imageHeight1 ;
        scroll54.getLayoutParams().width = imageWidth ;


        horiScroll51.getLayoutParams().height = imageHeight ;
        horiScroll51.getLayoutParams().width = imageWidth ;

        horiScroll52.getLayoutParams().height = imageHeight1 ;
        horiScroll52.getLayoutParams().width = imageWidth;

        horiScroll53.getLayoutParams().height = imageHeight1 ;
        horiScroll53.getLayoutParams().width = imageWidth;

        horiScroll54.getLayoutParams().height = imageHeight1 ;
        horiScroll54.getLayoutParams().width = imageWidth;




        // Unlike the other variants, no requestLayout is issued here before the images are placed.
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 3) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view51);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight1, view52);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight1, view53);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight1, view54);
        }

        setLogoInLayout();


    }


}
