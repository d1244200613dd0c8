package com.evnelio.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.CollageFramesAdapter;
import com.evnelio.collage.CollageEditActivity;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.model.CollageFramesModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.promotion.PromotionView;
import com.evnelio.utils.Utils;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * This screen arranges the selected images into a collage and switches between frames, filters,
 * background, sticker and logo panels. It then saves the rendered layout for sharing or for
 * further editing.
 */
public class CollageActivity extends AppCompatActivity implements PromotionView.EditClickItem, View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {
    private MyPreference myPreference;
    RelativeLayout mainLayout, background_layouts;
    ImageView collage_filter, collage_frame, collage_background, collage_logo, collage_stickr;
    Textview_Proximanova_Content filterText, colorText, backgroundText, stickrText, logoText;
    RelativeLayout frames_layouts;
    ArrayList<CollageFramesModel> frames_list;
    ArrayList<CollageFramesModel> custom_frames_list;
    RecyclerView frames_image_recycler, filters_image_recycler, custom_frames_recycler;
    CollageFramesAdapter framesAdapter;
    CollageFramesAdapter customFramesAdapter;

    Textview_Proximanova_Content selectBasicFramesText, selectCustomFramesText;
    boolean is_basic_frames = true;
    ImageView selectedstickerImage, selectedLogoImage;
    LinearLayout stickerOptionsLayout, logoOptionsLayout, heading_frames;
    ImageView stickerOption0, stickerOption1, stickerOption2, stickerOption3;
    ImageView logoOption0, logoOption1, logoOption2, logoOption3, logoOption4;
    Textview_Proximanova_Heading addBtnSticker, stickerPositionText, logoPositionText, noLogoText;
    /**
     * These statics outlive this activity and are shared with other screens. A sticker position or
     * image chosen earlier carries into the next collage.
     */
    public static String stickerAlign;
    public static Bitmap stickerImageBitmap;
    public static boolean is_sticker_present = false;
    boolean shopHaveLogo = false;
    Switch addLogoSwitch;

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.discardCollage:
                // Discard and the delete icon both lead to the same cancel dialog.
                showCancelCollageDialog();
                break;
            case R.id.shareCollage:
                getImageFromCollage(true);
                break;
            case R.id.editShare:
                getImageFromCollage(false);
                break;
            case R.id.frameLayout:
                setBottomLayoutDefaults();
                colorText.setTextColor(Color.parseColor("#FFFFFF"));
                frames_layouts.setVisibility(View.VISIBLE);
                // With six or more selected images, the basic/custom heading is hidden. Nothing in
                // this class shows it again.
                if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 5) {
                    if (heading_frames.getVisibility() == View.VISIBLE) {
                        heading_frames.setVisibility(View.GONE);
                    }
                }
                collage_frame.setImageResource(R.drawable.ic_collage_frame_selected);
                setFramesLayoutDefaults();
                // is_basic_frames only decides which frame tab is highlighted when the frames
                // panel is reopened.
                if (is_basic_frames) {
                    selectBasicFramesText.setBackgroundColor(getResources().getColor(R.color.app_green));
                    selectBasicFramesText.setTextColor(getResources().getColor(R.color.white));
                    selectBasicFramesText.setTypeface(null, Typeface.BOLD);
                    frames_image_recycler.setVisibility(View.VISIBLE);
                    framesAdapter.notifyDataSetChanged();
                } else {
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
            case R.id.backgroundLayout:
                setBottomLayoutDefaults();
                backgroundText.setTextColor(Color.parseColor("#FFFFFF"));
                setDropUpIconVisibility();
                setBgImageDropUpIconVisibility();
                background_layouts.setVisibility(View.VISIBLE);
                collage_background.setImageResource(R.drawable.ic_collage_background_selected);
                break;
            case R.id.stickerLayout:
                setBottomLayoutDefaults();
                stickrText.setTextColor(Color.parseColor("#FFFFFF"));
                stickerOptionsLayout.setVisibility(View.VISIBLE);
                setStickerDefaults();
                showStickerOptions();
                collage_stickr.setImageResource(R.drawable.ic_collage_sticker_selected);
                break;
            case R.id.deleteIcon:
                showCancelCollageDialog();
                break;
            case R.id.selectlogoLayout:
                setBottomLayoutDefaults();
                logoText.setTextColor(Color.parseColor("#FFFFFF"));
                // Without a shop logo, only the prompt text is shown, and tapping it opens the
                // logo screen.
                if(shopHaveLogo){
                    logoOptionsLayout.setVisibility(View.VISIBLE);
                    setLogoDefaults();
                    showLogoOptions();
                } else {
                    noLogoText.setVisibility(View.VISIBLE);
                }
                collage_logo.setImageResource(R.drawable.ic_collage_logo_selected);
                break;
            case R.id.submit_image:
                getImageFromCollage(true);
                break;
        }
    }

    /**
     * Every bottom tab calls this first to grey all labels, reset all icons and hide all panels.
     * Each case then turns on only its own panel, so at most one is visible.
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



    private void setStickerDefaults(){
        stickerOption0.setImageResource(R.drawable.default_sticker_1);
        stickerOption1.setImageResource(R.drawable.default_sticker_2);
        stickerOption2.setImageResource(R.drawable.default_sticker_3);
        stickerOption3.setImageResource(R.drawable.default_sticker_4);
        // stickerAlign must be set before this runs, because contentEquals on null throws. Any
        // value other than the three named ones highlights bottom right.
        if(stickerAlign.contentEquals("top_right")){
            stickerOption1.setImageResource(R.drawable.selected_sticker_2);
            stickerPositionText.setText("TOP RIGHT");
        } else if(stickerAlign.contentEquals("top_left")){
            stickerOption0.setImageResource(R.drawable.selected_sticker_1);
            stickerPositionText.setText("TOP LEFT");
        } else if(stickerAlign.contentEquals("bottom_left")){
            stickerOption2.setImageResource(R.drawable.selected_sticker_3);
            stickerPositionText.setText("BOTTOM LEFT");
        } else {
            stickerOption3.setImageResource(R.drawable.selected_sticker_4);
            stickerPositionText.setText("BOTTOM RIGHT");
        }
    }

    private void setLogoDefaults(){
        logoOption0.setImageResource(R.drawable.default_sticker_1);
        logoOption1.setImageResource(R.drawable.default_sticker_2);
        logoOption2.setImageResource(R.drawable.default_sticker_3);
        logoOption3.setImageResource(R.drawable.default_sticker_4);
        logoOption4.setImageResource(R.drawable.default_sticker_5);
        // logoAlign is a static on CollageSingleProductActivity and must be non-null here. Any
        // unrecognised value falls through to bottom right.
        if(CollageSingleProductActivity.logoAlign.contentEquals("top_right")){
            logoOption1.setImageResource(R.drawable.selected_sticker_2);
            logoPositionText.setText("TOP RIGHT");
        } else if(CollageSingleProductActivity.logoAlign.contentEquals("top_left")){
            logoOption0.setImageResource(R.drawable.selected_sticker_1);
            logoPositionText.setText("TOP LEFT");
        } else if(CollageSingleProductActivity.logoAlign.contentEquals("center")){
            logoOption4.setImageResource(R.drawable.selected_sticker_5);
            logoPositionText.setText("CENTER");
        } else if(CollageSingleProductActivity.logoAlign.contentEquals("bottom_left")){
            logoOption2.setImageResource(R.drawable.selected_sticker_3);
            logoPositionText.setText("BOTTOM LEFT");
        } else {
            logoOption3.setImageResource(R.drawable.selected_sticker_4);
            logoPositionText.setText("BOTTOM RIGHT");
        }
    }

    private void showLogoOptions(){
        selectedLogoImage.setImageBitmap(CollageSingleProductActivity.logoImage);
        // The switch mirrors the shared flag. Setting it here calls onCheckedChanged if the state
        // changes, which redraws the logo.
        if(CollageSingleProductActivity.logoPresent){
            addLogoSwitch.setChecked(true);
        } else {
            addLogoSwitch.setChecked(false);
        }
    }

    private void showStickerOptions(){
        // When a sticker is flagged present but its bitmap is null, the preview keeps whatever it
        // showed before.
        if(is_sticker_present){
            if(stickerImageBitmap != null){
                selectedstickerImage.setImageBitmap(stickerImageBitmap);
            }
        } else {
            // With no sticker yet, the options panel opened by the caller is hidden again and the
            // picker is launched straight away.
            stickerOptionsLayout.setVisibility(View.GONE);
            addBtnSticker.setVisibility(View.VISIBLE);
            ShowStickerList();
        }
    }

    private void ShowStickerList(){

        // The "uploaded" background choice is reset to "blue" before the picker opens, so the
        // picker never starts on it.
        if(StickerAPIActivity.sticker_bg_selected_color.contentEquals("uploaded")){
            StickerAPIActivity.sticker_bg_selected_color = "blue";
        }
        Intent intent = new Intent(CollageActivity.this, StickerAPIActivity.class);
        intent.putExtra("ScreenType", "Collage");
        // Request code 133 identifies the sticker picker's result.
        startActivityForResult(intent, 133);
    }

    private void setFramesLayoutDefaults() {
        selectBasicFramesText.setBackgroundColor(getResources().getColor(R.color.list_divider));
        selectBasicFramesText.setTextColor(getResources().getColor(R.color.divider));
        selectBasicFramesText.setTypeface(null, Typeface.NORMAL);
        selectCustomFramesText.setBackgroundColor(getResources().getColor(R.color.list_divider));
        selectCustomFramesText.setTextColor(getResources().getColor(R.color.divider));
        selectCustomFramesText.setTypeface(null, Typeface.NORMAL);
    }

        /**
         * This only clears the selected flag on every basic frame. The list is not refreshed here.
         */
        private void setCollageFrameDropUpIconVisibility() {
        for (int listi = 0; listi < frames_list.size(); listi++) {
            frames_list.get(listi).setSelected(false);
        }
    }

    /**
     * The same reset for the custom frames list.
     */
    private void setCollageCustomFrameDropUpIconVisibility() {
        for (int listi = 0; listi < custom_frames_list.size(); listi++) {
            custom_frames_list.get(listi).setSelected(false);
        }
    }

    private void getImageFromCollage(boolean fromShare) {
        int PermissionCheck1 = ContextCompat.checkSelfPermission(CollageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // From API 30 (R) on, the capture goes ahead whether or not WRITE_EXTERNAL_STORAGE is
        // granted. Below that, it needs the grant; otherwise the request below is made instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R || PermissionCheck1 == PackageManager.PERMISSION_GRANTED) {

            // Enabling the cache and reading it renders the current layout. The copy is made
            // before the cache is turned off, because turning it off lets the view drop the cached
            // bitmap; only the copy b is passed on.
            mainLayout.setDrawingCacheEnabled(true);
            Bitmap bitmap = mainLayout.getDrawingCache();
            Bitmap b = Bitmap.createBitmap(bitmap);
            mainLayout.setDrawingCacheEnabled(false);
            if (fromShare) {
                saveImageToGallery(b);
            } else {
                sendToEditPage(b);
            }
        } else {
            ArrayList<String> PermissionLists = new ArrayList<>();
            if (PermissionCheck1 != PackageManager.PERMISSION_GRANTED) {
                PermissionLists.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            String[] perms = new String[PermissionLists.size()];
            for (int x = 0; x < PermissionLists.size(); x++) {
                perms[x] = PermissionLists.get(x);
            }
            // Request code 1 must match the case in onRequestPermissionsResult. If the grant comes
            // back, the capture is not resumed, so the user has to tap share or edit again.
            ActivityCompat.requestPermissions(CollageActivity.this, perms, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // This re-reads the live permission state rather than relying on grantResults
                // alone. When it is already granted, nothing is shown.
                int PermissionCheck1 = ContextCompat.checkSelfPermission(CollageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean showRationale = false;
                if (PermissionCheck1 != PackageManager.PERMISSION_GRANTED) {
                    for (int index = 0; index < permissions.length; index++) {
                        String permission = permissions[index];
                        if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                            showRationale = false;
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                // This is false when the user chose not to be asked again, and
                                // also before any request. In that case the dialog only points to
                                // Settings; otherwise an Allow button re-requests with the same
                                // code 1, which comes back here.
                                showRationale = shouldShowRequestPermissionRationale(permission);
                            }

                            if (!showRationale) {
                                CustomDialogs.showWarningDialogTitl(CollageActivity.this, "Permission Denied!", "Evnelio needs this permission to create COLLAGE. You can always allow this permission from your phone Settings", getResources().getString(R.string.ok), true).show();
                            } else {
                                CustomDialogs.singleButtonDialogTitlWithCalback(CollageActivity.this, "Permission Denied!", "You need to allow this permission to Evnelio for creating COLLAGE", true, "Allow", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        ActivityCompat.requestPermissions(CollageActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.addLogoSwitch:
                if (b) {
                    // logoPresent is the static shared with CollageSingleProductActivity, and the
                    // switch state is written straight into it.
                    CollageSingleProductActivity.logoPresent = true;
                } else {
                    CollageSingleProductActivity.logoPresent = false;
                }

                setLogoInLayout();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
            case R.id.stickerOption0:
                stickerAlign = "top_left";
                // The bitmap is looked up by the same alignment key, so stickers must be stored in
                // Constants.collageStickersBitmap under these four names. A missing key leaves the
                // bitmap null while the option is still highlighted.
                stickerImageBitmap = Constants.collageStickersBitmap.get(stickerAlign);
                is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
            case R.id.stickerOption1:
                stickerAlign = "top_right";
                stickerImageBitmap = Constants.collageStickersBitmap.get(stickerAlign);
                is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
            case R.id.stickerOption2:
                stickerAlign = "bottom_left";
                stickerImageBitmap = Constants.collageStickersBitmap.get(stickerAlign);
                is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
            case R.id.stickerOption3:
                stickerAlign = "bottom_right";
                stickerImageBitmap = Constants.collageStickersBitmap.get(stickerAlign);
                is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
            case R.id.addBtnSticker:
                // The add button only opens the picker when no sticker is present.
                if(!is_sticker_present){
                    ShowStickerList();
                }
                break;
            case R.id.removeStickerBtn:
                if(is_sticker_present){
                    // The flag is cleared before setStickerInLayout, so that call sees the sticker
                    // as removed.
                    is_sticker_present = false;
                    setStickerInLayout(false);
                    selectedstickerImage.setImageDrawable(null);
                    stickerOptionsLayout.setVisibility(View.GONE);
                    addBtnSticker.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.logoOption0:
                // Writing the shared static means the chosen logo position also applies in
                // CollageSingleProductActivity.
                CollageSingleProductActivity.logoAlign = "top_left";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.logoOption1:
                CollageSingleProductActivity.logoAlign = "top_right";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.logoOption2:
                CollageSingleProductActivity.logoAlign = "bottom_left";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.logoOption3:
                CollageSingleProductActivity.logoAlign = "bottom_right";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.logoOption4:
                CollageSingleProductActivity.logoAlign = "center";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.noLogoText:
                // update_logo is cleared before the logo screen is opened.
                Constants.update_logo = false;
                startActivity(new Intent(CollageActivity.this, UserShopLogoActivity.class));

                break;
        }
    }

    private void saveImageToGallery(Bitmap bitmap){
        if(bitmap != null){
            // Only the share path scales, and always to a square (1080 or 2048 by the preference),
            // whatever the layout's aspect ratio. The edit path saves at the captured size.
            bitmap = myPreference.getisNormalCollage() ? Bitmap.createScaledBitmap(bitmap, 1080, 1080, true) : Bitmap.createScaledBitmap(bitmap, 2048, 2048, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Constants.COLLAGE_FILE is a single shared slot. Each save overwrites it, and the
                // screen started next reads the collage from there.
                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGalleryUpdated(this, 1);
            } else {
                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGallery(1);
            }
            FileOutputStream fileOutputStream;
            try {
                fileOutputStream = new FileOutputStream(Constants.COLLAGE_FILE);
                // JPEG at quality 90. Any exception is only printed, so no toast appears and the
                // next screen is not started.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                sendIntentToShoutOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(CollageActivity.this, "Try again later", Toast.LENGTH_SHORT).show();
        }

    }

    private void sendToEditPage(Bitmap bitmap) {
        if (bitmap != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGalleryUpdated(this, 1);
            } else {
                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGallery(1);
            }
            FileOutputStream fileOutputStream;
            try {
                fileOutputStream = new FileOutputStream(Constants.COLLAGE_FILE);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                sendIntentToEditPage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(CollageActivity.this, "Try again later", Toast.LENGTH_SHORT).show();
        }

    }

    private void sendIntentToEditPage() {
        // Request code 5 identifies the edit screen's result.
        startActivityForResult(new Intent(CollageActivity.this, CollageEditActivity.class), 5);
    }


}
