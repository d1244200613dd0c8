/*
 * Walks sale promotions from Home's card to a posted sale. A tab of the promotions screen is
 * chosen and a tag or template tapped, then products are picked and an editor renders the picture.
 * The channel step uploads it, and the edit page posts the sale to the shop's account. The private
 * helpers chain these steps and return the screen the next step opens from, so they are called in
 * the order the app moves through them. State passes through the static Constants lists and the
 * shop's account, which the assertions read; some tests hold the store's lock so that answers come
 * late.
 */
package com.evnelio.promotions;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.PostSaleActivity;
import com.evnelio.activity.PostSaleEditActivity;
import com.evnelio.activity.SaleProductImageActivity;
import com.evnelio.activity.SaleProductImageSearchActivity;
import com.evnelio.activity.StandardPromotionActivity;
import com.evnelio.activity.PromoqTemplatesActivity;
import com.evnelio.fragment.GenericPromotionFragment;
import com.evnelio.fragment.PromoqPromotionFragment;
import com.evnelio.fragment.ProductImageSelectionFragment;
import com.evnelio.fragment.VideoPromotionFragment;
import com.evnelio.activity.ShoutOutImageSelectionActivity;
import com.evnelio.activity.ShoutOutImageSelectionFilterActivity;
import com.evnelio.fragment.StandardPromotionFragment;
import com.evnelio.fragment.SaleParentFragment;
import com.evnelio.model.ShoutProductDetail;
import com.evnelio.promotion.GenericPromotionActivity;
import com.google.android.material.tabs.TabLayout;
import com.evnelio.helper.Constants;
import com.evnelio.preference.MyPreference;
import com.evnelio.promotion.StorePromotionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;

import standin.J;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E1-E3: sale promotions made in the promotion editors and posted on the networks. */
public class SalePromotionTest extends PromotionsTestCase {

    /** The channel step of a sale, once the editor's image is uploaded. */
    private PostSaleActivity uploaded(android.app.Activity caller) throws Exception {
        // The channel step starts the upload as a service, which runs here by hand. The progress
        // bar turning GONE is taken as the upload's end.
        PostSaleActivity channels = open(caller, PostSaleActivity.class);
        waitUntil("the upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        waitUntil("the upload to finish", () -> channels.findViewById(R.id.number_progress_bar).getVisibility() == android.view.View.GONE);
        return channels;
    }

    /** The generic tab's second tag made in its editor, with no product. */
    private void genericPromotionMade(StandardPromotionActivity promotions) {
        ((TabLayout) promotions.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab 1 is the generic tab, whose list has exactly two section rows; tapTag(tags, 1, 0)
        // taps the first tag of the second row.
        RecyclerView tags = fragment(promotions, GenericPromotionFragment.class).getView().findViewById(R.id.dashboard_gridview);
        waitUntil("the generic tags", () -> tags.getAdapter().getItemCount() == 2);
        tapTag(tags, 1, 0);
        GenericPromotionActivity editor = open(promotions, GenericPromotionActivity.class);
        // Only the background is awaited because a generic promotion carries no product picture.
        editorShows(0);
        ripple(editor.findViewById(R.id.submit_image));
        // The editor's result goes back to the promotions screen, so post and uploaded are later
        // called with that screen as the caller.
        returnTo(promotions, editor);
    }

    /** The store promotion's product picker, from the promotions screen's first tag. */
    private SaleProductImageActivity storeProducts(StandardPromotionActivity promotions) {
        // The first tab's list also has two section rows, and the first tag of the first row opens
        // the store promotion's product picker.
        RecyclerView tags = fragment(promotions, StandardPromotionFragment.class).getView().findViewById(R.id.dashboard_gridview);
        waitUntil("the promotion tags", () -> tags.getAdapter().getItemCount() == 2);
        tapTag(tags, 0, 0);
        return open(promotions, SaleProductImageActivity.class);
    }

    /** Types the words in the product search and lets its two-second pause run out. */
    private static void search(SaleProductImageSearchActivity search, String words) {
        ((EditText) search.findViewById(R.id.editText1)).setText(words);
        // 2100 ms is the two-second pause plus a 100 ms margin, so the pause has run out by the
        // time this returns.
        later(2100);
    }

    /** The videos tab's first template ordered over two products picked for it; back on the promotions screen. */
    private void videoProductsPicked(StandardPromotionActivity promotions) {
        ((TabLayout) promotions.findViewById(R.id.tabLayout)).getTabAt(3).select();
        // Tab 3 holds the video templates. Tapping the first opens a dialog whose share_layout
        // leads to the product selection screen.
        RecyclerView templates = fragment(promotions, VideoPromotionFragment.class).getView().findViewById(R.id.dashboard_gridview);
        waitUntil("the video templates", () -> templates.getAdapter().getItemCount() > 0);
        tapItem(templates, 0);
        ripple(inDialog(R.id.share_layout));
        ShoutOutImageSelectionActivity select = open(promotions, ShoutOutImageSelectionActivity.class);
        // At least three products must be loaded before the first two grid cells are tapped.
        waitUntil("the products", () -> Constants.products_list.size() >= 3);
        RecyclerView grid = fragment(select, ProductImageSelectionFragment.class).getView().findViewById(R.id.gallery_gridview);
        tapItem(grid, 0);
        tapItem(grid, 1);
        ripple(select.findViewById(R.id.submit_image));
        ShoutOutImageSelectionFilterActivity check = open(select, ShoutOutImageSelectionFilterActivity.class);
        // The filter screen must see exactly the two picks. Submitting it also finishes the
        // selection screen, which the assertion checks.
        waitUntil("the images to be checked", () -> Constants.selectedImages.size() == 2);
        ripple(check.findViewById(R.id.submit_image));
        returnTo(select, check);
        assertTrue(select.isFinishing());
    }

    /** The PromoQ tab's theme put on one product and one of its rendered themes picked; back on the product picker. */
    private SaleProductImageActivity promoqThemePicked(int product, int theme) throws Exception {
        StandardPromotionActivity promotions = promotions(home());
        ((TabLayout) promotions.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Tab 2 is the PromoQ tab with one row of themes, and its first tag opens the same product
        // picker as the store promotion.
        RecyclerView tags = fragment(promotions, PromoqPromotionFragment.class).getView().findViewById(R.id.dashboard_gridview);
        waitUntil("the PromoQ themes", () -> tags.getAdapter().getItemCount() == 1);
        tapTag(tags, 0, 0);
        SaleProductImageActivity pick = open(promotions, SaleProductImageActivity.class);
        RecyclerView products = pick.findViewById(R.id.gallery_gridview);
        waitUntil("the products", () -> products.getAdapter().getItemCount() >= 3);
        // product and theme are list positions. One product is picked, and the templates screen
        // must render exactly three themes for it before the theme is tapped.
        tapItem(products, product);
        ripple(pick.findViewById(R.id.submit_image));
        PromoqTemplatesActivity themes = open(pick, PromoqTemplatesActivity.class);
        RecyclerView grid = themes.findViewById(R.id.rv_templates);
        waitUntil("the rendered themes", () -> grid.getAdapter().getItemCount() == 3);
        tapItem(grid, theme);
        ripple(themes.findViewById(R.id.submit_btn));
        // The picked theme is returned to the picker, which callers then use to open the channel
        // step.
        returnTo(pick, themes);
        return pick;
    }

    /** The channel step and the edit page of a sale: the editor's image is uploaded, the sale posted. */
    private void post(android.app.Activity caller) throws Exception {
        PostSaleActivity channels = uploaded(caller);
        // After the upload, the first sale photo in the account must be confirmed; the sale's
        // photoUrl is later compared with this photo's URL.
        assertTrue(shop().salePhotos.get(0).b("confirmed"));
        ripple(channels.findViewById(R.id.editShare));
        PostSaleEditActivity edit = open(channels, PostSaleEditActivity.class);
        ripple(edit.findViewById(R.id.editShare));
        returnTo(channels, edit);
        // Posting from the edit page must finish the channel step as well.
        assertTrue(channels.isFinishing());
        assertEquals(shop().salePhotos.get(0).s("url"), newestSale().j("data").s("photoUrl"));
    }

    /** E1: two products on a store promotion, its image uploaded as a sale photo, the sale posted. */
    @Test
    public void storePromotionOfTwoProductsIsPosted() throws Exception {
        HomeActivity home = home();
        StandardPromotionActivity promotions = promotions(home);
        SaleProductImageActivity pick = storeProducts(promotions);
        RecyclerView products = pick.findViewById(R.id.gallery_gridview);
        waitUntil("the products", () -> products.getAdapter().getItemCount() >= 3);
        tapItem(products, 0);
        tapItem(products, 1);
        ripple(pick.findViewById(R.id.submit_image));
        StorePromotionActivity editor = open(pick, StorePromotionActivity.class);
        // Two products were picked, so the editor must lay out two pictures plus the background.
        editorShows(2);
        ripple(editor.findViewById(R.id.submit_image));
        returnTo(pick, editor);
        Bitmap image = picture(Constants.COLLAGE_FILE);
        // colourOf reads each picked image's colour from its URL, and the collage must contain
        // both colours.
        assertHasColours(image, colourOf(Constants.selectedImages.get(0)), colourOf(Constants.selectedImages.get(1)));

        // The channel step was started by the picker, so the picker is the caller. Resuming the
        // promotions screen afterwards brings up the sale confirmation.
        post(pick);
        resume(promotions);
        dialogSays("Your product has been put on SALE");
        J sale = newestSale();
        // A store promotion is posted under the fixed name Store-wide sale.
        assertEquals("Store-wide sale", sale.s("name"));
    }

    /** E2: a generic promotion, with no product, from its tab. */
    @Test
    public void genericPromotionIsPosted() throws Exception {
        StandardPromotionActivity promotions = promotions(home());
        genericPromotionMade(promotions);
        // With no product, the collage is checked for a single fixed colour.
        assertHasColours(picture(Constants.COLLAGE_FILE), 0xffebee);
        post(promotions);
        resume(promotions);
        dialogSays("Your product has been put on SALE");
        assertEquals("Store-wide sale", newestSale().s("name"));
    }

    /** A sale whose caption is in braces, sent just before the user steps away, is posted as typed once the user is back. */
    @Test
    public void saleSentJustBeforeSteppingAwayIsPostedAsTyped() throws Exception {
        StandardPromotionActivity promotions = promotions(home());
        genericPromotionMade(promotions);
        PostSaleActivity channels = uploaded(promotions);
        ripple(channels.findViewById(R.id.editShare));
        // The edit page is built from the intent that the channel step started, so the test owns
        // its controller and can pause and resume it at will.
        ActivityController<PostSaleEditActivity> screen = Robolectric.buildActivity(PostSaleEditActivity.class,
                shadowOf(channels).getNextStartedActivityForResult().intent).setup();
        PostSaleEditActivity edit = screen.get();
        ((EditText) edit.findViewById(R.id.editText31)).setText("{Weekend} sale");
        // The sale count before sending lets the wait below detect the new sale.
        int sales = shop().sales.size();
        // The stand-in answers nothing while its store is held: the answer comes after the user left.
        synchronized (store()) {
            // Inside the lock, the tap sends the sale and the page is paused before any answer, so
            // the answer reaches a paused page.
            ripple(edit.findViewById(R.id.editShare));
            screen.pause();
        }
        // Once the lock is released the sale lands, and settle lets pending work run before the
        // page is resumed.
        waitUntil("the sale", () -> shop().sales.size() > sales);
        settle();
        screen.resume();
        waitUntil("the edit page to close", edit::isFinishing);
        String sale = newestSale().s("id");
        // Among the jobs of every batch tied to the new sale, one must carry the caption exactly
        // as typed, braces included.
        assertTrue(shop().batches.stream().filter(b -> sale.equals(b.saleId)).flatMap(b -> b.jobs.stream())
                .anyMatch(j -> j.options.s("promotionalText").equals("{Weekend} sale")));
    }

    /** A sale set to start after its default end (a week ahead) is posted ending on its first day, not before it. */
    @Test
    public void saleStartingAfterItsDefaultEndDoesNotEndBeforeItStarts() throws Exception {
        StandardPromotionActivity promotions = promotions(home());
        genericPromotionMade(promotions);

        PostSaleActivity channels = open(promotions, PostSaleActivity.class);
        // Ten days ahead lies beyond the default end a week ahead, so the chosen start falls after
        // that end.
        LocalDate start = LocalDate.now().plusDays(10);
        channels.findViewById(R.id.from_date).performClick();
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so one is taken from LocalDate's month, which
        // counts from 1.
        day.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        waitUntil("the upload to finish", () -> channels.findViewById(R.id.number_progress_bar).getVisibility() == android.view.View.GONE);
        ripple(channels.findViewById(R.id.editShare));
        PostSaleEditActivity edit = open(channels, PostSaleEditActivity.class);
        ripple(edit.findViewById(R.id.editShare));
        returnTo(channels, edit);
        // The expected date has no zero padding: month 3, day 2 gives year-3-2. Both dates in the
        // sale's data are compared in that form.
        String first = start.getYear() + "-" + start.getMonthValue() + "-" + start.getDayOfMonth();
        assertEquals(first, newestSale().j("data").s("start_date"));
        // The end must equal the start rather than the default end, which would now come before
        // it.
        assertEquals(first, newestSale().j("data").s("end_date"));
    }

    /** E3: a PromoQ theme put on one product by the server, picked and posted. */
    @Test
    public void promoqThemedPromotionIsPosted() throws Exception {
        // Product position 2 and theme position 1 are picked, and the sale photo checked below
        // must carry that theme's uid.
        SaleProductImageActivity pick = promoqThemePicked(2, 1);

        PostSaleActivity channels = open(pick, PostSaleActivity.class);
        ripple(channels.findViewById(R.id.editShare));
        PostSaleEditActivity edit = open(channels, PostSaleEditActivity.class);
        ripple(edit.findViewById(R.id.editShare));
        // Unlike the store and generic sales, the PromoQ picture upload starts only after the edit
        // page's share tap, so the service runs after it.
        waitUntil("the theme's upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        returnTo(channels, edit);
        J sale = newestSale();
        // A PromoQ sale is named after its product, looked up in the account by
        // Constants.saleProductId, with " sale" appended.
        assertEquals(shop().product(Constants.saleProductId).s("name") + " sale", sale.s("name"));
        J photo = shop().salePhotos.get(0);
        assertTrue(photo.b("confirmed"));
        assertEquals("weekend_1_2", photo.s("theme_uid"));
    }

    /** E4: a video promotion, a professional template over products picked for it. */
    @Test
    public void videoPromotionIsOrderedFromATemplate() throws Exception {
        StandardPromotionActivity promotions = promotions(home());
        videoProductsPicked(promotions);

        // The video is ordered when the promotions screen resumes after the picks. The count taken
        // first shows that exactly one professional video was added.
        int before = shop().proVideos.size();
        resume(promotions);
        // For the videos tab the promotions screen finishes itself instead of staying open.
        waitUntil("the promotions screen to close for the videos tab", promotions::isFinishing);
        assertTrue(Constants.create_single_prof_video);
        assertEquals(before + 1, shop().proVideos.size());
        // The newest order, at index 0, must list the two picked products' ids.
        assertEquals(2, shop().proVideos.get(0).l("object_ids").size());
    }

    /** A video ordered just before the user leaves the promotions screen, whose request then fails, is let go. */
    @Test
    public void videoOrderFailingAfterThePromotionsScreenIsLeftIsLetGo() throws Exception {
        HomeActivity home = home();
        RecyclerView cards = home.findViewById(R.id.whats_new_recycler);
        waitUntil("the home cards", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        tapItem(cards, 0);
        // The Home card is tapped as in promotions(), but the promotions screen is built from the
        // started intent so the test can drive it through pause, stop and destroy.
        ActivityController<StandardPromotionActivity> screen = Robolectric.buildActivity(StandardPromotionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        videoProductsPicked(screen.get());
        // With the server gone, the order's failure comes in while the screen is paused and then
        // destroyed. No assertion follows, so the test fails only through an exception or a check
        // inside serverGoneWhile.
        serverGoneWhile(() -> {
            screen.pause().resume();
            screen.pause().stop().destroy();
        });
    }

    /**
     * The product search of the store promotion: words cleared before its pause search nothing,
     * a search the backend refuses says why, and a search typed anew while the last one is
     * unanswered lists the new one's products alone.
     */
    @Test
    public void productSearchListsWhatTheLastWordsFind() throws Exception {
        SaleProductImageActivity pick = storeProducts(promotions(home()));
        ripple(pick.findViewById(R.id.search_image));
        SaleProductImageSearchActivity search = open(pick, SaleProductImageSearchActivity.class);
        GridView grid = search.findViewById(R.id.evnelio_gallery_grid);
        TextView said = search.findViewById(R.id.no_product);
        ((EditText) search.findViewById(R.id.editText1)).setText("wallet");
        // The search field is cleared 500 ms after "wallet", inside the pause, so no search for
        // "wallet" runs and the grid stays GONE.
        later(500);
        search(search, "");
        settle();
        assertEquals(View.GONE, grid.getVisibility());

        // The real token is kept so the next search can be refused with an invalid one, and the
        // token restored afterwards.
        String token = new MyPreference(app).getAuthorisationToken();
        new MyPreference(app).setAuthorisationToken("expired");
        search(search, "wallet");
        // The middle bar going GONE marks the refused answer's arrival, after which the message
        // text is read.
        waitUntil("the refusal", () -> search.findViewById(R.id.middleBar).getVisibility() == View.GONE);
        assertEquals("Invalid Token", said.getText().toString());

        new MyPreference(app).setAuthorisationToken(token);
        // Both searches are typed while the store holds its answers, so "sneaker" is still
        // unanswered when "wallet" is typed; only wallet's results may be listed.
        synchronized (store()) {
            search(search, "sneaker");
            search(search, "wallet");
        }
        waitUntil("the products found", () -> grid.getVisibility() == View.VISIBLE);
        settle();
        // A null item at position 1 shows a single product is listed, and the tapped picture's URL
        // colour must equal the expected constant.
        assertNull(grid.getAdapter().getItem(1));
        tapItem(grid, 0);
        assertEquals(0x43a047, colourOf(Constants.selectedImages.get(0)));
    }

    /**
     * The rules a sale rests on: at most three products, at least one picked theme and one
     * network, and a credit per post; a sale the backend refuses shows its reason and is not kept.
     */
    @Test
    public void saleTakesThreeProductsAThemeANetworkAndCredits() throws Exception {
        StandardPromotionActivity promotions = promotions(home());
        ((TabLayout) promotions.findViewById(R.id.tabLayout)).getTabAt(2).select();
        RecyclerView tags = fragment(promotions, PromoqPromotionFragment.class).getView().findViewById(R.id.dashboard_gridview);
        waitUntil("the PromoQ themes", () -> tags.getAdapter().getItemCount() == 1);
        tapTag(tags, 0, 0);
        SaleProductImageActivity pick = open(promotions, SaleProductImageActivity.class);
        RecyclerView products = pick.findViewById(R.id.gallery_gridview);
        // Four products are needed so that the fourth tap goes past the limit of three.
        waitUntil("the products", () -> products.getAdapter().getItemCount() >= 4);
        for (int i = 0; i < 4; i++) {
            tapItem(products, i);
        }
        dialogSays("A maximum of 3 images can be selected.");
        assertEquals(3, Constants.selectedImages.size());
        tapItem(products, 0);
        tapItem(products, 1);
        ripple(pick.findViewById(R.id.submit_image));
        PromoqTemplatesActivity themes = open(pick, PromoqTemplatesActivity.class);
        RecyclerView grid = themes.findViewById(R.id.rv_templates);
        waitUntil("the rendered themes", () -> grid.getAdapter().getItemCount() == 3);
        // Submitting with no theme tapped brings the warning; once the first theme is tapped, the
        // submit goes through.
        ripple(themes.findViewById(R.id.submit_btn));
        dialogSays("Please select at least one template.");
        tapItem(grid, 0);
        ripple(themes.findViewById(R.id.submit_btn));
        returnTo(pick, themes);

        PostSaleActivity channels = open(pick, PostSaleActivity.class);
        android.view.ViewGroup rows = channels.findViewById(R.id.channel_layout);
        // Every channel checkbox is cleared so the share tap is refused. Then only the first row
        // is checked again.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((android.widget.CheckBox) rows.getChildAt(i).findViewById(R.id.sale_channel_check)).setChecked(false);
        }
        ripple(channels.findViewById(R.id.editShare));
        dialogSays("no network is selected by you");
        ((android.widget.CheckBox) rows.getChildAt(0).findViewById(R.id.sale_channel_check)).setChecked(true);
        ripple(channels.findViewById(R.id.editShare));
        PostSaleEditActivity edit = open(channels, PostSaleEditActivity.class);
        int sales = shop().sales.size();
        // With a zero balance, the post is refused after the theme upload; the edit page stays
        // open and the sale count does not change.
        shop().balance = 0;
        ripple(edit.findViewById(R.id.editShare));
        waitUntil("the theme's upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        dialogSays("You do not have enough posting credits. Please buy more credits.");
        assertTrue(!edit.isFinishing());
        assertEquals(sales, shop().sales.size());
    }

    /** A PromoQ sale refused for want of credits is posted when sent again once the credits are there. */
    @Test
    public void promoqSaleRefusedForCreditsIsPostedWhenSentAgain() throws Exception {
        // Product position 0 and theme position 0 are picked this time.
        SaleProductImageActivity pick = promoqThemePicked(0, 0);

        PostSaleActivity channels = open(pick, PostSaleActivity.class);
        ripple(channels.findViewById(R.id.editShare));
        PostSaleEditActivity edit = open(channels, PostSaleEditActivity.class);
        int sales = shop().sales.size();
        shop().balance = 0;
        ripple(edit.findViewById(R.id.editShare));
        waitUntil("the theme's upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        dialogSays("You do not have enough posting credits. Please buy more credits.");
        // With 250 credits, a second share tap uploads the theme again and posts, and the sale
        // count must rise by exactly one.
        shop().balance = 250;
        ripple(edit.findViewById(R.id.editShare));
        waitUntil("the theme's upload to start again", () -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        returnTo(channels, edit);
        assertEquals(sales + 1, shop().sales.size());
    }

    /** Two boards have a section of the same name; the one the user takes off a sale is the one left out. */
    @Test
    public void sectionTakenOffOneBoardLeavesTheSameNamedSectionOfTheOther() throws Exception {
        StandardPromotionActivity promotions = promotions(home());
        genericPromotionMade(promotions);
        PostSaleActivity channels = uploaded(promotions);
        ripple(channels.findViewById(R.id.editShare));
        PostSaleEditActivity edit = open(channels, PostSaleEditActivity.class);
        // image2 opens the channel sections. The index of the first entry whose first product
        // detail is on pinterest picks which SaleParentFragment's collection layout to tap.
        edit.findViewById(R.id.image2).performClick();
        int pin = 0;
        while (!Constants.shout_post_edit_product_array.get(pin).getShoutProductDetail().get(0).getProduct_channel().equals("pinterest")) {
            pin++;
        }
        for (Fragment f : edit.getSupportFragmentManager().getFragments()) {
            if (f instanceof SaleParentFragment && f.getArguments().getInt("section_number") == pin) {
                f.getView().findViewById(R.id.collection_layout).performClick();
            }
        }
        ShoutProductDetail detail = Constants.shout_post_edit_product_array.get(pin).getShoutProductDetail().get(0);
        // Before any change, the pinterest detail holds Summer Board with No Section.
        assertEquals("Summer Board", detail.getCollection_selected().get(0));
        assertEquals("No Section", detail.getCategory_selected().get(0));
        // The first board row is Gift Ideas: its "No Section" is put on the sale, then taken off.
        RecyclerView boards = (RecyclerView) inDialog(R.id.collection_recycler);
        // Both taps hit the same section of the other board. The detail must end with only its
        // original board and section, so removal has to match the tapped board, not just the
        // section name.
        tapItem(innerList(item(boards, 0)), 0);
        tapItem(innerList(item(boards, 0)), 0);
        assertEquals(Arrays.asList("Summer Board"), detail.getCollection_selected());
        assertEquals(Arrays.asList("No Section"), detail.getCategory_selected());
    }

    /** A sale whose saved Facebook page is no longer on the account: its edit page opens and stays. */
    @Test
    public void saleWithASavedPageNoLongerOnTheAccountOpensItsPage() throws Exception {
        // Each facebook_page network is given a saved collection id that the account no longer
        // has.
        shop().networks.stream().filter(n -> n.s("code").equals("facebook_page")).forEach(n -> n.put("collectionSelected", J.of("collection", "pg-gone")));
        StandardPromotionActivity promotions = promotions(home());
        genericPromotionMade(promotions);
        PostSaleActivity channels = uploaded(promotions);
        ripple(channels.findViewById(R.id.editShare));
        PostSaleEditActivity edit = open(channels, PostSaleEditActivity.class);
        // image0 opens the first channel's page, which must stay open despite the missing page.
        edit.findViewById(R.id.image0).performClick();
        assertFalse(edit.isFinishing());
    }
}
