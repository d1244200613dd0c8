/*
 * Drives the product-review flow through its screens under Robolectric. The reviews screen is
 * reached from Home's drawer and synced, then one review is opened in the review promotion editor,
 * whose rendered picture is uploaded and shared. Each test starts from home() and the shared
 * helpers, and waits on the static lists in Constants that the screens fill. Two tests grow the
 * shop's reviews to 23 so the list loads in two pages, and one of them cuts the network between
 * scrolls. The last test reopens the text editor to check that a chosen font lasts through a
 * second edit.
 */
package com.evnelio.promotions;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.evnelio.R;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.ShoutOutActivity;
import com.evnelio.activity.ShoutOutEditActivity;
import com.evnelio.activity.UserReviewActivity;
import com.evnelio.helper.Constants;
import com.evnelio.promotion.PromotionEditTextActivity;
import com.evnelio.promotion.PromotionView;
import com.evnelio.promotion.ReviewPromotionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.Collections;

import standin.J;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** E5: a product review turned into a promotion picture and shared; the shop's reviews synced again. */
public class ReviewPromotionTest extends PromotionsTestCase {

    @Test
    public void reviewIsSharedAsAPromotionAndReviewsAreSynced() throws Exception {
        HomeActivity home = home();
        drawer(home, R.id.review_layout);
        UserReviewActivity reviews = open(home, UserReviewActivity.class);
        waitUntil("the reviews", () -> Constants.user_reviews_list.size() == 3);
        ripple(reviews.findViewById(R.id.syncIcon));
        dialogSays("All your product reviews will be synced in some time.");
        // The sync is checked on the shop's account rather than on the screen: the account must
        // hold four reviews, while the screen listed three before the tap.
        assertEquals(4, shop().reviews.size());

        // The second stored review's row is looked up by product id because the screen's order
        // need not match the account's. If several rows share the id, the last one wins; if none
        // matches, row stays -1.
        J review = shop().reviews.get(1);
        int row = -1;
        for (int i = 0; i < Constants.user_reviews_list.size(); i++) {
            if (Constants.user_reviews_list.get(i).getProduct_id().equals(review.s("product_id"))) {
                row = i;
            }
        }
        tapItem(reviews.findViewById(R.id.activity_recycler), row);
        // Tapping a row opens a dialog, and its oldest_layout option is the one followed here into
        // the review editor.
        ripple(inDialog(R.id.oldest_layout));
        ReviewPromotionActivity editor = open(reviews, ReviewPromotionActivity.class);
        // The editor must receive the review's own text as its Selected_text extra.
        assertEquals(review.s("review_text"), editor.getIntent().getStringExtra("Selected_text"));
        // Waiting for the background plus one product picture means the submit below saves a fully
        // laid-out canvas.
        editorShows(1);
        ripple(editor.findViewById(R.id.submit_image));
        returnTo(reviews, editor);
        // The saved collage must contain the colour that colourOf reads from the product image
        // URL's hex suffix, plus one fixed colour.
        assertHasColours(picture(Constants.COLLAGE_FILE), colourOf(review.s("product_image")), 0xfff8e1);

        ShoutOutActivity share = open(reviews, ShoutOutActivity.class);
        assertEquals("SHARE YOUR REVIEW", ((TextView) share.findViewById(R.id.pageTittle)).getText().toString());
        assertEquals(Collections.singletonList(review.s("product_id")), Constants.selectedProductIds);
        // Robolectric does not run started services by itself, so the upload is run by hand. The
        // wait then polls the account for the stock entry keyed by Constants.stock_id until it is
        // confirmed.
        waitUntil("the upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        waitUntil("the picture to be uploaded", () -> shop().stock(Constants.stock_id) != null && shop().stock(Constants.stock_id).b("confirmed"));
        ripple(share.findViewById(R.id.editShare));
        ShoutOutEditActivity edit = open(share, ShoutOutEditActivity.class);
        ripple(edit.findViewById(R.id.editShare));
        dialogSays("Your post has been shared.");
        // The last batch in the account is the post just shared, and its content must point at the
        // uploaded picture's URL.
        Store.Batch posted = shop().batches.get(shop().batches.size() - 1);
        assertEquals(shop().stock(Constants.stock_id).s("url"), posted.content.s("imageUrl"));
    }

    /** The reviews screen, opened from the drawer, once it shows the first of two pages (20 of 23 reviews). */
    private UserReviewActivity twoPagesOfReviews() throws Exception {
        // Twenty copies of the first review, each with its own product_review_id, make 23 in all.
        // The list then needs a first page of 20 and a second page of 3.
        for (int i = 0; i < 20; i++) {
            J review = J.of();
            review.putAll(shop().reviews.get(0));
            shop().reviews.add(review.with("product_review_id", "more" + i));
        }
        HomeActivity home = home();
        drawer(home, R.id.review_layout);
        UserReviewActivity reviews = open(home, UserReviewActivity.class);
        // Waiting for exactly 20 rows also confirms that the first page stops at 20.
        waitUntil("the first page", () -> Constants.user_reviews_list.size() == 20);
        return reviews;
    }

    /** Reviews past the first page (20) come when the user scrolls to the end of the list. */
    @Test
    public void reviewsPastTheFirstPageComeAtTheEndOfTheList() throws Exception {
        UserReviewActivity reviews = twoPagesOfReviews();
        // Asking for row 20, one past the first page, stands for reaching the end of the list, and
        // the list must then grow to all 23.
        item(reviews.findViewById(R.id.activity_recycler), 20);
        waitUntil("the second page", () -> Constants.user_reviews_list.size() == 23);
    }

    /** A page the user scrolled to while offline comes when the user scrolls there again online. */
    @Test
    public void pageScrolledToOfflineComesOnceOnline() throws Exception {
        UserReviewActivity reviews = twoPagesOfReviews();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(connectivity);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the first request for row 20 happens offline. The saved
        // NetworkInfo is put back so the same request runs again online.
        network.setActiveNetworkInfo(null);
        item(reviews.findViewById(R.id.activity_recycler), 20);
        network.setActiveNetworkInfo(online);
        item(reviews.findViewById(R.id.activity_recycler), 20);
        // This only passes if the page missed while offline is fetched by the second request.
        waitUntil("the second page", () -> Constants.user_reviews_list.size() == 23);
    }

    /** A review text put in DejaVu Sans keeps that font when it is edited again. */
    @Test
    public void reviewTextKeepsItsFontWhenEditedAgain() throws Exception {
        HomeActivity home = home();
        drawer(home, R.id.review_layout);
        UserReviewActivity reviews = open(home, UserReviewActivity.class);
        waitUntil("the reviews", () -> Constants.user_reviews_list.size() == 3);
        tapItem(reviews.findViewById(R.id.activity_recycler), 0);
        ripple(inDialog(R.id.oldest_layout));
        ReviewPromotionActivity editor = open(reviews, ReviewPromotionActivity.class);
        editorShows(1);
        // The text layer is found by its model name in PromotionView.arrBitmap. If no layer
        // matches, get throws IndexOutOfBoundsException.
        int text = 0;
        while (!"review_text".equals(PromotionView.arrBitmap.get(text).getModelName())) {
            text++;
        }
        editor.passDataToEdit(text);
        PromotionEditTextActivity edit = open(editor, PromotionEditTextActivity.class);
        ListView fonts = edit.findViewById(R.id.list_font);
        // Font row 19 is clicked with the view that item() gives for that row; the final check
        // expects this to be DejaVu Sans.
        fonts.performItemClick(item(fonts, 19), 19, 19);
        ripple(edit.findViewById(R.id.submit_image));
        returnTo(editor, edit);
        // The second edit submits without touching the font list, so the assertion shows that the
        // editor carries the font over rather than resetting it.
        editor.passDataToEdit(text);
        edit = open(editor, PromotionEditTextActivity.class);
        ripple(edit.findViewById(R.id.submit_image));
        returnTo(editor, edit);
        assertEquals("DejaVu Sans", PromotionView.arrBitmap.get(text).getTypeface());
    }
}
