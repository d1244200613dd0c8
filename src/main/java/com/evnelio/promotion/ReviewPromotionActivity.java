/*
 * Builds a square promotional image from a stored review theme and saves it as a JPEG. The theme
 * supplies a background, the product picture chosen earlier, the user name and review text,
 * overlay images, an optional shop logo and an optional sticker. getBitMapOfLayout downloads the
 * needed bitmaps on a worker thread into lists on Constants and posts a code to mImageHandler. On
 * the main thread, setLayout then turns each theme object into a CollageModelClass plus a drawable
 * for the PromotionView, scaling theme units by deviceWeidth / weidthreq. Logo, sticker and
 * product-picture changes find their element in PromotionView's static lists by the comment tag
 * setLayout gave it, and text edits find theirs by index. Because state lives in static fields of
 * PromotionView, Constants, CollageSingleProductActivity and PromotionEditTextActivity, onCreate
 * resets them first.
 */
package com.evnelio.promotion;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.google.gson.Gson;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.activity.CollageActivity;
import com.evnelio.activity.CollageSingleProductActivity;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.activity.SplashActivity;
import com.evnelio.activity.StickerAPIActivity;
import com.evnelio.activity.TabShareInstantPage;
import com.evnelio.activity.UserShopLogoActivity;
import com.evnelio.adapter.ImagesFilterAdapter;
import com.evnelio.adapter.ImagesShapesAdapter;
import com.evnelio.adapter.PromotionThemePagerAdapter;
import com.evnelio.collage.CollageModelClass;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.helper.ImageFilterManager;
import com.evnelio.model.Helper.CollageClipPath;
import com.evnelio.model.Helper.CollagePath;
import com.evnelio.model.Helper.CollageShapeModel;
import com.evnelio.model.ImagesFilterModel;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.model.ImagesShapesModel;
import com.evnelio.model.reviews.ReviewTheme;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.UIUtils;
import com.evnelio.utils.Utils;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own listener for several sources: the ripple buttons, plain clicks inside
 * the bottom sheets, the logo switch and PromotionView's edit callback. Each handler switches on
 * the view id to find out which control fired.
 */
public class ReviewPromotionActivity extends AppCompatActivity implements View.OnClickListener, PromotionView.EditClickItem, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {

    MyPreference myPreference;
    /**
     * Every typeface is created from assets once in onCreate. getFont maps a theme's or the
     * editor's font family name onto one of them, and falls back to the face in ArialTypeFace for
     * any name it does not know.
     */
    Typeface euphTypeFace,euphHeadingTypeFace, AbrilFatfaceTypeFace, AlfaSlabOneTypeFace,
            AntonTypeFace, BitterTypeFace, BlackOpsOneTypeFace, DamionTypeFace, LeckerliOneTypeFace,
            NoricanTypeFace, NotableTypeFace, PermanentMarkerTypeFace, SatisfyTypeFace, SofiaTypeFace,
            YesteryearTypeFace, bellTypeFace, bernardTypeFace, bubblerTypeFace, cairoTypeFace, changaTypeFace,
            charringtonTypeFace, dancingTypeFace, gothamTypeFace, helveticaTypeFace, pacificoTypeFace,
            timesTypeFace,VerdanaTypeFace,BerkshireSwashTypeFace,CalibriTypeFace,KaushanScriptTypeFace,
            OpenSansTypeFace,PlayballTypeFace,PoorichTypeFace,RobotoTypeFace,TitanOneTypeFace,YellowtailTypeFace,
            ModakTypeFace,PLAYFAIRTypeFace,CevicheOneTypeFace,CourgetteTypeFace,ArialTypeFace,DejaVuTypeFace,DejaVuSerifTypeFace
                    ,BevanTypeFace,LobsterTypeFace;

    static {
        // Runs once, when the class is initialised, so the native library is loaded before any
        // instance of the activity is created.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * bckgrndImage and logoUrl hold the URLs that the worker threads download, and the selected_*
     * strings come from the launching intent. shape_type_first is the shape currently applied to
     * the product picture. temp_shape_type_first is the choice still pending in the options sheet
     * until Done copies it across.
     */
    String bckgrndImage = "",logoUrl = "",selected_image ="", selected_text = "", selected_username = "",shape_type_first = "",temp_shape_type_first="";
    RelativeLayout main_layout;
    /**
     * weidthreq is the width of the theme's design space and is set to 1120 in getBitMapOfLayout.
     * deviceWeidth and deviceHeight are both set in onCreate to the side of the square canvas in
     * pixels. Their ratio scales every theme coordinate: for example, a 1050 px canvas gives 1050
     * / 1120 = 0.9375.
     */
    float weidthreq = 800f, heightreq = 800f, deviceWeidth = 400f, deviceHeight = 400f;
    private PromotionView photoSorter;
    private FrameLayout flCollage;
    /**
     * editText is true from the moment a text element is sent to the editor until its result is
     * applied. While it is true, onPause keeps the view's images loaded. discountImagePresent
     * records whether the current theme has any overlay image with a source URL.
     */
    Boolean editText = false,discountImagePresent = false;
    RecyclerView gallery;
    RecyclerView shape_recycler,filters_image_recycler;
    //adapter
    PromotionThemePagerAdapter galleryAdapter;
    ImagesShapesAdapter images_shapes_adapter;
    ImagesFilterAdapter filtersAdapter;
    /**
     * Holds the text size in pixels most recently used to render a text element.
     * textAsMultipleBitmap overwrites it with the size it finally chose, and that value is stored
     * on the element's model.
     */
    float updatedTextSize = 40F;
    /**
     * Holds the shape definitions parsed from the hexa.json asset. getShapeBitmapImage looks up
     * clip paths here by shape name.
     */
    CollageShapeModel favoriteItems;
    /**
     * Review themes loaded from storage. selctImagePosition indexes into this list, and imagesList
     * mirrors it with one picker entry per theme.
     */
    ArrayList<ReviewTheme> selectedStoreLayout;
    /**
     * selectBitmap is the arrBitmap index of the text being edited. logo_opacity_bar_progress is
     * the seek bar position and maps to logo_opacity_progress; the default 3 gives 0.8.
     * filter_first is the filter index applied to the product picture, and temp_filter_first is
     * the index pending in the options sheet.
     */
    int selctImagePosition=0,selectBitmap = 0,logo_opacity_bar_progress = 3,temp_logo_opacity_bar_progress = 3,shapeSelectionPos = 0, filter_first = 0,temp_filter_first = 0;
    protected CustomProgressDialog progressDialog;
    Bitmap bckgrnd = null;
    /**
     * These are the message codes the worker threads post to mImageHandler: 1 for a failed
     * download, 2 when the theme's bitmaps are ready and 3 when memory ran out.
     */
    public static int WHAT_MEMORY_ERROR = 3;
    public static int WHAT_ERROR = 1;
    public static int WHAT_FETCH_INFO = 2;
    /**
     * sticker_present decides whether the sticker button opens the remove options or goes straight
     * to the picker. create_filter_image gates setImageFiltersArray, so the filter thumbnails are
     * rebuilt only once after the flag is set.
     */
    boolean sticker_present = false, create_filter_image = false;
    SeekBar logo_opacity_seekbar;
    View selected_logo_blur;
    TextView resetBtn;
    ArrayList<ImagesOfProduct> imagesList;
    /**
     * The bottom sheet currently on screen. Each new sheet replaces this reference, and most click
     * handlers dismiss it before acting.
     */
    BottomSheet bottomSheet;
    ArrayList<ImagesShapesModel> images_shape_array;
    ArrayList<ImagesFilterModel> thumbnailFilterList;
    /**
     * Logo opacity as a fraction of full alpha. The temp copy holds the seek bar's value until
     * Done commits it. The default 0.8 matches the default bar position 3.
     */
    double logo_opacity_progress = 0.8, temp_logo_opacity_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_promotion);
        // The product picture URL, the review text and the user name chosen on the previous
        // screen. setLayout places them in the theme's p_image, review_text and title_text
        // objects.
        selected_image = getIntent().getStringExtra("Selected_image");
        selected_text = getIntent().getStringExtra("Selected_text");
        selected_username = getIntent().getStringExtra("Selected_username");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        myPreference = new MyPreference(this);
        // Cleared here, then set to the current theme's uid each time getBitMapOfLayout runs.
        Constants.selectedReviewThemeId = "";
        //Common Font
        euphTypeFace = Typeface.createFromAsset(getAssets(), "fonts/proximanova_content.otf");
        euphHeadingTypeFace = Typeface.createFromAsset(getAssets(), "fonts/proximanova_heading.otf");
        AbrilFatfaceTypeFace = Typeface.createFromAsset(getAssets(), "fonts/AbrilFatface.ttf");
        AlfaSlabOneTypeFace = Typeface.createFromAsset(getAssets(), "fonts/AlfaSlabOne.ttf");
        AntonTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Anton.ttf");
        BitterTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Bitter.ttf");
        BlackOpsOneTypeFace = Typeface.createFromAsset(getAssets(), "fonts/BlackOpsOne.ttf");
        DamionTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Damion.ttf");
        LeckerliOneTypeFace = Typeface.createFromAsset(getAssets(), "fonts/LeckerliOne.ttf");
        NoricanTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Norican.ttf");
        NotableTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Notable.ttf");
        PermanentMarkerTypeFace = Typeface.createFromAsset(getAssets(), "fonts/PermanentMarker.ttf");
        SatisfyTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Satisfy.ttf");
        SofiaTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Sofia.ttf");
        YesteryearTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Yesteryear.ttf");
        bellTypeFace = Typeface.createFromAsset(getAssets(), "fonts/bellgothicblack.otf");
        bernardTypeFace = Typeface.createFromAsset(getAssets(), "fonts/bernard.ttf");
        bubblerTypeFace = Typeface.createFromAsset(getAssets(), "fonts/bubbleroneregular.ttf");
        cairoTypeFace = Typeface.createFromAsset(getAssets(), "fonts/cairo.ttf");
        changaTypeFace = Typeface.createFromAsset(getAssets(), "fonts/changaone_regular.ttf");
        charringtonTypeFace = Typeface.createFromAsset(getAssets(), "fonts/charrington_regular.ttf");
        dancingTypeFace = Typeface.createFromAsset(getAssets(), "fonts/dancing_script.ttf");
        gothamTypeFace = Typeface.createFromAsset(getAssets(), "fonts/gotham_ultra.ttf");
        helveticaTypeFace = Typeface.createFromAsset(getAssets(), "fonts/helvetica.ttf");
        pacificoTypeFace = Typeface.createFromAsset(getAssets(), "fonts/pacifico.ttf");
        timesTypeFace = Typeface.createFromAsset(getAssets(), "fonts/times_italic.ttf");
        VerdanaTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Verdana.ttf");
        BerkshireSwashTypeFace = Typeface.createFromAsset(getAssets(), "fonts/BerkshireSwash_Regular.ttf");
        CalibriTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
        KaushanScriptTypeFace = Typeface.createFromAsset(getAssets(), "fonts/KaushanScript_Regular.ttf");
        OpenSansTypeFace = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_SemiBold.ttf");
        PlayballTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Playball_Regular.ttf");
        PoorichTypeFace = Typeface.createFromAsset(getAssets(), "fonts/POORICH.TTF");
        RobotoTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Regular.ttf");
        TitanOneTypeFace = Typeface.createFromAsset(getAssets(), "fonts/TitanOne_Regular.ttf");
        YellowtailTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Yellowtail_Regular.ttf");
        BevanTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Bevan_Regular.ttf");
        CevicheOneTypeFace = Typeface.createFromAsset(getAssets(), "fonts/CevicheOne_Regular.ttf");
        CourgetteTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Courgette_Regular.ttf");
        LobsterTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Lobster_Regular.otf");
        ArialTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");
        DejaVuTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DejaVu.ttf");
        DejaVuSerifTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DejaVuSerif.ttf");
        ModakTypeFace = Typeface.createFromAsset(getAssets(), "fonts/ModakRegular.ttf");
        PLAYFAIRTypeFace = Typeface.createFromAsset(getAssets(), "fonts/PlayfairDisplay.ttf");
        main_layout = (RelativeLayout) findViewById(R.id.main_layout);
        resetBtn = (TextView) findViewById(R.id.resetBtn);
        resetBtn.setTypeface(euphHeadingTypeFace);
        TextView tipText = (TextView) findViewById(R.id.tipText);
        tipText.setTypeface(euphTypeFace);
        photoSorter = (PromotionView) findViewById(R.id.photoSorter);
        flCollage = findViewById(R.id.fl_collage);
        // The view's element lists are static and outlive earlier screens, so they are emptied
        // before this layout is built. The sticker, filter and logo flags are reset for the same
        // reason.
        PromotionView.mImages.clear();
        PromotionView.arrBitmap.clear();
        sticker_present = false;
        create_filter_image = true;
        CollageSingleProductActivity.logoPresent = false;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The canvas is a square whose side is the screen width less 10 dp. For example, 1080 px
        // at density 3 gives 1080 - 30 = 1050.
        int h = metrics.widthPixels;
        h = h - Utils.dpToPx(this, 10);
        flCollage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flCollage.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            }
        });

        Constants.consumerCurrentShop = Utils.loadConsumerCurrentShop(this);
        String shop_logo_image = Utils.getStoredString(ReviewPromotionActivity.this, "shop_logo_image");
        // A logo is used only when a current shop exists and a non-empty logo URL is stored.
        // logoImage is cleared in both branches, so no logo bitmap from an earlier screen carries
        // over; the worker thread downloads it again when a URL is present.
        if (Constants.consumerCurrentShop.getShop() != null && shop_logo_image != null && shop_logo_image.length() > 0) {
            CollageSingleProductActivity.logoPresent = true;
            logoUrl = shop_logo_image;
            CollageSingleProductActivity.logoImage = null;
        }else{
            CollageSingleProductActivity.logoPresent = false;
            CollageSingleProductActivity.logoImage = null;
        }

        // The container and the PromotionView are both sized to the same square. This way captures
        // and theme coordinates share one scale.
        deviceHeight = deviceWeidth = h;
        main_layout.getLayoutParams().width = h;
        main_layout.getLayoutParams().height = h;
        photoSorter.getLayoutParams().width = h;
        photoSorter.getLayoutParams().height = h;
        imagesList = new ArrayList<>();
        selectedStoreLayout = new ArrayList<>();
        Constants.fabric_review_layout = new ArrayList<>();
        // Themes come from the stored review_themes entry. When there are none, the screen
        // restarts at the splash screen, because every later step indexes into this list.
        Constants.fabric_review_layout = Utils.loadReviewsLayout(ReviewPromotionActivity.this,"review_themes");
        selectedStoreLayout = Constants.fabric_review_layout;
        if(selectedStoreLayout != null && selectedStoreLayout.size() > 0){
            // The first theme starts loading at once. Its layout is built later, in the handler on
            // the main thread, so the picker list below is filled before setLayout runs.
            getBitMapOfLayout(0);
            for (int i = 0; i < selectedStoreLayout.size(); i++) {
                boolean check = false;
                // Only the first theme starts checked, matching selctImagePosition 0.
                if (i == 0) {
                    check = true;
                    selctImagePosition = 0;
                }
                // Each picker entry carries the theme's preview image and name, with the first
                // field left empty.
                ImagesOfProduct ima = new ImagesOfProduct("", selectedStoreLayout.get(i).getPreview(), selectedStoreLayout.get(i).getName(), check);
                imagesList.add(i, ima);
            }
        }else{
            sendToHome();
        }
        editText = false;
        // Registers this activity to receive text-edit taps from the view and every button
        // callback handled in onClick and onComplete.
        photoSorter.setListener(this);
        resetBtn.setOnClickListener(this);
        RippleView removeIcon = (RippleView) findViewById(R.id.deleteIcon);
        removeIcon.setOnRippleCompleteListener(this);
        RippleView submit_image = (RippleView) findViewById(R.id.submit_image);
        submit_image.setOnRippleCompleteListener(this);
        RippleView selectlogoLayout = (RippleView) findViewById(R.id.selectlogoLayout);
        selectlogoLayout.setOnRippleCompleteListener(this);
        RippleView imageFilterLayout = (RippleView) findViewById(R.id.imageFilterLayout);
        imageFilterLayout.setOnRippleCompleteListener(this);
        RippleView frameLayout = (RippleView) findViewById(R.id.frameLayout);
        frameLayout.setOnRippleCompleteListener(this);
        RippleView stickerLayout = (RippleView) findViewById(R.id.stickerLayout);
        stickerLayout.setOnRippleCompleteListener(this);

        // Shape clip paths are read once from the bundled asset and parsed with Gson into
        // favoriteItems.
        String fav_shapes_string = Utils.getJsonFromAssets(getApplicationContext(), "hexa.json");
        favoriteItems = new Gson().fromJson(fav_shapes_string, CollageShapeModel.class);

    }


    //Set selcted image bitmap
    private void getBitMapOfLayout(int pos) {
        // Records the theme's uid and picks its background URL, then downloads every bitmap the
        // theme needs on a worker thread and hands the result to mImageHandler. When the theme has
        // a non-empty 800x800 background variant, that variant replaces the theme's own background
        // source.
        if(selectedStoreLayout.size() >= pos) {
            Constants.selectedReviewThemeId = selectedStoreLayout.get(pos).getUid();
            sticker_present = false;
            photoSorter.setBackgroundColor(Color.parseColor("#ffffff"));
            bckgrndImage = selectedStoreLayout.get(pos).getData().getBackgroundImage().getSrc();
            if(selectedStoreLayout.get(pos).getBackgroundUrls() != null && selectedStoreLayout.get(pos).getBackgroundUrls().getS800x800() != null && selectedStoreLayout.get(pos).getBackgroundUrls().getS800x800().length() > 0)
                bckgrndImage = selectedStoreLayout.get(pos).getBackgroundUrls().getS800x800();
            // Resets the overlay flag and both download lists for the new theme. Index 0 of
            // selectedImagesBitmap will hold the background and index 1 the product picture.
            discountImagePresent = false;
            // Theme coordinates are authored for a space 1120 units wide, so setLayout scales them
            // by deviceWeidth / 1120.
            weidthreq = 1120;
            Constants.selectedImagesBitmap = new ArrayList<>();
            Constants.selectedDiscountImagesBitmap = new ArrayList<>();
            // A quick scan on the main thread. If any b_image, fixed_image or rating object has a
            // non-empty source URL, the worker thread will fetch the overlays. The scan stops at
            // the first such object.
            for (int i = 0; i < selectedStoreLayout.get(pos).getData().getObjects().size(); i++) {
                if(selectedStoreLayout.get(pos).getData().getObjects().get(i).getName() != null
                        && (selectedStoreLayout.get(pos).getData().getObjects().get(i).getName().contentEquals("b_image")
                        || selectedStoreLayout.get(pos).getData().getObjects().get(i).getName().contentEquals("fixed_image")
                        || selectedStoreLayout.get(pos).getData().getObjects().get(i).getName().contentEquals("rating"))) {
                    String discountImageURL = Utils.getFabricSourceURL(selectedStoreLayout.get(pos).getData().getObjects().get(i).getFill());
                    if(discountImageURL != null && discountImageURL.length() > 0){
                        discountImagePresent = true;
                        break;
                    }
                }
            }

            // A non-cancelable progress dialog stays up until mImageHandler receives the thread's
            // result and dismisses it.
            showDialog(getResources().getString(R.string.wait));
            new Thread() {
                @Override
                public void run() {
                    int what = WHAT_FETCH_INFO;
                    try {
                        //Load Updated Background image
                        int num = 0;
                        // Downloads run off the main thread. The background goes to index 0 and
                        // the product picture to index 1; setLayout, the options sheet and the
                        // shape code read them at those fixed indexes.
                        Constants.selectedImagesBitmap.add(num, Utils.getImageBitmap(ReviewPromotionActivity.this,bckgrndImage));
                        //Set Product image
                        Constants.selectedImagesBitmap.add(1,Utils.getImageBitmap(ReviewPromotionActivity.this,selected_image));
                        // Overlay bitmaps are stored in the order their objects appear in the
                        // theme. setLayout's counter relies on that order to pair each object with
                        // its bitmap by position.
                        if(discountImagePresent) {
                            num = 0;
                            for (int i = 0; i < selectedStoreLayout.get(pos).getData().getObjects().size(); i++) {
                                if (selectedStoreLayout.get(pos).getData().getObjects().get(i).getName() != null
                                        && (selectedStoreLayout.get(pos).getData().getObjects().get(i).getName().contentEquals("b_image")
                                        || selectedStoreLayout.get(pos).getData().getObjects().get(i).getName().contentEquals("fixed_image")
                                        || selectedStoreLayout.get(pos).getData().getObjects().get(i).getName().contentEquals("rating"))) {
                                    String discountImageURL = Utils.getFabricSourceURL(selectedStoreLayout.get(pos).getData().getObjects().get(i).getFill());
                                    Constants.selectedDiscountImagesBitmap.add(num,Utils.getImageBitmap(ReviewPromotionActivity.this,discountImageURL));
                                    num++;
                                }
                            }
                        }
                        // The logo is fetched only when onCreate or onResume found a stored logo
                        // URL.
                        if (CollageSingleProductActivity.logoPresent) {
                            CollageSingleProductActivity.logoImage = Utils.getImageBitmap(ReviewPromotionActivity.this, logoUrl);
                        }

                        // Posts to the main thread, where setLayout and the filter thumbnails are
                        // built from the bitmaps downloaded above.
                        mImageHandler.sendMessage(mImageHandler.obtainMessage(what, 1, 0));
                    } catch (Exception e) {
                        // Any exception only dismisses the dialog in the handler, leaving the
                        // canvas as it was.
                        what = WHAT_ERROR;
                        mImageHandler.sendMessage(mImageHandler.obtainMessage(what, 1, 0));
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        // OutOfMemoryError is an Error, not an Exception, so it needs its own
                        // catch. The handler answers it by returning to the splash screen.
                        Log.d("SALE","_OutOfMemoryError");
                        what = WHAT_MEMORY_ERROR;
                        mImageHandler.sendMessage(mImageHandler.obtainMessage(what, 1, 0));
                        e.printStackTrace();
                    }
                }
            }.start();
        }else{
            sendToHome();
        }
    }

    /**
     * Starts the splash screen in a fresh task, clearing every activity of the current task, and
     * finishes this screen.
     */
    private void sendToHome() {
        Intent chooserIntent = new Intent(this, SplashActivity.class);
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(chooserIntent);
        finish();
    }

    @Override
    protected void onResume() {
        // Reloads the view's images, which onPause unloads unless a text edit is in progress.
        super.onResume();
        photoSorter.loadImages(ReviewPromotionActivity.this);
        // update_logo is set outside this class. When it is found set, the stored logo URL is read
        // again, the new logo is downloaded and the logo sheet is shown again. An empty stored URL
        // instead clears the logo URL on Constants.selectedVideoObject.
        if (Constants.update_logo) {
            Constants.update_logo = false;
            String shop_logo_image = Utils.getStoredString(ReviewPromotionActivity.this, "shop_logo_image");
            if (shop_logo_image != null && shop_logo_image.length() > 0) {
                CollageSingleProductActivity.logoPresent = true;
                logoUrl = shop_logo_image;
                CollageSingleProductActivity.logoImage = null;
                updateLOGOImage();
            } else {
                Constants.selectedVideoObject.setLogo_url("");
            }
            showLogoPopUp();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the text editor is open the images stay loaded, so onActivityResult can swap the
        // edited text's drawable into the existing entries.
        if (!editText) {
            photoSorter.unloadImages();

        }
    }

    /**
     * Downloads the logo on a worker thread and posts CollageXPromotionActivity.WHAT_UPDATE_LOGO,
     * on which the handler calls updateLogoInLayout. Failures post the same error codes that
     * getBitMapOfLayout uses.
     */
    private void updateLOGOImage() {
        showDialog(getResources().getString(R.string.wait));
        new Thread() {
            @Override
            public void run() {
                int what = CollageXPromotionActivity.WHAT_UPDATE_LOGO;
                try {
                    CollageSingleProductActivity.logoImage = Utils.getImageBitmap(ReviewPromotionActivity.this,logoUrl);
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(what, 1, 0));
                } catch (Exception e) {
                    what = WHAT_ERROR;
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(what, 1, 0));
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    what = WHAT_MEMORY_ERROR;
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(what, 1, 0));
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * Searches from the last element for the one tagged MyLOGO and changes only that first match.
     * The new logo is resized to the width and height stored on its model and given the current
     * opacity; for example, 255 * 0.8 gives alpha 204. Both the view entry and its model are
     * updated.
     */
    private void updateLogoInLayout(){
        try{
            for (int t=PromotionView.mImages.size()-1;t>=0;t--) {
                PromotionImageEntity im = (PromotionImageEntity) PromotionView.mImages.get(t);
                Log.d("SALE", "_" + PromotionView.arrBitmap.get(t).getComment());
                Log.d("SALE_im.comment", "_" + im.comment);
                if(im.comment.contentEquals("MyLOGO")){
                    Bitmap bmp=Utils.getLogoBitmap(this,CollageSingleProductActivity.logoImage,PromotionView.arrBitmap.get(t).getmWidth(),PromotionView.arrBitmap.get(t).getmHeight());
                    Drawable draw = new BitmapDrawable(getResources(),bmp);
                    draw.setAlpha((int)(255*logo_opacity_progress));
                    im.setDrawable(draw);
                    im.setEnable(true);
                    PromotionView.mImages.set(t,im);
                    CollageModelClass cmc = PromotionView.arrBitmap.get(t);
                    cmc.setImage(bmp);
                    cmc.setText(false);
                    cmc.setClickable(false);
                    cmc.setCircleShape(false);
                    cmc.setDragble(true);
                    cmc.setEnable(true);
                    cmc.setComment("MyLOGO");
                    cmc.setAnchor("center");
                    PromotionView.arrBitmap.set(t,cmc);
                    break;
                }

            }
            // The drawable has changed, so the view is redrawn and then loaded again through
            // loadImagesWithCenter.
            photoSorter.invalidate();
            photoSorter.loadImagesWithCenter(ReviewPromotionActivity.this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Created on the main thread together with the activity, so messages posted by the worker
     * threads are handled there. Every branch dismisses the progress dialog first. A fetch result
     * builds the layout and then the filter thumbnails from the product picture at index 1; the
     * thumbnails must exist before getFilteredImage is used by the options sheet.
     */
    private Handler mImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        if (msg.what == WHAT_ERROR) {
            dismissDialog();
        } else if (msg.what == WHAT_FETCH_INFO) {
            dismissDialog();
            setLayout();
            setImageFiltersArray(1);
        }else if(msg.what== CollageXPromotionActivity.WHAT_UPDATE_LOGO){
            dismissDialog();
            updateLogoInLayout();
        }else if (msg.what == WHAT_MEMORY_ERROR) {
            dismissDialog();
            sendToHome();
        }
        }
    };


    //Update background image and product image in the layout
    public void setLayout(){
        // Turns each object of the current theme into a CollageModelClass and a drawable, and adds
        // both to PromotionView.arrBitmap and photoSorter.Drawable in step. Product pictures, text
        // boxes, overlay images and the logo are handled, and other object types are skipped. A
        // hidden sticker slot is appended last. Any failure, including running out of memory,
        // returns to the splash screen.
        try {
            // The background is cropped and scaled to fill the square canvas and set as the view's
            // background. setBackgroundDrawable is used below API 16, where setBackground does not
            // exist.
            bckgrnd = ThumbnailUtils.extractThumbnail(Constants.selectedImagesBitmap.get(0), (int) deviceWeidth, (int) deviceHeight);
            if(bckgrnd != null) {
                Drawable dr = new BitmapDrawable(getResources(), bckgrnd);
                if (Build.VERSION.SDK_INT < 16)
                    photoSorter.setBackgroundDrawable(dr);
                else
                    photoSorter.setBackground(dr);
            }
            // The scale from theme units to pixels; for example, 1050 / 1120 = 0.9375. Every
            // position, size and font size below is multiplied by it.
            float requiredSize = deviceWeidth / weidthreq;
            // All three lists are cleared, so a theme change or a reset rebuilds the canvas from
            // nothing.
            PromotionView.mImages.clear();
            PromotionView.arrBitmap.clear();
            photoSorter.Drawable.clear();
            if(selectedStoreLayout.size() >= selctImagePosition) {
                // cnt counts the overlay objects placed so far, so each one is paired with the
                // overlay bitmap downloaded at the same position.
                int cnt = 0;
                for (int i = 0; i < selectedStoreLayout.get(selctImagePosition).getData().getObjects().size(); i++) {
                    String mType = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getType();
                    //Draw Shape or Image Bitmap
                    if ((mType.contentEquals("rect") || mType.contentEquals("circle")) && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getName() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getName().contentEquals("p_image")) {
                        float mRequiredLeft = 0;
                        float mRequiredTop = 0;
                        // A theme position may refer to the object's center. In that case half the
                        // scaled width is subtracted to get the left edge: for example, left 560,
                        // width 400 and scaleX 1.5 give 560 - 300 = 260. Any other origin is taken
                        // as the edge itself, and the same rule applies vertically.
                        if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getOriginX().contentEquals("center")) {
                            mRequiredLeft = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getLeft().floatValue() - ((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getWidth() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleX()) / 2);
                        } else {
                            mRequiredLeft = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getLeft().floatValue();
                        }
                        if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getOriginY().contentEquals("center")) {
                            mRequiredTop = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getTop().floatValue() - ((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getHeight() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleY()) / 2);
                        } else {
                            mRequiredTop = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getTop().floatValue();
                        }

                        float mReqWidth = (float) selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getWidth() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleX();
                        float mReqHeight = (float) selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getHeight() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleY();
                        String shapeType = "rectangle";
                        // Equal scaled sides mark the slot as square. This name becomes
                        // shape_type_first, which the shape list later shows as selected.
                        if (mReqWidth == mReqHeight)
                            shapeType = "square";
                        CollageModelClass cmc = new CollageModelClass();
                        // Defaults for a plain frame. The stroked branch below overwrites the
                        // radius, width and color.
                        cmc.setBitmpPos(1);
                        cmc.setBorderRadius(0);
                        cmc.setBorderWidth(0);
                        cmc.setCircleShape(false);
                        Bitmap processedBitmap = null;
                        //Draw path type
                        if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getClipPath() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getClipPath().getType() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getClipPath().getType().contentEquals("path")) {
                            processedBitmap = UIUtils.getShapeBitmap(ThumbnailUtils.extractThumbnail(Constants.selectedImagesBitmap.get(1), (int) (mReqWidth * requiredSize), (int) (mReqHeight * requiredSize)), selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getClipPath(), mReqWidth, deviceWeidth, weidthreq);
                            if(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getShapeType() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getShapeType().length() > 0){
                                shapeType = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getShapeType();
                            }else
                                shapeType = "";
                        } else {
                            // Otherwise the picture is center-cropped to the slot's pixel size;
                            // for example, a 400 x 300 slot at 0.9375 becomes 375 x 281.
                            processedBitmap = ThumbnailUtils.extractThumbnail(Constants.selectedImagesBitmap.get(1), (int) (mReqWidth * requiredSize), (int) (mReqHeight * requiredSize));
                            //Draw Circle Shape
                            if (mType.contentEquals("circle")) {
                                cmc.setCircleShape(true);
                                processedBitmap = UIUtils.getCircleBitmap(processedBitmap);
                                shapeType = "circle";
                            } else if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStrokeWidth() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStrokeWidth() > 1) {
                                String stroke = "#ffffff";
                                if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStroke() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStroke().length() > 0)
                                    stroke = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStroke();
                                processedBitmap = getRoundedCornerBitmap(processedBitmap, Color.parseColor(stroke), (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getRx() != null ? selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getRx() : 0), selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStrokeWidth(), ReviewPromotionActivity.this);
                                if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStroke() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStroke().length() > 0)
                                    cmc.setColor(Color.parseColor(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStroke()));
                                else
                                    cmc.setColor(Color.parseColor("#ffffff"));
                                cmc.setBorderRadius(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getRx() != null ? selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getRx() : 0);
                                cmc.setBorderWidth(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStrokeWidth());
                            }
                            // Non-circle pictures are drawn over a white copy, so any transparent
                            // pixels, such as those outside rounded corners, come out white.
                            // Circles keep their transparency.
                            if (!mType.contentEquals("circle")) {
                                Bitmap bmp2 = processedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                Canvas cnvs = new Canvas(bmp2);
                                cnvs.drawColor(Color.WHITE);
                                cnvs.drawBitmap(processedBitmap, 0, 0, null);
                                processedBitmap = bmp2;
                            }
                        }
                        // Bounds in pixels. For example, left 260, width 600 and scale 0.9375 give
                        // minX 243.75, maxX 806.25 and center 525.
                        float minX = mRequiredLeft * requiredSize;
                        float minY = mRequiredTop * requiredSize;
                        float maxX = (mRequiredLeft + mReqWidth) * requiredSize;
                        float maxY = (mRequiredTop + mReqHeight) * requiredSize;
                        // A rebuilt theme starts with its own shape and filter index 0, so any
                        // earlier filter choice is dropped.
                        shape_type_first = shapeType;
                        filter_first = 0;
                        cmc.setImage(processedBitmap);
                        cmc.setText(false);
                        cmc.setClickable(false);
                        cmc.setDragble(true);
                        cmc.setEnable(true);
                        cmc.setModelType(mType);
                        cmc.setModelName(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getName());
                        // The tag p_image_1 is how updateImageInLayout finds this element again
                        // after a shape or filter change.
                        cmc.setComment("p_image_1");
                        cmc.setAnchor("center");
                        // Theme angles are in degrees, while the model stores radians.
                        cmc.setmAngle(Math.toRadians(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getAngle()));
                        cmc.setmMaxX(maxX);
                        cmc.setmMaxY(maxY);
                        cmc.setmMinX(minX);
                        cmc.setmMinY(minY);
                        cmc.setmWidth((int) (mReqWidth * requiredSize));
                        cmc.setmHeight((int) (mReqHeight * requiredSize));
                        cmc.setmCenterX((minX + maxX) / 2);
                        cmc.setmCenterY((minY + maxY) / 2);
                        PromotionView.arrBitmap.add(cmc);
                        photoSorter.Drawable.add(new BitmapDrawable(getResources(), processedBitmap));
                    } else if (mType.contentEquals("textbox")) {
                        // A text box named title_text shows the user name and one named
                        // review_text shows the review. Any other box keeps the theme's own text.
                        String s = "";
                        s = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getText();
                        if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getName().contentEquals("title_text"))
                            s = selected_username;
                        if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getName().contentEquals("review_text"))
                            s = selected_text;
                        // Only the review box shrinks its font to fit the box height; see
                        // textAsMultipleBitmap.
                        boolean mReviewTextBox = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getName().contentEquals("review_text");
                        String textAlign = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getTextAlign();
                        Typeface mTextTypeFace = getFont(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getFontFamily());
                        // The fill is parsed as a color string. An unknown format makes
                        // Color.parseColor throw, which ends in the catch below and returns to the
                        // splash screen.
                        int mDesiredColor = Color.parseColor(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getFill().toString());
                        String mTextWeight = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getFontWeight();
                        // Font size is scaled by the object's horizontal scale and then by the
                        // canvas ratio; for example, 40 * 1.5 * 0.9375 = 56.25.
                        double mTextSize = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getFontSize();
                        mTextSize = mTextSize * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleX();
                        mTextSize = (float) mTextSize * requiredSize;
                        updatedTextSize = (float) mTextSize;
                        String mTextLeft = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getOriginX();
                        String mTextTop = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getOriginY();
                        float mWidth = (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getWidth() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleX());
                        mWidth = mWidth * requiredSize;
                        float mHeight = (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getHeight() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleY());
                        mHeight = mHeight * requiredSize;
                        // The text is rendered to its own bitmap, sized to the box width.
                        // Afterwards updatedTextSize holds the size actually used, which is what
                        // the model stores below.
                        Bitmap textBmp = textAsMultipleBitmap(s, mTextSize, mDesiredColor, mTextTypeFace, textAlign, mTextWeight, mWidth, mHeight, mReviewTextBox);
                        CollageModelClass cmc = new CollageModelClass();
                        cmc.setImage(textBmp);
                        cmc.setText(true);
                        cmc.setClickable(true);
                        cmc.setDragble(true);
                        cmc.setEnable(true);
                        cmc.setCircleShape(false);
                        cmc.setModelType(mType);
                        cmc.setModelName(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getName());
                        // For text, the comment holds the displayed string itself. passDataToEdit
                        // sends it to the editor as the current text.
                        cmc.setComment(s);
                        cmc.setAnchor(textAlign);
                        cmc.setWeight(mTextWeight);
                        cmc.setTypeface(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getFontFamily());
                        cmc.setColor(mDesiredColor);
                        cmc.setTextSize(updatedTextSize);
                        cmc.setmAngle(Math.toRadians(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getAngle()));
                        // Bounds stay at zero for text; its position comes only from the center
                        // values computed below.
                        cmc.setmMaxX(0);
                        cmc.setmMaxY(0);
                        cmc.setmMinX(0);
                        cmc.setmMinY(0);
                        cmc.setmWidth(0);
                        cmc.setmHeight(0);
                        // The horizontal center depends on originX and the rendered bitmap width.
                        // The vertical center depends on originY and the scaled box height.
                        cmc.setmCenterX(getCenterLocationX(textBmp, (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getLeft() * requiredSize), textAlign, mWidth, mTextLeft));
                        cmc.setmCenterY(getCenterLocationY((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getTop() * requiredSize), mHeight, mTextTop));
                        PromotionView.arrBitmap.add(cmc);
                        photoSorter.Drawable.add(new BitmapDrawable(getResources(), textBmp));
                    }else if(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getName() != null && (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getName().contentEquals("b_image")
                        || selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getName().contentEquals("fixed_image") || selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getName().contentEquals("rating"))){
                            // Overlay objects beyond the number of downloaded bitmaps are skipped,
                            // so a theme draws only as many overlays as were fetched.
                            if (Constants.selectedDiscountImagesBitmap.size() > cnt) {
                                float mRequiredLeft = 0;
                                float mRequiredTop = 0;
                                if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getOriginX().contentEquals("center")) {
                                    mRequiredLeft = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getLeft().floatValue() - ((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getWidth() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleX()) / 2);
                                } else {
                                    mRequiredLeft = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getLeft().floatValue();
                                }
                                if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getOriginY().contentEquals("center")) {
                                    mRequiredTop = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getTop().floatValue() - ((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getHeight() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleY()) / 2);
                                } else {
                                    mRequiredTop = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getTop().floatValue();
                                }

                                float mReqWidth = (float) selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getWidth() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleX();
                                float mReqHeight = (float) selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getHeight() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleY();

                                CollageModelClass cmc = new CollageModelClass();
                                Bitmap shape_bitmap = Constants.selectedDiscountImagesBitmap.get(cnt);
                                Bitmap processedBitmap = ThumbnailUtils.extractThumbnail(shape_bitmap, (int) (mReqWidth * requiredSize), (int) (mReqHeight * requiredSize));
                                float minX = mRequiredLeft * requiredSize;
                                float minY = mRequiredTop * requiredSize;
                                float maxX = (mRequiredLeft + mReqWidth) * requiredSize;
                                float maxY = (mRequiredTop + mReqHeight) * requiredSize;
                                cmc.setImage(processedBitmap);
                                cmc.setBorderRadius(0);
                                cmc.setBorderWidth(0);
                                cmc.setText(false);
                                cmc.setClickable(false);
                                // Overlays cannot be dragged, unlike the product picture, text,
                                // logo and sticker.
                                cmc.setDragble(false);
                                cmc.setEnable(true);
                                cmc.setCircleShape(false);
                                cmc.setModelType(mType);
                                cmc.setModelName(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getName());
                                // Every overlay shares the tag bgImage1; no method in this class
                                // looks overlays up by it.
                                cmc.setComment("bgImage1");
                                cmc.setAnchor("center");
                                cmc.setmAngle(Math.toRadians(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getAngle()));
                                cmc.setmMaxX(maxX);
                                cmc.setmMaxY(maxY);
                                cmc.setmMinX(minX);
                                cmc.setmMinY(minY);
                                cmc.setmWidth((int) (mReqWidth * requiredSize));
                                cmc.setmHeight((int) (mReqHeight * requiredSize));
                                cmc.setmCenterX((minX + maxX) / 2);
                                cmc.setmCenterY((minY + maxY) / 2);
                                PromotionView.arrBitmap.add(cmc);
                                photoSorter.Drawable.add(new BitmapDrawable(getResources(), processedBitmap));
                                // Advances only when an overlay was placed, which keeps the
                                // pairing with the download order.
                                cnt++;
                            }

                    }else if(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getName() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getName().contentEquals("logo")) {
                        // The logo slot is positioned from the theme's box in the same way as the
                        // other images.
                        float mRequiredLeft = 0;
                        float mRequiredTop = 0;
                        if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getOriginX().contentEquals("center")) {
                            mRequiredLeft = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getLeft().floatValue() - ((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getWidth() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleX()) / 2);
                        } else {
                            mRequiredLeft = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getLeft().floatValue();
                        }
                        if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getOriginY().contentEquals("center")) {
                            mRequiredTop = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getTop().floatValue() - ((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getHeight() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleY()) / 2);
                        } else {
                            mRequiredTop = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getTop().floatValue();
                        }

                        float mReqWidth = (float) selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getWidth() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleX();
                        float mReqHeight = (float) selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getHeight() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleY();
                        CollageModelClass cmc = new CollageModelClass();
                        Drawable draw;
                        Bitmap shape_bitmap;
                        // With a downloaded logo, the logo is resized to the box and shown at the
                        // chosen opacity, or fully transparent when the logo is switched off.
                        // Without one, a placeholder bitmap at alpha 0 holds the slot, so
                        // updateLogoInLayout can put a logo there later.
                        if (CollageSingleProductActivity.logoImage != null) {
                            shape_bitmap = Utils.getLogoBitmap(ReviewPromotionActivity.this, CollageSingleProductActivity.logoImage, (int) (mReqWidth * requiredSize), (int) (mReqHeight * requiredSize));
                            draw = new BitmapDrawable(getResources(), shape_bitmap);
                            draw.setAlpha(CollageSingleProductActivity.logoPresent ? (int)(255*logo_opacity_progress) : 0);
                            cmc.setEnable(true);
                        } else {
                            shape_bitmap = Utils.setLogoImageResize(ReviewPromotionActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.stickr_blue_bg_6), true);
                            draw = new BitmapDrawable(getResources(), shape_bitmap);
                            draw.setAlpha(0);
                            cmc.setEnable(false);
                        }
                        float minX = mRequiredLeft * requiredSize;
                        float minY = mRequiredTop * requiredSize;
                        float maxX = (mRequiredLeft + mReqWidth) * requiredSize;
                        float maxY = (mRequiredTop + mReqHeight) * requiredSize;
                        cmc.setImage(shape_bitmap);
                        cmc.setText(false);
                        cmc.setClickable(false);
                        cmc.setCircleShape(false);
                        cmc.setDragble(true);
                        cmc.setEnable(true);
                        cmc.setModelType(mType);
                        cmc.setModelName(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getName());
                        // The MyLOGO tag lets updateLogoInLayout and getLogoElement find this
                        // slot.
                        cmc.setComment("MyLOGO");
                        cmc.setAnchor("center");
                        cmc.setmAngle(Math.toRadians(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getAngle()));
                        cmc.setmMaxX(maxX);
                        cmc.setmMaxY(maxY);
                        cmc.setmMinX(minX);
                        cmc.setmMinY(minY);
                        cmc.setmWidth((int) (mReqWidth * requiredSize));
                        cmc.setmHeight((int) (mReqHeight * requiredSize));
                        cmc.setmCenterX((minX + maxX) / 2);
                        cmc.setmCenterY((minY + maxY) / 2);
                        PromotionView.arrBitmap.add(cmc);
                        photoSorter.Drawable.add(draw);
                    }

                }
                // Each layout ends with a sticker slot: a placeholder at alpha 0, disabled, placed
                // at the top-left with a 5 px margin. setStickerInLayout later swaps the chosen
                // sticker into it, and removeStickerInLayout hides it again.
                Bitmap stick_bitmap = Utils.setLogoImageResize(ReviewPromotionActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.stickr_blue_bg_6), true);
                float maxX = stick_bitmap.getWidth(); //original height and width of bitmap
                float maxY = stick_bitmap.getHeight();
                CollageModelClass cmc = new CollageModelClass();
                // Bounds run from 5 to size + 5; for example, a 120 px placeholder gives min 5,
                // max 125 and center 65.
                maxX += 5;
                maxY += 5;
                cmc.setImage(stick_bitmap);
                cmc.setText(false);
                cmc.setClickable(false);
                cmc.setCircleShape(false);
                cmc.setDragble(true);
                cmc.setEnable(false);
                cmc.setComment("MySTICKER");
                cmc.setAnchor("center");
                cmc.setmAngle(0);
                cmc.setmMaxX(maxX);
                cmc.setmMaxY(maxY);
                cmc.setmMinX(5);
                cmc.setmMinY(5);
                cmc.setmWidth((int) (maxX - 5));
                cmc.setmHeight((int) (maxY - 5));
                cmc.setmCenterX((5 + maxX) / 2);
                cmc.setmCenterY((5 + maxY) / 2);
                PromotionView.arrBitmap.add(cmc);
                Drawable draw = new BitmapDrawable(getResources(), stick_bitmap);
                draw.setAlpha(0);
                photoSorter.Drawable.add(draw);
            }
            // Both lists are complete at this point, so the view is initialised from them and then
            // loaded with positions taken from the stored centers.
            photoSorter.addInit(ReviewPromotionActivity.this);
            photoSorter.loadImagesWithCenter(ReviewPromotionActivity.this);
        }catch (Exception e){
            e.printStackTrace();
            sendToHome();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            sendToHome();
        }
    }

    /**
     * Returns the horizontal center of a text bitmap. alignment and width are not read; originX
     * is the theme origin X. Origin "left" gives lft + bitmap width / 2 (left 100, bitmap 300
     * wide: 250). "right" gives lft - width / 2. Any other origin leaves lft as the center.
     */
    private float getCenterLocationX(Bitmap bmp,float lft,String alignment,float width,String originX){
        float new_x = lft;
        float bmpWidth = (float) bmp.getWidth();
        if(originX.contentEquals("left"))
            new_x = (new_x + (bmpWidth + new_x)) / 2;
        else if(originX.contentEquals("right"))
            new_x = (new_x - bmpWidth + new_x)  / 2;

        return new_x;
    }
    /**
     * Returns the vertical center. originY is the theme origin Y. Origin "top" adds half the box
     * height (top 40, height 120: 100); any other origin leaves tp unchanged.
     */
    private float getCenterLocationY(float tp,float height, String originY){
        float new_y = tp;
        if(originY.contentEquals("top"))
            new_y = new_y + height/2;
        return new_y;
    }

    /**
     * Maps a font family name to a loaded typeface by exact, case-sensitive match. A name that
     * matches nothing falls back to the face in ArialTypeFace, and a few entries accept two
     * different names for one face.
     */
    private Typeface getFont(String fontFamily){
        Typeface temp_font = ArialTypeFace;
        if(fontFamily.contentEquals("Bell Gothic Std"))
            temp_font = bellTypeFace;
        else if(fontFamily.contentEquals("Bernard MT Condensed"))
            temp_font = bernardTypeFace;
        else if(fontFamily.contentEquals("Bubbler One"))
            temp_font = bubblerTypeFace;
        else if(fontFamily.contentEquals("Cairo"))
            temp_font = cairoTypeFace;
        else if(fontFamily.contentEquals("Changa One"))
            temp_font = changaTypeFace;
        else if(fontFamily.contentEquals("Charrington"))
            temp_font = charringtonTypeFace;
        else if(fontFamily.contentEquals("Dancing Script"))
            temp_font = dancingTypeFace;
        else if(fontFamily.contentEquals("Gotham Ultra"))
            temp_font = gothamTypeFace;
        else if(fontFamily.contentEquals("HelveticaNeue LT 43 LightEx"))
            temp_font = helveticaTypeFace;
        else if(fontFamily.contentEquals("Pacifico"))
            temp_font = pacificoTypeFace;
        else if(fontFamily.contentEquals("Times"))
            temp_font = timesTypeFace;
        else if(fontFamily.contentEquals("proximanova_content"))
            temp_font = euphTypeFace;
        else if(fontFamily.contentEquals("proximanova_heading"))
            temp_font = euphHeadingTypeFace;
        else if(fontFamily.contentEquals("Verdana"))
            temp_font = VerdanaTypeFace;
        else if(fontFamily.contentEquals("Berkshire Swash"))
            temp_font = BerkshireSwashTypeFace;
        else if(fontFamily.contentEquals("Calibri"))
            temp_font = CalibriTypeFace;
        else if(fontFamily.contentEquals("Kaushan Script"))
            temp_font = KaushanScriptTypeFace;
        else if(fontFamily.contentEquals("Open Sans"))
            temp_font = OpenSansTypeFace;
        else if(fontFamily.contentEquals("Playball"))
            temp_font = PlayballTypeFace;
        else if(fontFamily.contentEquals("Poor Richard"))
            temp_font = PoorichTypeFace;
        else if(fontFamily.contentEquals("FontAwesome") || fontFamily.contentEquals("Roboto"))
            temp_font = RobotoTypeFace;
        else if(fontFamily.contentEquals("Titan One"))
            temp_font = TitanOneTypeFace;
        else if(fontFamily.contentEquals("Yellowtail"))
            temp_font = YellowtailTypeFace;
        else if(fontFamily.contentEquals("Beven") || fontFamily.contentEquals("Bevan"))
            temp_font = BevanTypeFace;
        else if(fontFamily.contentEquals("Ceviche One"))
            temp_font = CevicheOneTypeFace;
        else if(fontFamily.contentEquals("Courgette"))
            temp_font = CourgetteTypeFace;
        else if(fontFamily.contentEquals("Lobster 1.3"))
            temp_font = LobsterTypeFace;
        else if(fontFamily.contentEquals("Arial"))
            temp_font = ArialTypeFace;
        else if(fontFamily.contentEquals("DejaVu Sans"))
            temp_font = DejaVuTypeFace;
        else if(fontFamily.contentEquals("DejaVu Serif"))
            temp_font = DejaVuSerifTypeFace;
        else if(fontFamily.contentEquals("Modak"))
            temp_font = ModakTypeFace;
        else if(fontFamily.contentEquals("Playfair Display"))
            temp_font = PLAYFAIRTypeFace;
        else if(fontFamily.contentEquals("Abril Fatface"))
            temp_font = AbrilFatfaceTypeFace;
        else if(fontFamily.contentEquals("Alfa Slab One"))
            temp_font = AlfaSlabOneTypeFace;
        else if(fontFamily.contentEquals("Anton"))
            temp_font = AntonTypeFace;
        else if(fontFamily.contentEquals("Bitter"))
            temp_font = BitterTypeFace;
        else if(fontFamily.contentEquals("Black Ops One"))
            temp_font = BlackOpsOneTypeFace;
        else if(fontFamily.contentEquals("Damion"))
            temp_font = DamionTypeFace;
        else if(fontFamily.contentEquals("Leckerli One"))
            temp_font = LeckerliOneTypeFace;
        else if(fontFamily.contentEquals("Norican"))
            temp_font = NoricanTypeFace;
        else if(fontFamily.contentEquals("Notable"))
            temp_font = NotableTypeFace;
        else if(fontFamily.contentEquals("Permanent Marker"))
            temp_font = PermanentMarkerTypeFace;
        else if(fontFamily.contentEquals("Satisfy"))
            temp_font = SatisfyTypeFace;
        else if(fontFamily.contentEquals("Sofia"))
            temp_font = SofiaTypeFace;
        else if(fontFamily.contentEquals("Yesteryear"))
            temp_font = YesteryearTypeFace;
        return temp_font;
    }


    /**
     * Returns a new ARGB bitmap of the same size: the source is masked to a rounded rectangle and
     * a border is stroked on top. Corner radius and border width are given in dp and converted
     * with the display density; for example, 4 dp at density 2.5 becomes 10 px. A radius of 0
     * gives square corners.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int color, int cornerDips,
                                                int borderDips, Context context) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        int borderSizePx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                borderDips,
                context.getResources().getDisplayMetrics());
        int cornerSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                cornerDips,
                context.getResources().getDisplayMetrics());
        final int colorDrawable = Color.WHITE;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = cornerSizePx;

        paint.setAntiAlias(true);
        paint.setColor(colorDrawable);
        paint.setStyle(Paint.Style.FILL);
        // The output starts fully transparent, then the rounded rectangle is painted in white as a
        // mask.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the source pixels only where the mask was painted, so everything outside
        // the rounded corners stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // The same paint now strokes the outline in the border color. The SRC_IN mode is still set
        // on it, so the border shows only where the masked picture already has pixels.
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderSizePx);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        return output;
    }
    /**
     * Lays out text wrapped to width, truncated to int, with the size also truncated to int.
     * "bold" gets a synthetic bold of the typeface. "center" and "right" map to centered and
     * opposite alignment; anything else is normal. Line spacing is plain: multiplier 1.0, no
     * extra.
     */
    private StaticLayout createTextCanva(String text, double textSize, int mDesiredColor,
                                         Typeface typeface,String textAlign,String mTextWeight,float width){

        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        int num = (int)textSize;
        textPaint.setTextSize(num);
        textPaint.setColor(mDesiredColor);
        if(mTextWeight.contentEquals("bold"))
            textPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        else
            textPaint.setTypeface(typeface);
        StaticLayout staticLayout = null;
        Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
        if(textAlign.contentEquals("center"))
            align = Layout.Alignment.ALIGN_CENTER;
        else if(textAlign.contentEquals("right"))
            align = Layout.Alignment.ALIGN_OPPOSITE;
        // With includepad false, no extra font padding is added above the first line or below the
        // last.
        staticLayout = new StaticLayout(text, textPaint, (int)width, align, 1.0f, 0.0f, false);
        return staticLayout;
    }


    /**
     * Renders text to a bitmap width + 5 px wide and as tall as its wrapped layout. Only
     * review_text boxes shrink to fit height; other texts keep their size whatever their height.
     * Sets updatedTextSize to the size actually used.
     */
    public Bitmap textAsMultipleBitmap(String text, double textSize, int mDesiredColor,Typeface typeface,String textAlign,String mTextWeight, float width, float height,boolean mReviewTextBox) {
        int num = (int)textSize;
        // The shrink step is 5% of the starting size in whole pixels, and never less than 1. For
        // example, 56 gives 280 / 100 = 2, and 30 gives 150 / 100 = 1.
        int resize_text_size = num * 5;
        resize_text_size = resize_text_size / 100;
        if(resize_text_size == 0)
            resize_text_size  = 1;
        boolean check_text_height = true;
        // For example, a start size of 56 with step 2 and box height 200: if the layout is 230
        // tall at 56 and 190 tall at 54, the loop stops at 54.
        if(mReviewTextBox) {
            do {
                StaticLayout staticLayout = createTextCanva(text, num, mDesiredColor, typeface, textAlign, mTextWeight, width);
                float textHeight = (float) staticLayout.getHeight();
                // Stops at the first size whose layout is shorter than height, or once num drops
                // below the step. Each pass lowers num by at least 1, so the loop always ends.
                if (textHeight < height || num < resize_text_size)
                    check_text_height = false;
                else
                    num = num - resize_text_size;
            } while (check_text_height);
        }
        updatedTextSize = num;
        StaticLayout staticLayout = createTextCanva(text, num, mDesiredColor, typeface, textAlign, mTextWeight, width);
        Bitmap bitmap = Bitmap.createBitmap((int) width +5, (int)((float)staticLayout.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(0, 0);
        staticLayout.draw(canvas);
        return bitmap;
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // The D-pad center key is passed to the view as a trackball click and consumed. All other
        // keys get the default handling.
        switch (keycode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                photoSorter.trackballClicked();
                return true;

            default:
                return super.onKeyDown(keycode, event);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up arrow closes the screen without saving.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void passDataToEdit(int i) {
        // Called by the view with the arrBitmap index of a tapped element. Only text elements open
        // the editor, fixed_text ones are left alone, and nothing opens once the view holds 10 or
        // more images. The current text, font name, alignment, color, size and weight travel as
        // extras, and the result comes back in onActivityResult under request code 3.
        try {
            if (PromotionView.mImages.size() < 10) {
                if(PromotionView.arrBitmap.size() > i && PromotionView.arrBitmap.get(i).isText()) {
                    if (PromotionView.arrBitmap.get(i).getModelName().contentEquals("fixed_text"))
                        Log.d("Canvas", "ye hai fixed");
                    else {
                        // Set before the editor starts, so onPause keeps the images loaded and
                        // onActivityResult replaces this element instead of adding one.
                        editText = true;
                        selectBitmap = i;
                        Intent intent1 = new Intent(this, PromotionEditTextActivity.class);
                        intent1.putExtra("Text", "" + PromotionView.arrBitmap.get(selectBitmap).getComment());
                        intent1.putExtra("Font", "" + PromotionView.arrBitmap.get(selectBitmap).getTypeface());
                        intent1.putExtra("Gravity", PromotionView.arrBitmap.get(selectBitmap).getAnchor());
                        intent1.putExtra("Color", PromotionView.arrBitmap.get(selectBitmap).getColor());
                        intent1.putExtra("Size", PromotionView.arrBitmap.get(selectBitmap).getTextSize());
                        intent1.putExtra("Weight", PromotionView.arrBitmap.get(selectBitmap).getWeight());
                        intent1.putExtra("from_review", true);
                        startActivityForResult(intent1, 3);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Request code for the storage permission. The same value is used again when the user taps
     * Allow in the rationale dialog.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Saving needs write access to external storage only below API 30; from API 30 on, the capture
     * runs straight away. When the permission is missing it is requested, and captureScreen then
     * runs from onRequestPermissionsResult once it is granted.
     */
    private void checkPermissionAndCapture(){
        int ACCESS_STORAGE = ContextCompat.checkSelfPermission(ReviewPromotionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(Build.VERSION.SDK_INT < 30) {
            if (ACCESS_STORAGE != PackageManager.PERMISSION_GRANTED) {
                // Only the single missing permission is collected, then copied into the array form
                // that requestPermissions takes.
                List<String> listPermissionsNeeded = new ArrayList<>();
                if (ACCESS_STORAGE != PackageManager.PERMISSION_GRANTED)
                    listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                String[] requestPermissions = new String[listPermissionsNeeded.size()];
                for (int i = 0; i < listPermissionsNeeded.size(); i++)
                    requestPermissions[i] = listPermissionsNeeded.get(i);
                ActivityCompat.requestPermissions(this, requestPermissions, REQUEST_CODE);
            }else{
                captureScreen();
            }
        }else{
            captureScreen();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The permission is checked again rather than relying on grantResults alone. For each
        // denied permission, a warning points to the phone settings when no rationale is to be
        // shown; that is always the case before API 23, and also after the user chose not to be
        // asked again. Otherwise a dialog offers an Allow button that requests the permission
        // again.
        switch (requestCode) {
            case REQUEST_CODE: {
                if (ContextCompat.checkSelfPermission(ReviewPromotionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    captureScreen();
                }else{
                    for(int i=0;i<permissions.length;i++){
                        String permission = permissions[i];
                        if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                            boolean showRationale = false;
                            if(Build.VERSION.SDK_INT>=23)
                                showRationale = shouldShowRequestPermissionRationale(permission);
                            else
                                showRationale = false;
                            if(!showRationale)
                                CustomDialogs.showWarningDialogTitl(ReviewPromotionActivity.this,"Permission Denied!", "Shopella needs this permission to create PROMOTION. You can always allow this permission from your phone Settings", getResources().getString(R.string.ok),true).show();
                            else
                                CustomDialogs.singleButtonDialogTitlWithCalback(ReviewPromotionActivity.this,"Permission Denied!","You need to allow this permission to Shopella for creating PROMOTION",true,"Allow", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(ReviewPromotionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                                    }
                                });
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles two results: request 3 from the text editor and request 133 from the sticker
        // picker. Any exception or error is only logged, leaving the canvas as it was.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                if (requestCode == 3) {
                    if(selectedStoreLayout.size() >= selctImagePosition) {
                        // Finds the theme object whose name equals the edited element's model
                        // name. Its box, alignment and weight are reused, while the text, font,
                        // color and size come from the editor's static fields.
                        for (int i = 0; i < selectedStoreLayout.get(selctImagePosition).getData().getObjects().size(); i++) {
                            String mType = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getType();
                            if (PromotionView.arrBitmap.get(selectBitmap).getModelName().equals(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getName())) {
                                float requiredSize = deviceWeidth / weidthreq;
                                String data1 = PromotionEditTextActivity.selectText;
                                boolean mReviewTextBox = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getName().contentEquals("review_text");
                                String textAlign = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getTextAlign();
                                Typeface mTextTypeFace = getFont(PromotionEditTextActivity.typeFace);
                                int mDesiredColor = PromotionEditTextActivity.selectColor;
                                String mTextWeight = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getFontWeight();
                                double mTextSize = PromotionEditTextActivity.selectTextSize;
                                updatedTextSize = PromotionEditTextActivity.selectTextSize;
                                // The box is converted to pixels as in setLayout; for example,
                                // width 600 * scaleX 1 * 0.9375 = 562.5.
                                double boxWidth = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getWidth();
                                boxWidth = boxWidth * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleX();
                                double mHeight = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getHeight();
                                mHeight = mHeight * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleY();
                                mHeight = (float) mHeight * requiredSize;
                                float maxWidth = (float)boxWidth * requiredSize;
                                // Re-renders the text at the edited size. The review box may
                                // shrink to fit, in which case updatedTextSize holds the final
                                // size that the model stores.
                                Bitmap b = textAsMultipleBitmap(data1,(float)mTextSize, mDesiredColor,mTextTypeFace,textAlign,mTextWeight,maxWidth,(float)mHeight,mReviewTextBox);

                                CollageModelClass cmc = PromotionView.arrBitmap.get(selectBitmap);
                                cmc.setImage(b);
                                cmc.setText(true);
                                cmc.setComment(data1);
                                cmc.setTypeface(PromotionEditTextActivity.typeFace);
                                cmc.setColor(PromotionEditTextActivity.selectColor);
                                cmc.setTextSize(updatedTextSize);
                                // editText is true when the edit started in passDataToEdit. In
                                // that case the view entry whose mPosition equals selectBitmap
                                // gets the new drawable in place, and its model is stored back at
                                // the same index. Otherwise the model is appended and the view is
                                // initialised again.
                                if (editText) {
                                    editText = false;
                                    for (int t = PromotionView.mImages.size() - 1; t >= 0; t--) {
                                        PromotionImageEntity im = (PromotionImageEntity) PromotionView.mImages.get(t);
                                        if (im.mPosition == selectBitmap) {
                                            PromotionView.arrBitmap.set(selectBitmap, cmc);
                                            im.setDrawable(new BitmapDrawable(getResources(), b));
                                            photoSorter.Drawable.clear();
                                            photoSorter.Drawable.add(new BitmapDrawable(getResources(), b));
                                            PromotionView.mImages.set(t, im);
                                            photoSorter.invalidate();
                                        }
                                    }
                                } else {

                                    PromotionView.arrBitmap.add(cmc);
                                    photoSorter.Drawable.clear();
                                    photoSorter.Drawable.add(new BitmapDrawable(getResources(), b));
                                    photoSorter.init(ReviewPromotionActivity.this);
                                }
                                break;
                            }
                        }
                    }
                    // The editor's shared static fields go back to their defaults (empty text,
                    // black, size 45), so their values do not carry into the next edit.
                    PromotionEditTextActivity.bmp = null;
                    PromotionEditTextActivity.selectText = "";
                    PromotionEditTextActivity.selectColor = Color.parseColor("#000000");
                    PromotionEditTextActivity.selectTextSize = 45F;
                }else if (requestCode== 133){
                    // Request 133 comes back from the sticker picker. The sticker is marked
                    // present, any open sheet is closed, and the picked bitmap is placed in the
                    // sticker slot.
                    sticker_present = true;
                    if(bottomSheet != null && bottomSheet.isShowing())
                        bottomSheet.dismiss();
                    setStickerInLayout();
                }

            }
        } catch (Exception e) {
            Log.e("SALE",e.toString());
        }catch (Error er){
            Log.e("SALE",er.toString());
        }
    }

    private void  captureScreen() {
        // Captures the whole container through its drawing cache, then scales it to a square of
        // 1080 or 2048 pixels depending on the collage preference.
        main_layout.setDrawingCacheEnabled(true);
        Bitmap b1 = Bitmap.createBitmap(main_layout.getDrawingCache());
        main_layout.setDrawingCacheEnabled(false);
        Bitmap resizedBitmap = null;
        if (myPreference.getisNormalCollage()) {
            resizedBitmap = Bitmap.createScaledBitmap(b1, 1080, 1080, true);
        } else {
            resizedBitmap = Bitmap.createScaledBitmap(b1, 2048, 2048, true);
        }

        // From API 29 (Q) the output file comes from the helper that takes a context; older
        // versions use the other helper. The chosen file is kept in Constants.COLLAGE_FILE.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            Constants.COLLAGE_FILE = Utils.getOutputMediaFileGalleryUpdated(this,1);
        }else {
            Constants.COLLAGE_FILE = Utils.getOutputMediaFileGallery(1);
        }
        try {
            FileOutputStream fout = new FileOutputStream(Constants.COLLAGE_FILE);
            try {
                // Written as a JPEG at quality 90. The finally block closes the stream even when
                // compress or flush throws.
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                fout.flush();
            } finally {
                fout.close();
            }
            // Only a completed write returns RESULT_OK and closes the screen. On failure the user
            // sees a toast and stays here.
            setResult(RESULT_OK, new Intent());
            finish();

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "Unable to save the image", Toast.LENGTH_SHORT).show();
        }
    }

        @Override
    public void onClick(View view) {
        // Any open bottom sheet is closed before the click is handled.
        if (bottomSheet != null && bottomSheet.isShowing())
            bottomSheet.dismiss();
        switch (view.getId()) {
            case R.id.resetBtn:
                // Reset reloads the current theme from scratch, dropping text edits, the shape and
                // filter choice and the sticker.
                getBitMapOfLayout(selctImagePosition);
                break;
            case R.id.noLogoText:
                // update_logo is cleared before the logo screen opens, so onResume acts only if
                // the flag comes back set.
                Constants.update_logo = false;
                Intent intent = new Intent(this, UserShopLogoActivity.class);
                startActivity(intent);
                break;
            case R.id.noStickerText:
                ShowStickerList();
                break;
            case R.id.removeStickerBtn:
                sticker_present = false;
                removeStickerInLayout();
                break;
            default:
                break;
        }
    }



    /**
     * Shows the themes in a horizontal list inside a bottom sheet, scrolled to the current theme.
     * Picking a theme records its index and calls setImagesAgain.
     */
    private void showImageListDialog() {
        //create content view
        View view = LayoutInflater.from(this).inflate(R.layout.view_promotion_themes_pager, null);

        gallery = (RecyclerView) view.findViewById(R.id.gallery);

        Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
        title.setText("Select Theme");

        galleryAdapter = new PromotionThemePagerAdapter(ReviewPromotionActivity.this, imagesList, new TabShareInstantPage.OnCheckClickInterface() {
            @Override
            public void getCallBack(int position) {
                selctImagePosition = position;
                setImagesAgain();
            }
        },true);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(ReviewPromotionActivity.this, LinearLayoutManager.HORIZONTAL, false);
        gallery.setLayoutManager(layoutManager);
        gallery.setAdapter(galleryAdapter);
        gallery.scrollToPosition(selctImagePosition);

        //create bottom sheet dialog
        bottomSheet = new BottomSheet.Builder(ReviewPromotionActivity.this).setView(view).create();
        bottomSheet.show();
    }

    /**
     * Marks only the chosen theme as checked and refreshes the list. After 500 ms on the main
     * thread, the sheet is closed and the chosen theme is loaded, so the new check stays visible
     * for half a second first.
     */
    private void setImagesAgain() {
        for (int i = 0; i < imagesList.size(); i++) {
            boolean check = false;
            if (i == selctImagePosition)
                check = true;
            imagesList.get(i).setImageCheck(check);
        }
        galleryAdapter.setFeedResponse(imagesList);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if(bottomSheet != null)
                    bottomSheet.dismiss();
                getBitMapOfLayout(selctImagePosition);
            }
        }, 500);
    }

    /**
     * Dismisses any dialog still showing before creating a new one, so at most one progress dialog
     * from this activity is open. It cannot be cancelled, so the user waits for the handler to
     * close it.
     */
    private void showDialog(String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(ReviewPromotionActivity.this);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissDialog() {
        // Does nothing when no dialog exists or it is already hidden. Exceptions from dismiss are
        // caught and logged.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void ShowStickerList() {
        // Opens the sticker picker with ScreenType Review. Its result arrives in onActivityResult
        // with request code 133.
        Intent myIntent = new Intent(this, StickerAPIActivity.class);
        myIntent.putExtra("ScreenType", "Review");
        this.startActivityForResult(myIntent, 133);
    }
    private void setStickerInLayout() {
        // Puts the bitmap from CollageActivity.stickerImageBitmap into the MySTICKER slot,
        // searching from the end. The sticker shows at full alpha in the top-left corner with a 5
        // px margin. For example, a 200 x 100 sticker gets bounds 5 to 205 and 5 to 105, with
        // center (105, 55). The view entry and its model receive the same values.
        try {
            Bitmap b = CollageActivity.stickerImageBitmap;
            for (int t = PromotionView.mImages.size() - 1; t >= 0; t--) {
                PromotionImageEntity im = (PromotionImageEntity) PromotionView.mImages.get(t);
                Log.d("SALE", "_" + PromotionView.arrBitmap.get(t).getComment());
                Log.d("SALE_im.comment", "_" + im.comment);
                if (im.comment.contentEquals("MySTICKER")) {
                    float maxX = b.getWidth(); //original height and width of bitmap
                    float maxY = b.getHeight();

                    maxX += 5;
                    maxY += 5;
                    Drawable dr = new BitmapDrawable(getResources(), b);
                    dr.setAlpha(255);
                    im.setDrawable(dr);
                    im.setEnable(true);
                    im.setCenterX((maxX + 5) / 2);
                    im.setCenterY((maxY + 5) / 2);
                    int wi = (int) (maxX - 5);
                    im.setWidth(wi);
                    int hi = (int) (maxY - 5);
                    im.setHeight(hi);
                    im.setMaxX(maxX);
                    im.setMaxY(maxY);
                    im.setMinX(5);
                    im.setMinY(5);
                    PromotionView.mImages.set(t, im);
                    CollageModelClass cmc = PromotionView.arrBitmap.get(t);
                    cmc.setImage(b);
                    cmc.setText(false);
                    cmc.setClickable(false);
                    cmc.setCircleShape(false);
                    cmc.setDragble(true);
                    cmc.setEnable(true);
                    cmc.setComment("MySTICKER");
                    cmc.setAnchor("center");
                    cmc.setmMaxX(maxX);
                    cmc.setmMaxY(maxY);
                    cmc.setmMinX(5);
                    cmc.setmMinY(5);
                    cmc.setmWidth(wi);
                    cmc.setmHeight(hi);
                    cmc.setmCenterX((maxX + 5) / 2);
                    cmc.setmCenterY((maxY + 5) / 2);
                    PromotionView.arrBitmap.set(t, cmc);
                    break;
                }
            }
            photoSorter.invalidate();
            photoSorter.loadImagesWithCenter(ReviewPromotionActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void removeStickerInLayout(){
        // Hides the sticker by making its drawable fully transparent and disabling it, while
        // keeping the slot for a later sticker. The loop does not stop at the first match, so
        // every MySTICKER entry is hidden. The matching model in arrBitmap is not changed.
        try{
            for (int t=PromotionView.mImages.size()-1;t>=0;t--) {
                PromotionImageEntity im = (PromotionImageEntity) PromotionView.mImages.get(t);
                if(im.comment.contentEquals("MySTICKER")){
                    Drawable draw = im.getDrawable();
                    draw.setAlpha(0);
                    im.setDrawable(draw);
                    im.setEnable(false);
                    PromotionView.mImages.set(t,im);
                    photoSorter.invalidate();
                    photoSorter.loadImages(ReviewPromotionActivity.this);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onComplete(RippleView rippleView) {
        // Ripple buttons act once their ripple finishes, and any open sheet is closed first.
        // deleteIcon closes the screen without saving, and submit_image saves the canvas after the
        // permission check.
        if (bottomSheet != null && bottomSheet.isShowing())
            bottomSheet.dismiss();
        switch (rippleView.getId()) {
            case R.id.selectlogoLayout:
                showLogoPopUp();
                break;
            case R.id.imageFilterLayout:
                showImageOptionsDialog();
                break;
            case R.id.frameLayout:
                showImageListDialog();
                break;
            case R.id.stickerLayout:
                showStickerPopUp();
                break;
            case R.id.deleteIcon:
                finish();
                break;
            case R.id.submit_image:
                checkPermissionAndCapture();
                break;
            default:
                break;
        }
    }

    private void showImageOptionsDialog() {
        // Opens the shape and filter sheet for the product picture. The current shape and filter
        // are copied into the temp fields; taps in the lists change only those copies. Done
        // applies them, and the close icon leaves the committed values untouched. Nothing opens
        // while selectedImagesBitmap is null or empty.
        shapeSelectionPos = 0;
        temp_shape_type_first = shape_type_first;
        temp_filter_first = filter_first;
            //create content view
            View view = LayoutInflater.from(this).inflate(R.layout.view_promotion_image_filter, null);
            RelativeLayout layout_image_1 = view.findViewById(R.id.layout_image_1);
            ImageView image_1 = view.findViewById(R.id.image_1);
            ImageView cancelIcon = view.findViewById(R.id.cancelIcon);
            Textview_Proximanova_Heading scale_done_text = view.findViewById(R.id.scale_done_text);
            if (Constants.selectedImagesBitmap != null && Constants.selectedImagesBitmap.size() > 0) {

                RelativeLayout layout_image_2 = view.findViewById(R.id.layout_image_2);
                RelativeLayout layout_image_3 = view.findViewById(R.id.layout_image_3);
                // Only the first picture slot is used on this screen, so the other two are hidden.
                layout_image_2.setVisibility(View.GONE);
                layout_image_3.setVisibility(View.GONE);
                // The preview shows the product picture at index 1, which is the picture these
                // shapes and filters apply to.
                image_1.setImageBitmap(Constants.selectedImagesBitmap.get(1));
                layout_image_1.setBackground(getResources().getDrawable(R.drawable.item_border_dark));
                shape_recycler = (RecyclerView) view.findViewById(R.id.shape_recycler);
                filters_image_recycler = (RecyclerView) view.findViewById(R.id.filters_image_recycler);
                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(ReviewPromotionActivity.this, LinearLayoutManager.HORIZONTAL, false);
                shape_recycler.setLayoutManager(layoutManager);
                LinearLayoutManager layoutManager2
                        = new LinearLayoutManager(ReviewPromotionActivity.this, LinearLayoutManager.HORIZONTAL, false);
                filters_image_recycler.setLayoutManager(layoutManager2);

                // Shape previews are rendered with filter index 0 through getShapeBitmapImage, so
                // the filter thumbnails must already exist; the handler builds them right after
                // setLayout.
                updateShapesAdapter(temp_shape_type_first);
                updateFilterAdapter(temp_filter_first);
                //create bottom sheet dialog
                bottomSheet = new BottomSheet.Builder(ReviewPromotionActivity.this).setView(view).setCancelable(false).create();

                cancelIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomSheet != null && bottomSheet.isShowing()) {
                            bottomSheet.dismiss();
                        }

                    }
                });
                // Done rebuilds the product picture only when the shape or the filter has changed.
                scale_done_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateShapeFilterToProductImage();
                    }
                });

                bottomSheet.show();
            }
    }

    private void updateShapeFilterToProductImage() {
        // Commits the pending shape and filter when either one differs from the current value. It
        // then renders picture 1 with getShapeBitmapImage and swaps the result into the canvas.
        // Both the background and the product picture must have been downloaded. The sheet closes
        // in every case, even after an exception.
        try {
            if (Constants.selectedImagesBitmap.size() >= 2) {
                if (temp_filter_first != filter_first || !temp_shape_type_first.contentEquals(shape_type_first)) {
                    shape_type_first = temp_shape_type_first;
                    filter_first = temp_filter_first;
                    Bitmap resultFilteredImage = getShapeBitmapImage(shape_type_first, 1, filter_first);
                    updateImageInLayout(resultFilteredImage, shape_type_first, 1);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (bottomSheet != null && bottomSheet.isShowing())
            bottomSheet.dismiss();
    }

    private void setShapesAdapter(){
        // Single selection: tapping an unselected shape clears every other flag, marks that shape
        // and records its id as the pending shape. Tapping the shape that is already selected does
        // nothing.
        images_shapes_adapter = new ImagesShapesAdapter(images_shape_array, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {
                if(!images_shape_array.get(pos).isSelected()){
                    for (int i = 0; i < images_shape_array.size(); i++) {
                        images_shape_array.get(i).setSelected(false);
                    }
                    images_shape_array.get(pos).setSelected(true);
                    images_shapes_adapter.notifyDataSetChanged();
                    temp_shape_type_first = images_shape_array.get(pos).getFilterid();
                }

            }

        });
        shape_recycler.setAdapter(images_shapes_adapter);
    }
    private void setFilterAdapter(int selectedPos){
        // The adapter receives the starting selection. A tap records the filter index as pending
        // and redraws the list.
        filtersAdapter = new ImagesFilterAdapter(thumbnailFilterList, getApplicationContext(),selectedPos, new DashboardDialogActivity.OnImageClickInterface(){
            @Override
            public void getCallBack(int pos) {
                temp_filter_first = pos;
                filtersAdapter.notifyDataSetChanged();

            }
        });
        filters_image_recycler.setAdapter(filtersAdapter);
    }


    private void updateShapesAdapter(String selectedShape) {
        // Rebuilds the previews for picture 1 with the given shape marked, then scrolls to that
        // shape when its index is past 2.
        setImageShapesArray(1, selectedShape);
        setShapesAdapter();
        if (shapeSelectionPos > 2)
            shape_recycler.scrollToPosition(shapeSelectionPos);
    }
    private void updateFilterAdapter(int selectedPos) {
        // Sets create_filter_image, so the next setImageFiltersArray call rebuilds the thumbnails.
        // The adapter itself reuses thumbnailFilterList as it stands.
        create_filter_image = true;
        setFilterAdapter(selectedPos);
        filters_image_recycler.scrollToPosition(selectedPos);
    }

    /**
     * Replaces the bitmap of the "p_image_" + image_pos entry. The mImages entry and the arrBitmap
     * model are each found by tag, so their indexes may differ.
     */
    private void updateImageInLayout(Bitmap b,String shape_type, int image_pos){
        try{
        int t;
        for (t=0;t<PromotionView.mImages.size();t++){
            PromotionImageEntity im = (PromotionImageEntity) PromotionView.mImages.get(t);
            if(im.comment.contentEquals("p_image_"+image_pos)) {
                int i = 0;
                for (i = 0; i < PromotionView.arrBitmap.size(); i++) {
                    if (PromotionView.arrBitmap.get(i).getComment().contentEquals("p_image_" + image_pos)) {
                        Bitmap bmap = null;
                        // A rectangle in a square slot keeps the picture's aspect ratio, with the
                        // longer side filling the slot; for example, a 400 x 200 picture in a 300
                        // x 300 slot becomes 300 x 150. A rectangle in a non-square slot is
                        // cropped to the slot's size.
                        if(shape_type.contentEquals("rectangle")) {
                            if (PromotionView.arrBitmap.get(i).getmWidth() == PromotionView.arrBitmap.get(i).getmHeight()) {
                                int orginalWidth = b.getWidth();
                                int orginalHeight = b.getHeight();

                                int destHeight = PromotionView.arrBitmap.get(i).getmHeight();
                                int destWidth = destHeight*orginalWidth / orginalHeight;
                                if (orginalWidth > orginalHeight) {
                                    destWidth = PromotionView.arrBitmap.get(i).getmWidth();
                                    destHeight = orginalHeight * destWidth / orginalWidth;
                                }
                                bmap = ThumbnailUtils.extractThumbnail(b, destWidth, destHeight);
                            } else {
                                bmap = ThumbnailUtils.extractThumbnail(b, PromotionView.arrBitmap.get(i).getmWidth(), PromotionView.arrBitmap.get(i).getmHeight());
                            }
                        }else{
                            // Any other shape is scaled to a square whose side equals the slot's
                            // width.
                            bmap = Bitmap.createScaledBitmap(b, PromotionView.arrBitmap.get(i).getmWidth(), PromotionView.arrBitmap.get(i).getmWidth(), true);
                        }
                        Drawable draw = new BitmapDrawable(getResources(), bmap);
                        im.setDrawable(draw);
                        photoSorter.Drawable.clear();
                        photoSorter.Drawable.add(new BitmapDrawable(getResources(), bmap));
                        PromotionView.mImages.set(t, im);
                        CollageModelClass cmc = PromotionView.arrBitmap.get(i);
                        cmc.setShapeType(shape_type);
                        cmc.setImage(bmap);
                        PromotionView.arrBitmap.set(i, cmc);
                        photoSorter.invalidate();
                        photoSorter.loadImages(ReviewPromotionActivity.this);
                        break;
                    }
                }
                break;
            }
        }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    private Bitmap getShapeBitmapImage(String shape, int bitmPos, int filterPos){
        // Renders the product picture for a shape name at a filter index. Names listed in
        // Constants.image_shapes_present use a clip path from the shapes asset. Any other name is
        // drawn against the bitmPos-th p_image object of the current theme. The result is null
        // when no such object is found.
        Bitmap resultBitmap = null;
        if (Arrays.asList(Constants.image_shapes_present).contains(shape)) {
            CollagePath clip_path = null;
            for (int j = 0; j < favoriteItems.getShapes().size(); j++) {
                if (favoriteItems.getShapes().get(j).getShape().contentEquals(shape)) {
                    clip_path = favoriteItems.getShapes().get(j).getClipPath();
                    break;
                }
            }
            // The clip path width is in a 1080-unit space, so the picture is cropped to a square
            // of that width scaled to the canvas; for example, 540 on a 1050 px canvas gives 525.
            Bitmap processedBitmap = ThumbnailUtils.extractThumbnail(Constants.selectedImagesBitmap.get(bitmPos), (int) (clip_path.getWidth().floatValue() * (deviceWeidth / 1080)), (int) (clip_path.getWidth().floatValue() * (deviceWeidth / 1080)));
            processedBitmap = getFilteredImage(processedBitmap, filterPos);
            resultBitmap = UIUtils.getCustomShapeBitmap(processedBitmap, clip_path, deviceWeidth);

        }else {
            float requiredRatio = deviceWeidth / weidthreq;
            float mReqWidth;
            float mReqHeight;
            int cnt = 0;
            for (int i = 0; i < selectedStoreLayout.get(selctImagePosition).getData().getObjects().size(); i++) {
                String mType = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getType();
                if (mType.contentEquals("rect") || mType.contentEquals("circle")) {
                    if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getName() != null
                            && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getName().contentEquals("p_image")) {
                        cnt++;
                        // cnt counts p_image objects from 1 and also indexes selectedImagesBitmap,
                        // so picture 1 uses the bitmap at index 1, the product picture.
                        if (cnt == bitmPos) {
                            mReqWidth = (float) selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getWidth() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleX();
                            mReqHeight = (float) selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getHeight() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleY();
                            // A rectangle in a square slot keeps the picture's aspect ratio; for
                            // example, an 800 x 400 picture in a 600 x 600 slot becomes 600 x 300.
                            // A square or circle in a non-square slot takes the shorter side; for
                            // example, 600 x 400 becomes 400 x 400.
                            if (mReqWidth == mReqHeight && shape.contentEquals("rectangle")) {
                                int orginalWidth = Constants.selectedImagesBitmap.get(cnt).getWidth();
                                int orginalHeight = Constants.selectedImagesBitmap.get(cnt).getHeight();

                                int destHeight = (int) mReqHeight;
                                int destWidth = destHeight * orginalWidth / orginalHeight;
                                if (orginalWidth > orginalHeight) {
                                    destWidth = (int) mReqWidth;
                                    destHeight = orginalHeight * destWidth / orginalWidth;
                                }
                                mReqWidth = destWidth;
                                mReqHeight = destHeight;
                            } else if(mReqWidth != mReqHeight) {
                                if(shape.contentEquals("square") || shape.contentEquals("circle")){
                                    if(mReqHeight > mReqWidth)
                                        mReqHeight = mReqWidth;
                                    else
                                        mReqWidth = mReqHeight;
                                }
                            }
                            Bitmap processedBitmap = ThumbnailUtils.extractThumbnail(Constants.selectedImagesBitmap.get(cnt), (int) (mReqWidth * requiredRatio), (int) (mReqHeight * requiredRatio));
                            // Circles are filtered and then cropped round, with no white backing.
                            // Other shapes get an optional stroked border, are drawn over white
                            // and are filtered last.
                            if (shape.contentEquals("circle")) {
                                processedBitmap = getFilteredImage(processedBitmap, filterPos);
                                resultBitmap = UIUtils.getCircleBitmap(processedBitmap);
                                break;
                            } else if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStrokeWidth() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStrokeWidth() > 1) {
                                String stroke = "#ffffff";
                                int rx = 0;
                                if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getRx() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getRx() > 0)
                                    rx = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getRx();
                                if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStroke() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStroke().length() > 0)
                                    stroke = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStroke();
                                processedBitmap = getRoundedCornerBitmap(processedBitmap, Color.parseColor(stroke), rx, selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStrokeWidth(), ReviewPromotionActivity.this);
                            }
                            Bitmap bmp2 = processedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            Canvas cnvs = new Canvas(bmp2);
                            cnvs.drawColor(Color.WHITE);
                            cnvs.drawBitmap(processedBitmap, 0, 0, null);
                            processedBitmap = getFilteredImage(bmp2, filterPos);
                            resultBitmap = processedBitmap;
                            break;
                        }
                    }
                }

            }
        }
        return resultBitmap;
    }

    private Bitmap getFilteredImage(Bitmap bmap,int pos){
        // Filters a mutable ARGB copy, so the bitmap passed in is not changed. pos indexes
        // thumbnailFilterList, which setImageFiltersArray must have filled.
        Bitmap tempBit =  bmap.copy(Bitmap.Config.ARGB_8888, true);
        tempBit = thumbnailFilterList.get(pos).filter.processFilter(tempBit);
        return tempBit;
    }

    private void setImageShapesArray( int bitmPos, String selShape) {
        // Builds one preview for each shape id in Constants.image_shapes_ids, rendered by
        // getShapeBitmapImage with filter index 0 and named from the parallel names array; the
        // loop bound is the length of Constants.image_shapes. The entry whose id equals selShape
        // is selected, and its index is kept in shapeSelectionPos. With no match,
        // shapeSelectionPos stays 0 and no entry is marked.
        images_shape_array = new ArrayList<>();
        shapeSelectionPos = 0;
            for (int i = 0; i < Constants.image_shapes.length; i++) {
                ImagesShapesModel shape = new ImagesShapesModel();
                shape.setFilterName(Constants.image_shapes_names[i]);
                shape.setImage(getShapeBitmapImage(Constants.image_shapes_ids[i], bitmPos, 0));
                shape.setFilterid(Constants.image_shapes_ids[i]);
                shape.setSelected(false);
                if (selShape.contentEquals(Constants.image_shapes_ids[i])) {
                    shape.setSelected(true);
                    shapeSelectionPos = i;
                }
                images_shape_array.add(shape);
            }

    }

    private void setImageFiltersArray( int bitmPos) {
        // Runs only while create_filter_image is set, and clears it. A square thumbnail of the
        // chosen picture, thumbnail_size on each side, is queued once labelled Normal with no
        // filter set, then once for each filter in the pack. The manager processes the queue, and
        // its output becomes thumbnailFilterList, whose indexes are the filter positions used
        // elsewhere.
        if(create_filter_image) {
            create_filter_image = false;
            thumbnailFilterList = new ArrayList<>();
            Bitmap squared = ThumbnailUtils.extractThumbnail(Constants.selectedImagesBitmap.get(bitmPos), (int) getResources().getDimension(R.dimen.thumbnail_size), (int) getResources().getDimension(R.dimen.thumbnail_size));
            ImageFilterManager.clearThumbs();
            thumbnailFilterList.clear();
            ImagesFilterModel imFilter = new ImagesFilterModel();
            imFilter.image = squared;
            imFilter.filterName = "Normal";
            ImageFilterManager.addThumb(imFilter);
            List<Filter> filters = UIUtils.getFilterPack(ReviewPromotionActivity.this);
            for (Filter filter : filters) {
                ImagesFilterModel im = new ImagesFilterModel();
                im.image = squared;
                im.filter = filter;
                im.filterName = filter.getName();
                ImageFilterManager.addThumb(im);
            }
            thumbnailFilterList.addAll(ImageFilterManager.processThumbs(ReviewPromotionActivity.this));
        }

    }

    private void showStickerPopUp() {
        // With a sticker already placed, the sheet shows it together with a remove button whose
        // click reaches onClick. Otherwise the picker opens directly.
        if (sticker_present) {
            //create content view
            View view = LayoutInflater.from(this).inflate(R.layout.view_video_edit_sticker_options, null);
            LinearLayout logo_layout = view.findViewById(R.id.logo_layout);
            Textview_Proximanova_Heading noStickerText = view.findViewById(R.id.noStickerText);
            Textview_Proximanova_Heading removeStickerBtn = view.findViewById(R.id.removeStickerBtn);
            ImageView selectedstickerImage = view.findViewById(R.id.selectedstickerImage);

            noStickerText.setVisibility(View.GONE);
            logo_layout.setVisibility(View.VISIBLE);
            if (CollageActivity.stickerImageBitmap != null) {
                selectedstickerImage.setImageBitmap(CollageActivity.stickerImageBitmap);
            }

            bottomSheet = new BottomSheet.Builder(ReviewPromotionActivity.this).setView(view).create();
            noStickerText.setOnClickListener(this);
            removeStickerBtn.setOnClickListener(this);
            bottomSheet.show();

        } else {
            ShowStickerList();
        }

    }


    /**
     * Shows the logo sheet in one of three states. With the logo on and a URL, it shows the
     * preview, the switch on and the seek bar enabled. With the logo off and a URL, it shows the
     * preview dimmed by the blur view, the switch off and the bar disabled. With no URL, only the
     * noLogoText link to the logo screen is visible. Changes stay in the temp fields and on the
     * switch until Done.
     */
    private void showLogoPopUp() {
        //create content view
        View view = LayoutInflater.from(this).inflate(R.layout.view_video_edit_logo_options, null);
        LinearLayout logo_layout = view.findViewById(R.id.logo_layout);
        RelativeLayout logo_opacity_layout = view.findViewById(R.id.logo_opacity_layout);
        Textview_Proximanova_Heading noLogoText = view.findViewById(R.id.noLogoText);
        ImageView cancelIcon = view.findViewById(R.id.cancelIcon);
        Textview_Proximanova_Heading logo_done_text = view.findViewById(R.id.logo_done_text);
        Switch addLogoSwitch = view.findViewById(R.id.addLogoSwitch);
        ImageView selectedLogoImage = view.findViewById(R.id.selectedLogoImage);
        ProgressBar progressBar = view.findViewById(R.id.progressBar1);
        selected_logo_blur = view.findViewById(R.id.selected_logo_blur);
        logo_opacity_seekbar = view.findViewById(R.id.logo_opacity_seekbar);

        noLogoText.setVisibility(View.GONE);
        logo_layout.setVisibility(View.VISIBLE);
        cancelIcon.setVisibility(View.VISIBLE);
        logo_done_text.setVisibility(View.VISIBLE);

        if (CollageSingleProductActivity.logoPresent) {
            if (logoUrl != null && logoUrl.length() > 0) {
                Utils.setLogoImageWithHeight(ReviewPromotionActivity.this, logoUrl, selectedLogoImage, progressBar, Math.round(getResources().getDimension(R.dimen.edit_video_logo_image)));
                addLogoSwitch.setChecked(true);
                selected_logo_blur.setVisibility(View.GONE);
                logo_opacity_layout.setVisibility(View.VISIBLE);
                logo_opacity_seekbar.setEnabled(true);
            } else {
                logo_opacity_seekbar.setEnabled(false);
                logo_layout.setVisibility(View.GONE);
                logo_done_text.setVisibility(View.GONE);
                logo_opacity_layout.setVisibility(View.GONE);
                noLogoText.setVisibility(View.VISIBLE);
            }
        } else {
            if (logoUrl != null && logoUrl.length() > 0) {
                logo_opacity_layout.setVisibility(View.VISIBLE);
                Utils.setLogoImageWithHeight(ReviewPromotionActivity.this, logoUrl, selectedLogoImage, progressBar, Math.round(getResources().getDimension(R.dimen.edit_video_logo_image)));
            } else {
                logo_layout.setVisibility(View.GONE);
                logo_done_text.setVisibility(View.GONE);
                logo_opacity_layout.setVisibility(View.GONE);
                noLogoText.setVisibility(View.VISIBLE);
            }
            logo_opacity_seekbar.setEnabled(false);
            addLogoSwitch.setChecked(false);
            selected_logo_blur.setVisibility(View.VISIBLE);

        }
        // The pending opacity starts from the committed values each time the sheet opens.
        temp_logo_opacity_progress = logo_opacity_progress;
        temp_logo_opacity_bar_progress = logo_opacity_bar_progress;
        logo_opacity_seekbar.setProgress(temp_logo_opacity_bar_progress);
        logo_opacity_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only a finished drag updates the pending opacity, using 1 - (5 - progress) / 10.
                // Progress 0 gives 0.5, 3 gives 0.8 and 5 gives 1.0.
                temp_logo_opacity_bar_progress = seekBar.getProgress();
                temp_logo_opacity_progress = 1.0F - (5 - seekBar.getProgress()) / 10.0F;
            }
        });
        bottomSheet = new BottomSheet.Builder(ReviewPromotionActivity.this).setView(view).setCancelable(false).create();
        noLogoText.setOnClickListener(this);
        addLogoSwitch.setOnCheckedChangeListener(this);
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel keeps the committed flag and opacity and applies them to the logo slot
                // again, which undoes any change shown only in the sheet.
                if (bottomSheet != null && bottomSheet.isShowing())
                    bottomSheet.dismiss();
                getLogoElement();
            }
        });
        logo_done_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done commits the switch state and the opacity, then applies them to the logo
                // slot.
                if(addLogoSwitch.isChecked())
                    CollageSingleProductActivity.logoPresent = true;
                else
                    CollageSingleProductActivity.logoPresent = false;
                logo_opacity_bar_progress = temp_logo_opacity_bar_progress;
                logo_opacity_progress = temp_logo_opacity_progress;
                if (bottomSheet != null && bottomSheet.isShowing())
                    bottomSheet.dismiss();
                getLogoElement();
            }
        });
        bottomSheet.show();
    }

    private void getLogoElement(){
        // Applies the committed logo state to the last MyLOGO entry. When the logo is on, the
        // entry is visible and enabled at 255 times the opacity; otherwise it is transparent and
        // disabled. The model in arrBitmap is not changed.
        try{
            for (int t=PromotionView.mImages.size()-1;t>=0;t--) {
                PromotionImageEntity im = (PromotionImageEntity) PromotionView.mImages.get(t);
                if(im.comment.contentEquals("MyLOGO")){
                    Drawable draw = im.getDrawable();
                    if(CollageSingleProductActivity.logoPresent) {
                        draw.setAlpha((int) (255*logo_opacity_progress));
                        im.setEnable(true);
                    }else {
                        draw.setAlpha(0);
                        im.setEnable(false);
                    }
                    im.setDrawable(draw);
                    PromotionView.mImages.set(t, im);
                    photoSorter.invalidate();
                    photoSorter.loadImages(ReviewPromotionActivity.this);
                    break;
                }

            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Switch changes only update the sheet's controls: when on, the seek bar is enabled and
        // the dimming view hidden. The logo flag itself changes only when Done is tapped.
        switch (compoundButton.getId()) {
            case R.id.addLogoSwitch:
                if(b) {
                    logo_opacity_seekbar.setEnabled(true);
                    selected_logo_blur.setVisibility(View.GONE);
                }else{
                    logo_opacity_seekbar.setEnabled(false);
                    selected_logo_blur.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


}
