package com.evnelio.activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.ImagesFilterAdapter;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.helper.ImageFilterManager;
import com.evnelio.model.CollageFramesModel;
import com.evnelio.model.ImagesFilterModel;
import com.evnelio.model.StickerBackgroundImageModel;
import com.evnelio.model.StickerBackgroundSelectModel;
import com.evnelio.promotion.PromotionView;
import com.evnelio.utils.UIUtils;
import com.evnelio.utils.Utils;
import com.zomato.photofilters.imageprocessors.Filter;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollageSingleProductActivity extends AppCompatActivity implements PromotionView.EditClickItem, View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {

    int frameWidth;
    RelativeLayout mainLayout;
    RelativeLayout stickerLayout;
    protected CustomProgressDialog progressDialog;
    ArrayList<CollageFramesModel> frames_list;
    ArrayList<StickerBackgroundImageModel> bgImageslist;
    ArrayList<CollageFramesModel> custom_frames_list;
    String background_resp;
    ArrayList<StickerBackgroundSelectModel> bgColorCodelist;
    ImageView stickerImage;
    ImageView selectedstickerImage;
    ImagesFilterAdapter filtersAdapter;
    RecyclerView filters_image_recycler;
    ArrayList<ImagesFilterModel> thumbnailFilterList;
    String logoUrl="";


    ImageView collageView;
    PromotionView photoSorter;
    int fourCollagePos = 0;
    /**
     * Stays 400 until setCollageLayout computes the real square size.
     */
    float customDeviceWeidth = 400.0F;

    public static boolean logoPresent;
    RelativeLayout logoLayout;
    ImageView img_logoImage;
    public static Bitmap logoImage;
    public static String logoAlign;
    String bg_selected_colorcode="abstract";
    String bg_image_id ="";
    String bg_image_url ="";

    double logo_opacity_progress = 0.8;



    private void setBgImageDropUpIconVisibility() {

        // Clears every background-image selection; none is set here.
        for (int i = 0; i < bgImageslist.size(); i++) {
            bgImageslist.get(i).setSelected(false);            }
    }

    private void setDropUpIconVisibility() {

        for (int i = 0; i < bgColorCodelist.size(); i++) {
            bgColorCodelist.get(i).setSelected(false);
            // Clears every flag, then sets only the entries whose id equals the current colour
            // code.
            if(bg_selected_colorcode.contentEquals(bgColorCodelist.get(i).getBdId())){
                bgColorCodelist.get(i).setSelected(true);
            }
        }
    }

    private void changeBgImagesList(){
        bgImageslist.clear();
        try {

            JSONObject bgcolorscodeJsonobj = new JSONObject(background_resp);
            Iterator<String> keys=bgcolorscodeJsonobj.keys();
            while( keys.hasNext() ) {
                String key=(String)keys.next();
                // Only the array under the key equal to the current colour code is read; all other
                // keys are skipped.
                if(bg_selected_colorcode.contentEquals(key)) {

                    JSONArray sourcearray = bgcolorscodeJsonobj.getJSONArray(key);

                    if (sourcearray != null && sourcearray.length() > 0) {
                        for (int i = 0; i < sourcearray.length(); i++) {
                            // Each element is turned back into a string and parsed again as its
                            // own object. Missing fields become empty strings through optString.
                            String data = sourcearray.get(i).toString();

                            JSONObject bgcolorglobalJsonobj = new JSONObject(data);
                            StickerBackgroundImageModel stickerBackgroundImageModel = new StickerBackgroundImageModel();
                            stickerBackgroundImageModel.setThumbImage(bgcolorglobalJsonobj.optString("thumbnail"));
                            stickerBackgroundImageModel.setBgImage(bgcolorglobalJsonobj.optString("image"));
                            stickerBackgroundImageModel.setBdId(bgcolorglobalJsonobj.optString("id"));
                            stickerBackgroundImageModel.setSelected(false);
                            // Marks the entry whose id matches the last chosen background, so the
                            // selection shows again after the list is rebuilt.
                            if(bg_image_id.contentEquals(bgcolorglobalJsonobj.optString("id"))){
                                stickerBackgroundImageModel.setSelected(true);
                            }
                            bgImageslist.add(stickerBackgroundImageModel);


                        }


                    }



                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void updateBGImage() {
        showDialog(getResources().getString(R.string.wait));
        new Thread() {
            public void run() {
                try {


                    // Writes the shared static bitmap off the UI thread. Applying it to views
                    // happens only after message 7 reaches the handler.
                    CollageActivity.bgImageBitmap = Utils.getImageBitmap(CollageSingleProductActivity.this,bg_image_url);
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(7, 1, 0));

                } catch (Exception e) {
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(1, 1, 0));
                    e.printStackTrace();
                }

            }
        }.start();
    }

    private void updateBGInLayout() {
        if(CollageActivity.bgImageBitmap!=null) {
            BitmapDrawable dr = new BitmapDrawable(getResources(), CollageActivity.bgImageBitmap);
            // View.setBackground exists only from API 16 (JELLY_BEAN), so older devices use the
            // deprecated setter.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                mainLayout.setBackgroundDrawable(dr);
            } else {
                mainLayout.setBackground(dr);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(Constants.update_logo){
            // The flag is cleared first, so a logo change is handled once, not on every resume.
            Constants.update_logo = false;

            String logoimgurl = Utils.getStoredString(CollageSingleProductActivity.this,"shop_logo_image");
            // A null or empty stored URL leaves the current logo as it is.
            if(logoimgurl!=null && logoimgurl.length()>0){
                dismissDialog();
                showDialog(getResources().getString(R.string.wait));
                logoUrl = logoimgurl;
                getLogoBitmap();
            }

        }


    }
    private void setLogoInLayout(){
        if(logoPresent && logoImage !=null ){

            logoLayout.setVisibility(View.VISIBLE);
            img_logoImage.setVisibility(View.VISIBLE);
            img_logoImage.setImageBitmap(logoImage);
            // Maps the 0..1 opacity to the 0..255 alpha range; the default 0.8 gives 204.
            img_logoImage.setImageAlpha((int)(logo_opacity_progress*255));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Any value other than the four named positions places the item bottom-right. Top
            // positions get a top margin, bottom positions a bottom margin, and center gets none.
            if(logoAlign.contentEquals("top_right")){
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                params.setMargins(0,(int)getResources().getDimension(R.dimen.logo_margin_bottom),0,0);

            }else if(logoAlign.contentEquals("top_left")){
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params.setMargins(0,(int)getResources().getDimension(R.dimen.logo_margin_bottom),0,0);

            }else if(logoAlign.contentEquals("center")){
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            }else if(logoAlign.contentEquals("bottom_left")){
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params.setMargins(0,0,0,(int)getResources().getDimension(R.dimen.logo_margin_bottom));

            }else{
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                params.setMargins(0,0,0,(int)getResources().getDimension(R.dimen.logo_margin_bottom));

            }
            img_logoImage.setLayoutParams(params);
            img_logoImage.requestLayout();

        }else{
            logoLayout.setVisibility(View.GONE);
            img_logoImage.setVisibility(View.GONE);

        }
    }

    private void setStickerInLayout(boolean isCollageEditable){

        if(CollageActivity.is_sticker_present && CollageActivity.stickerImageBitmap !=null ){
            // Replaces the shared static sticker bitmap with the resized result, so every later
            // reader gets the resized copy.
            CollageActivity.stickerImageBitmap = Utils.setLogoImageResize(CollageSingleProductActivity.this,CollageActivity.stickerImageBitmap, true);

            stickerLayout.setVisibility(View.VISIBLE);
            stickerImage.setVisibility(View.VISIBLE);
            stickerImage.setImageBitmap(CollageActivity.stickerImageBitmap);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if(CollageActivity.stickerAlign.contentEquals("top_right")){
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                params.setMargins(0,(int)getResources().getDimension(R.dimen.logo_margin_bottom),0,0);

            }else if(CollageActivity.stickerAlign.contentEquals("top_left")){
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params.setMargins(0,(int)getResources().getDimension(R.dimen.logo_margin_bottom),0,0);

            }else if(CollageActivity.stickerAlign.contentEquals("center")){
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            }else if(CollageActivity.stickerAlign.contentEquals("bottom_left")){
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params.setMargins(0,0,0,(int)getResources().getDimension(R.dimen.logo_margin_bottom));

            }else{
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                params.setMargins(0,0,0,(int)getResources().getDimension(R.dimen.logo_margin_bottom));

            }
            stickerImage.setLayoutParams(params);
            stickerImage.requestLayout();

            // The selection preview is updated only in editable mode.
            if(CollageActivity.stickerImageBitmap !=null && isCollageEditable) {
                selectedstickerImage.setImageBitmap(CollageActivity.stickerImageBitmap);
            }


        }else{
            stickerLayout.setVisibility(View.GONE);
            stickerImage.setVisibility(View.GONE);

        }
    }
    private void setCollageFrameDropUpIconVisibility(){
        for (int i = 0; i < frames_list.size(); i++) {
            frames_list.get(i).setSelected(false);

        }
    }

    private void setCollageCustomFrameDropUpIconVisibility(){
        for (int i = 0; i < custom_frames_list.size(); i++) {
            custom_frames_list.get(i).setSelected(false);

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        switch (compoundButton.getId()) {
            case R.id.addLogoSwitch:

                if(b){
                    // logoPresent is static, so this choice outlives this activity instance.
                    logoPresent = true;
                }else{
                    logoPresent = false;
                }
                setLogoInLayout();

                break;

        }

    }

    private void setCollageLayout(){

        dismissDialog();
        showDialog(getResources().getString(R.string.wait));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int widthPixels = displaymetrics.widthPixels;

        // Divides the pixel dimension by density to get whole dp, truncated by the int cast; a
        // 30px padding at density 3.0 gives matrix 10, and 31px would also give 10.
        int matrix = (int)(getResources().getDimension(R.dimen.collage_four_padding)/getResources().getDisplayMetrics().density);
        // Takes 4dp plus the padding on both sides off the screen width. With matrix 10 the width
        // drops by dpToPx(24).
        widthPixels = widthPixels-Utils.dpToPx(CollageSingleProductActivity.this,4 + (matrix*2));
        frameWidth = widthPixels- Utils.dpToPx(CollageSingleProductActivity.this,matrix);
        // Every collage layer below is sized to this same square, widthPixels + dpToPx(matrix), so
        // the photo, sticker and logo layers stay aligned. Change all of them together.
        customDeviceWeidth = (float)widthPixels+ Utils.dpToPx(CollageSingleProductActivity.this,matrix);

        photoSorter.getLayoutParams().width = widthPixels+Utils.dpToPx(CollageSingleProductActivity.this,matrix);
        photoSorter.getLayoutParams().height = widthPixels+Utils.dpToPx(CollageSingleProductActivity.this,matrix);
        collageView.getLayoutParams().height = widthPixels+Utils.dpToPx(CollageSingleProductActivity.this,matrix);
        collageView.getLayoutParams().width = widthPixels+ Utils.dpToPx(CollageSingleProductActivity.this,matrix);

        mainLayout.getLayoutParams().height = widthPixels+ Utils.dpToPx(CollageSingleProductActivity.this,matrix);
        mainLayout.getLayoutParams().width = widthPixels+ Utils.dpToPx(CollageSingleProductActivity.this,matrix);

        stickerLayout.getLayoutParams().height = widthPixels+ Utils.dpToPx(CollageSingleProductActivity.this,matrix);
        stickerLayout.getLayoutParams().width = widthPixels+ Utils.dpToPx(CollageSingleProductActivity.this,matrix);

        logoLayout.getLayoutParams().height = widthPixels+ Utils.dpToPx(CollageSingleProductActivity.this,matrix);
        logoLayout.getLayoutParams().width = widthPixels+ Utils.dpToPx(CollageSingleProductActivity.this,matrix);


        // Both lists must be fresh and empty before setLayoutOption1, because its worker thread
        // inserts at fixed indices 0..5 and an add at an index past the current size throws.
        Constants.selectedImagesBitmap = new ArrayList<Bitmap>();
        Constants.selectedFIlteredImagesBitmap = new ArrayList<Bitmap>();
        setLayoutOption1();

    }


    private void getLogoBitmap(){
        new Thread(){
            public void run(){
                try {
                    // The logo is resized before it is stored in the shared static field. Message
                    // 8 is sent only after that succeeds.
                    logoImage = Utils.setLogoImageResize(CollageSingleProductActivity.this,Utils.getImageBitmap(CollageSingleProductActivity.this,logoUrl),true);
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(8, 1, 0));
                }
                catch(Exception e)
                {

                    mImageHandler.sendMessage(mImageHandler.obtainMessage(1, 1, 0));
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void setLayoutOption1(){

        // With a null or empty selection no thread starts and no message reaches mImageHandler.
        if (Constants.selectedImages != null && Constants.selectedImages.size()>0) {


            // Only the first six selected images are loaded. Each insert depends on the one before
            // it, so the order must not change.
            new Thread(){
                public void run(){
                    try {

                        Constants.selectedImagesBitmap.add(0, Utils.getProductImageBitmap(CollageSingleProductActivity.this, Constants.selectedImages.get(0)));
                        if(Constants.selectedImages.size()>1)
                            Constants.selectedImagesBitmap.add(1, Utils.getProductImageBitmap(CollageSingleProductActivity.this, Constants.selectedImages.get(1)));

                        if(Constants.selectedImages.size()>2)
                            Constants.selectedImagesBitmap.add(2, Utils.getProductImageBitmap(CollageSingleProductActivity.this, Constants.selectedImages.get(2)));

                        if(Constants.selectedImages.size()>3)
                            Constants.selectedImagesBitmap.add(3, Utils.getProductImageBitmap(CollageSingleProductActivity.this, Constants.selectedImages.get(3)));

                        if(Constants.selectedImages.size()>4)
                            Constants.selectedImagesBitmap.add(4, Utils.getProductImageBitmap(CollageSingleProductActivity.this, Constants.selectedImages.get(4)));

                        if(Constants.selectedImages.size()>5)
                            Constants.selectedImagesBitmap.add(5, Utils.getProductImageBitmap(CollageSingleProductActivity.this, Constants.selectedImages.get(5)));

                        // The logo is reloaded in the same thread, so message 2 is sent only after
                        // both the images and the logo are ready.
                        logoImage = Utils.setLogoImageResize(CollageSingleProductActivity.this,Utils.getImageBitmap(CollageSingleProductActivity.this,logoUrl),true);

                        mImageHandler.sendMessage(mImageHandler.obtainMessage(2, 1, 0));
                    }
                    catch(Exception e)
                    {

                        // Any failure in this thread sends what=1, the same code the other loaders
                        // use for errors.
                        mImageHandler.sendMessage(mImageHandler.obtainMessage(1, 1, 0));
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }
    private void showDialog(String mssg)
    {
        // Closes any earlier dialog first, so only one progress dialog is tracked at a time.
        dismissDialog();
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(mssg);
        // Not cancelable, so only dismissDialog closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    private void dismissDialog()
    {
        try
        {
            if(progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    private void setImageFiltersAdapter(){
        // All filter thumbnails come from the first loaded image. selectedImagesBitmap must hold
        // at least one bitmap before this runs.
        Bitmap src = ThumbnailUtils.extractThumbnail(Constants.selectedImagesBitmap.get(0), (int)getResources().getDimension(R.dimen.thumbnail_size), (int)getResources().getDimension(R.dimen.thumbnail_size));

        ImageFilterManager.clearThumbs();
        thumbnailFilterList.clear();

        // The "Normal" entry is added first and has no filter, which is why position 0 below skips
        // processFilter.
        ImagesFilterModel model = new ImagesFilterModel();
        model.image = src;
        model.filterName = "Normal";
        ImageFilterManager.addThumb(model);

        for(Filter filter: UIUtils.getFilterPack(CollageSingleProductActivity.this)) {
            ImagesFilterModel model2 = new ImagesFilterModel();
            model2.image = src;
            model2.filter = filter;
            model2.filterName = filter.getName();
            ImageFilterManager.addThumb(model2);
        }
        thumbnailFilterList.addAll(ImageFilterManager.processThumbs(CollageSingleProductActivity.this));
        filtersAdapter = new ImagesFilterAdapter(thumbnailFilterList, getApplicationContext(), 0, new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {
                Bitmap bm;
                // A new list is built on every pick, so earlier filter results are never reused.
                Constants.selectedFIlteredImagesBitmap = new ArrayList<Bitmap>();
                for (int i=0; i<Constants.selectedImagesBitmap.size();i++){

                   if(pos==0){
                       // Each source is copied as a mutable ARGB_8888 bitmap. The filter then gets
                       // the copy, and the originals stay unfiltered for the next pick.
                       bm = Constants.selectedImagesBitmap.get(i).copy(Bitmap.Config.ARGB_8888, true);
                       Constants.selectedFIlteredImagesBitmap.add(bm);
                   }else{
                       bm = Constants.selectedImagesBitmap.get(i).copy(Bitmap.Config.ARGB_8888, true);
                       Constants.selectedFIlteredImagesBitmap.add(thumbnailFilterList.get(pos).filter.processFilter(bm));
                   }
                }

                filtersAdapter.notifyDataSetChanged();
                if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size()>=1) {
                    setFourCollageAdapter(fourCollagePos);
                }

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(CollageSingleProductActivity.this, LinearLayoutManager.HORIZONTAL, false);
        filters_image_recycler.setLayoutManager(layoutManager);
        filters_image_recycler.setAdapter(filtersAdapter);

    }

}
