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
 * Sizes the five-image collage layouts. In the view fields, the digit after "5_" selects the
 * layout (0 to 3 for setLayoutOption5_1 to 5_4), and the last digit is the cell (1 to 5).
 */
public class CollageSingleProductActivity extends AppCompatActivity implements PromotionView.EditClickItem, View.OnClickListener, RippleView.OnRippleCompleteListener,
		CompoundButton.OnCheckedChangeListener{
	ImageView frame5_01,frame5_02,frame5_03,frame5_04,frame5_05;
	ImageView frame5_11,frame5_12,frame5_13,frame5_14,frame5_15;
	ImageView frame5_21,frame5_22,frame5_23,frame5_24,frame5_25;
	ImageView frame5_31,frame5_32,frame5_33,frame5_34,frame5_35;
	ImageView view5_01,view5_02,view5_03,view5_04,view5_05;
	ImageView view5_11,view5_12,view5_13,view5_14,view5_15;
	ImageView view5_21,view5_22,view5_23,view5_24,view5_25;
	ImageView view5_31,view5_32,view5_33,view5_34,view5_35;
	ScrollView scroll5_01,scroll5_02,scroll5_03,scroll5_04,scroll5_05;
	ScrollView scroll5_11,scroll5_12,scroll5_13,scroll5_14,scroll5_15;
	ScrollView scroll5_21,scroll5_22,scroll5_23,scroll5_24,scroll5_25;
	ScrollView scroll5_31,scroll5_32,scroll5_33,scroll5_34,scroll5_35;
	HorizontalScrollView horiScroll5_01,horiScroll5_02,horiScroll5_03,horiScroll5_04,horiScroll5_05;
	HorizontalScrollView horiScroll5_11,horiScroll5_12,horiScroll5_13,horiScroll5_14,horiScroll5_15;
	HorizontalScrollView horiScroll5_21,horiScroll5_22,horiScroll5_23,horiScroll5_24,horiScroll5_25;
	HorizontalScrollView horiScroll5_31,horiScroll5_32,horiScroll5_33,horiScroll5_34,horiScroll5_35;

	/**
	 * Layout with two square cells of imageHeight, then three cells imageWidth wide and
	 * imageHeight tall. param1 is the full collage size in pixels that the cells are cut from.
	 */
	private void setLayoutOption5_1(int param1) {
		// The padding dimension is divided by the display density and truncated to an int before
		// Utils.dpToPx is applied, so the gap used for the cell sizes can differ slightly from the
		// raw padding.
		int space = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
		// With param1 1000 and Utils.dpToPx returning 20, imageWidth = (1000-40)/3 = 320 and
		// imageHeight = 960/2 = 480. The remainder of each division is dropped.
		imageWidth = (param1 - Utils.dpToPx(this, space) * 2) / 3;
		imageHeight = (param1 - Utils.dpToPx(this, space) * 2) / 2;

		// Frame sizes use the raw padding, cast to int before multiplying. With padding 20 and
		// param1 1000: height (40+1000)/2 = 520, half width (60+1000)/2 = 530, third width 1060/3
		// = 353 after integer division.
		frame5_01.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_01.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/2;
		frame5_02.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_02.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/2;
		frame5_03.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_03.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;
		frame5_04.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_04.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;
		frame5_05.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_05.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;

		// The first two cells are square at imageHeight, and the last three are imageWidth wide.
		// These sizes must match the ones passed to setImageResizeAndLayout below.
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

		// The horizontal scroll wrappers get exactly the same size as the vertical ones. Change
		// both together.
		horiScroll5_01.getLayoutParams().height = imageHeight;
		horiScroll5_01.getLayoutParams().width = imageHeight;
		horiScroll5_02.getLayoutParams().height = imageHeight;
		horiScroll5_02.getLayoutParams().width = imageHeight;
		horiScroll5_03.getLayoutParams().height = imageHeight;
		horiScroll5_03.getLayoutParams().width = imageWidth;
		horiScroll5_04.getLayoutParams().height = imageHeight;
		horiScroll5_04.getLayoutParams().width = imageWidth;
		horiScroll5_05.getLayoutParams().height = imageHeight;
		horiScroll5_05.getLayoutParams().width  = imageWidth;

		if (Constants.selectedFIlteredImagesBitmap != null) {
			// All five bitmaps are placed only when the list holds at least five; with null or
			// fewer, the cells are still sized but no image is set. Entries past the fifth are
			// ignored.
			if (Constants.selectedFIlteredImagesBitmap.size() > 4) {
				// List index maps to cell in order: index 0 goes to the first cell, and index 4 to
				// the fifth.
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageHeight, imageHeight, view5_01);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageHeight, imageHeight, view5_02);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view5_03);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view5_04);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view5_05);

			}
		}
		// This runs whether or not any bitmaps were placed.
		setLogoInLayout();

	}

	/**
	 * This is the mirror of setLayoutOption5_1: three cells imageWidth wide first, then two square
	 * cells of imageHeight.
	 */
	private void setLayoutOption5_2(int param1) {
		int space = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
		imageWidth = (param1 - Utils.dpToPx(this, space) * 2) / 3;
		imageHeight = (param1 - Utils.dpToPx(this, space) * 2) / 2;

		frame5_11.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_11.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;
		frame5_12.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_12.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;
		frame5_13.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_13.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;
		frame5_14.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_14.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/2;
		frame5_15.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_15.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;

		scroll5_11.getLayoutParams().height = imageHeight;
		scroll5_11.getLayoutParams().width = imageWidth;
		scroll5_12.getLayoutParams().height = imageHeight;
		scroll5_12.getLayoutParams().width = imageWidth;
		scroll5_13.getLayoutParams().height = imageHeight;
		scroll5_13.getLayoutParams().width = imageWidth;
		scroll5_14.getLayoutParams().height = imageHeight;
		scroll5_14.getLayoutParams().width = imageHeight;
		scroll5_15.getLayoutParams().height = imageHeight;
		scroll5_15.getLayoutParams().width = imageHeight;

		horiScroll5_11.getLayoutParams().height = imageHeight;
		horiScroll5_11.getLayoutParams().width = imageWidth;
		horiScroll5_12.getLayoutParams().height = imageHeight;
		horiScroll5_12.getLayoutParams().width = imageWidth;
		horiScroll5_13.getLayoutParams().height = imageHeight;
		horiScroll5_13.getLayoutParams().width = imageWidth;
		horiScroll5_14.getLayoutParams().height = imageHeight;
		horiScroll5_14.getLayoutParams().width = imageHeight;
		horiScroll5_15.getLayoutParams().height = imageHeight;
		horiScroll5_15.getLayoutParams().width = imageHeight;

		if (Constants.selectedFIlteredImagesBitmap != null) {
			if (Constants.selectedFIlteredImagesBitmap.size() > 4) {
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view5_11);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view5_12);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view5_13);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageHeight, imageHeight, view5_14);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageHeight, imageHeight, view5_15);
			}
		}
		setLogoInLayout();
	}

	/**
	 * These sizes are fields shared by all four layout methods, and each call overwrites them.
	 * imageWidth1 is set only by setLayoutOption5_3, and imageHeight1 only by setLayoutOption5_4.
	 */
	int imageWidth,imageHeight,imageWidth1,imageHeight1;

	/**
	 * Layout with cells half the width and a third of the height, except the third cell, which
	 * spans the full inner width.
	 */
	private void setLayoutOption5_3(int param1) {
		int space = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
		// Here the divisors swap: width is halved and height is split in three.
		imageWidth = (param1 - Utils.dpToPx(this, space) * 2) / 2;
		imageHeight = (param1 - Utils.dpToPx(this, space) * 2) / 3;
		// Full inner width for the third cell, with no division. With the example numbers this is
		// 960.
		imageWidth1 = param1 - Utils.dpToPx(this, space) * 2;

		frame5_21.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/3;
		frame5_21.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/2;
		frame5_22.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/3;
		frame5_22.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/2;
		frame5_23.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/3;
		// Only this frame keeps the full padded width, matching imageWidth1 for its scroll
		// wrappers.
		frame5_23.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1);
		frame5_24.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/3;
		frame5_24.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/2;
		frame5_25.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/3;
		frame5_25.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/2;

		scroll5_21.getLayoutParams().height = imageHeight;
		scroll5_21.getLayoutParams().width = imageWidth;
		scroll5_22.getLayoutParams().height = imageHeight;
		scroll5_22.getLayoutParams().width = imageWidth;
		scroll5_23.getLayoutParams().height = imageHeight;
		scroll5_23.getLayoutParams().width = imageWidth1;
		scroll5_24.getLayoutParams().height = imageHeight;
		scroll5_24.getLayoutParams().width = imageWidth;
		scroll5_25.getLayoutParams().height = imageHeight;
		scroll5_25.getLayoutParams().width = imageWidth;

		horiScroll5_21.getLayoutParams().height = imageHeight;
		horiScroll5_21.getLayoutParams().width = imageWidth;
		horiScroll5_22.getLayoutParams().height = imageHeight;
		horiScroll5_22.getLayoutParams().width = imageWidth;
		horiScroll5_23.getLayoutParams().height = imageHeight;
		horiScroll5_23.getLayoutParams().width = imageWidth1;
		horiScroll5_24.getLayoutParams().height = imageHeight;
		horiScroll5_24.getLayoutParams().width = imageWidth;
		horiScroll5_25.getLayoutParams().height = imageHeight;
		horiScroll5_25.getLayoutParams().width = imageWidth;

		if (Constants.selectedFIlteredImagesBitmap != null) {
			if (Constants.selectedFIlteredImagesBitmap.size() > 4) {
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view5_21);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view5_22);
				// The third bitmap is sized to the full inner width to fill the wide cell.
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth1, imageHeight, view5_23);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view5_24);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view5_25);
			}
		}
		setLogoInLayout();
	}

	/**
	 * Layout of cells a third wide and half tall, except the third cell, which spans the full
	 * inner height.
	 */
	private void setLayoutOption5_4(int param1) {
		int space = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
		imageWidth = (param1 - Utils.dpToPx(this, space) * 2) / 3;
		imageHeight = (param1 - Utils.dpToPx(this, space) * 2) / 2;
		// Full inner height for the third cell, with no division.
		imageHeight1 = param1 - Utils.dpToPx(this, space) * 2;

		frame5_31.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_31.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;
		frame5_32.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_32.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;
		// Only this frame keeps the full padded height, matching imageHeight1 for its scroll
		// wrappers and image.
		frame5_33.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1);
		frame5_33.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;
		frame5_34.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_34.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;
		frame5_35.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_35.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;

		scroll5_31.getLayoutParams().height = imageHeight;
		scroll5_31.getLayoutParams().width = imageWidth;
		scroll5_32.getLayoutParams().height = imageHeight;
		scroll5_32.getLayoutParams().width = imageWidth;
		scroll5_33.getLayoutParams().height = imageHeight1;
		scroll5_33.getLayoutParams().width = imageWidth;
		scroll5_34.getLayoutParams().height = imageHeight;
		scroll5_34.getLayoutParams().width = imageWidth;
		scroll5_35.getLayoutParams().height = imageHeight;
		scroll5_35.getLayoutParams().width = imageWidth;

		horiScroll5_31.getLayoutParams().height = imageHeight;
		horiScroll5_31.getLayoutParams().width = imageWidth;
		horiScroll5_32.getLayoutParams().height = imageHeight;
		horiScroll5_32.getLayoutParams().width = imageWidth;
		horiScroll5_33.getLayoutParams().height = imageHeight1;
		horiScroll5_33.getLayoutParams().width = imageWidth;
		horiScroll5_34.getLayoutParams().height = imageHeight;
		horiScroll5_34.getLayoutParams().width = imageWidth;
		horiScroll5_35.getLayoutParams().height = imageHeight;
		horiScroll5_35.getLayoutParams().width = imageWidth;

		if (Constants.selectedFIlteredImagesBitmap != null) {
			if (Constants.selectedFIlteredImagesBitmap.size() > 4) {
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view5_31);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view5_32);
				// The third bitmap is sized to the full inner height to fill the tall cell.
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight1, view5_33);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view5_34);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view5_35);
			}
		}
		setLogoInLayout();
	}

}
