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
 * Collage screen holding three fixed layouts: two six-image grids, each with one double-size cell,
 * and a nine-image 3x3 grid. Each layout method sizes its views from the screen width, then binds
 * bitmaps from Constants.selectedFIlteredImagesBitmap in list order.
 */
public class CollageActivity extends AppCompatActivity implements PromotionView.EditClickItem, View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Cell size from the most recent layout call. Every setLayoutOption method overwrites both
     * fields, so they describe only the layout applied last.
     */
    int imageWidth=0;
    int imageHeight=0;

    //six images options
    HorizontalScrollView horiScroll6_21;
    HorizontalScrollView horiScroll6_22;
    HorizontalScrollView horiScroll6_23;
    HorizontalScrollView horiScroll6_24;
    HorizontalScrollView horiScroll6_25;
    HorizontalScrollView horiScroll6_26;
    ImageView view6_21;
    ImageView view6_22;
    ImageView view6_23;
    ImageView view6_24;
    ImageView view6_25;
    ImageView view6_26;

    HorizontalScrollView horiScroll6_31;
    HorizontalScrollView horiScroll6_32;
    HorizontalScrollView horiScroll6_33;
    HorizontalScrollView horiScroll6_34;
    HorizontalScrollView horiScroll6_35;
    HorizontalScrollView horiScroll6_36;
    ImageView view6_31;
    ImageView view6_32;
    ImageView view6_33;
    ImageView view6_34;
    ImageView view6_35;
    ImageView view6_36;

    //nine images

    HorizontalScrollView horiScroll31;
    HorizontalScrollView horiScroll32;
    HorizontalScrollView horiScroll33;
    HorizontalScrollView horiScroll34;
    HorizontalScrollView horiScroll35;
    HorizontalScrollView horiScroll36;
    HorizontalScrollView horiScroll37;
    HorizontalScrollView horiScroll38;
    HorizontalScrollView horiScroll39;
    
    ImageView view31;
    ImageView view32;
    ImageView view33;
    ImageView view34;
    ImageView view35;
    ImageView view36;
    ImageView view37;
    ImageView view38;
    ImageView view39;

    /**
     * Outer frames are sized from the raw padding dimension and so come out a little larger than
     * the scroll views inside them. That margin leaves room for the padding around each image.
     */
    ImageView frame6_21;
    ImageView frame6_22;
    ImageView frame6_23;
    ImageView frame6_24;
    ImageView frame6_25;
    ImageView frame6_26;

    ImageView frame6_31;
    ImageView frame6_32;
    ImageView frame6_33;
    ImageView frame6_34;
    ImageView frame6_35;
    ImageView frame6_36;

    ImageView frame31;
    ImageView frame32;
    ImageView frame33;
    ImageView frame34;
    ImageView frame35;
    ImageView frame36;
    ImageView frame37;
    ImageView frame38;
    ImageView frame39;


    /**
     * Each ScrollView gets the same box as the HorizontalScrollView with the same suffix. The two
     * must stay equal or the image area will not line up inside its frame.
     */
    ScrollView scroll6_21;
    ScrollView scroll6_22;
    ScrollView scroll6_23;
    ScrollView scroll6_24;
    ScrollView scroll6_25;
    ScrollView scroll6_26;

    ScrollView scroll6_31;
    ScrollView scroll6_32;
    ScrollView scroll6_33;
    ScrollView scroll6_34;
    ScrollView scroll6_35;
    ScrollView scroll6_36;
   
    ScrollView scroll31;
    ScrollView scroll32;
    ScrollView scroll33;
    ScrollView scroll34;
    ScrollView scroll35;
    ScrollView scroll36;
    ScrollView scroll37;
    ScrollView scroll38;
    ScrollView scroll39;



    /**
     * Six-image layout: five single cells plus frame6_26, which spans two columns and two rows.
     * Bitmaps 0-4 fill the single cells and bitmap 5 fills the large one.
     */
    private void setLayoutOption6_3(int widthPixels) {

        // getDimension returns pixels. Dividing by density and casting to int drops any fraction,
        // so the value dpToPx converts back can be a little below the resource value.
        int paddingInDP=(int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);

        // Three equal cells across the width after two paddings. Example: widthPixels 1080 and
        // padding returning as 12 px gives (1080 - 24) / 3 = 352.
        imageWidth=(widthPixels- (Utils.dpToPx(this,paddingInDP ) *2))/3;
        imageHeight=(widthPixels- (Utils.dpToPx(this,paddingInDP ) *2))/3;

        // Frame height adds four paddings and width adds two, so frames are not square. With the
        // same numbers: height (48 + 1080) / 3 = 376, width (24 + 1080) / 3 = 368.
        frame6_21.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_21.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3;

        frame6_22.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_22.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3;

        frame6_23.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_23.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3;

        frame6_24.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_24.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3;
        
        
        frame6_25.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_25.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3;

        // Doubling the single-cell result keeps the large frame exactly two cells high and two
        // cells wide.
        frame6_26.getLayoutParams().height=(((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3)*2;
        frame6_26.getLayoutParams().width=(((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3)*2;

        
        // These LayoutParams fields are changed in place without asking for a new layout. They
        // take effect on the next layout pass of these views.
        scroll6_21.getLayoutParams().height=imageHeight;
        scroll6_21.getLayoutParams().width=imageWidth;

        scroll6_22.getLayoutParams().height=imageHeight;
        scroll6_22.getLayoutParams().width=imageWidth;

        scroll6_23.getLayoutParams().height=imageHeight;
        scroll6_23.getLayoutParams().width=imageWidth;

        scroll6_24.getLayoutParams().height=imageHeight;
        scroll6_24.getLayoutParams().width=imageWidth;

        scroll6_25.getLayoutParams().height=imageHeight;
        scroll6_25.getLayoutParams().width=imageWidth;

        // The large cell is twice the single cell on each side: 704 x 704 for the 352 example. It
        // does not include the gap between the two cells it spans.
        scroll6_26.getLayoutParams().height=imageHeight*2;
        scroll6_26.getLayoutParams().width=imageWidth*2;
        

        horiScroll6_21.getLayoutParams().height=imageHeight;
        horiScroll6_21.getLayoutParams().width=imageWidth;
        
        
        horiScroll6_22.getLayoutParams().height=imageHeight;
        horiScroll6_22.getLayoutParams().width=imageWidth;

        horiScroll6_23.getLayoutParams().height=imageHeight;
        horiScroll6_23.getLayoutParams().width=imageWidth;

        horiScroll6_24.getLayoutParams().height=imageHeight;
        horiScroll6_24.getLayoutParams().width=imageWidth;

        horiScroll6_25.getLayoutParams().height=imageHeight;
        horiScroll6_25.getLayoutParams().width=imageWidth;

        horiScroll6_26.getLayoutParams().height=imageHeight*2;
        horiScroll6_26.getLayoutParams().width=imageWidth*2;

        // Bitmaps are bound only when at least six exist. With fewer, or with a null list, the
        // cells keep their new sizes and no image is set.
        if(Constants.selectedFIlteredImagesBitmap!=null&&Constants.selectedFIlteredImagesBitmap.size()>5) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view6_21);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view6_22);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view6_23);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view6_24);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view6_25);
            // The size passed to setImageResizeAndLayout must match the cell it fills. Here that
            // is the doubled size for the large view.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth*2, imageHeight*2, view6_26);
        }

    }

    /**
     * Mirror of setLayoutOption6_3 with the large cell first: frame6_31 takes the 2x2 slot and
     * bitmap 0. Bitmaps 1-5 go to the single cells in order.
     */
    private void setLayoutOption6_4(int widthPixels) {

        int paddingInDP=(int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);

        imageWidth=(widthPixels- (Utils.dpToPx(this,paddingInDP ) *2))/3;
        imageHeight=(widthPixels- (Utils.dpToPx(this,paddingInDP ) *2))/3;

        // Large frame first. Its doubled size must agree with scroll6_31 and horiScroll6_31 below.
        frame6_31.getLayoutParams().height=(((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3)*2;
        frame6_31.getLayoutParams().width=(((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3)*2;

        frame6_32.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_32.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3;

        frame6_33.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_33.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3;

        frame6_34.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_34.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3;


        frame6_35.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_35.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3;
        
        frame6_36.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_36.getLayoutParams().width=(((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3);

        scroll6_31.getLayoutParams().height=imageHeight*2;
        scroll6_31.getLayoutParams().width=imageWidth*2;
        
        scroll6_32.getLayoutParams().height=imageHeight;
        scroll6_32.getLayoutParams().width=imageWidth;
        scroll6_33.getLayoutParams().height=imageHeight;
        scroll6_33.getLayoutParams().width=imageWidth;
        scroll6_34.getLayoutParams().height=imageHeight;
        scroll6_34.getLayoutParams().width=imageWidth;

        scroll6_35.getLayoutParams().height=imageHeight;
        scroll6_35.getLayoutParams().width=imageWidth;

        scroll6_36.getLayoutParams().height=imageHeight;
        scroll6_36.getLayoutParams().width=imageWidth;


        horiScroll6_31.getLayoutParams().height=imageHeight*2;
        horiScroll6_31.getLayoutParams().width=imageWidth*2;

        horiScroll6_32.getLayoutParams().height=imageHeight;
        horiScroll6_32.getLayoutParams().width=imageWidth;

        horiScroll6_33.getLayoutParams().height=imageHeight;
        horiScroll6_33.getLayoutParams().width=imageWidth;

        horiScroll6_34.getLayoutParams().height=imageHeight;
        horiScroll6_34.getLayoutParams().width=imageWidth;

        horiScroll6_35.getLayoutParams().height=imageHeight;
        horiScroll6_35.getLayoutParams().width=imageWidth;

        horiScroll6_36.getLayoutParams().height=imageHeight;
        horiScroll6_36.getLayoutParams().width=imageWidth;

        // Same six-bitmap requirement as the other six-image layout. Index 0 must go to the
        // doubled view, because only that call passes imageWidth * 2 and imageHeight * 2.
        if(Constants.selectedFIlteredImagesBitmap!=null&&Constants.selectedFIlteredImagesBitmap.size()>5) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth * 2, imageHeight * 2, view6_31);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view6_32);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view6_33);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view6_34);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view6_35);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view6_36);
        }

    }

    /**
     * Nine-image layout: a 3x3 grid spaced with collage_other_padding instead of the six-image
     * padding. Bitmaps 0-8 fill view31 to view39 row by row.
     */
    private void setLayoutOption9_1(int widthPixels) {

        int paddingInDP=(int) (getResources().getDimension(R.dimen.collage_other_padding) / getResources().getDisplayMetrics().density);

        // Width removes four paddings but height removes two, so cells are slightly taller than
        // wide. Example: 1080 px and a 12 px padding give width (1080 - 48) / 3 = 344 and height
        // (1080 - 24) / 3 = 352.
        imageWidth=(widthPixels- (Utils.dpToPx(this,paddingInDP ) *4))/3;
        imageHeight=(widthPixels- (Utils.dpToPx(this,paddingInDP ) *2))/3;

        // Unlike the six-image layouts, both frame sides here add four paddings, so every frame is
        // square. The example gives (48 + 1080) / 3 = 376 per side.
        frame31.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;
        frame31.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;

        frame32.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;
        frame32.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;

        frame33.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;
        frame33.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;

        frame34.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;
        frame34.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;


        frame35.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;
        frame35.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;

        frame36.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;
        frame36.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;

        frame37.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;
        frame37.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;

        frame38.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;
        frame38.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;

        frame39.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;
        frame39.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;

        scroll31.getLayoutParams().height=imageHeight;
        scroll31.getLayoutParams().width=imageWidth;

        scroll32.getLayoutParams().height=imageHeight;
        scroll32.getLayoutParams().width=imageWidth;
        scroll33.getLayoutParams().height=imageHeight;
        scroll33.getLayoutParams().width=imageWidth;
        scroll34.getLayoutParams().height=imageHeight;
        scroll34.getLayoutParams().width=imageWidth;

        scroll35.getLayoutParams().height=imageHeight;
        scroll35.getLayoutParams().width=imageWidth;

        scroll36.getLayoutParams().height=imageHeight;
        scroll36.getLayoutParams().width=imageWidth;

        scroll37.getLayoutParams().height=imageHeight;
        scroll37.getLayoutParams().width=imageWidth;
        scroll38.getLayoutParams().height=imageHeight;
        scroll38.getLayoutParams().width=imageWidth;

        scroll39.getLayoutParams().height=imageHeight;
        scroll39.getLayoutParams().width=imageWidth;


        horiScroll31.getLayoutParams().height=imageHeight;
        horiScroll31.getLayoutParams().width=imageWidth;

        horiScroll32.getLayoutParams().height=imageHeight;
        horiScroll32.getLayoutParams().width=imageWidth;

        horiScroll33.getLayoutParams().height=imageHeight;
        horiScroll33.getLayoutParams().width=imageWidth;

        horiScroll34.getLayoutParams().height=imageHeight;
        horiScroll34.getLayoutParams().width=imageWidth;

        horiScroll35.getLayoutParams().height=imageHeight;
        horiScroll35.getLayoutParams().width=imageWidth;

        horiScroll36.getLayoutParams().height=imageHeight;
        horiScroll36.getLayoutParams().width=imageWidth;

        horiScroll37.getLayoutParams().height=imageHeight;
        horiScroll37.getLayoutParams().width=imageWidth;

        horiScroll38.getLayoutParams().height=imageHeight;
        horiScroll38.getLayoutParams().width=imageWidth;

        horiScroll39.getLayoutParams().height=imageHeight;
        horiScroll39.getLayoutParams().width=imageWidth;

        // Requires at least nine bitmaps. Any shorter list skips binding entirely rather than
        // filling part of the grid.
        if(Constants.selectedFIlteredImagesBitmap!=null&&Constants.selectedFIlteredImagesBitmap.size()>8) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view31);
        setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view32);
        setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view33);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view34);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view35);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view36);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view37);
        setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(7), imageWidth, imageHeight, view38);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(8), imageWidth, imageHeight, view39);
        }

        // Called outside the bitmap check, so the logo is placed even when no images were bound.
        setLogoInLayout();

    }

}
