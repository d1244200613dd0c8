package com.evnelio.promotion;

import android.os.Bundle;
import android.view.View;

import com.evnelio.R;
import com.evnelio.helper.Constants;
import com.evnelio.utils.Utils;

/**
 * Collage-X editor. It lays the chosen images (Constants.selectedImages, one to four) into the
 * frames of the Collage-X layouts stored for that image count, with the text, logo, sticker and
 * theme editing of the store promotion screen. Saving writes Constants.COLLAGE_FILE and finishes
 * with RESULT_OK, after which the caller opens the shout-out screen.
 */
public class CollageXPromotionActivity extends StorePromotionActivity {

    /**
     * Handler message of the promotion editors for "the new shop logo is downloaded". It differs
     * from their WHAT_ERROR (1), WHAT_FETCH_INFO (2) and WHAT_MEMORY_ERROR (3).
     */
    public static final int WHAT_UPDATE_LOGO = 4;

    /**
     * Stored layout keys by image count, as HomeActivity and CollageSingleProductImageSelectActivity
     * store them: index 0 holds the one-image layouts.
     */
    private static final String[] COLLAGE_X_LAYOUT_KEYS = {"collage_x_layout_one_images", "collage_x_layout_two_images",
            "collage_x_layout_three_images", "collage_x_layout_four_images"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shape and filter sheet has tiles for three images at most.
        if (Constants.selectedImages.size() > 3) {
            findViewById(R.id.imageFilterLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Every layout stored for the number of chosen images is offered; Collage-X has no promotion
     * tag to narrow them. With no stored layout the editor goes back to the splash screen.
     */
    @Override
    protected void addSelectedLayouts() {
        int count = Constants.selectedImages.size();
        if (count >= 1 && count <= COLLAGE_X_LAYOUT_KEYS.length) {
            Constants.collagex_layouts = Utils.loadFabricSaleLayout(this, COLLAGE_X_LAYOUT_KEYS[count - 1]);
            selectedStoreLayout.addAll(Constants.collagex_layouts);
        }
    }
}
