/*
 * Lets the user pick a bounded number of images from a "Products" tab and an "Uploaded Images"
 * tab, then opens ShoutOutImageSelectionFilterActivity in GIF, video or collage mode. The picks
 * live in static lists on Constants, which onCreate empties. Index i in selectedProducts,
 * selectedProductsImage and selectedProductIds describes the same pick. Each time those lists
 * change, setBottomLayout redraws a strip of up to nine thumbnail slots and enables submit once
 * the minimum count is met. The intent extras isVideo, isCollage and VideoType choose the mode,
 * which sets the min and max counts, the title and the request code used for the filter screen. A
 * RESULT_OK from that screen sets the matching create flag in Constants and closes this one.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.andexert.library.RippleView;
import com.google.android.material.tabs.TabLayout;
import com.evnelio.R;
import com.evnelio.adapter.ShoutOutImageSelectionAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.fragment.ProductImageSelectionFragment;
import com.evnelio.fragment.UplaodedImageSelectionFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.util.ArrayList;

public class ShoutOutImageSelectionActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener, DashboardFragment.onProductChangeListener {

    /**
     * Nine thumbnail slots: a field numbered k (1 to 9) holds the view whose id ends in k-1, and
     * shows list index k-1. So layout1, selectImage1, deleteImage1 and bar1 belong to index 0, and
     * deleteImage9 (delete8) belongs to index 8.
     */
    ProgressBar bar1, bar2, bar3, bar4, bar5, bar6, bar7, bar8, bar9;
    ImageView selectImage1, selectImage2, selectImage3, selectImage4, selectImage5, selectImage6, selectImage7, selectImage8, selectImage9;
    ImageView deleteImage1, deleteImage2, deleteImage3, deleteImage4, deleteImage5, deleteImage6, deleteImage7, deleteImage8, deleteImage9;
    RelativeLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8, layout9;
    RippleView done, search;
    private RelativeLayout selectedImagesLayout;
    /**
     * Read once from the intent in onCreate. Together with video_Type they decide the min and max
     * counts and which filter-screen request is sent on submit.
     */
    private boolean isVideo = false, isCollage = false;
    // Set by GiffProductImageSearchActivity: close this screen, or refresh the selected images, on resume.
    public static boolean finishActivity = false, refreshSelectedPage = false;
    /**
     * Holds the two tab fragments; unselectProduct reaches them by page index, 0 for products and
     * 1 for uploaded images.
     */
    ShoutOutImageSelectionAdapter myPagerAdapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    Textview_Proximanova_Heading selectedText;
    HorizontalScrollView tabScroll;
    Textview_Proximanova_Content max_text;
    /**
     * Stays "GIF" unless isVideo or isCollage is set, in which case onCreate replaces it with the
     * VideoType extra. "COLLAGE", "COLLAGE_X" and "PROFESSIONAL" are the values this screen
     * checks.
     */
    String video_Type = "GIF";
    MyPreference myPreference;

    /**
     * DashboardFragment.onProductChangeListener callback. Only the exact type "UpdateBottom"
     * redraws the selected-images strip; state and value are ignored, and a null or empty type
     * does nothing.
     */
    @Override
    public void filterCategoryChange(final String filterType, boolean state, String value) {
        if (filterType != null) {
            if (filterType.length() > 0) {
                if (filterType.contentEquals("UpdateBottom")) {
                    setBottomLayout();
                }
            }
        }
    }

    /**
     * Handles the three ripple buttons (submit, search, close), and runs when the ripple animation
     * ends rather than on the tap itself.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.submit_image:

                // Submit checks the minimum again even though setBottomLayout already disables the
                // button below it. Below the minimum, a warning dialog shows instead, e.g. "Please
                // select at least 2 images."
                if (Constants.selectedProductsImage.size() >= Constants.shoutout_min_count) {
                    // The order matters: collage type "COLLAGE" is tested before any other collage
                    // type, and collage before video, so a screen opened with both flags takes the
                    // collage route. onResume repeats this same chain.
                    if (isCollage && video_Type.contentEquals("COLLAGE")) {
                        sendToCollageImageActivity();
                    } else if (isCollage) {
                        sendToSelectCollageImageActivity();
                    } else if (isVideo) {
                        sendToSelectVideoImageActivity();
                    } else {
                        sendToSelectGIFImageActivity();
                    }
                } else {
                    CustomDialogs.showWarningDialog(this, "Please select at least " + Constants.shoutout_min_count +" images.", getResources().getString(R.string.ok), true).show();
                }
                break;

            // Opens the search screen in the same mode by passing the three mode extras on. That
            // screen reports back through the static flags checked in onResume, not through a
            // result.
            case R.id.search_image:
                Intent i = new Intent(ShoutOutImageSelectionActivity.this, GiffProductImageSearchActivity.class);
                i.putExtra("isCollage", isCollage);
                i.putExtra("isVideo", isVideo);
                i.putExtra("VideoType", video_Type);
                startActivity(i);
                break;

            case R.id.deleteIcon:
                finish();
                break;
        }
    }

    /**
     * Each delete icon removes the pick at its slot index from the shared lists. After a removal
     * the later picks shift left one place, so setBottomLayout must redraw every slot from the
     * lists.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                // Slot 0 case; cases delete1 to delete8 repeat it with their own index.
                case R.id.delete0:

                    // The pick's source and path are read before anything is removed, so the right
                    // tab fragment can be told which image to unmark.
                    boolean fromProduct = Constants.selectedProducts.get(0).getProduct();
                    String imagePath = Constants.selectedProductsImage.get(0);
                    unselectProduct(fromProduct, imagePath);
                    // All three parallel lists lose the same index, keeping index i aligned across
                    // them. Removing from only one would make later slots show or delete the wrong
                    // pick.
                    Constants.selectedProducts.remove(0);
                    Constants.selectedProductsImage.remove(0);
                    Constants.selectedProductIds.remove(0);
                    // Redraws the strip and re-checks the submit button against the smaller count,
                    // e.g. 2 picks with a minimum of 2 drops to 1 and submit turns disabled.
                    setBottomLayout();

                    break;

                case R.id.delete1:
                    fromProduct = Constants.selectedProducts.get(1).getProduct();
                    imagePath = Constants.selectedProductsImage.get(1);
                    unselectProduct(fromProduct, imagePath);
                    Constants.selectedProducts.remove(1);
                    Constants.selectedProductsImage.remove(1);
                    Constants.selectedProductIds.remove(1);
                    setBottomLayout();
                    break;
                case R.id.delete2:
                    fromProduct = Constants.selectedProducts.get(2).getProduct();
                    imagePath = Constants.selectedProductsImage.get(2);
                    unselectProduct(fromProduct, imagePath);
                    Constants.selectedProducts.remove(2);
                    Constants.selectedProductsImage.remove(2);
                    Constants.selectedProductIds.remove(2);
                    setBottomLayout();
                    break;
                case R.id.delete3:
                    fromProduct = Constants.selectedProducts.get(3).getProduct();
                    imagePath = Constants.selectedProductsImage.get(3);
                    unselectProduct(fromProduct, imagePath);
                    Constants.selectedProducts.remove(3);
                    Constants.selectedProductsImage.remove(3);
                    Constants.selectedProductIds.remove(3);
                    setBottomLayout();
                    break;

                case R.id.delete4:
                    fromProduct = Constants.selectedProducts.get(4).getProduct();
                    imagePath = Constants.selectedProductsImage.get(4);
                    unselectProduct(fromProduct, imagePath);
                    Constants.selectedProducts.remove(4);
                    Constants.selectedProductsImage.remove(4);
                    Constants.selectedProductIds.remove(4);
                    setBottomLayout();
                    break;
                case R.id.delete5:
                    fromProduct = Constants.selectedProducts.get(5).getProduct();
                    imagePath = Constants.selectedProductsImage.get(5);
                    unselectProduct(fromProduct, imagePath);
                    Constants.selectedProducts.remove(5);
                    Constants.selectedProductsImage.remove(5);
                    Constants.selectedProductIds.remove(5);
                    setBottomLayout();
                    break;
                case R.id.delete6:
                    fromProduct = Constants.selectedProducts.get(6).getProduct();
                    imagePath = Constants.selectedProductsImage.get(6);
                    unselectProduct(fromProduct, imagePath);
                    Constants.selectedProducts.remove(6);
                    Constants.selectedProductsImage.remove(6);
                    Constants.selectedProductIds.remove(6);
                    setBottomLayout();
                    break;

                case R.id.delete7:
                    fromProduct = Constants.selectedProducts.get(7).getProduct();
                    imagePath = Constants.selectedProductsImage.get(7);
                    unselectProduct(fromProduct, imagePath);
                    Constants.selectedProducts.remove(7);
                    Constants.selectedProductsImage.remove(7);
                    Constants.selectedProductIds.remove(7);
                    setBottomLayout();

                    break;

                case R.id.delete8:
                    fromProduct = Constants.selectedProducts.get(8).getProduct();
                    imagePath = Constants.selectedProductsImage.get(8);
                    unselectProduct(fromProduct, imagePath);
                    Constants.selectedProducts.remove(8);
                    Constants.selectedProductsImage.remove(8);
                    Constants.selectedProductIds.remove(8);
                    setBottomLayout();

                    break;
            }
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            indexOutOfBoundsException.printStackTrace();
            Intent i = new Intent(ShoutOutImageSelectionActivity.this, SplashActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }
    }

    /**
     * Tells the fragment the pick came from to drop its selection of that image path. getItem(0)
     * is the products fragment and getItem(1) the uploaded-images fragment, matching the two tabs
     * added in onCreate.
     */
    private void unselectProduct(boolean fromProduct, String imagePath) {
        viewPager.getCurrentItem();
        if (fromProduct) {
            ((ProductImageSelectionFragment) myPagerAdapter.getItem(0)).updateArrayList(imagePath);
        } else {
            ((UplaodedImageSelectionFragment) myPagerAdapter.getItem(1)).updateArrayList(imagePath);
        }
    }

    /**
     * Request 131. The filter screen is told only "for_gif"; GIF mode sends no VideoType extra.
     */
    private void sendToSelectGIFImageActivity() {
        Intent i = new Intent(ShoutOutImageSelectionActivity.this, ShoutOutImageSelectionFilterActivity.class);
        i.putExtra("for_gif", true);
        startActivityForResult(i, 131);
    }

    /**
     * Request 132, used when isVideo is set. VideoType is passed through so the filter screen sees
     * the same type this screen used for its counts.
     */
    private void sendToSelectVideoImageActivity() {
        Intent i = new Intent(ShoutOutImageSelectionActivity.this, ShoutOutImageSelectionFilterActivity.class);
        i.putExtra("for_video", true);
        i.putExtra("VideoType", video_Type);
        startActivityForResult(i, 132);
    }

    /**
     * Request 137, used for any collage type other than "COLLAGE", such as "COLLAGE_X". Its extras
     * match sendToCollageImageActivity; only the request code differs, and onActivityResult uses
     * it to pick the flag.
     */
    private void sendToSelectCollageImageActivity() {
        Intent i = new Intent(ShoutOutImageSelectionActivity.this, ShoutOutImageSelectionFilterActivity.class);
        i.putExtra("for_collage", true);
        i.putExtra("VideoType", video_Type);
        startActivityForResult(i, 137);
    }

    /**
     * Request 130, used only for collage type "COLLAGE", which onActivityResult maps to
     * Constants.create_collage.
     */
    private void sendToCollageImageActivity() {
        Intent i = new Intent(ShoutOutImageSelectionActivity.this, ShoutOutImageSelectionFilterActivity.class);
        i.putExtra("for_collage", true);
        i.putExtra("VideoType", video_Type);
        startActivityForResult(i, 130);
    }

    /**
     * Maps each request code to one create flag: 131 to create_gif, 132 to create_video, 137 to
     * create_collagex and 130 to create_collage. It then closes this screen. Any result other than
     * RESULT_OK, or an unknown code, leaves this screen open with its picks unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                if (requestCode == 131) {
                    Constants.create_gif = true;
                    finish();
                } else if (requestCode == 132) {
                    Constants.create_video = true;
                    finish();
                } else if (requestCode == 137) {
                    Constants.create_collagex = true;
                    finish();
                } else if (requestCode == 130) {
                    Constants.create_collage = true;
                    finish();
                }
            }
        } catch (Exception | Error e) {
        }
    }

    /**
     * Sets up the mode, the count limits, the tabs, the listeners and an empty shared selection,
     * in that order. Views must be bound before the mode section can set the title and count text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoutout_image_selection);

        isVideo = getIntent().getBooleanExtra("isVideo", false);
        isCollage = getIntent().getBooleanExtra("isCollage", false);

        // Reset to "GIF" on every create, so only video and collage screens depend on the
        // VideoType extra.
        video_Type = "GIF";
        if (isVideo || isCollage) {
            video_Type = getIntent().getStringExtra("VideoType");
            // A missing or empty VideoType closes the screen. finish() only schedules the close,
            // so the rest of onCreate still runs first.
            if (video_Type == null || video_Type.length() <= 0) {
                finish();
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Stored GIF limits are the default. The video and collage branches below overwrite them,
        // so these stored values only survive in plain GIF mode.
        Constants.shoutout_min_count = Utils.getStoredInt(getApplicationContext(), "gif_min_image");
        Constants.shoutout_max_count = Utils.getStoredInt(getApplicationContext(), "gif_max_image");

        // Both static flags are cleared on create so values left by an earlier visit to the search
        // screen cannot act on this new screen in onResume.
        ShoutOutImageSelectionActivity.refreshSelectedPage = false;
        ShoutOutImageSelectionActivity.finishActivity = false;
        done = findViewById(R.id.submit_image);
        search = findViewById(R.id.search_image);
        myPreference = new MyPreference(this);
        selectedImagesLayout = findViewById(R.id.bottom_layout);
        tabScroll = findViewById(R.id.scrollview);
        layout1 = findViewById(R.id.layout0);
        layout2 = findViewById(R.id.layout1);
        layout3 = findViewById(R.id.layout2);
        layout4 = findViewById(R.id.layout3);
        layout5 = findViewById(R.id.layout4);
        layout6 = findViewById(R.id.layout5);
        layout7 = findViewById(R.id.layout6);
        layout8 = findViewById(R.id.layout7);
        layout9 = findViewById(R.id.layout8);
        selectImage1 = findViewById(R.id.image0);
        selectImage2 = findViewById(R.id.image1);
        selectImage3 = findViewById(R.id.image2);
        selectImage4 = findViewById(R.id.image3);
        selectImage5 = findViewById(R.id.image4);
        selectImage6 = findViewById(R.id.image5);
        selectImage7 = findViewById(R.id.image6);
        selectImage8 = findViewById(R.id.image7);
        selectImage9 = findViewById(R.id.image8);
        deleteImage1 = findViewById(R.id.delete0);
        deleteImage2 = findViewById(R.id.delete1);
        deleteImage3 = findViewById(R.id.delete2);
        deleteImage4 = findViewById(R.id.delete3);
        deleteImage5 = findViewById(R.id.delete4);
        deleteImage6 = findViewById(R.id.delete5);
        deleteImage7 = findViewById(R.id.delete6);
        deleteImage8 = findViewById(R.id.delete7);
        deleteImage9 = findViewById(R.id.delete8);
        bar1 = findViewById(R.id.progressBar0);
        bar2 = findViewById(R.id.progressBar1);
        bar3 = findViewById(R.id.progressBar2);
        bar4 = findViewById(R.id.progressBar3);
        bar5 = findViewById(R.id.progressBar4);
        bar6 = findViewById(R.id.progressBar5);
        bar7 = findViewById(R.id.progressBar6);
        bar8 = findViewById(R.id.progressBar7);
        bar9 = findViewById(R.id.progressBar8);
        max_text = findViewById(R.id.max_text);
        selectedText = findViewById(R.id.selected_text);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // Tab order must match the adapter's page order and the getItem indices used in
        // unselectProduct: products first, uploaded images second.
        tabLayout.addTab(tabLayout.newTab().setText("Products"));
        tabLayout.addTab(tabLayout.newTab().setText("Uploaded Images"));

        tabLayout.setTabTextColors(getResources().getColor(R.color.signin_btn), getResources().getColor(R.color.color_tab_blue));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The adapter receives the tab count (2) and the mode flags, so both fragments can be
        // built for the current mode.
        myPagerAdapter = new ShoutOutImageSelectionAdapter(ShoutOutImageSelectionActivity.this, getSupportFragmentManager(), tabLayout.getTabCount(), isVideo, isCollage);
        viewPager.setAdapter(myPagerAdapter);
        // Keeps the two widgets in step both ways: swiping the pager moves the tab highlight here,
        // and picking a tab moves the pager in the listener below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());

                // Search is only offered on the products tab
                int pageId = tab.getPosition();
                if (pageId == 0) {
                    if (search.getVisibility() == View.INVISIBLE) {
                        search.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (search.getVisibility() == View.VISIBLE) {
                        search.setVisibility(View.INVISIBLE);
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Fresh shared selection lists. Picks from any earlier run of this screen are dropped, and
        // every later size check starts from 0.
        Constants.selectedProducts = new ArrayList<>();
        Constants.selectedIds = new ArrayList<>();
        Constants.selectedStockIds = new ArrayList<>();
        Constants.selectedProductsImage = new ArrayList<>();
        Constants.selectedProductIds = new ArrayList<>();

        // All four result flags start false; only onActivityResult sets one, just before this
        // screen closes.
        Constants.create_collage = false;
        Constants.create_collagex = false;

        Constants.create_gif = false;
        Constants.create_video = false;

        RippleView deleteIcon = findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);
        search.setOnRippleCompleteListener(this);

        deleteImage1.setOnClickListener(this);
        deleteImage2.setOnClickListener(this);
        deleteImage3.setOnClickListener(this);
        deleteImage4.setOnClickListener(this);
        deleteImage5.setOnClickListener(this);
        deleteImage6.setOnClickListener(this);
        deleteImage7.setOnClickListener(this);
        deleteImage8.setOnClickListener(this);
        deleteImage9.setOnClickListener(this);

        done.setOnRippleCompleteListener(this);
        // Submit starts disabled because the selection is empty. setBottomLayout enables it and
        // swaps in the active icon once the count reaches the minimum.
        done.setEnabled(false);
        ImageView done_icon = findViewById(R.id.submit_image_icon);
        done_icon.setImageResource(R.drawable.ic_submit_disable);

        // Video mode default is 2 to 4 images. "PROFESSIONAL" replaces both with stored values
        // instead.
        if (isVideo) {
            Constants.shoutout_min_count = 2;
            Constants.shoutout_max_count = 4;

            if (video_Type != null && video_Type.contentEquals("PROFESSIONAL")) {
                Constants.shoutout_min_count = Utils.getStoredInt(getApplicationContext(), "prof_video_min_image");
                Constants.shoutout_max_count = Utils.getStoredInt(getApplicationContext(), "prof_video_max_image");
            }

            Textview_Proximanova_Heading mHeading = findViewById(R.id.pageTittle);
            mHeading.setText(getResources().getString(R.string.txt_head_multiple_video));
        }
        // Collage limits replace whatever the stored GIF values or the video branch set.
        // "COLLAGE_X" allows 1 to 4 images; any other collage type allows 2 to 9.
        if (isCollage) {
            if (video_Type != null && video_Type.contentEquals("COLLAGE_X")) {
                Constants.shoutout_min_count = 1;
                Constants.shoutout_max_count = 4;
                Textview_Proximanova_Heading mHeading = findViewById(R.id.pageTittle);
                mHeading.setText(getResources().getString(R.string.txt_head_multiple_collagex));
            } else {
                Constants.shoutout_min_count = 2;
                Constants.shoutout_max_count = 9;
                Textview_Proximanova_Heading mHeading = findViewById(R.id.pageTittle);
                mHeading.setText(getResources().getString(R.string.txt_head_multiple_collage));
            }
        }

        // Only the plural in the hint changes. For min 1 and max 4 it reads "out of 4
        // images(Min... 1 image)", for min 2 and max 9 "out of 9 images(Min... 2 images)".
        if (Constants.shoutout_min_count == 1) {
            max_text.setText("out of " + Constants.shoutout_max_count + " images(Min... " + Constants.shoutout_min_count + " image)");
        } else {
            max_text.setText("out of " + Constants.shoutout_max_count + " images(Min... " + Constants.shoutout_min_count + " images)");
        }
    }

    /**
     * Acts on the static flags the search screen leaves, once this screen is visible again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // finishActivity wins over refreshSelectedPage, and each flag is cleared before it is
        // acted on, so it fires only once. This path opens the filter screen without the
        // minimum-count check that the submit button makes.
        if (ShoutOutImageSelectionActivity.finishActivity) {
            ShoutOutImageSelectionActivity.finishActivity = false;
            if (isCollage && video_Type.contentEquals("COLLAGE")) {
                sendToCollageImageActivity();
            } else if (isCollage) {
                sendToSelectCollageImageActivity();
            } else if (isVideo) {
                sendToSelectVideoImageActivity();
            } else {
                sendToSelectGIFImageActivity();
            }
        } else if (ShoutOutImageSelectionActivity.refreshSelectedPage) {
            ShoutOutImageSelectionActivity.refreshSelectedPage = false;
            setBottomLayout();
        }
    }

    /**
     * Rebuilds the whole strip from Constants.selectedProductsImage. It first hides every slot,
     * then shows one slot per pick, so a shorter list after a delete leaves no old thumbnails
     * behind.
     */
    private void setBottomLayout() {
        // The threshold is inclusive: with a minimum of 2, exactly 2 picks enable submit.
        if (Constants.selectedProductsImage.size() >= Constants.shoutout_min_count) {
            done.setEnabled(true);
            ImageView done_icon = findViewById(R.id.submit_image_icon);
            done_icon.setImageResource(R.drawable.ic_submit);
        } else {
            done.setEnabled(false);
            ImageView done_icon = findViewById(R.id.submit_image_icon);
            done_icon.setImageResource(R.drawable.ic_submit_disable);
        }

        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout5.setVisibility(View.GONE);
        layout6.setVisibility(View.GONE);
        layout7.setVisibility(View.GONE);
        layout8.setVisibility(View.GONE);
        layout9.setVisibility(View.GONE);

        selectImage1.setVisibility(View.GONE);
        selectImage2.setVisibility(View.GONE);
        selectImage3.setVisibility(View.GONE);
        selectImage4.setVisibility(View.GONE);
        selectImage5.setVisibility(View.GONE);
        selectImage6.setVisibility(View.GONE);
        selectImage7.setVisibility(View.GONE);
        selectImage8.setVisibility(View.GONE);
        selectImage9.setVisibility(View.GONE);

        deleteImage1.setVisibility(View.GONE);
        deleteImage2.setVisibility(View.GONE);
        deleteImage3.setVisibility(View.GONE);
        deleteImage4.setVisibility(View.GONE);
        deleteImage5.setVisibility(View.GONE);
        deleteImage6.setVisibility(View.GONE);
        deleteImage7.setVisibility(View.GONE);
        deleteImage8.setVisibility(View.GONE);
        deleteImage9.setVisibility(View.GONE);

        bar1.setVisibility(View.GONE);
        bar2.setVisibility(View.GONE);
        bar3.setVisibility(View.GONE);
        bar4.setVisibility(View.GONE);
        bar5.setVisibility(View.GONE);
        bar6.setVisibility(View.GONE);
        bar7.setVisibility(View.GONE);
        bar8.setVisibility(View.GONE);
        bar9.setVisibility(View.GONE);

        // The count shows the full list size, even past nine, while the strip can show only nine
        // slots.
        selectedText.setText(Constants.selectedProductsImage.size() + " Selected");

        // With no picks the strip area is hidden entirely. Otherwise it is made visible before its
        // slots are filled.
        if (Constants.selectedProductsImage.size() > 0) {
            if (selectedImagesLayout.getVisibility() == View.GONE) {
                selectedImagesLayout.setVisibility(View.VISIBLE);
            }
            // Slots are filled in list order, so slot i always shows pick i. setLayout has cases
            // only for 0 to 8, so any index from 9 up gets no slot.
            for (int i = 0; i < Constants.selectedProductsImage.size(); i++) {
                setLayout(i);
            }
            // Posted so the scroll runs after layout has measured the newly shown slots. This
            // scrolls the strip to its right end, where the latest pick sits.
            tabScroll.post(new Runnable() {
                @Override
                public void run() {
                    tabScroll.fullScroll(View.FOCUS_RIGHT);
                }
            });

        } else {
            selectedImagesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows slot i's container, image, delete icon and progress bar, then loads pick i's image
     * into it. The progress bar is handed to Utils.setTimelineDetailImage along with the image
     * view.
     */
    private void setLayout(int i) {

        switch (i) {

            case 0:
                layout1.setVisibility(View.VISIBLE);
                selectImage1.setVisibility(View.VISIBLE);
                deleteImage1.setVisibility(View.VISIBLE);
                bar1.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this, Constants.selectedProductsImage.get(0), selectImage1, bar1, 0);
                break;
            case 1:
                layout2.setVisibility(View.VISIBLE);
                selectImage2.setVisibility(View.VISIBLE);
                deleteImage2.setVisibility(View.VISIBLE);
                bar2.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this, Constants.selectedProductsImage.get(1), selectImage2, bar2, 0);
                break;
            case 2:
                layout3.setVisibility(View.VISIBLE);
                selectImage3.setVisibility(View.VISIBLE);
                deleteImage3.setVisibility(View.VISIBLE);
                bar3.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this, Constants.selectedProductsImage.get(2), selectImage3, bar3, 0);
                break;
            case 3:
                layout4.setVisibility(View.VISIBLE);
                selectImage4.setVisibility(View.VISIBLE);
                deleteImage4.setVisibility(View.VISIBLE);
                bar4.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this, Constants.selectedProductsImage.get(3), selectImage4, bar4, 0);
                break;
            case 4:
                layout5.setVisibility(View.VISIBLE);
                selectImage5.setVisibility(View.VISIBLE);
                deleteImage5.setVisibility(View.VISIBLE);
                bar5.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this, Constants.selectedProductsImage.get(4), selectImage5, bar5, 0);
                break;
            case 5:
                layout6.setVisibility(View.VISIBLE);
                selectImage6.setVisibility(View.VISIBLE);
                deleteImage6.setVisibility(View.VISIBLE);
                bar6.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this, Constants.selectedProductsImage.get(5), selectImage6, bar6, 0);
                break;
            case 6:
                layout7.setVisibility(View.VISIBLE);
                selectImage7.setVisibility(View.VISIBLE);
                deleteImage7.setVisibility(View.VISIBLE);
                bar7.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this, Constants.selectedProductsImage.get(6), selectImage7, bar7, 0);
                break;
            case 7:
                layout8.setVisibility(View.VISIBLE);
                selectImage8.setVisibility(View.VISIBLE);
                deleteImage8.setVisibility(View.VISIBLE);
                bar8.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this, Constants.selectedProductsImage.get(7), selectImage8, bar8, 0);
                break;
            case 8:
                layout9.setVisibility(View.VISIBLE);
                selectImage9.setVisibility(View.VISIBLE);
                deleteImage9.setVisibility(View.VISIBLE);
                bar9.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this, Constants.selectedProductsImage.get(8), selectImage9, bar9, 0);
                // Last slot, index 8; it matches the nine slot fields and the delete8 handler in
                // onClick.
                break;
        }
    }

}
