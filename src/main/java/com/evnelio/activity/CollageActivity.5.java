package com.evnelio.activity;
import android.os.Message;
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
 * This activity builds collage layouts from Constants.selectedImages. It loads the bitmaps off the
 * UI thread and then sizes fixed grids of framed, scrollable cells to a given width.
 */
public class CollageActivity extends AppCompatActivity implements PromotionView.EditClickItem, View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener
{

  String logoUrl = "";

  ImageView logoImage;
  /**
   * In these field names, the first digit picks the grid: 1 is used by setLayoutOption6_1 and 2 by
   * setLayoutOption6_2. The second digit is the slot, 1 to 6, matching bitmap index slot minus 1.
   */
  ImageView frame11, frame12, frame13, frame14, frame15, frame16, frame21, frame22, frame23, frame24, frame25, frame26;
  ImageView view11, view12, view13, view14, view15, view16, view21, view22, view23, view24, view25, view26;
  ScrollView scroll11, scroll12, scroll13, scroll14, scroll15, scroll16, scroll21, scroll22, scroll23, scroll24, scroll25, scroll26;
  HorizontalScrollView horiScroll11, horiScroll12, horiScroll13, horiScroll14, horiScroll15, horiScroll16, horiScroll21, horiScroll22, horiScroll23, horiScroll24, horiScroll25, horiScroll26;
  /**
   * These hold the cell size from the most recent grid layout. Each call to setLayoutOption6_1 or
   * setLayoutOption6_2 overwrites them.
   */
  int imageWidth;
  int imageHeight;

  private void setLayoutOption6()
  {
    // Each option accepts only an exact image count and returns silently otherwise: 6 here, then
    // 7, 8 and 9 below. setLayoutOption1 takes 4, setLayoutOption2 takes 2 and setLayoutOption3
    // takes 3. No message is sent on a mismatch, so the handler is never told.
    if (Constants.selectedImages == null || Constants.selectedImages.size() != 6)
      return;
    // The bitmaps load on a worker thread, and views must not be touched from it. Results reach
    // the UI only through mImageHandler messages: what 2 means every image and the logo loaded,
    // what 1 means an exception. Both send arg1 = 1.
    Thread thread = new Thread()
    {
      public void run()
      {

        try
        {
          // Indices rise from 0, so each add(index, ...) uses an index equal to the number of
          // items this run has added so far. That index stays in range even when the list starts
          // empty.
          Constants.selectedImagesBitmap.add(0, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(0)));
          Constants.selectedImagesBitmap.add(1, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(1)));
          Constants.selectedImagesBitmap.add(2, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(2)));
          Constants.selectedImagesBitmap.add(3, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(3)));
          Constants.selectedImagesBitmap.add(4, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(4)));
          Constants.selectedImagesBitmap.add(5, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(5)));
          // The logo loads after all the product images, so a logo failure also reports what 1.
          // The result goes to a static field on CollageSingleProductActivity, not to this
          // activity.
          CollageSingleProductActivity.logoImage = Utils.setLogoImageResize(CollageActivity.this, Utils.getImageBitmap(CollageActivity.this, logoUrl), true);
          Message msg = mImageHandler.obtainMessage(2, 1, 0);
          mImageHandler.sendMessage(msg);
        }
        catch (Exception e)
        {
          Message msg = mImageHandler.obtainMessage(1, 1, 0);
          mImageHandler.sendMessage(msg);
          e.printStackTrace();
        }

      }
    };
    thread.start();
  }

  private void setLayoutOption7()
  {
    // Same flow as setLayoutOption6, for exactly seven images.
    if (Constants.selectedImages == null || Constants.selectedImages.size() != 7)
      return;
    Thread thread = new Thread()
    {
      public void run()
      {

        try
        {
          Constants.selectedImagesBitmap.add(0, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(0)));
          Constants.selectedImagesBitmap.add(1, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(1)));
          Constants.selectedImagesBitmap.add(2, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(2)));
          Constants.selectedImagesBitmap.add(3, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(3)));
          Constants.selectedImagesBitmap.add(4, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(4)));
          Constants.selectedImagesBitmap.add(5, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(5)));
          Constants.selectedImagesBitmap.add(6, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(6)));
          CollageSingleProductActivity.logoImage = Utils.setLogoImageResize(CollageActivity.this, Utils.getImageBitmap(CollageActivity.this, logoUrl), true);
          Message msg = mImageHandler.obtainMessage(2, 1, 0);
          mImageHandler.sendMessage(msg);
        }
        catch (Exception e)
        {
          Message msg = mImageHandler.obtainMessage(1, 1, 0);
          mImageHandler.sendMessage(msg);
          e.printStackTrace();
        }

      }
    };
    thread.start();
  }

  private void setLayoutOption8()
  {
    // Same flow as setLayoutOption6, for exactly eight images.
    if (Constants.selectedImages == null || Constants.selectedImages.size() != 8)
      return;
    Thread thread = new Thread()
    {
      public void run()
      {

        try
        {
          Constants.selectedImagesBitmap.add(0, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(0)));
          Constants.selectedImagesBitmap.add(1, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(1)));
          Constants.selectedImagesBitmap.add(2, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(2)));
          Constants.selectedImagesBitmap.add(3, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(3)));
          Constants.selectedImagesBitmap.add(4, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(4)));
          Constants.selectedImagesBitmap.add(5, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(5)));
          Constants.selectedImagesBitmap.add(6, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(6)));
          Constants.selectedImagesBitmap.add(7, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(7)));

          CollageSingleProductActivity.logoImage = Utils.setLogoImageResize(CollageActivity.this, Utils.getImageBitmap(CollageActivity.this, logoUrl), true);
          Message msg = mImageHandler.obtainMessage(2, 1, 0);
          mImageHandler.sendMessage(msg);
        }
        catch (Exception e)
        {
          Message msg = mImageHandler.obtainMessage(1, 1, 0);
          mImageHandler.sendMessage(msg);
          e.printStackTrace();
        }

      }
    };
    thread.start();
  }

  private void setLayoutOption9()
  {
    // Same flow as setLayoutOption6, for exactly nine images.
    if (Constants.selectedImages == null || Constants.selectedImages.size() != 9)
      return;
    Thread thread = new Thread()
    {
      public void run()
      {

        try
        {
          Constants.selectedImagesBitmap.add(0, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(0)));
          Constants.selectedImagesBitmap.add(1, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(1)));
          Constants.selectedImagesBitmap.add(2, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(2)));
          Constants.selectedImagesBitmap.add(3, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(3)));
          Constants.selectedImagesBitmap.add(4, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(4)));
          Constants.selectedImagesBitmap.add(5, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(5)));
          Constants.selectedImagesBitmap.add(6, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(6)));
          Constants.selectedImagesBitmap.add(7, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(7)));
          Constants.selectedImagesBitmap.add(8, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(8)));

          CollageSingleProductActivity.logoImage = Utils.setLogoImageResize(CollageActivity.this, Utils.getImageBitmap(CollageActivity.this, logoUrl), true);
          Message msg = mImageHandler.obtainMessage(2, 1, 0);
          mImageHandler.sendMessage(msg);
        }
        catch (Exception e)
        {
          Message msg = mImageHandler.obtainMessage(1, 1, 0);
          mImageHandler.sendMessage(msg);
          e.printStackTrace();
        }

      }
    };
    thread.start();
  }

  private void setLayoutOption1()
  {
    // This option requires exactly four images, so the number in its name is not the image count.
    if (Constants.selectedImages == null || Constants.selectedImages.size() != 4)
      return;
    Thread thread = new Thread()
    {
      public void run()
      {
        try
        {
          Constants.selectedImagesBitmap.add(0, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(0)));
          Constants.selectedImagesBitmap.add(1, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(1)));
          Constants.selectedImagesBitmap.add(2, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(2)));
          Constants.selectedImagesBitmap.add(3, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(3)));
          CollageSingleProductActivity.logoImage = Utils.setLogoImageResize(CollageActivity.this, Utils.getImageBitmap(CollageActivity.this, logoUrl), true);
          Message msg = mImageHandler.obtainMessage(2, 1, 0);
          mImageHandler.sendMessage(msg);
        }
        catch (Exception e)
        {
          Message msg = mImageHandler.obtainMessage(1, 1, 0);
          mImageHandler.sendMessage(msg);
          e.printStackTrace();
        }
      }
    };
    thread.start();
  }

  private void setLayoutOption2()
  {
    // Same flow, for exactly two images.
    if (Constants.selectedImages == null || Constants.selectedImages.size() != 2)
      return;
    Thread thread = new Thread()
    {
      public void run()
      {
        try
        {
          Constants.selectedImagesBitmap.add(0, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(0)));
          Constants.selectedImagesBitmap.add(1, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(1)));
          CollageSingleProductActivity.logoImage = Utils.setLogoImageResize(CollageActivity.this, Utils.getImageBitmap(CollageActivity.this, logoUrl), true);
          Message msg = mImageHandler.obtainMessage(2, 1, 0);
          mImageHandler.sendMessage(msg);
        }
        catch (Exception e)
        {
          Message msg = mImageHandler.obtainMessage(1, 1, 0);
          mImageHandler.sendMessage(msg);
          e.printStackTrace();
        }
      }
    };
    thread.start();
  }

  private void setLayoutOption3()
  {
    // Same flow, for exactly three images.
    if (Constants.selectedImages == null || Constants.selectedImages.size() != 3)
      return;
    Thread thread = new Thread()
    {
      public void run()
      {
        try
        {
          Constants.selectedImagesBitmap.add(0, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(0)));
          Constants.selectedImagesBitmap.add(1, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(1)));
          Constants.selectedImagesBitmap.add(2, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(2)));
          CollageSingleProductActivity.logoImage = Utils.setLogoImageResize(CollageActivity.this, Utils.getImageBitmap(CollageActivity.this, logoUrl), true);
          Message msg = mImageHandler.obtainMessage(2, 1, 0);
          mImageHandler.sendMessage(msg);

        }
        catch (Exception e)
        {
          Message msg = mImageHandler.obtainMessage(1, 1, 0);
          mImageHandler.sendMessage(msg);
          e.printStackTrace();
        }
      }
    };
    thread.start();
  }

  /**
   * This lays out six cells in two rows of three, sized from the given pixel width. It then fills
   * them from the filtered bitmaps and places the logo.
   */
  private void setLayoutOption6_1(int width)
  {
    // The dimension is converted to dp here and back to pixels through dpToPx, so the inner cell
    // size uses the padding after that round trip. The frame sizes below use the raw pixel
    // dimension, truncated by the int cast before it is multiplied.
    int padding = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);
    // Three cells per row with two gaps between them: width 1080 with a 24 px gap gives (1080 -
    // 48) / 3 = 344. Integer division drops any remainder, so up to 2 px of the row can stay
    // unused.
    imageWidth = (width - Utils.dpToPx(this, padding) * 2) / 3;
    // Cells are 1.5 times as tall as they are wide: (1080 - 48) / 2 = 516 for the same inputs.
    imageHeight = (width - Utils.dpToPx(this, padding) * 2) / 2;
    // The frame is larger than its cell by the padding: with width 1080 and a 24 px dimension, (48
    // + 1080) / 2 = 564 high and (72 + 1080) / 3 = 384 wide, against a 516 x 344 cell.
    frame11.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame11.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + width) / 3;
    frame12.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame12.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + width) / 3;
    frame13.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame13.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + width) / 3;
    frame14.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame14.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + width) / 3;
    frame15.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame15.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + width) / 3;
    frame16.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame16.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + width) / 3;
    // Both scroll wrappers take the cell size, so only an image larger than the cell can scroll
    // inside it.
    scroll11.getLayoutParams().height = imageHeight;
    scroll11.getLayoutParams().width = imageWidth;
    scroll12.getLayoutParams().height = imageHeight;
    scroll12.getLayoutParams().width = imageWidth;
    scroll13.getLayoutParams().height = imageHeight;
    scroll13.getLayoutParams().width = imageWidth;
    scroll14.getLayoutParams().height = imageHeight;
    scroll14.getLayoutParams().width = imageWidth;
    scroll15.getLayoutParams().height = imageHeight;
    scroll15.getLayoutParams().width = imageWidth;
    scroll16.getLayoutParams().height = imageHeight;
    scroll16.getLayoutParams().width = imageWidth;

    horiScroll11.getLayoutParams().height = imageHeight;
    horiScroll11.getLayoutParams().width = imageWidth;
    horiScroll12.getLayoutParams().height = imageHeight;
    horiScroll12.getLayoutParams().width = imageWidth;
    horiScroll13.getLayoutParams().height = imageHeight;
    horiScroll13.getLayoutParams().width = imageWidth;
    horiScroll14.getLayoutParams().height = imageHeight;
    horiScroll14.getLayoutParams().width = imageWidth;
    horiScroll15.getLayoutParams().height = imageHeight;
    horiScroll15.getLayoutParams().width = imageWidth;
    horiScroll16.getLayoutParams().height = imageHeight;
    horiScroll16.getLayoutParams().width = imageWidth;


    // This needs at least six filtered bitmaps. With fewer, no image is assigned and the views
    // keep their earlier content, but the sizes above and the logo are still applied.
    if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 5)
    {
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view11);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view12);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view13);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view14);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view15);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view16);
    }


    setLogoInLayout();

  }

  /**
   * This lays out six cells in three rows of two. It uses the same steps as setLayoutOption6_1
   * with the divisors swapped.
   */
  private void setLayoutOption6_2(int width)
  {
    int padding = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);
    // This is the transposed grid: two cells per row and three rows. Width 1080 with a 24 px gap
    // gives a 516 wide by 344 high cell.
    imageWidth = (width - Utils.dpToPx(this, padding) * 2) / 2;
    imageHeight = (width - Utils.dpToPx(this, padding) * 2) / 3;
    // Frame height (96 + 1080) / 3 = 392 and width (48 + 1080) / 2 = 564 for width 1080 and a 24
    // px dimension. The height term adds four paddings, not two.
    frame21.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 4 + width) / 3;
    frame21.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame22.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 4 + width) / 3;
    frame22.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame23.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 4 + width) / 3;
    frame23.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame24.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 4 + width) / 3;
    frame24.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame25.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 4 + width) / 3;
    frame25.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame26.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 4 + width) / 3;
    frame26.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    scroll21.getLayoutParams().height = imageHeight;
    scroll21.getLayoutParams().width = imageWidth;
    scroll22.getLayoutParams().height = imageHeight;
    scroll22.getLayoutParams().width = imageWidth;
    scroll23.getLayoutParams().height = imageHeight;
    scroll23.getLayoutParams().width = imageWidth;
    scroll24.getLayoutParams().height = imageHeight;
    scroll24.getLayoutParams().width = imageWidth;
    scroll25.getLayoutParams().height = imageHeight;
    scroll25.getLayoutParams().width = imageWidth;
    scroll26.getLayoutParams().height = imageHeight;
    scroll26.getLayoutParams().width = imageWidth;

    horiScroll21.getLayoutParams().height = imageHeight;
    horiScroll21.getLayoutParams().width = imageWidth;
    horiScroll22.getLayoutParams().height = imageHeight;
    horiScroll22.getLayoutParams().width = imageWidth;
    horiScroll23.getLayoutParams().height = imageHeight;
    horiScroll23.getLayoutParams().width = imageWidth;
    horiScroll24.getLayoutParams().height = imageHeight;
    horiScroll24.getLayoutParams().width = imageWidth;
    horiScroll25.getLayoutParams().height = imageHeight;
    horiScroll25.getLayoutParams().width = imageWidth;
    horiScroll26.getLayoutParams().height = imageHeight;
    horiScroll26.getLayoutParams().width = imageWidth;

    // This uses the same six-bitmap minimum as setLayoutOption6_1, with the slots filled in the
    // same order.
    if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 5)
    {
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view21);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view22);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view23);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view24);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view25);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view26);
    }


    setLogoInLayout();

  }
}
