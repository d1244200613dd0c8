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
 * Activity that sizes the six-image collage layouts. Each setLayoutOption6_N method sizes one
 * variant's frames, scroll containers and image views from the available width.
 */
public class CollageSingleProductActivity extends AppCompatActivity implements
		PromotionView.EditClickItem ,  View.OnClickListener ,  RippleView.OnRippleCompleteListener,CompoundButton.OnCheckedChangeListener{

	
	/**
	 * Field names encode the variant and the cell. The first digit after "6_" is the variant (0
	 * for setLayoutOption6_1 up to 3 for setLayoutOption6_4), and the second digit is the cell, 1
	 * to 6.
	 */
	HorizontalScrollView horiScroll6_01, horiScroll6_02, horiScroll6_03, horiScroll6_04, horiScroll6_05, horiScroll6_06, 
	horiScroll6_11, horiScroll6_12, horiScroll6_13, horiScroll6_14, horiScroll6_15, horiScroll6_16,
	horiScroll6_21, horiScroll6_22, horiScroll6_23, horiScroll6_24, horiScroll6_25, horiScroll6_26,
	horiScroll6_31, horiScroll6_32, horiScroll6_33, horiScroll6_34, horiScroll6_35, horiScroll6_36;

  ScrollView scroll6_01, scroll6_02, scroll6_03, scroll6_04, scroll6_05, scroll6_06, 
  scroll6_11, scroll6_12, scroll6_13, scroll6_14, scroll6_15, scroll6_16,
  scroll6_21, scroll6_22, scroll6_23, scroll6_24, scroll6_25, scroll6_26,
  scroll6_31, scroll6_32, scroll6_33, scroll6_34, scroll6_35, scroll6_36;
  
  ImageView view6_01, view6_02, view6_03, view6_04, view6_05, view6_06, 
  view6_11, view6_12, view6_13, view6_14, view6_15, view6_16,
  view6_21, view6_22, view6_23, view6_24, view6_25, view6_26,
  view6_31, view6_32, view6_33, view6_34, view6_35, view6_36;
  
  ImageView frame6_01, frame6_02, frame6_03, frame6_04, frame6_05, frame6_06, 
  frame6_11, frame6_12, frame6_13, frame6_14, frame6_15, frame6_16,
  frame6_21, frame6_22, frame6_23, frame6_24, frame6_25, frame6_26,
  frame6_31, frame6_32, frame6_33, frame6_34, frame6_35, frame6_36;
	/**
	 * Shared by all variants and overwritten by whichever setLayoutOption6_N ran last. Read them
	 * only after that call.
	 */
	int imageWidth,imageHeight;
	

	/*
	 * Option6_1 Start
	 */

	private void setLayoutOption6_1(int width) {
		// getDimension returns pixels. Dividing by density gives dp, and the int cast drops any
		// fractional dp before dpToPx is applied.
		int padding=(int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
		// Both cell sides come from width, so the grid is square. Three columns of imageWidth and
		// two rows of imageHeight both add up to width minus two paddings. Example: width 1080 and
		// 12 px padding give 352 by 528, and 3*352 = 2*528 = 1056.
		imageWidth=(width-Utils.dpToPx(this, padding)*2)/3;
		imageHeight=(width-Utils.dpToPx(this, padding)*2)/2;

		// The (int) cast binds to getDimension alone, so padding is truncated before it is
		// multiplied. A frame is its share of width plus padding. Example: (24+1080)/2 = 552 high
		// and (36+1080)/3 = 372 wide.
		frame6_01.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_01.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*3 + width) / 3);

		frame6_02.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_02.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*3 + width) / 3);

		frame6_03.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_03.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*3 + width) / 3);

		frame6_04.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_04.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*3 + width) / 3);

		frame6_05.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_05.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*3 + width) / 3);

		frame6_06.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_06.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*3 + width) / 3);

		// Both scroll containers of a cell take exactly the cell size computed above, not the
		// larger frame size.
		scroll6_01.getLayoutParams().height = imageHeight;
		scroll6_01.getLayoutParams().width = imageWidth;

		scroll6_02.getLayoutParams().height = imageHeight;
		scroll6_02.getLayoutParams().width = imageWidth;
		
		scroll6_03.getLayoutParams().height = imageHeight;
		scroll6_03.getLayoutParams().width = imageWidth;


		scroll6_04.getLayoutParams().height = imageHeight;
		scroll6_04.getLayoutParams().width = imageWidth;

		scroll6_05.getLayoutParams().height = imageHeight;
		scroll6_05.getLayoutParams().width = imageWidth;

		scroll6_06.getLayoutParams().height = imageHeight;
		scroll6_06.getLayoutParams().width = imageWidth;



		horiScroll6_01.getLayoutParams().height = imageHeight;
		horiScroll6_01.getLayoutParams().width = imageWidth;

		horiScroll6_02.getLayoutParams().height = imageHeight;
		horiScroll6_02.getLayoutParams().width = imageWidth;

		horiScroll6_03.getLayoutParams().height = imageHeight;
		horiScroll6_03.getLayoutParams().width = imageWidth;

		horiScroll6_04.getLayoutParams().height = imageHeight;
		horiScroll6_04.getLayoutParams().width = imageWidth;

		horiScroll6_05.getLayoutParams().height = imageHeight;
		horiScroll6_05.getLayoutParams().width = imageWidth;

		horiScroll6_06.getLayoutParams().height = imageHeight;
		horiScroll6_06.getLayoutParams().width = imageWidth;
		
		// Indices 0 to 5 are read, so at least six bitmaps are required. With fewer, or a null
		// list, the sizes are still applied but no image is set.
		if (Constants.selectedFIlteredImagesBitmap!=null && Constants.selectedFIlteredImagesBitmap.size()>5) {
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth,imageHeight, view6_01);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth,imageHeight, view6_02);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth,imageHeight, view6_03);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth,imageHeight, view6_04);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth,imageHeight, view6_05);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth,imageHeight, view6_06);
		}
	
		// Runs after the six cells are sized and filled.
		setLogoInLayout();
		
	}

	/*
	 * Option6_1 Stop
	 */



	/*
	 * Option6_2 Start
	 */
	private void setLayoutOption6_2(int width) {
		int padding=(int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
		// Two columns by three rows, still square. Example: width 1080 and 12 px padding give 528
		// wide by 352 high, and 2*528 = 3*352 = 1056.
		imageWidth=(width-Utils.dpToPx(this, padding)*2)/2;
		imageHeight=(width-Utils.dpToPx(this, padding)*2)/3;
		// Height adds four paddings over three rows and width adds two over two columns. Example:
		// (48+1080)/3 = 376 high and (24+1080)/2 = 552 wide.
		frame6_11.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4+width) / 3);
		frame6_11.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_12.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_12.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_13.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_13.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_14.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_14.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_15.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_15.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_16.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_16.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);

		scroll6_11.getLayoutParams().height = imageHeight;
		scroll6_11.getLayoutParams().width = imageWidth;

		scroll6_12.getLayoutParams().height = imageHeight;
		scroll6_12.getLayoutParams().width = imageWidth;

		scroll6_13.getLayoutParams().height = imageHeight;
		scroll6_13.getLayoutParams().width = imageWidth;


		scroll6_14.getLayoutParams().height = imageHeight;
		scroll6_14.getLayoutParams().width = imageWidth;

		scroll6_15.getLayoutParams().height = imageHeight;
		scroll6_15.getLayoutParams().width = imageWidth;

		scroll6_16.getLayoutParams().height = imageHeight;
		scroll6_16.getLayoutParams().width = imageWidth;
		
		horiScroll6_11.getLayoutParams().height = imageHeight;
		horiScroll6_11.getLayoutParams().width = imageWidth;

		horiScroll6_12.getLayoutParams().height = imageHeight;
		horiScroll6_12.getLayoutParams().width = imageWidth;

		horiScroll6_13.getLayoutParams().height = imageHeight;
		horiScroll6_13.getLayoutParams().width = imageWidth;

		horiScroll6_14.getLayoutParams().height = imageHeight;
		horiScroll6_14.getLayoutParams().width = imageWidth;

		horiScroll6_15.getLayoutParams().height = imageHeight;
		horiScroll6_15.getLayoutParams().width = imageWidth;

		horiScroll6_16.getLayoutParams().height = imageHeight;
		horiScroll6_16.getLayoutParams().width = imageWidth;
		
		// Same six-bitmap requirement as variant 6_1. Bitmap order maps one to one onto cells 11
		// to 16.
		if (Constants.selectedFIlteredImagesBitmap!=null && Constants.selectedFIlteredImagesBitmap.size()>5) {
			
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth,imageHeight, view6_11);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth,imageHeight, view6_12);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth,imageHeight, view6_13);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth,imageHeight, view6_14);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth,imageHeight, view6_15);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth,imageHeight, view6_16);
		}
	
		setLogoInLayout();
		
		
	}
	/*
	 * Option6_2 Stop
	 */


	/*
	 * Option6_3 Start
	 */

	private void setLayoutOption6_3(int width) {
		int padding=(int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);

		// Three by three grid of equal cells. Example: width 1080 and 12 px padding give 352 by
		// 352.
		imageWidth=(width-Utils.dpToPx(this, padding)*2)/3;
		imageHeight=(width-Utils.dpToPx(this, padding)*2)/3;

		
		// Here both frame sides divide by 3, but height adds four paddings and width only two.
		// Example: 376 high and 368 wide.
		frame6_21.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_21.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);
		
		frame6_22.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_22.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);
		

		frame6_23.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_23.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);
		

		frame6_24.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_24.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);
		

		frame6_25.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_25.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);		
		
		// Cell 26 spans two rows and two columns. The integer division happens before doubling, so
		// the result can be up to 1 px smaller than dividing the doubled sum. Example: 376*2 =
		// 752.
		frame6_26.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3)*2;
		frame6_26.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3)*2;

		
		scroll6_21.getLayoutParams().height = imageHeight;
		scroll6_21.getLayoutParams().width = imageWidth;

		scroll6_22.getLayoutParams().height = imageHeight;
		scroll6_22.getLayoutParams().width = imageWidth;

		scroll6_23.getLayoutParams().height = imageHeight;
		scroll6_23.getLayoutParams().width = imageWidth;


		scroll6_24.getLayoutParams().height = imageHeight;
		scroll6_24.getLayoutParams().width = imageWidth;

		scroll6_25.getLayoutParams().height = imageHeight;
		scroll6_25.getLayoutParams().width = imageWidth;

		// The large cell's containers are twice the base cell, 704 by 704 in the example. They
		// must match the doubled size passed for view6_26 below.
		scroll6_26.getLayoutParams().height = imageHeight*2;
		scroll6_26.getLayoutParams().width = imageWidth*2;
		
		
		
		horiScroll6_21.getLayoutParams().height = imageHeight;
		horiScroll6_21.getLayoutParams().width = imageWidth;

		horiScroll6_22.getLayoutParams().height = imageHeight;
		horiScroll6_22.getLayoutParams().width = imageWidth;

		horiScroll6_23.getLayoutParams().height = imageHeight;
		horiScroll6_23.getLayoutParams().width = imageWidth;

		horiScroll6_24.getLayoutParams().height = imageHeight;
		horiScroll6_24.getLayoutParams().width = imageWidth;

		horiScroll6_25.getLayoutParams().height = imageHeight;
		horiScroll6_25.getLayoutParams().width = imageWidth;

		horiScroll6_26.getLayoutParams().height = imageHeight*2;
		horiScroll6_26.getLayoutParams().width = imageWidth*2;
		
		// Needs six bitmaps. The last bitmap (index 5) goes into the double-size cell, so
		// reordering the list changes which image is large.
		if (Constants.selectedFIlteredImagesBitmap!=null &&  Constants.selectedFIlteredImagesBitmap.size()>5) {
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth,imageHeight, view6_21);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth,imageHeight, view6_22);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth,imageHeight, view6_23);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth,imageHeight, view6_24);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth,imageHeight, view6_25);
			// Resized to the doubled cell so it fills the 2x2 area, matching scroll6_26 and
			// horiScroll6_26.
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth*2,imageHeight*2, view6_26);
		}
		
	
	}
	/*
	 * Option6_3 Stop
	 */

	/*
	 * Option6_4 Start
	 */


	private void setLayoutOption6_4(int width) {
		int padding=(int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
		// Same three by three base cell as variant 6_3, 352 by 352 in the example.
		imageWidth=(width-Utils.dpToPx(this, padding)*2)/3;
		imageHeight=(width-Utils.dpToPx(this, padding)*2)/3;
		// Mirror of variant 6_3: here the first cell (31) is the 2x2 one. Doubling after integer
		// division gives 752 high and 736 wide in the example.
		frame6_31.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3)*2;
		frame6_31.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3)*2;


		frame6_32.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_32.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);


		frame6_33.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_33.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);
		

		frame6_34.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_34.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);
		

		frame6_35.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_35.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);
		

		frame6_36.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_36.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);

		// The large cell's scroll containers are twice the base cell and must agree with the size
		// passed for view6_31.
		scroll6_31.getLayoutParams().height = imageHeight*2;
		scroll6_31.getLayoutParams().width = imageWidth*2;

		scroll6_32.getLayoutParams().height = imageHeight;
		scroll6_32.getLayoutParams().width = imageWidth;

		scroll6_33.getLayoutParams().height = imageHeight;
		scroll6_33.getLayoutParams().width = imageWidth;

		scroll6_34.getLayoutParams().height = imageHeight;
		scroll6_34.getLayoutParams().width = imageWidth;

		scroll6_35.getLayoutParams().height = imageHeight;
		scroll6_35.getLayoutParams().width = imageWidth;

		scroll6_36.getLayoutParams().height = imageHeight;
		scroll6_36.getLayoutParams().width = imageWidth;

		horiScroll6_31.getLayoutParams().height = imageHeight*2;
		horiScroll6_31.getLayoutParams().width = imageWidth*2;

		horiScroll6_32.getLayoutParams().height = imageHeight;
		horiScroll6_32.getLayoutParams().width = imageWidth;

		horiScroll6_33.getLayoutParams().height = imageHeight;
		horiScroll6_33.getLayoutParams().width = imageWidth;

		horiScroll6_34.getLayoutParams().height = imageHeight;
		horiScroll6_34.getLayoutParams().width = imageWidth;

		horiScroll6_35.getLayoutParams().height = imageHeight;
		horiScroll6_35.getLayoutParams().width = imageWidth;

		horiScroll6_36.getLayoutParams().height = imageHeight;
		horiScroll6_36.getLayoutParams().width = imageWidth;
		
		// Needs six bitmaps. Unlike variant 6_3, index 0 takes the large cell and indices 1 to 5
		// fill the small ones.
		if (Constants.selectedFIlteredImagesBitmap!=null && Constants.selectedFIlteredImagesBitmap.size()>5) {
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth*2,imageHeight*2, view6_31);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth,imageHeight, view6_32);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth,imageHeight, view6_33);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth,imageHeight, view6_34);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth,imageHeight, view6_35);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth,imageHeight, view6_36);
		}
	}
	/*
	 * Option6_4 Stop
	 */
	
	
}
