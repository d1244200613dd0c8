package com.evnelio.billing;

import android.app.Activity;

/**
 * Stand-in for the app-store purchase service (in-app billing), which can't be had in this build.
 * It charges nothing and answers every purchase as unpaid, so nothing is ever credited through it.
 * Only a test may answer paid: it installs its own subclass through install().
 */
public class PurchaseService {

    public interface PurchaseListener {
        /**
         * paid is false when nothing was charged; the token and the purchase data are then null.
         */
        void onPurchaseFinished(boolean paid, String purchaseToken, String purchaseData);
    }

    private static PurchaseService current = new PurchaseService();

    public static PurchaseService getInstance() {
        return current;
    }

    /**
     * Only a subclass can replace the service in use.
     */
    protected static void install(PurchaseService service) {
        current = service;
    }

    public void purchase(Activity activity, String productId, PurchaseListener listener) {
        listener.onPurchaseFinished(false, null, null);
    }
}
