package com.evnelio.activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.helper.Constants;
import com.evnelio.model.StickerBackgroundImageModel;
import com.evnelio.model.StickerBackgroundSelectModel;
import com.evnelio.promotion.PromotionView;
import com.evnelio.utils.Utils;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lays out a square collage of 2 to 9 entries from Constants.selectedImages, with an optional
 * background image, logo and sticker placed over it. Bitmaps are loaded on worker threads, and
 * each loader reports back by posting a message to mImageHandler.
 */
public class CollageActivity extends AppCompatActivity implements PromotionView.EditClickItem,
        View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {

    /**
     * These statics are shared by every instance. bgImageBitmap is written from a worker thread in
     * updateBGImage.
     */
    public static boolean is_sticker_present = false;
    public static String stickerAlign;
    public static Bitmap stickerImageBitmap;
    public static Bitmap bgImageBitmap;

    PromotionView photoSorter;
    ImageView collageView;
    int imageWidth;
    int frameWidth;

    ArrayList<StickerBackgroundSelectModel> bgColorCodelist;
    ArrayList<StickerBackgroundImageModel> bgImageslist;
    String background_resp;

    LinearLayout heading_frames;

    String logoUrl = "";
    /**
     * This is the starting colour-code key. changeBgImagesList compares it against the JSON keys,
     * and setDropUpIconVisibility compares it against list ids.
     */
    String bg_selected_colorcode = "abstract";
    String bg_image_id = "";
    String bg_image_url = "";
    ImageView logoImage;
    ImageView stickerImage;
    ImageView selectedstickerImage;
    RelativeLayout mainLayout;
    RelativeLayout stickerLayout;
    RelativeLayout logoLayout;
    /**
     * Logo opacity as a fraction from 0 to 1. At 0.80 the alpha is (int)(0.80 * 255) = 204.
     */
    double logo_opacity_progress = 0.80;
    float customDeviceWeidth = 400;

    /**
     * Clears the selection flag on every background image entry.
     */
    private void setBgImageDropUpIconVisibility() {
        for (int i = 0; i < bgImageslist.size(); i++) {
            bgImageslist.get(i).setSelected(false);
        }
    }

    /**
     * Selects every entry whose id equals bg_selected_colorcode, so duplicate ids all end up
     * selected.
     */
    private void setDropUpIconVisibility() {
        for (int i = 0; i < bgColorCodelist.size(); i++) {
            bgColorCodelist.get(i).setSelected(false);
            if (bg_selected_colorcode.contentEquals(bgColorCodelist.get(i).getBdId())) {
                bgColorCodelist.get(i).setSelected(true);
            }
        }
    }

    /**
     * Rebuilds bgImageslist from the entries under the JSON key equal to bg_selected_colorcode. An
     * entry is marked selected when its id equals bg_image_id. The list is cleared first, so a
     * parse failure leaves it empty or holding only the entries added before the error.
     */
    private void changeBgImagesList() {
        bgImageslist.clear();
        try {
            JSONObject jsonobject = new JSONObject(background_resp);
            Iterator<String> iter = jsonobject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                if (bg_selected_colorcode.contentEquals(key)) {
                    JSONArray jsonArray = jsonobject.getJSONArray(key);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is re-parsed from its string form. An element that is
                            // not a JSON object throws and ends the loop.
                            String jsonObjectString = jsonArray.get(i).toString();
                            JSONObject jsonObject = new JSONObject(jsonObjectString);
                            StickerBackgroundImageModel model = new StickerBackgroundImageModel();
                            model.setThumbImage(jsonObject.optString("thumbnail"));
                            model.setBgImage(jsonObject.optString("image"));
                            model.setBdId(jsonObject.optString("id"));
                            model.setSelected(false);
                            if (bg_image_id.contentEquals(jsonObject.optString("id"))) {
                                model.setSelected(true);
                            }
                            bgImageslist.add(model);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches bg_image_url off the UI thread. It posts message 7 when the fetch succeeds and
     * message 1 when it throws.
     */
    private void updateBGImage() {
        showDialog(getResources().getString(R.string.wait));
        new Thread() {
            public void run() {
                try {
                    bgImageBitmap = Utils.getImageBitmap(CollageActivity.this, bg_image_url);
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(7, 1, 0));
                } catch (Exception e) {
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(1, 1, 0));
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * A null bitmap leaves the current background in place. setBackground only exists from API 16,
     * so older devices use setBackgroundDrawable.
     */
    private void updateBGInLayout() {
        if (bgImageBitmap != null) {
            BitmapDrawable background = new BitmapDrawable(getResources(), bgImageBitmap);
            if (Build.VERSION.SDK_INT < 16) {
                mainLayout.setBackgroundDrawable(background);
            } else {
                mainLayout.setBackground(background);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before checking the stored URL. A missing or empty URL therefore
        // consumes the update without changing the logo.
        if (Constants.update_logo) {
            Constants.update_logo = false;
            String logo_url = Utils.getStoredString(CollageActivity.this, "shop_logo_image");
            if (logo_url != null && logo_url.length() > 0) {
                // Any open wait dialog is dismissed before a new one is shown, and
                // setCollageLayout does the same.
                dismissDialog();
                showDialog(getResources().getString(R.string.wait));
                logoUrl = logo_url;
                getLogoBitmap();
            }
        }
    }

    /**
     * Shows the shared logo when both logoPresent and logoImage are set. Its margin depends on the
     * image count: counts 2 to 4 use the "four" dimension, 5 to 8 use "six", and 9 uses "nine".
     * Other counts, and the "center" alignment, get no margin. Any unrecognised alignment falls
     * back to bottom-right. logoAlign must not be null, or contentEquals throws.
     */
    private void setLogoInLayout() {
        if (CollageSingleProductActivity.logoPresent && CollageSingleProductActivity.logoImage != null) {
            logoLayout.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.VISIBLE);
            logoImage.setImageBitmap(CollageSingleProductActivity.logoImage);
            logoImage.setImageAlpha((int) (logo_opacity_progress * 255));
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (CollageSingleProductActivity.logoAlign.contentEquals("top_right")) {
                parms.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3) {
                    parms.setMargins(0, (int) getResources().getDimension(R.dimen.logo_margin_four_left), (int) getResources().getDimension(R.dimen.logo_margin_four_left), 0);
                }
                if (Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
                    parms.setMargins(0, (int) getResources().getDimension(R.dimen.logo_margin_six_left), (int) getResources().getDimension(R.dimen.logo_margin_six_left), 0);
                }
                if (Constants.selectedImages.size() == 9) {
                    parms.setMargins(0, (int) getResources().getDimension(R.dimen.logo_margin_nine_left), (int) getResources().getDimension(R.dimen.logo_margin_nine_left), 0);
                }
            } else if (CollageSingleProductActivity.logoAlign.contentEquals("top_left")) {
                parms.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_four_left), (int) getResources().getDimension(R.dimen.logo_margin_four_left), 0, 0);
                }
                if (Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_six_left), (int) getResources().getDimension(R.dimen.logo_margin_six_left), 0, 0);
                }
                if (Constants.selectedImages.size() == 9) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_nine_left), (int) getResources().getDimension(R.dimen.logo_margin_nine_left), 0, 0);
                }
            } else if (CollageSingleProductActivity.logoAlign.contentEquals("center")) {
                parms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            } else if (CollageSingleProductActivity.logoAlign.contentEquals("bottom_left")) {
                parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_four_left), 0, 0, (int) getResources().getDimension(R.dimen.logo_margin_four_left));
                }
                if (Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_six_left), 0, 0, (int) getResources().getDimension(R.dimen.logo_margin_six_left));
                }
                if (Constants.selectedImages.size() == 9) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_nine_left), 0, 0, (int) getResources().getDimension(R.dimen.logo_margin_nine_left));
                }
            } else {
                parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3) {
                    parms.setMargins(0, 0, (int) getResources().getDimension(R.dimen.logo_margin_four_left), (int) getResources().getDimension(R.dimen.logo_margin_four_left));
                }
                if (Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
                    parms.setMargins(0, 0, (int) getResources().getDimension(R.dimen.logo_margin_six_left), (int) getResources().getDimension(R.dimen.logo_margin_six_left));
                }
                if (Constants.selectedImages.size() == 9) {
                    parms.setMargins(0, 0, (int) getResources().getDimension(R.dimen.logo_margin_nine_left), (int) getResources().getDimension(R.dimen.logo_margin_nine_left));
                }
            }
            logoImage.setLayoutParams(parms);
            logoImage.requestLayout();
        } else {
            logoLayout.setVisibility(View.GONE);
            logoImage.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same alignment and margin rules as the logo, applied to the sticker. When
     * show_sticker_in_layout is true, the bitmap is also copied into selectedstickerImage.
     */
    private void setStickerInLayout(boolean show_sticker_in_layout) {
        if (is_sticker_present && stickerImageBitmap != null) {
            // The static bitmap is replaced by its resized result. Each call therefore resizes the
            // output of the previous call.
            stickerImageBitmap = Utils.setLogoImageResize(CollageActivity.this, stickerImageBitmap, true);
            stickerLayout.setVisibility(View.VISIBLE);
            stickerImage.setVisibility(View.VISIBLE);
            stickerImage.setImageBitmap(stickerImageBitmap);
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // stickerAlign must be set whenever is_sticker_present is true, or contentEquals
            // throws.
            if (stickerAlign.contentEquals("top_right")) {
                parms.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3) {
                    parms.setMargins(0, (int) getResources().getDimension(R.dimen.logo_margin_four_left), (int) getResources().getDimension(R.dimen.logo_margin_four_left), 0);
                }
                if (Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
                    parms.setMargins(0, (int) getResources().getDimension(R.dimen.logo_margin_six_left), (int) getResources().getDimension(R.dimen.logo_margin_six_left), 0);
                }
                if (Constants.selectedImages.size() == 9) {
                    parms.setMargins(0, (int) getResources().getDimension(R.dimen.logo_margin_nine_left), (int) getResources().getDimension(R.dimen.logo_margin_nine_left), 0);
                }
            } else if (stickerAlign.contentEquals("top_left")) {
                parms.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_four_left), (int) getResources().getDimension(R.dimen.logo_margin_four_left), 0, 0);
                }
                if (Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_six_left), (int) getResources().getDimension(R.dimen.logo_margin_six_left), 0, 0);
                }
                if (Constants.selectedImages.size() == 9) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_nine_left), (int) getResources().getDimension(R.dimen.logo_margin_nine_left), 0, 0);
                }
            } else if (stickerAlign.contentEquals("center")) {
                parms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            } else if (stickerAlign.contentEquals("bottom_left")) {
                parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_four_left), 0, 0, (int) getResources().getDimension(R.dimen.logo_margin_four_left));
                }
                if (Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_six_left), 0, 0, (int) getResources().getDimension(R.dimen.logo_margin_six_left));
                }
                if (Constants.selectedImages.size() == 9) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_nine_left), 0, 0, (int) getResources().getDimension(R.dimen.logo_margin_nine_left));
                }
            } else {
                parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3) {
                    parms.setMargins(0, 0, (int) getResources().getDimension(R.dimen.logo_margin_four_left), (int) getResources().getDimension(R.dimen.logo_margin_four_left));
                }
                if (Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
                    parms.setMargins(0, 0, (int) getResources().getDimension(R.dimen.logo_margin_six_left), (int) getResources().getDimension(R.dimen.logo_margin_six_left));
                }
                if (Constants.selectedImages.size() == 9) {
                    parms.setMargins(0, 0, (int) getResources().getDimension(R.dimen.logo_margin_nine_left), (int) getResources().getDimension(R.dimen.logo_margin_nine_left));
                }
            }
            stickerImage.setLayoutParams(parms);
            stickerImage.requestLayout();
            if (stickerImageBitmap != null && show_sticker_in_layout) {
                selectedstickerImage.setImageBitmap(stickerImageBitmap);
            }
        } else {
            stickerLayout.setVisibility(View.GONE);
            stickerImage.setVisibility(View.GONE);
        }
    }

    private void setCollageLayout() {
        dismissDialog();
        showDialog(getResources().getString(R.string.wait));
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Horizontal padding (in dp) depends on how many images the collage holds
        int padding = 0;
        if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3) {
            // The dimension comes back in px and dividing by density turns it into truncated dp.
            // Both sides are then added, plus 4 dp. For example, with 8 dp at density 2: 16 / 2 =
            // 8, and padding = 8 * 2 + 4 = 20.
            padding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
            padding = padding * 2 + 4;

        } else if (Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
            padding = 26;
        } else {
            padding = 24;
        }
        // newwidth is the screen width minus the padding converted back through dpToPx. Every view
        // size below is derived from it.
        int newwidth = width - Utils.dpToPx(CollageActivity.this, padding);
        int padding_add = 0;
        // Counts 2 to 8 share one square side, orginal_width, across all five stacked views. The
        // frame is two padding_add narrower than that side. imageWidth is not set on this branch.
        if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
            padding_add = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
            int orginal_width = newwidth + Utils.dpToPx(CollageActivity.this, padding_add);
            frameWidth = newwidth - Utils.dpToPx(CollageActivity.this, padding_add);
            // This keeps the square side as a float for later use.
            customDeviceWeidth = orginal_width;
            photoSorter.getLayoutParams().width = orginal_width;
            photoSorter.getLayoutParams().height = orginal_width;
            collageView.getLayoutParams().height = orginal_width;
            collageView.getLayoutParams().width = orginal_width;
            mainLayout.getLayoutParams().height = orginal_width;
            mainLayout.getLayoutParams().width = orginal_width;
            stickerLayout.getLayoutParams().height = orginal_width;
            stickerLayout.getLayoutParams().width = orginal_width;
            logoLayout.getLayoutParams().height = orginal_width;
            logoLayout.getLayoutParams().width = orginal_width;
        } else {
            padding_add = (int) (getResources().getDimension(R.dimen.collage_other_padding) / getResources().getDisplayMetrics().density);
            int orginal_width = newwidth + Utils.dpToPx(CollageActivity.this, padding_add);
            frameWidth = newwidth;
            imageWidth = newwidth;
            customDeviceWeidth = orginal_width;
            photoSorter.getLayoutParams().width = orginal_width;
            photoSorter.getLayoutParams().height = orginal_width;
            collageView.getLayoutParams().height = orginal_width;
            collageView.getLayoutParams().width = orginal_width;
            mainLayout.getLayoutParams().height = orginal_width;
            mainLayout.getLayoutParams().width = orginal_width;
            stickerLayout.getLayoutParams().height = orginal_width;
            stickerLayout.getLayoutParams().width = orginal_width;
            logoLayout.getLayoutParams().height = orginal_width;
            logoLayout.getLayoutParams().width = orginal_width;
        }
        // Headings are hidden for counts of 6 or more. Nothing here shows them again.
        if (Constants.selectedImages.size() > 5) {
            heading_frames.setVisibility(View.GONE);
        }
        // The loaders insert with add(index, ...), which needs the list to already hold exactly
        // index items. Starting from new lists keeps positions 0..n-1 lined up with
        // selectedImages.
        Constants.selectedImagesBitmap = new ArrayList<Bitmap>();
        Constants.selectedFIlteredImagesBitmap = new ArrayList<Bitmap>();
        // Only counts 2 to 9 start a loader. Count 4 uses setLayoutOption1 and count 2 uses
        // setLayoutOption2, so the option numbers do not always match the count.
        if (Constants.selectedImages.size() == 6) {
            setLayoutOption6();
        } else if (Constants.selectedImages.size() == 8) {
            setLayoutOption8();
        } else if (Constants.selectedImages.size() == 7) {
            setLayoutOption7();
        } else if (Constants.selectedImages.size() == 5) {
            setLayoutOption5();
        } else if (Constants.selectedImages.size() == 9) {
            setLayoutOption9();
        } else if (Constants.selectedImages.size() == 4) {
            setLayoutOption1();
        } else if (Constants.selectedImages.size() == 2) {
            setLayoutOption2();
        } else if (Constants.selectedImages.size() == 3) {
            setLayoutOption3();
        }
    }

    /**
     * Downloads logoUrl and resizes it on a worker thread, storing the result in the shared
     * CollageSingleProductActivity.logoImage. It posts message 8 on success and message 1 if
     * anything throws.
     */
    private void getLogoBitmap() {
        new Thread() {
            public void run() {
                try {
                    CollageSingleProductActivity.logoImage = Utils.setLogoImageResize(CollageActivity.this, Utils.getImageBitmap(CollageActivity.this, logoUrl), true);
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(8, 1, 0));
                } catch (Exception e) {
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(1, 1, 0));
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void setLayoutOption5() {
        // The five adds must run in index order so that bitmap i belongs to selectedImages.get(i).
        // If any fetch throws, message 1 is sent and the bitmaps already added stay in the list.
        if (Constants.selectedImages != null && Constants.selectedImages.size() == 5) {
            new Thread() {
                public void run() {
                    try {
                        Constants.selectedImagesBitmap.add(0, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(0)));
                        Constants.selectedImagesBitmap.add(1, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(1)));
                        Constants.selectedImagesBitmap.add(2, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(2)));
                        Constants.selectedImagesBitmap.add(3, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(3)));
                        Constants.selectedImagesBitmap.add(4, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(4)));
                        // The logo is fetched on the same thread after the images. Message 2 is
                        // only sent once all six fetches succeed.
                        CollageSingleProductActivity.logoImage = Utils.setLogoImageResize(CollageActivity.this, Utils.getImageBitmap(CollageActivity.this, logoUrl), true);
                        mImageHandler.sendMessage(mImageHandler.obtainMessage(2, 1, 0));
                    } catch (Exception e) {
                        mImageHandler.sendMessage(mImageHandler.obtainMessage(1, 1, 0));
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

}
