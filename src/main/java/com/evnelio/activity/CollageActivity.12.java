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
 * Sizes collage slots as fixed fractions of imgWidth, from which every width and height is
 * derived. Each setLayoutOption method handles one slot arrangement and fills it from
 * Constants.selectedFIlteredImagesBitmap in list order.
 */
public class CollageActivity extends AppCompatActivity implements PromotionView.EditClickItem,
        View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {

    ImageView view7_31, view7_32, view7_33, view7_34, view7_35, view7_36, view7_37;
    ImageView view7_41, view7_42, view7_43, view7_44, view7_45, view7_46, view7_47;
    ImageView view5_01, view5_02, view5_03, view5_04, view5_05,frame5_01 ,frame5_02,frame5_03,frame5_04,frame5_05 ,
            frame7_31,frame7_32,frame7_33,frame7_34,frame7_35,frame7_36,frame7_37,
            frame7_41,frame7_42,frame7_43,frame7_44,frame7_45,frame7_46,frame7_47;
    ScrollView scroll5_01, scroll5_02, scroll5_03, scroll5_04, scroll5_05,
            scroll7_31,scroll7_32,scroll7_33,scroll7_34,scroll7_35,scroll7_36,scroll7_37,
            scroll7_41,scroll7_42,scroll7_43,scroll7_44,scroll7_45,scroll7_46,scroll7_47;
    HorizontalScrollView horiScroll5_01, horiScroll5_02, horiScroll5_03, horiScroll5_04, horiScroll5_05,
        horiScroll7_31,horiScroll7_32,horiScroll7_33,horiScroll7_34,horiScroll7_35,horiScroll7_36,horiScroll7_37,
            horiScroll7_41,horiScroll7_42,horiScroll7_43,horiScroll7_44,horiScroll7_45,horiScroll7_46,horiScroll7_47;
    /**
     * These sizes are shared by all layout methods and overwritten by whichever one runs last.
     * imageHeight1 is set only by setLayoutOption7_4, and imageWidth1 only by setLayoutOption7_5.
     */
    int imageHeight;
    int imageHeight1;
    int imageWidth;
    int imageWidth1;


    /**
     * Seven slots: six are a third wide and a third high, and slot 7_34 is a third wide and full
     * height.
     */
    private void setLayoutOption7_4(int imgWidth) {

        // The padding is turned from pixels into whole dp, dropping any fraction, and then back
        // into pixels through Utils.dpToPx. The inner sizes can therefore differ slightly from the
        // frame sizes, which use the raw pixel value.
        int number2dp = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);
        //for left and right  consideration
        imageWidth = ((imgWidth - Utils.dpToPx(this,number2dp) * 2) / 3);
        imageHeight = ((imgWidth - Utils.dpToPx(this,number2dp) * 2)/ 3);
        // This is the full width minus two paddings, used only as the height of the tall slot
        // 7_34.
        imageHeight1 = (imgWidth - Utils.dpToPx(this,number2dp) * 2);

        // Frames add the padding, while the images inside them subtract it. For example, with
        // imgWidth 1080 and a 6 px padding, a frame is (1080 + 12) / 3 = 364 high and (1080 + 18)
        // / 3 = 366 wide, while its image is (1080 - 12) / 3 = 356 square. Integer division drops
        // any remainder.
        frame7_31.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_31.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame7_32.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_32.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame7_33.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_33.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        // This slot is the tall one. Its frame spans the whole imgWidth plus two paddings instead
        // of a third, matching imageHeight1 on its scroll containers.
        frame7_34.getLayoutParams().height =  (imgWidth + (((int) (getResources().getDimension(R.dimen.collage_six_padding)) * 2)) );
        frame7_34.getLayoutParams().width =((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame7_35.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_35.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame7_36.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_36.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame7_37.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_37.getLayoutParams().width = (imgWidth + (((int) (getResources().getDimension(R.dimen.collage_six_padding)))*3)) / 3;

        // Each slot's vertical and horizontal scroll containers get the same size that is passed
        // to setImageResizeAndLayout for that slot. Changing one of the three means changing all
        // three.
        scroll7_31.getLayoutParams().height = imageHeight;
        scroll7_31.getLayoutParams().width = imageWidth;

        scroll7_32.getLayoutParams().height = imageHeight;
        scroll7_32.getLayoutParams().width = imageWidth;

        scroll7_33.getLayoutParams().height = imageHeight;
        scroll7_33.getLayoutParams().width = imageWidth;

        scroll7_34.getLayoutParams().height = imageHeight1;
        scroll7_34.getLayoutParams().width = imageWidth;

        scroll7_35.getLayoutParams().height = imageHeight;
        scroll7_35.getLayoutParams().width = imageWidth;

        scroll7_36.getLayoutParams().height = imageHeight;
        scroll7_36.getLayoutParams().width = imageWidth;

        scroll7_37.getLayoutParams().height = imageHeight;
        scroll7_37.getLayoutParams().width = imageWidth;


        horiScroll7_31.getLayoutParams().height = imageHeight;
        horiScroll7_31.getLayoutParams().width = imageWidth;

        horiScroll7_32.getLayoutParams().height = imageHeight;
        horiScroll7_32.getLayoutParams().width = imageWidth;

        horiScroll7_33.getLayoutParams().height = imageHeight;
        horiScroll7_33.getLayoutParams().width = imageWidth;

        horiScroll7_34.getLayoutParams().height = imageHeight1;
        horiScroll7_34.getLayoutParams().width = imageWidth;

        horiScroll7_35.getLayoutParams().height = imageHeight;
        horiScroll7_35.getLayoutParams().width = imageWidth;

        horiScroll7_36.getLayoutParams().height = imageHeight;
        horiScroll7_36.getLayoutParams().width = imageWidth;

        horiScroll7_37.getLayoutParams().height = imageHeight;
        horiScroll7_37.getLayoutParams().width = imageWidth;

        // Bitmaps are placed only when at least seven exist. With fewer, the containers are still
        // resized but keep whatever images they already held. Placement follows list order, so
        // index 3 always lands in the tall slot.
        if (Constants.selectedFIlteredImagesBitmap!=null
                && Constants.selectedFIlteredImagesBitmap.size()>6)
        {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view7_31);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view7_32);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view7_33);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight1, view7_34);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view7_35);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view7_36);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view7_37);
        }

        // Runs whether or not the bitmaps were placed.
        setLogoInLayout();

    }

    /**
     * Seven slots, each a third high: four are half wide (41, 42, 46, 47) and three are a third
     * wide (43 to 45).
     */
    private void setLayoutOption7_5(int imgWidth) {

        int number2dp = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);


        //for left and right  consideration

        imageWidth = ((imgWidth - Utils.dpToPx(this,number2dp) * 2) / 3);
        imageHeight = ((imgWidth - Utils.dpToPx(this,number2dp) * 2)/ 3);
        // Half the inner width, used by the two-column rows (slots 41, 42, 46 and 47). Slots 43 to
        // 45 keep the one-third width.
        imageWidth1 = ((imgWidth - Utils.dpToPx(this,number2dp) * 2)/ 2);

        frame7_41.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        // Frames in the two-column rows divide by 2 and the middle row by 3. The height stays a
        // third for all seven.
        frame7_41.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 2);

        frame7_42.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_42.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 2);

        frame7_43.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_43.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame7_44.getLayoutParams().height =  ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_44.getLayoutParams().width =((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame7_45.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_45.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame7_46.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_46.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 2);

        frame7_47.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_47.getLayoutParams().width = (imgWidth + (((int) (getResources().getDimension(R.dimen.collage_six_padding)))*3)) / 2;

        scroll7_41.getLayoutParams().height = imageHeight;
        scroll7_41.getLayoutParams().width = imageWidth1;

        scroll7_42.getLayoutParams().height = imageHeight;
        scroll7_42.getLayoutParams().width = imageWidth1;

        scroll7_43.getLayoutParams().height = imageHeight;
        scroll7_43.getLayoutParams().width = imageWidth;

        scroll7_44.getLayoutParams().height = imageHeight;
        scroll7_44.getLayoutParams().width = imageWidth;

        scroll7_45.getLayoutParams().height = imageHeight;
        scroll7_45.getLayoutParams().width = imageWidth;

        scroll7_46.getLayoutParams().height = imageHeight;
        scroll7_46.getLayoutParams().width = imageWidth1;

        scroll7_47.getLayoutParams().height = imageHeight;
        scroll7_47.getLayoutParams().width = imageWidth1;


        horiScroll7_41.getLayoutParams().height = imageHeight;
        horiScroll7_41.getLayoutParams().width = imageWidth1;

        horiScroll7_42.getLayoutParams().height = imageHeight;
        horiScroll7_42.getLayoutParams().width = imageWidth1;

        horiScroll7_43.getLayoutParams().height = imageHeight;
        horiScroll7_43.getLayoutParams().width = imageWidth;

        horiScroll7_44.getLayoutParams().height = imageHeight;
        horiScroll7_44.getLayoutParams().width = imageWidth;

        horiScroll7_45.getLayoutParams().height = imageHeight;
        horiScroll7_45.getLayoutParams().width = imageWidth;

        horiScroll7_46.getLayoutParams().height = imageHeight;
        horiScroll7_46.getLayoutParams().width = imageWidth1;

        horiScroll7_47.getLayoutParams().height = imageHeight;
        horiScroll7_47.getLayoutParams().width = imageWidth1;

        // Needs seven bitmaps. Indices 0, 1, 5 and 6 go to the half-width slots.
        if (Constants.selectedFIlteredImagesBitmap!=null
                && Constants.selectedFIlteredImagesBitmap.size()>6)
        {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth1, imageHeight, view7_41);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth1, imageHeight, view7_42);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view7_43);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view7_44);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view7_45);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth1, imageHeight, view7_46);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth1, imageHeight, view7_47);
        }

        // Runs whether or not the bitmaps were placed.
        setLogoInLayout();

    }

    /**
     * Five slots, each half high: two square ones (01, 02) and three that are a third wide (03 to
     * 05).
     */
    private void setLayoutOption5_1(int imgWidth) {

        int number2dp = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);



        imageWidth = ((imgWidth - Utils.dpToPx(this,number2dp) * 2) / 3);
        // Half the inner width. Both rows of this layout are half as tall as the collage is wide.
        imageHeight = ((imgWidth - Utils.dpToPx(this,number2dp) * 2)/ 2);

        // Frame heights here divide by 2 to match the two-row split. Widths divide by 2 for slots
        // 01 and 02 and by 3 for slots 03 to 05.
        frame5_01.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 2);
        frame5_01.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 2);

        frame5_02.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 2);
        frame5_02.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 2);

        frame5_03.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 2);
        frame5_03.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame5_04.getLayoutParams().height =  ((imgWidth + ((int) (getResources().getDimension(R.dimen.collage_six_padding)) * 2)) / 2);
        frame5_04.getLayoutParams().width =((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame5_05.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 2);
        frame5_05.getLayoutParams().width = (imgWidth + (((int) (getResources().getDimension(R.dimen.collage_six_padding)))*3)) / 3;

        // Slots 01 and 02 use imageHeight for both sides, which makes them square; this layout has
        // no separate half-width value.
        scroll5_01.getLayoutParams().height = imageHeight;
        scroll5_01.getLayoutParams().width = imageHeight;

        scroll5_02.getLayoutParams().height = imageHeight;
        scroll5_02.getLayoutParams().width = imageHeight;

        scroll5_03.getLayoutParams().height = imageHeight;
        scroll5_03.getLayoutParams().width = imageWidth;

        scroll5_04.getLayoutParams().height = imageHeight;
        scroll5_04.getLayoutParams().width = imageWidth;

        scroll5_05.getLayoutParams().height = imageHeight;
        scroll5_05.getLayoutParams().width = imageWidth;

        horiScroll5_01.getLayoutParams().height = imageHeight;
        horiScroll5_01.getLayoutParams().width = imageHeight;

        horiScroll5_02.getLayoutParams().height = imageHeight;
        horiScroll5_02.getLayoutParams().width = imageHeight;

        horiScroll5_03.getLayoutParams().height = imageHeight;
        horiScroll5_03.getLayoutParams().width = imageWidth;

        horiScroll5_04.getLayoutParams().height = imageHeight;
        horiScroll5_04.getLayoutParams().width = imageWidth;

        horiScroll5_05.getLayoutParams().height = imageHeight;
        horiScroll5_05.getLayoutParams().width = imageWidth;

        // Needs five bitmaps. With fewer, the slots are resized but get no new images.
        if (Constants.selectedFIlteredImagesBitmap!=null
                && Constants.selectedFIlteredImagesBitmap.size()>4)
        {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageHeight, imageHeight, view5_01);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageHeight, imageHeight, view5_02);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view5_03);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view5_04);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view5_05);
        }

        // Runs whether or not the bitmaps were placed.
        setLogoInLayout();

    }
}
