package com.evnelio.account;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evnelio.R;
import com.evnelio.activity.AccountBalanceActivity;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.RechargeActivity;
import com.evnelio.activity.SignInActivity;
import com.evnelio.billing.PurchaseService;
import com.evnelio.preference.MyPreference;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.J;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A11 balance and subscription, A12 buying credits. */
public class BalanceTest extends AccountTestCase {

    /** A store that charges: only tests may answer paid. */
    static class PayingStore extends PurchaseService {
        /**
         * Installs either the paying store or a plain PurchaseService, so one test can switch
         * between an unpaid and a paid answer.
         */
        static void open(boolean paying) {
            install(paying ? new PayingStore() : new PurchaseService());
        }

        /**
         * Reports success at once, with the token "paid-" plus the product id and a small JSON
         * receipt. For the Basic plan the token is "paid-basic".
         */
        @Override
        public void purchase(Activity activity, String productId, PurchaseListener listener) {
            listener.onPurchaseFinished(true, "paid-" + productId, "{\"productId\":\"" + productId + "\"}");
        }
    }

    /**
     * Puts a plain PurchaseService back after each test, so a paying store does not carry over
     * into the next test.
     */
    @After
    public void closeStore() {
        PayingStore.open(false);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void balanceIsShownFromTheServer() {
        AccountBalanceActivity balance = fromDrawer(home(), R.id.balance_layout, AccountBalanceActivity.class);
        // Waits for the text itself, because the balance arrives with the screen's network answer
        // after the screen has started.
        waitUntil("the balance", () -> text(balance, R.id.balanceText).equals("250"));
        assertEquals("Pay as you go", text(balance, R.id.status1));
        assertEquals("200", text(balance, R.id.status4));
    }

    @Test
    public void subscriberSeesThePlanInsteadOfCredits() {
        // Set before home(), so the sign-in and Home's loading already see a subscribed account.
        store().byEmail(Store.EMAIL).subscription = J.of("plan_name", "Pro", "plan_duration", "Monthly", "plan_price", "$29",
                "activated_at", "2025-01-01", "valid_till", "2025-02-01");
        HomeActivity home = home();
        assertEquals("My Subscription", text(home, R.id.txt_balance));
        AccountBalanceActivity balance = fromDrawer(home, R.id.balance_layout, AccountBalanceActivity.class);
        assertEquals("Pro", text(balance, R.id.balanceText));
        assertEquals("2025-02-01", text(balance, R.id.status5));
        assertEquals(View.GONE, balance.findViewById(R.id.buy_credit_layout).getVisibility());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsSignsOut() {
        HomeActivity home = home();
        // Clearing the sessions makes the token stored by signIn() unknown to the server, so the
        // balance screen's call is refused.
        store().sessions.clear();
        AccountBalanceActivity balance = fromDrawer(home, R.id.balance_layout, AccountBalanceActivity.class);
        waitForAlert("Invalid Token");
        // Confirming the alert is what sends the user to the sign-in screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        follow(balance, SignInActivity.class);
    }

    /** From the balance screen's buy button to the plan pages. */
    private RechargeActivity openPlans() throws Exception {
        HomeActivity home = home();
        // Runs the services Home started. The buy option depends on what they store, and without
        // them the wait below would time out.
        runStartedServices();
        waitUntil("the buy option", () -> new MyPreference(app).getshow_buy_credit());
        AccountBalanceActivity balance = fromDrawer(home, R.id.balance_layout, AccountBalanceActivity.class);
        tap(balance.findViewById(R.id.buy_credit_layout));
        return follow(balance, RechargeActivity.class);
    }

    private static View page(RechargeActivity plans, int index) {
        for (Fragment page : plans.getSupportFragmentManager().getFragments()) {
            // Pages are matched by their section_number argument rather than their order in the
            // fragment manager; index 0 is the Basic plan and index 1 the next plan.
            if (page.getArguments().getInt("section_number") == index) return page.getView();
        }
        throw new AssertionError("no page " + index);
    }

    /** The app store's answer alone credits nothing: the backend credits only a purchase the store charged. */
    @Test
    public void plansAreListedAndAnUnpaidOrUnchargedPurchaseCreditsNothing() throws Exception {
        RechargeActivity plans = openPlans();
        View basic = page(plans, 0);
        assertEquals("Buy Basic plan", text(basic, R.id.txt_buy));
        assertEquals("$10", text(basic, R.id.status2));
        assertEquals("10\u00A2 / share", text(basic, R.id.status4));
        assertEquals("20%", text(page(plans, 1), R.id.txt_saving));
        tap(basic.findViewById(R.id.layout_buy));
        // With the plain PurchaseService the purchase is not paid. The message shows without any
        // network call, so no wait is needed.
        assertEquals("Your payment was not completed. No credits were added.", alert());
        PayingStore.open(true);
        tap(basic.findViewById(R.id.layout_buy));
        // The paying store reports "paid-basic", but paidPurchases does not list it, so the
        // backend refuses to credit it.
        waitForAlert("This purchase could not be verified. No credits were added.");
        settle();
        // The balance is still the seeded 250, and the plans screen stays open.
        assertEquals(250, store().byEmail(Store.EMAIL).balance);
        assertFalse(plans.isFinishing());
    }

    @Test
    public void aPaidPurchaseCreditsThePlanAndTheBalanceReloads() throws Exception {
        PayingStore.open(true);
        // Listing the token makes the backend accept this purchase as charged.
        store().paidPurchases.add("paid-basic");
        RechargeActivity plans = openPlans();
        tap(page(plans, 0).findViewById(R.id.layout_buy));
        waitUntil("the purchase to be reported", plans::isFinishing);
        // The seeded 250 plus the Basic plan's 100 credits gives 350, both on the server and in
        // the stored preference.
        assertEquals(350, store().byEmail(Store.EMAIL).balance);
        assertEquals(350, new MyPreference(app).getcreditBalance());
        assertTrue(com.evnelio.helper.Constants.sale_change);
    }
}
