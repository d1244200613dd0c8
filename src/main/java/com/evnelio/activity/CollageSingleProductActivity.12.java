package com.evnelio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.collage.CollageEditActivity;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.preference.MyPreference;
import com.evnelio.promotion.PromotionView;
import com.evnelio.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;

public class CollageSingleProductActivity extends AppCompatActivity implements PromotionView.EditClickItem, View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {

    LinearLayout frame1_1, frame1_2, frame2_1, frame2_2, frame3_1, frame3_2, frame3_3, frame3_4;
    LinearLayout frame1, frame2, frame3, frame4, frame5, frame6;

    LinearLayout btmLayout;
    LinearLayout editbtmLayout;


    RelativeLayout backgroundLayouts;

    LinearLayout stickerOptionsLayout;
    Textview_Proximanova_Heading addBtnSticker;

    RelativeLayout mainLayout;

    ImageView collageView;


    private MyPreference myPreference;


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        try {
            // Any Exception or Error thrown while handling a result is caught here and dropped, so
            // the screen keeps its previous state with no message.
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {


                // Request code 5 is the one sendIntentToEditPage starts CollageEditActivity with,
                // so this branch handles the edited image coming back.
                if (requestCode == 5) {
                    try {
                        // Every frame layout is hidden so that only the finished collage and the
                        // edit bar stay on screen.
                        frame1_1.setVisibility(View.GONE);
                        frame1_2.setVisibility(View.GONE);

                        frame2_1.setVisibility(View.GONE);
                        frame2_2.setVisibility(View.GONE);


                        frame3_1.setVisibility(View.GONE);
                        frame3_2.setVisibility(View.GONE);
                        frame3_3.setVisibility(View.GONE);
                        frame3_4.setVisibility(View.GONE);


                        frame1.setVisibility(View.GONE);
                        frame2.setVisibility(View.GONE);
                        frame3.setVisibility(View.GONE);
                        frame4.setVisibility(View.GONE);
                        frame5.setVisibility(View.GONE);
                        frame6.setVisibility(View.GONE);

                        if (mainLayout.getVisibility() == View.GONE) {
                            mainLayout.setVisibility(View.VISIBLE);
                        }
                        Textview_Proximanova_Content pagesubHeading = findViewById(R.id.pageSubTittle);
                        pagesubHeading.setVisibility(View.GONE);


                        if (backgroundLayouts.getVisibility() == View.VISIBLE) {
                            backgroundLayouts.setVisibility(View.GONE);
                        }
                        if (btmLayout.getVisibility() == View.VISIBLE) {
                            btmLayout.setVisibility(View.GONE);
                        }

                        if (editbtmLayout.getVisibility() == View.GONE) {
                            editbtmLayout.setVisibility(View.VISIBLE);
                        }

                        Uri uri = Uri.fromFile(Constants.COLLAGE_EDIT_FILE);

                        // The same normal-collage flag is passed to decodeUri and also picks the
                        // size limit below.
                        Bitmap bitmapImage = Utils.decodeUri(uri, CollageSingleProductActivity.this, myPreference.getisNormalCollage());
                        if (myPreference.getisNormalCollage()) {
                            // Normal collages are capped at 1024x1024; the other mode keeps up to
                            // 2048x2048.
                            bitmapImage = Utils.getResizedBitmap(bitmapImage, 1024, 1024);
                            collageView.setVisibility(View.VISIBLE);
                            collageView.setImageBitmap(bitmapImage);
                            Constants.COLLAGE_FILE = Constants.COLLAGE_EDIT_FILE;
                            File fdelete = Constants.COLLAGE_EDIT_FILE;
                            if (fdelete.isFile()) {
                                if (fdelete.delete()) {
                                    Log.d("FILE DELETED", "main file deleted: "+Constants.COLLAGE_EDIT_FILE);
                                }
                            }

                        } else {
                            // The edit file is deleted only after it has been decoded, so the
                            // image is already held in bitmapImage.
                            bitmapImage = Utils.getResizedBitmap(bitmapImage, 2048, 2048);

                            File fdelete = Constants.COLLAGE_EDIT_FILE;
                            if (fdelete.isFile()) {
                                if (fdelete.delete()) {
                                    Log.d("FILE DELETED", "main file deleted: "+Constants.COLLAGE_EDIT_FILE);
                                }
                            }
                            // On Android Q (API 29) and later the output file is created through
                            // the Context variant; older versions use the plain gallery path.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGalleryUpdated(CollageSingleProductActivity.this, 1);

                            }else{
                                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGallery(1);

                            }

                            try {
                                FileOutputStream out2 = new FileOutputStream(Constants.COLLAGE_FILE);
                                // JPEG at quality 90.
                                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, out2);
                                out2.flush();
                                out2.close();
                                // Reached only after the stream is flushed and closed, so the next
                                // screen gets a complete file; if the write fails, it is not
                                // called.
                                sendIntentToShoutOut();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        Toast.makeText(CollageSingleProductActivity.this, "More Images are not supported by your phone", Toast.LENGTH_SHORT).show();

                    }

                } else if (requestCode == 133) {

                    // Any alignment other than the three listed falls back to "top_left", and
                    // stickerAlign is rewritten to match so later reads agree with the bitmap.
                    if (CollageActivity.stickerAlign.contentEquals("top_right")) {
                        CollageActivity.stickerImageBitmap = Constants.collageStickersBitmap.get("top_right");
                    } else if (CollageActivity.stickerAlign.contentEquals("bottom_right")) {
                        CollageActivity.stickerImageBitmap = Constants.collageStickersBitmap.get("bottom_right");
                    } else if (CollageActivity.stickerAlign.contentEquals("bottom_left")) {
                        CollageActivity.stickerImageBitmap = Constants.collageStickersBitmap.get("bottom_left");
                    } else {
                        CollageActivity.stickerAlign = "top_left";
                        CollageActivity.stickerImageBitmap = Constants.collageStickersBitmap.get("top_left");
                    }
                    addBtnSticker.setVisibility(View.GONE);
                    stickerOptionsLayout.setVisibility(View.VISIBLE);
                    // The sticker is flagged as present before it is placed and its defaults and
                    // options are set up.
                    CollageActivity.is_sticker_present = true;
                    setStickerInLayout(true);
                    setStickerDefaults();
                    showStickerOptions();
                }

            }
        } catch (Exception | Error e) {
        }
    }

    /**
     * A null bitmap writes nothing and only shows a toast, so the edit page never opens without an
     * image file.
     */
    private void sendToEditPage(Bitmap bitmapImage){
        if(bitmapImage!=null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGalleryUpdated(CollageSingleProductActivity.this, 1);

            }else{
                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGallery(1);

            }
            try {
                FileOutputStream out2 = new FileOutputStream(Constants.COLLAGE_FILE);
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, out2);
                out2.flush();
                out2.close();
                // The edit page is opened only after the JPEG is fully written; on any write
                // failure the user stays on this screen.
                sendIntentToEditPage();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Toast.makeText(CollageSingleProductActivity.this, "Try again later", Toast.LENGTH_SHORT).show();

        }

    }

    private void sendIntentToEditPage(){
        Intent mainIntent = new Intent(CollageSingleProductActivity.this,
                CollageEditActivity.class);
        // The result comes back to onActivityResult under request code 5.
        startActivityForResult(mainIntent, 5);
    }



    @Override
    public void passDataToEdit(int position) {

    }

}
