package com.evnelio.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.CollageFramesAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.preference.MyPreference;
import com.evnelio.promotion.PromotionView;
import com.evnelio.utils.UIUtils;
import com.evnelio.utils.Utils;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Collage editor for a single product. Each bottom tab (background, frames, filters, sticker,
 * logo) shows its own panel, and the finished collage is taken as a snapshot of mainLayout. Logo
 * state is held in static fields, so it is shared by every instance of this screen.
 */
public class CollageSingleProductActivity extends AppCompatActivity implements PromotionView.EditClickItem, View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {

    RelativeLayout mainLayout;
    ImageView collage_background, collage_frame, collage_stickr, collage_filter, collage_logo;
    Textview_Proximanova_Content colorText, filterText, backgroundText, stickrText,logoText;

    boolean is_basic_frames = true;
    boolean shopHaveLogo = false;
    RelativeLayout frames_layouts;
    RelativeLayout background_layouts;
    RecyclerView frames_image_recycler, custom_frames_recycler;
    RecyclerView filters_image_recycler;
    CollageFramesAdapter framesAdapter, customFramesAdapter;
    Textview_Proximanova_Heading noLogoText;
    Textview_Proximanova_Content selectBasicFramesText, selectCustomFramesText;

    private MyPreference myPreference;

    ///stickrs
    LinearLayout stickerOptionsLayout;
    Textview_Proximanova_Heading addBtnSticker;
    ImageView selectedstickerImage;
    ImageView stickerOption0,stickerOption1,stickerOption2,stickerOption3;
     Textview_Proximanova_Heading stickerPositionText;

     //logo
     LinearLayout logoOptionsLayout;
     ImageView selectedLogoImage;
    ImageView logoOption1, logoOption2, logoOption3, logoOption4,logoOption0;
    Textview_Proximanova_Heading logoPositionText;

    Switch addLogoSwitch;


    /**
     * Read by setLogoDefaults() without a null check, so it must be assigned before the logo tab
     * is opened.
     */
    public static String logoAlign;
    public static boolean logoPresent = false;
    public static Bitmap logoImage;

    LinearLayout heading_frames;


    /**
     * Scales the bitmap so it covers the whole box while keeping its aspect ratio, then sizes the
     * view to match. Neither side ends up smaller than the box. Example: 400x300 into 600x300
     * first gives a width of 400, which is under 600, so the height becomes 450 and the result is
     * 600x450. A zero width or height throws on the integer division.
     */
    private void setImageResizeAndLayout(Bitmap bitmap, int maxWidth, int maxHeight, ImageView img) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // height that keeps the aspect ratio at the maximum width
        int scaledHeight = (maxWidth * height) / width;
        int scaledWidth;

        if (width > height) {
            scaledWidth = (maxHeight * width) / height;
        } else if (maxHeight > scaledHeight) {
            scaledWidth = (maxHeight * width) / height;
        } else {
            scaledWidth = maxWidth;
            maxHeight = scaledHeight;
        }

        // A width under the box means the height must grow to scaledHeight instead. Otherwise the
        // computed width replaces the box width.
        if (scaledWidth < maxWidth) {
            maxHeight = scaledHeight;
        } else {
            maxWidth = scaledWidth;
        }

        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(((float) maxWidth / width), ((float) maxHeight / height));
        // RECREATE THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        // The view must already have layout params (be inflated inside a parent), because
        // getLayoutParams() returns null on a detached view.
        img.getLayoutParams().height = maxHeight;
        img.getLayoutParams().width = maxWidth;
        img.setImageBitmap(resizedBitmap);
        img.setScaleType(ImageView.ScaleType.FIT_XY);

    }


    /**
     * extractThumbnail centre-crops to exactly maxWidth x maxHeight, and only then is the result
     * masked to a circle.
     */
    private void setCircleImageResizeAndLayout(Bitmap bitmap, int maxWidth, int maxHeight, ImageView img) {
        Bitmap loadBitmap;
        loadBitmap = ThumbnailUtils.extractThumbnail(bitmap, maxWidth, maxHeight);
        loadBitmap = UIUtils.getCircleBitmap(loadBitmap);
        img.getLayoutParams().height = maxHeight;
        img.getLayoutParams().width = maxWidth;
        img.setImageBitmap(loadBitmap);
    }

    /**
     * Exit is confirmed because the collage exists only on screen until it is saved or shared.
     */
    private void showCancelCollageDialog() {
        final CustomDialogs alert = new CustomDialogs();
        alert.showCustomDialog(this, "Warning", "Your COLLAGE image will be lost if you exit. Are you sure you want to exit?", false, "Yes", "No",  new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                alert.dismissDialog();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        showCancelCollageDialog();
    }


    @Override
    public void onComplete(RippleView rippleView) {

        // Each tab first resets every tab and panel to its inactive look, so exactly one tab is
        // highlighted at a time.
        switch (rippleView.getId()) {
            case R.id.backgroundLayout:
                setBottomLayoutDefaults();
                backgroundText.setTextColor(Color.parseColor("#FFFFFF"));
                setDropUpIconVisibility();
                setBgImageDropUpIconVisibility();
                background_layouts.setVisibility(View.VISIBLE);
                collage_background.setImageResource(R.drawable.ic_collage_background_selected);
                break;

            case R.id.frameLayout:
                frames_image_recycler.setVisibility(View.VISIBLE);
                setBottomLayoutDefaults();
                colorText.setTextColor(Color.parseColor("#FFFFFF"));
                frames_layouts.setVisibility(View.VISIBLE);
                // With more than five filtered images the frames heading is hidden. Nothing in
                // this class shows it again.
                if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size()>5) {
                    if (heading_frames.getVisibility() == View.VISIBLE) {
                        heading_frames.setVisibility(View.GONE);
                    }
                }
                collage_frame.setImageResource(R.drawable.ic_collage_frame_selected);
                // Both frame toggles are cleared before the current one is highlighted again, so
                // only one of them is ever green.
                setFramesLayoutDefaults();
                if(is_basic_frames){
                    selectBasicFramesText.setBackgroundColor(getResources().getColor(R.color.app_green));
                    selectBasicFramesText.setTextColor(getResources().getColor(R.color.white));
                    selectBasicFramesText.setTypeface(null, Typeface.BOLD);
                    frames_image_recycler.setVisibility(View.VISIBLE);
                    framesAdapter.notifyDataSetChanged();
                }else{
                    selectCustomFramesText.setBackgroundColor(getResources().getColor(R.color.app_green));
                    selectCustomFramesText.setTextColor(getResources().getColor(R.color.white));
                    selectCustomFramesText.setTypeface(null, Typeface.BOLD);
                    custom_frames_recycler.setVisibility(View.VISIBLE);
                    customFramesAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.filterLayout:
                setBottomLayoutDefaults();
                filterText.setTextColor(Color.parseColor("#FFFFFF"));
                filters_image_recycler.setVisibility(View.VISIBLE);
                collage_filter.setImageResource(R.drawable.ic_collage_filter_selected);
                break;

            case R.id.stickerLayout:
                setBottomLayoutDefaults();
                stickrText.setTextColor(Color.parseColor("#FFFFFF"));
                stickerOptionsLayout.setVisibility(View.VISIBLE);
                setStickerDefaults();
                showStickerOptions();
                collage_stickr.setImageResource(R.drawable.ic_collage_sticker_selected);
                break;

            case R.id.selectlogoLayout:
                setBottomLayoutDefaults();
                logoText.setTextColor(Color.parseColor("#FFFFFF"));
                if(shopHaveLogo){
                    logoOptionsLayout.setVisibility(View.VISIBLE);
                    setLogoDefaults();
                    showLogoOptions();
                }else{
                    noLogoText.setVisibility(View.VISIBLE);
                }
                collage_logo.setImageResource(R.drawable.ic_collage_logo_selected);

                break;

            // Share and submit both save to the gallery first. Edit hands the snapshot on without
            // saving it.
            case R.id.shareCollage:
                getImageFromCollage(true);
                break;

            case R.id.editShare:
                getImageFromCollage(false);
                break;
            case R.id.discardCollage:
                showCancelCollageDialog();
                break;
            case R.id.deleteIcon:
                showCancelCollageDialog();
                break;
            case R.id.submit_image:
                getImageFromCollage(true);
        }

    }

    /**
     * Returns every tab to grey and hides every panel, including the add-sticker button and the
     * no-logo text.
     */
    private void setBottomLayoutDefaults(){

        colorText.setTextColor(Color.parseColor("#A4A4A4"));
        filterText.setTextColor(Color.parseColor("#A4A4A4"));
        backgroundText.setTextColor(Color.parseColor("#A4A4A4"));
        stickrText.setTextColor(Color.parseColor("#A4A4A4"));
        logoText.setTextColor(Color.parseColor("#A4A4A4"));

        collage_frame.setImageResource(R.drawable.ic_collage_frame_default);
        collage_filter.setImageResource(R.drawable.ic_collage_filter_default);
        collage_background.setImageResource(R.drawable.ic_collage_background_default);
        collage_logo.setImageResource(R.drawable.ic_collage_logo_default);
        collage_stickr.setImageResource(R.drawable.ic_collage_sticker_default);
        frames_layouts.setVisibility(View.GONE);
        background_layouts.setVisibility(View.GONE);
        frames_image_recycler.setVisibility(View.GONE);
        custom_frames_recycler.setVisibility(View.GONE);
        filters_image_recycler.setVisibility(View.GONE);
        stickerOptionsLayout.setVisibility(View.GONE);
        logoOptionsLayout.setVisibility(View.GONE);
        addBtnSticker.setVisibility(View.GONE);
        noLogoText.setVisibility(View.GONE);
    }

    /**
     * With no sticker placed, the options panel is hidden and the sticker picker opens right away.
     */
    private void showStickerOptions(){
        if(CollageActivity.is_sticker_present){
          if(CollageActivity.stickerImageBitmap!=null){
              selectedstickerImage.setImageBitmap(CollageActivity.stickerImageBitmap);
          }
        }else{
              stickerOptionsLayout.setVisibility(View.GONE);
              addBtnSticker.setVisibility(View.VISIBLE);

              ShowStickerList();
        }
    }

    private void ShowStickerList() {
        // The "uploaded" colour is swapped for "blue" before the picker opens, so it does not open
        // on that setting.
        if(StickerAPIActivity.sticker_bg_selected_color.contentEquals("uploaded")){
            StickerAPIActivity.sticker_bg_selected_color = "blue";
        }

        Intent intent_sticker = new Intent(CollageSingleProductActivity.this, StickerAPIActivity.class);
        intent_sticker.putExtra("ScreenType","Collage");
        // 133 is the request code that the picker's result comes back with.
        startActivityForResult(intent_sticker, 133);
    }

    /**
     * Clears all five position icons, then highlights the one matching logoAlign. Note the
     * mapping: option 2 is bottom left, option 3 is bottom right and option 4 is centre. Any value
     * not listed, including an empty string, is treated as bottom right.
     */
    private void setLogoDefaults(){
        logoOption0.setImageResource(R.drawable.default_sticker_1);
        logoOption1.setImageResource(R.drawable.default_sticker_2);
        logoOption2.setImageResource(R.drawable.default_sticker_3);
        logoOption3.setImageResource(R.drawable.default_sticker_4);
        logoOption4.setImageResource(R.drawable.default_sticker_5);
        if (logoAlign.contentEquals("top_right")){
            logoOption1.setImageResource(R.drawable.selected_sticker_2);
            logoPositionText.setText("TOP RIGHT");
        }else if(logoAlign.contentEquals("top_left")){
            logoOption0.setImageResource(R.drawable.selected_sticker_1);
            logoPositionText.setText("TOP LEFT");
        }else if(logoAlign.contentEquals("center")){
            logoOption4.setImageResource(R.drawable.selected_sticker_5);
            logoPositionText.setText("CENTER");
        }else if(logoAlign.contentEquals("bottom_left")){
            logoOption2.setImageResource(R.drawable.selected_sticker_3);
            logoPositionText.setText("BOTTOM LEFT");
        }else{
            logoOption3.setImageResource(R.drawable.selected_sticker_4);
            logoPositionText.setText("BOTTOM RIGHT");
        }
    }

    /**
     * Same pattern as setLogoDefaults(), but stickers have only four corners and no centre.
     * CollageActivity.stickerAlign must be non-null.
     */
    private void setStickerDefaults(){


        stickerOption0.setImageResource(R.drawable.default_sticker_1);
        stickerOption1.setImageResource(R.drawable.default_sticker_2);
        stickerOption2.setImageResource(R.drawable.default_sticker_3);
        stickerOption3.setImageResource(R.drawable.default_sticker_4);
        if (CollageActivity.stickerAlign.contentEquals("top_right")){
            stickerOption1.setImageResource(R.drawable.selected_sticker_2);
            stickerPositionText.setText("TOP RIGHT");
        }else if(CollageActivity.stickerAlign.contentEquals("top_left")){
            stickerOption0.setImageResource(R.drawable.selected_sticker_1);
            stickerPositionText.setText("TOP LEFT");
        }else if(CollageActivity.stickerAlign.contentEquals("bottom_left")){
            stickerOption2.setImageResource(R.drawable.selected_sticker_3);
            stickerPositionText.setText("BOTTOM LEFT");
        }else{
            stickerOption3.setImageResource(R.drawable.selected_sticker_4);
            stickerPositionText.setText("BOTTOM RIGHT");
        }
    }

    private void showLogoOptions(){
        selectedLogoImage.setImageBitmap(logoImage);
        if(logoPresent){
            addLogoSwitch.setChecked(true);
        }else{
            addLogoSwitch.setChecked(false);
        }

    }

    private void setFramesLayoutDefaults(){
        selectBasicFramesText.setBackgroundColor(getResources().getColor(R.color.list_divider));
        selectBasicFramesText.setTextColor(getResources().getColor(R.color.divider));
        selectBasicFramesText.setTypeface(null, Typeface.NORMAL);

        selectCustomFramesText.setBackgroundColor(getResources().getColor(R.color.list_divider));
        selectCustomFramesText.setTextColor(getResources().getColor(R.color.divider));
        selectCustomFramesText.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Snapshot of the collage. Below Android 11 it requires write-storage permission, and without
     * it only a permission request is made.
     */
    private void getImageFromCollage(boolean isShare){
        int permissionCheck = ContextCompat
                .checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // storage permission is only needed below Android 11
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || permissionCheck == PackageManager.PERMISSION_GRANTED) {

            mainLayout.setDrawingCacheEnabled(true);
            // The copy is taken while the cache is enabled, because the cache is switched off on
            // the next line.
            final Bitmap bmp = Bitmap.createBitmap(mainLayout.getDrawingCache());
            mainLayout.setDrawingCacheEnabled(false);

            if(isShare){
                saveImageToGallery(bmp);
            }else{
                sendToEditPage(bmp);
            }
        }else{

            List<String> permissionRequest = new ArrayList<>();
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            String permissionArray[] = new String[permissionRequest.size()];
            for (int i = 0; i < permissionRequest.size(); i++) {
                permissionArray[i] = permissionRequest.get(i);
            }

            // Request code 1 must match the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissionArray, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:

                // This only reacts while the permission is still missing. A grant does nothing
                // here, so the user has to tap share or edit again.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    for (int position = 0; position < permissions.length; position++) {
                        String permission = permissions[position];
                        if (grantResults[position] == PackageManager.PERMISSION_DENIED) {
                            boolean showRationale = true;

                            // Below Android 6 there is no runtime rationale, so the retry dialog
                            // is used.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                showRationale = shouldShowRequestPermissionRationale(permission);
                            }

                            // No rationale after a denial means the system will not ask again, so
                            // the user is pointed to Settings. Otherwise "Allow" requests the
                            // permission again with the same code.
                            if (!showRationale) {

                                Dialog mDialog = CustomDialogs.showWarningDialogTitl(CollageSingleProductActivity.this, "Permission Denied!",
                                        "Evnelio needs this permission to create COLLAGE. You can always allow this permission from your phone Settings",
                                        getResources().getString(R.string.ok), true);
                                mDialog.show();

                            } else {
                                CustomDialogs.singleButtonDialogTitlWithCalback(this, "Permission Denied!",
                                        "You need to allow this permission to Evnelio for creating COLLAGE", true,
                                        "Allow", (dialogInterface, i) -> ActivityCompat.requestPermissions(CollageSingleProductActivity.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                1));
                            }
                        }

                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.addBtnSticker:
                if(!CollageActivity.is_sticker_present){
                    ShowStickerList();
                }
                break;
            case R.id.noLogoText:
                Constants.update_logo = false;
                startActivity(new Intent(CollageSingleProductActivity.this, UserShopLogoActivity.class));

                break;

            // The alignment is set before the logo is placed and before the icons are refreshed,
            // because both of those read logoAlign.
            case R.id.logoOption0:
                logoAlign = "top_left";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.logoOption1:
                logoAlign = "top_right";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.logoOption2:
                logoAlign = "bottom_left";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.logoOption3:
                logoAlign = "bottom_right";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.logoOption4:
                logoAlign = "center";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.stickerOption0:
                CollageActivity.stickerAlign = "top_left";
                // The sticker bitmap is looked up by the same position key stored in stickerAlign.
                // A missing key leaves it null.
                CollageActivity.stickerImageBitmap = Constants.collageStickersBitmap.get("top_left");
                CollageActivity.is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
            case R.id.stickerOption1:
                CollageActivity.stickerAlign = "top_right";
                CollageActivity.stickerImageBitmap = Constants.collageStickersBitmap.get("top_right");
                CollageActivity.is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
            case R.id.stickerOption2:
                CollageActivity.stickerAlign = "bottom_left";
                CollageActivity.stickerImageBitmap = Constants.collageStickersBitmap.get("bottom_left");
                CollageActivity.is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
            case R.id.stickerOption3:
                CollageActivity.stickerAlign = "bottom_right";
                CollageActivity.stickerImageBitmap = Constants.collageStickersBitmap.get("bottom_right");
                CollageActivity.is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
            case R.id.removeStickerBtn:
                // The flag is cleared before setStickerInLayout(), which here serves to take the
                // sticker off the collage.
                if(CollageActivity.is_sticker_present){
                    CollageActivity.is_sticker_present = false;
                    setStickerInLayout(false);
                    selectedstickerImage.setImageDrawable(null);
                    stickerOptionsLayout.setVisibility(View.GONE);
                    addBtnSticker.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.selectBasicFramesText:
                custom_frames_recycler.setVisibility(View.GONE);
                setFramesLayoutDefaults();
                selectBasicFramesText.setBackgroundColor(getResources().getColor(R.color.app_green));
                selectBasicFramesText.setTextColor(getResources().getColor(R.color.white));
                selectBasicFramesText.setTypeface(null, Typeface.BOLD);
                frames_image_recycler.setVisibility(View.VISIBLE);
                framesAdapter.notifyDataSetChanged();

                break;

            case R.id.selectCustomFramesText:
                frames_image_recycler.setVisibility(View.GONE);
                setFramesLayoutDefaults();
                selectCustomFramesText.setBackgroundColor(getResources().getColor(R.color.app_green));
                selectCustomFramesText.setTextColor(getResources().getColor(R.color.white));
                selectCustomFramesText.setTypeface(null, Typeface.BOLD);
                custom_frames_recycler.setVisibility(View.VISIBLE);
                customFramesAdapter.notifyDataSetChanged();

                break;
        }
    }

    /**
     * Writes the snapshot as a JPEG and then opens sharing. A null bitmap only shows a toast, and
     * a failed write only prints the stack trace, so sharing is skipped.
     */
    private void saveImageToGallery(Bitmap bitmap) {
        // Save Bitmap
        if (bitmap != null) {
            Bitmap bitmapToShare;
            // The output is always square, 1080 for a normal collage and 2048 otherwise, so a
            // non-square snapshot is stretched to fit.
            if (myPreference.getisNormalCollage()) {
                bitmapToShare = Bitmap.createScaledBitmap(bitmap, 1080, 1080, true);
            } else {
                bitmapToShare = Bitmap.createScaledBitmap(bitmap, 2048, 2048, true);
            }


            // From Android 10 the gallery file comes from the Context-based helper, and below that
            // from the path-based one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGalleryUpdated(this,1);
            }else {
                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGallery(1);
            }

            try {
                FileOutputStream outStream = null;
                outStream = new FileOutputStream(Constants.COLLAGE_FILE);
                bitmapToShare.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
                outStream.flush();
                outStream.close();

                // Reached only after the file has been fully written and closed.
                sendIntentToShoutOut();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Try again later", Toast.LENGTH_SHORT).show();
        }

    }
}
