/*
 * Lets the user place the image held in InstagramViewActivity.selected_image_bitmap on a square
 * background colour and save the result. onCreate builds the colour list from
 * Constants.bg_colors_all, preselecting the first entry. It shows a square preview in which the
 * image is scaled to fit and centred on a transparent canvas, while the chosen colour is applied
 * to mainLayout's background. createImage repeats the same fit-and-centre steps on a canvas filled
 * with bckGrndClr, writes it as a JPEG to Constants.COLLAGE_EDIT_FILE and finishes with RESULT_OK.
 * The square side is 1024 px when MyPreference reports a normal collage and 2048 px otherwise.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.CollageBackgroundColorAdapter;
import com.evnelio.helper.Constants;
import com.evnelio.model.CollageBackgroundColorModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class InstagramImageEditActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {
    /**
     * Side of the square output in pixels; both onCreate and createImage reset it from the
     * preference before use.
     */
    int bitmap_size = 1024;

    PinpointManager pinpointManager;
    RelativeLayout mainLayout;
    /**
     * Current background colour. onCreate replaces it with the first entry of
     * Constants.bg_colors_all when that array has entries, and each new selection replaces it
     * again.
     */
    int bckGrndClr = Color.parseColor("#B0D8E0");
    RecyclerView background_color_recycler;
    private MyPreference myPreference;
    ArrayList<CollageBackgroundColorModel> bgColor_list;
    CollageBackgroundColorAdapter bgColorAdapter;

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.deleteIcon: {
                finish();
            }
            break;
            case R.id.submit_image: {
                createImage();
            }
            break;
        }
    }

    /**
     * Does nothing when the shared static bitmap is null.
     */
    private void createImage() {
        Bitmap overlay = InstagramViewActivity.selected_image_bitmap;
        bitmap_size = 1024;
        if (!myPreference.getisNormalCollage()) {
            bitmap_size = 2048;
        }
        if (overlay != null) {
            // A mutable ARGB_8888 copy is taken, so the drawing below targets the copy rather than
            // the shared source bitmap.
            Bitmap result = overlay.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            canvas.drawColor(Color.TRANSPARENT);// clear canvas
            canvas.drawBitmap(overlay, 0, 0, null);

            int expectedWidth = result.getWidth();
            int expectedHeight = result.getHeight();

            // Fits the image into a bitmap_size square while keeping its aspect ratio: the longer
            // side becomes bitmap_size and the other side is scaled with integer division.
            // Examples with bitmap_size 1024: 1200x800 becomes 1024x682, 800x1200 becomes
            // 682x1024, and a square becomes 1024x1024.
            int new_imgWidth = bitmap_size * expectedWidth / expectedHeight;
            int new_imgHeight;

            if (expectedWidth > expectedHeight) {
                new_imgHeight = bitmap_size * expectedHeight / expectedWidth;
                new_imgWidth = bitmap_size;
            } else {
                new_imgHeight = bitmap_size;
            }

            if (new_imgWidth > bitmap_size) {
                new_imgWidth = bitmap_size;
                new_imgHeight = bitmap_size * expectedHeight / expectedWidth;
            }

            // The x and y factors come from the rounded target sizes, so they can differ slightly;
            // for 1200x800 they are 1024/1200 ≈ 0.8533 and 682/800 ≈ 0.8525.
            float scaleWidth = new_imgWidth / (float) expectedWidth;
            float scaleHeight = new_imgHeight / (float) expectedHeight;
            // CREATE A MATRIX FOR THE MANIPULATION
            Matrix matrix = new Matrix();
            // RESIZE THE BIT MAP
            matrix.postScale(scaleWidth, scaleHeight);

            // "RECREATE" THE NEW BITMAP
            Bitmap resizedBitmap = Bitmap.createBitmap(
                    result, 0, 0, expectedWidth, expectedHeight, matrix, true);

            Bitmap bm1 = Bitmap.createBitmap(bitmap_size, bitmap_size, Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(bm1);
            canvas1.drawColor(bckGrndClr);// fill with the selected background color
            // Centres the scaled image. For 1024x682 in a 1024 square, the offsets are 0 and
            // (1024-682)/2 = 171, leaving bands of the background colour above and below.
            canvas1.drawBitmap(resizedBitmap, (bitmap_size - resizedBitmap.getWidth()) / 2, (bitmap_size - resizedBitmap.getHeight()) / 2, null);

            // From API 29 (Q) onward, the file comes from getOutputMediaFileGalleryUpdated, which
            // takes a Context; earlier versions use getOutputMediaFileGallery. Either way, the
            // path is stored in the static Constants.COLLAGE_EDIT_FILE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Constants.COLLAGE_EDIT_FILE = Utils.getOutputMediaFileGalleryUpdated(this, 1);
            } else {
                Constants.COLLAGE_EDIT_FILE = Utils.getOutputMediaFileGallery(1);
            }
            Log.d("Path", "_" + Constants.COLLAGE_EDIT_FILE);
            try {
                FileOutputStream mFileOutStream = new FileOutputStream(Constants.COLLAGE_EDIT_FILE);
                try {
                    // JPEG at quality 100; the stream is closed in finally even if compressing or
                    // flushing throws.
                    bm1.compress(Bitmap.CompressFormat.JPEG, 100, mFileOutStream);
                    mFileOutStream.flush();
                } finally {
                    mFileOutStream.close();
                }
                // The analytics event, RESULT_OK and finish happen only after the file is written
                // without an exception. On failure a toast appears and the screen stays open.
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Success : Image Edit", "Product", "", myPreference.getUserId());
                setResult(RESULT_OK, new Intent());
                finish();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(InstagramImageEditActivity.this, "Unable to capture screen", Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(InstagramImageEditActivity.this, "Unable to capture screen", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram_image_edit);

        //Analytical data push code
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        myPreference = new MyPreference(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        RippleView deleteIcon = (RippleView) findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);

        RippleView submitIcon = (RippleView) findViewById(R.id.submit_image);
        submitIcon.setOnRippleCompleteListener(this);
        mainLayout = findViewById(R.id.main_layout);
        ImageView edit_Image = (ImageView) findViewById(R.id.edit_Image);
        background_color_recycler = (RecyclerView) findViewById(R.id.backroundColorHorizontalList);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int dec_width = displaymetrics.widthPixels - Utils.dpToPx(this, 22);
        edit_Image.getLayoutParams().height = dec_width;
        edit_Image.getLayoutParams().width = dec_width;

        bckGrndClr = Color.parseColor("#B0D8E0");
        //adding all background colors
        bgColor_list = new ArrayList<>();
        // Every colour starts unselected except index 0, which becomes both the selected item and
        // bckGrndClr.
        for (int i = 0; i < Constants.bg_colors_all.length; i++) {
            CollageBackgroundColorModel colorModel = new CollageBackgroundColorModel();
            colorModel.setColor(Constants.bg_colors_all[i]);
            colorModel.setColorId("");
            colorModel.setSelected(false);
            if (i == 0) {
                bckGrndClr = Color.parseColor(Constants.bg_colors_all[i]);
                colorModel.setSelected(true);
            }
            bgColor_list.add(colorModel);
        }
        mainLayout.setBackgroundColor(bckGrndClr);
        // Tapping an already selected colour does nothing. Otherwise the colour is applied, every
        // item is deselected by setDropUpIconVisibility, and only then is the tapped item marked,
        // so exactly one item stays selected.
        bgColorAdapter = new CollageBackgroundColorAdapter(bgColor_list, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {
                if (!bgColor_list.get(pos).isSelected) {
                    bckGrndClr = Color.parseColor(bgColor_list.get(pos).getColor());
                    mainLayout.setBackgroundColor(Color.parseColor(bgColor_list.get(pos).getColor()));
                    setDropUpIconVisibility();
                    bgColor_list.get(pos).setSelected(true);
                    bgColorAdapter.notifyDataSetChanged();
                }
            }
        });

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        background_color_recycler.setLayoutManager(layoutManager);
        background_color_recycler.setAdapter(bgColorAdapter);
        // Previews the same fit-and-centre result that createImage saves, except that the canvas
        // stays transparent instead of being filled with bckGrndClr.
        Bitmap overlay = InstagramViewActivity.selected_image_bitmap;
        bitmap_size = 1024;
        if (!myPreference.getisNormalCollage()) {
            bitmap_size = 2048;
        }
        if (overlay != null) {
            Bitmap result = overlay.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            canvas.drawColor(Color.TRANSPARENT);// clear canvas
            canvas.drawBitmap(overlay, 0, 0, null);

            int expectedWidth = result.getWidth();
            int expectedHeight = result.getHeight();

            int new_imgWidth = bitmap_size * expectedWidth / expectedHeight;
            int new_imgHeight;

            if (expectedWidth > expectedHeight) {
                new_imgHeight = bitmap_size * expectedHeight / expectedWidth;
                new_imgWidth = bitmap_size;
            } else {
                new_imgHeight = bitmap_size;
            }

            if (new_imgWidth > bitmap_size) {
                new_imgWidth = bitmap_size;
                new_imgHeight = bitmap_size * expectedHeight / expectedWidth;
            }

            float scaleWidth = new_imgWidth / (float) expectedWidth;
            float scaleHeight = new_imgHeight / (float) expectedHeight;
            // CREATE A MATRIX FOR THE MANIPULATION
            Matrix matrix = new Matrix();
            // RESIZE THE BIT MAP
            matrix.postScale(scaleWidth, scaleHeight);

            // "RECREATE" THE NEW BITMAP
            Bitmap resizedBitmap = Bitmap.createBitmap(
                    result, 0, 0, expectedWidth, expectedHeight, matrix, true);

            Bitmap bm1 = Bitmap.createBitmap(bitmap_size, bitmap_size, Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(bm1);
            canvas1.drawColor(Color.TRANSPARENT);// clear canvas
            canvas1.drawBitmap(resizedBitmap, (bitmap_size - resizedBitmap.getWidth()) / 2, (bitmap_size - resizedBitmap.getHeight()) / 2, null);

            edit_Image.setImageBitmap(bm1);
        } else {
            // Without a shared image there is nothing to edit, so the screen closes straight away.
            finish();
        }
    }

    /**
     * Clears the selected flag on every colour item; the caller then marks the new one.
     */
    private void setDropUpIconVisibility() {
        for (int i = 0; i < bgColor_list.size(); i++) {
            bgColor_list.get(i).setSelected(false);
        }
    }
}
