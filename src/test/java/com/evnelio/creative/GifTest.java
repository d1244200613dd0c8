/*
 * Walks the GIF screens end to end and checks GIFs rendered from product or uploaded pictures, and
 * GIFs found by searching Giphy and Tenor. Most tests start on Home's tab 4 and click one of its
 * frames, then follow the chain of activities the screens open. They watch the static Constants
 * fields the screens fill, such as products_list, selectedImages, stock_id and stock_url, and wait
 * for each one before the next step. Results are checked against the Store's records: the
 * account's gifRenders, the renders map and posted batches.
 */
package com.evnelio.creative;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.CollageSingleProductImageActivity;
import com.evnelio.activity.GiffActivity;
import com.evnelio.activity.GiffSingleProdImageActivity;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.SearchGiphyActivity;
import com.evnelio.activity.SearchTenorActivity;
import com.evnelio.activity.ShoutOutActivity;
import com.evnelio.activity.ShoutOutEditActivity;
import com.evnelio.activity.ShoutOutImageSelectionActivity;
import com.evnelio.activity.ShoutOutImageSelectionFilterActivity;
import com.evnelio.activity.UploadImageActivity;
import com.evnelio.fragment.ProductImageSelectionFragment;
import com.evnelio.fragment.SelectGIFFFragment;
import com.evnelio.fragment.UplaodedImageSelectionFragment;
import com.evnelio.helper.Constants;
import com.evnelio.utils.Utils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** D6, D7: animated GIFs made from product pictures, and GIFs found on Giphy and Tenor. */
public class GifTest extends CreativeTestCase {

    /**
     * Three products are tapped, confirmed on the filter screen and rendered into one GIF. The
     * render's picture colours must match the confirmed pictures in order.
     */
    @Test
    public void gifFromSeveralProductsIsRenderedFromTheirPicturesAndPlayed() throws Exception {
        HomeActivity home = home();
        tab(home, 4, SelectGIFFFragment.class).getView().findViewById(R.id.frame_3).performClick();
        ShoutOutImageSelectionActivity select = open(home, ShoutOutImageSelectionActivity.class);
        // The loop below taps items 0 to 2, so at least three products must be loaded first.
        waitUntil("the products", () -> Constants.products_list.size() >= 3);
        RecyclerView grid = fragment(select, ProductImageSelectionFragment.class).getView().findViewById(R.id.gallery_gridview);
        for (int i = 0; i < 3; i++) {
            tapItem(grid, i);
        }
        ripple(select.findViewById(R.id.submit_image));
        ShoutOutImageSelectionFilterActivity check = open(select, ShoutOutImageSelectionFilterActivity.class);
        waitUntil("the images to be checked", () -> Constants.selectedImages.size() == 3);
        // The colours are taken in selection order, so the later comparison checks both which
        // pictures went into the render and their order.
        List<Integer> colours = new ArrayList<>();
        for (String url : Constants.selectedImages) {
            colours.add(CollageTest.colourOf(url));
        }
        ripple(check.findViewById(R.id.submit_image));
        returnTo(select, check);

        resume(home);
        GiffActivity gif = open(home, GiffActivity.class);
        // The render counts as done once stock_url ends in .mp4. Until then it holds something
        // else.
        waitTicking("the GIF to be rendered", () -> Constants.stock_url.endsWith(".mp4"));
        String video = Constants.stock_url;
        // The account's render record for stock_id must name the same video under video_url.
        assertEquals(video, store().byEmail(Store.EMAIL).gifRenders.get(Constants.stock_id).s("video_url"));
        assertEquals(colours, store().renders.get(video.substring(store().base.length() + 1)));
        assertEquals(Constants.serverUrl(video), playing());
        ripple(gif.findViewById(R.id.submit_image));
        returnTo(home, gif);
        ShoutOutActivity share = open(home, ShoutOutActivity.class);
        // The share screen gets the video under GalleryUrl, and its title marks it as a GIF share.
        assertEquals(video, share.getIntent().getStringExtra("GalleryUrl"));
        assertEquals("SHARE YOUR GIF", ((TextView) share.findViewById(R.id.pageTittle)).getText().toString());
    }

    /**
     * Paging works on twenty products: the first page holds 18. Asking the grid for position 18,
     * one past that page, must load the last 2 for a total of 20.
     */
    @Test
    public void productGridLoadsItsNextPageAtItsEnd() throws Exception {
        shopOfTwentyProducts();
        HomeActivity home = home();
        tab(home, 4, SelectGIFFFragment.class).getView().findViewById(R.id.frame_3).performClick();
        ShoutOutImageSelectionActivity select = open(home, ShoutOutImageSelectionActivity.class);
        waitUntil("the first page", () -> Constants.products_list.size() == 18);
        item(fragment(select, ProductImageSelectionFragment.class).getView().findViewById(R.id.gallery_gridview), 18);
        waitUntil("the next page", () -> Constants.products_list.size() == 20);
    }

    /**
     * Single-product path through frame_4. The first product has two pictures, so the wait is for
     * exactly two checked images.
     */
    @Test
    public void gifFromOneProductsPicturesIsRenderedFromThem() throws Exception {
        HomeActivity home = home();
        tab(home, 4, SelectGIFFFragment.class).getView().findViewById(R.id.frame_4).performClick();
        CollageSingleProductImageActivity products = open(home, CollageSingleProductImageActivity.class);
        pickFirstProduct(products);
        GiffSingleProdImageActivity pictures = open(products, GiffSingleProdImageActivity.class);
        waitUntil("the product's pictures to be checked", () -> Constants.selectedImages.size() == 2);
        List<Integer> colours = new ArrayList<>();
        for (String url : Constants.selectedImages) {
            colours.add(CollageTest.colourOf(url));
        }
        ripple(pictures.findViewById(R.id.submit_image));
        GiffActivity gif = open(pictures, GiffActivity.class);
        waitTicking("the GIF to be rendered", () -> Constants.stock_url.endsWith(".mp4"));
        assertEquals(colours, store().renders.get(Constants.stock_url.substring(store().base.length() + 1)));
        ripple(gif.findViewById(R.id.submit_image));
        // The GIF screen and the pictures screen are unwound in turn, so the share screen is
        // opened from the products screen.
        returnTo(pictures, gif);
        returnTo(products, pictures);
        ShoutOutActivity share = open(products, ShoutOutActivity.class);
        // GiffSingle tells the share screen that the GIF came from one product's pictures.
        assertTrue(share.getIntent().getBooleanExtra("GiffSingle", false));
    }

    /**
     * Giphy and Tenor are driven one after the other from the same tab fragment, each with a
     * search word followed by a tap on the first result.
     */
    @Test
    public void giphyAndTenorGifsFoundByAWordAreShared() throws Exception {
        HomeActivity home = home();
        SelectGIFFFragment page = tab(home, 4, SelectGIFFFragment.class);
        page.getView().findViewById(R.id.frame_9).performClick();
        SearchGiphyActivity giphy = open(home, SearchGiphyActivity.class);
        RecyclerView found = giphy.findViewById(R.id.search_gridview);
        // The grid first shows trending GIFs, which come before any word is typed.
        waitUntil("the trending GIFs", () -> found.getVisibility() == View.VISIBLE);
        ((TextView) giphy.findViewById(R.id.editText1)).setText("sale");
        ripple(giphy.findViewById(R.id.search));
        waitUntil("the Giphy results", () -> found.getVisibility() == View.VISIBLE);
        tapItem(found, 0);
        ShoutOutActivity share = open(giphy, ShoutOutActivity.class);
        String gif = share.getIntent().getStringExtra("GalleryUrl");
        // The URL is the failure message, so a wrong result shows which GIF was picked.
        assertTrue(gif, gif.contains("/g2_e53935.gif"));
        ripple(share.findViewById(R.id.editShare));
        ShoutOutEditActivity edit = open(share, ShoutOutEditActivity.class);
        assertEquals(gif, edit.getIntent().getStringExtra("IMAGE"));
        ripple(edit.findViewById(R.id.editShare));
        dialogSays("Your post has been shared.");
        // The newest batch of the account is taken as the post just shared. Its content must carry
        // the GIF's URL as imageUrl.
        Store.Batch posted = store().byEmail(Store.EMAIL).batches.get(store().byEmail(Store.EMAIL).batches.size() - 1);
        assertEquals(gif, posted.content.s("imageUrl"));

        page.getView().findViewById(R.id.frame_11).performClick();
        SearchTenorActivity tenor = open(home, SearchTenorActivity.class);
        RecyclerView results = tenor.findViewById(R.id.search_gridview);
        waitUntil("the trending GIFs", () -> results.getVisibility() == View.VISIBLE);
        ((TextView) tenor.findViewById(R.id.editText1)).setText("coffee");
        ripple(tenor.findViewById(R.id.search));
        waitUntil("the Tenor results", () -> results.getVisibility() == View.VISIBLE);
        tapItem(results, 0);
        ShoutOutActivity tenorShare = open(tenor, ShoutOutActivity.class);
        // fromTENOR marks the share as coming from the Tenor search rather than Giphy.
        assertTrue(tenorShare.getIntent().getBooleanExtra("fromTENOR", false));
        assertTrue(tenorShare.getIntent().getStringExtra("GalleryUrl").contains("/g8_6d4c41"));
    }

    /**
     * A word with no Tenor results must show "No GIFs found" and hide the grid. The trending GIFs
     * shown earlier must not stay on screen.
     */
    @Test
    public void tenorSearchWithNoGifsSaysSoInsteadOfShowingTheLastOnes() throws Exception {
        HomeActivity home = home();
        tab(home, 4, SelectGIFFFragment.class).getView().findViewById(R.id.frame_11).performClick();
        SearchTenorActivity tenor = open(home, SearchTenorActivity.class);
        RecyclerView results = tenor.findViewById(R.id.search_gridview);
        waitUntil("the trending GIFs", () -> results.getVisibility() == View.VISIBLE);
        ((TextView) tenor.findViewById(R.id.editText1)).setText("zebra");
        ripple(tenor.findViewById(R.id.search));
        // no_product is the view that carries the empty-result message.
        TextView none = tenor.findViewById(R.id.no_product);
        waitUntil("the empty result to be told", () -> none.getVisibility() == View.VISIBLE);
        assertEquals("No GIFs found", none.getText().toString());
        assertEquals(View.GONE, results.getVisibility());
    }

    /**
     * The render for uploaded pictures is polled: status 2 on the render record leaves stock_url
     * empty across two polls 5000 ms apart, and status 4 completes it.
     */
    @Test
    public void gifFromUploadedPicturesIsPolledUntilItsRenderIsReady() throws Exception {
        Store.Account account = store().byEmail(Store.EMAIL);
        HomeActivity home = home();
        tab(home, 4, SelectGIFFFragment.class).getView().findViewById(R.id.frame_10).performClick();
        UploadImageActivity upload = open(home, UploadImageActivity.class);
        waitUntil("the uploaded pictures", () -> Constants.uploaded_image_Adapter != null);
        // The list may already hold pictures, so counts are taken relative to its size before the
        // uploads.
        int before = Constants.uploaded_images_list.size();
        // Each upload's last argument is the list size expected once it is done: one more, then
        // two more.
        upload(upload, 0x00bcd4, before + 1);
        upload(upload, 0xff9800, before + 2);
        RecyclerView grid = fragment(upload, UplaodedImageSelectionFragment.class).getView().findViewById(R.id.gallery_gridview);
        tapItem(grid, 0);
        tapItem(grid, 1);
        ripple(upload.findViewById(R.id.submit_image));
        resume(home);
        GiffActivity gif = open(home, GiffActivity.class);
        // The render record must exist before its status can be changed below.
        waitUntil("the render to be asked for", () -> account.gifRenders.containsKey(Constants.stock_id));
        account.gifRenders.get(Constants.stock_id).put("status", 2);
        for (int poll = 0; poll < 2; poll++) {
            later(5000);
            settle();
        }
        // After two polls at status 2, stock_url is still empty, so that status does not count as
        // ready.
        assertEquals("", Constants.stock_url);
        account.gifRenders.get(Constants.stock_id).put("status", 4);
        waitTicking("the GIF to be ready", () -> Constants.stock_url.endsWith(".mp4"));
        assertEquals(Constants.serverUrl(Constants.stock_url), playing());
        ripple(gif.findViewById(R.id.submit_image));
        returnTo(home, gif);
        // fromGiff marks the share as coming from the GIF editor.
        assertTrue(open(home, ShoutOutActivity.class).getIntent().getBooleanExtra("fromGiff", false));
    }

    /**
     * The render is requested before the screen is paused. After resume the pending render must
     * still finish and play.
     */
    @Test
    public void gifRenderStillPendingWhenTheScreenIsLeftIsShownOnReturn() throws Exception {
        Store.Account account = store().byEmail(Store.EMAIL);
        HomeActivity home = home();
        tab(home, 4, SelectGIFFFragment.class).getView().findViewById(R.id.frame_4).performClick();
        CollageSingleProductImageActivity products = open(home, CollageSingleProductImageActivity.class);
        pickFirstProduct(products);
        GiffSingleProdImageActivity pictures = open(products, GiffSingleProdImageActivity.class);
        waitUntil("the product's pictures to be checked", () -> Constants.selectedImages.size() == 2);
        ripple(pictures.findViewById(R.id.submit_image));
        GiffActivity gif = open(pictures, GiffActivity.class);
        waitUntil("the render to be asked for", () -> account.gifRenders.containsKey(Constants.stock_id));
        // The user opens the logo screen and comes back before the first status poll.
        resume(gif);
        waitTicking("the GIF to be ready", () -> Constants.stock_url.endsWith(".mp4"));
        assertEquals(Constants.serverUrl(Constants.stock_url), playing());
    }

    /**
     * An empty JSON array of stored frame templates must not make the GIF editor close itself.
     * settle() lets its start-up work run before the check.
     */
    @Test
    public void gifEditorOpensWhenNoFrameTemplatesAreStored() throws Exception {
        signIn();
        Utils.setStoredString(app, "gif_template_frames", "[]");
        GiffActivity gif = start(GiffActivity.class);
        settle();
        assertFalse(gif.isFinishing());
    }
}
