package com.evnelio.promotion;

import android.os.Bundle;
import android.view.View;

import com.evnelio.R;
import com.evnelio.helper.Constants;
import com.evnelio.model.Promotions.FabricLayout;
import com.evnelio.utils.Utils;

/**
 * Sale image editor without a product. It shows the generic themes of the selected promotion tag
 * (text, discount images, logo, sticker), and saves the result to Constants.COLLAGE_FILE for
 * PostSaleActivity.
 */
public class GenericPromotionActivity extends StorePromotionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no product image to shape or filter, so the sheet is not offered and no filter
        // thumbnails are built when the theme has loaded.
        create_filter_image = false;
        findViewById(R.id.imageFilterLayout).setVisibility(View.GONE);
    }

    /**
     * Keeps the stored "generic_layout" themes whose uid the tag lists under store_0, the only
     * variant generic tags carry. A tag without them leaves the list empty, which sends the user
     * home.
     */
    @Override
    protected void addSelectedLayouts() {
        Constants.fabric_generic_layout = Utils.loadFabricSaleLayout(this, "generic_layout");
        if (Constants.selectedPromotionTag != null && Constants.selectedPromotionTag.getStore_0() != null && Constants.selectedPromotionTag.getStore_0().size() > 0) {
            for (FabricLayout layout : Constants.fabric_generic_layout) {
                if (Constants.selectedPromotionTag.getStore_0().contains(layout.getThemeUid())) {
                    selectedStoreLayout.add(layout);
                }
            }
        }
    }
}
