package com.evnelio.promotion;

import com.evnelio.helper.Constants;
import com.evnelio.model.Promotions.FabricLayout;
import com.evnelio.utils.Utils;

/**
 * One-product sale image editor. It fits the one chosen product image into the product themes of
 * the selected promotion tag, with the editing of the store promotion screen, and saves the
 * result to Constants.COLLAGE_FILE. The caller then opens PostSaleActivity with the product in
 * Constants.saleProductId and saleProductUrl.
 */
public class ProductPromotionActivity extends StorePromotionActivity {

    /**
     * Keeps the stored "product_layout" themes whose uid the tag lists under store_1, the
     * one-product variant. A tag without them leaves the list empty, which sends the user home.
     */
    @Override
    protected void addSelectedLayouts() {
        Constants.fabric_product_layout = Utils.loadFabricSaleLayout(this, "product_layout");
        if (Constants.selectedPromotionTag != null && Constants.selectedPromotionTag.getStore_1() != null && Constants.selectedPromotionTag.getStore_1().size() > 0) {
            for (FabricLayout layout : Constants.fabric_product_layout) {
                if (Constants.selectedPromotionTag.getStore_1().contains(layout.getThemeUid())) {
                    selectedStoreLayout.add(layout);
                }
            }
        }
    }
}
