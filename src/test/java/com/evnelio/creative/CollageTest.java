/*
 * Drives the collage flows end to end on Robolectric: several products, one product's images,
 * pictures uploaded from the phone, the picture-count limits of each mode, and the frame choices
 * that depend on picture count. Each flow taps Home's collage tab. It follows each started screen
 * with open, hands results back with returnTo, then reads the file written to
 * Constants.COLLAGE_FILE. Pictures are checked by colour: each product image URL names a hex
 * colour, colourOf reads it, and assertHasColours looks for it in the written and the uploaded
 * bitmaps. The screens share state through static Constants fields, so the waits on those fields
 * set the order of steps.
 */
package com.evnelio.creative;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.CollageActivity;
import com.evnelio.activity.CollageSingleProductActivity;
import com.evnelio.activity.CollageSingleProductImageActivity;
import com.evnelio.activity.CollageSingleProductImageSelectActivity;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.ShoutOutActivity;
import com.evnelio.activity.ShoutOutImageSelectionActivity;
import com.evnelio.activity.ShoutOutImageSelectionFilterActivity;
import com.evnelio.activity.UploadImageActivity;
import com.evnelio.fragment.ProductImageSelectionFragment;
import com.evnelio.fragment.SelectCollageFragment;
import com.evnelio.fragment.SelectGIFFFragment;
import com.evnelio.fragment.UplaodedImageSelectionFragment;
import com.evnelio.helper.Constants;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.J;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1-D3: collages from products, one product's images and uploaded images. */
public class CollageTest extends CreativeTestCase {

    /**
     * Group 1 captures the six lower-case hex digits between an underscore and a trailing .png.
     */
    private static final Pattern COLOUR = Pattern.compile("_([0-9a-f]{6})\\.png$");

    /** The colour of a stand-in picture, which its URL names. */
    static int colourOf(String url) {
        Matcher m = COLOUR.matcher(url);
        // find rather than matches, so only the end of the URL has to fit; a URL without that
        // ending fails the test with the URL as its message.
        assertTrue(url, m.find());
        // Parses base 16 with no alpha byte, as hasColour expects: a URL ending in _ff9800.png
        // gives 0xff9800, which is 16750592.
        return Integer.parseInt(m.group(1), 16);
    }

    /** The picture the share screen uploaded, once the stand-in has it confirmed. */
    static Bitmap uploaded() {
        Store.Account account = store().byEmail(Store.EMAIL);
        // A one-element array lets the lambda hand out the stock entry it polled, since a captured
        // local cannot be assigned.
        final J[] stock = new J[1];
        // Polls until the account has an entry for Constants.stock_id whose confirmed flag is set;
        // the assignment inside the condition keeps the entry last read.
        waitUntil("the upload to be confirmed", () -> (stock[0] = account.stock(Constants.stock_id)) != null && stock[0].b("confirmed"));
        // The uploaded bytes are found in the store's files map under the bucket path plus the
        // entry's key.
        byte[] bytes = store().files.get("s3.amazonaws.com/" + Store.BUCKET + "/" + stock[0].s("key"));
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Several products: frame_9 and then the dialog's btm_left_layout lead to the product picker;
     * three products are picked, checked, laid into the second frame and shared.
     */
    @Test
    public void collageFromSeveralProductsIsWrittenFromTheirImagesAndUploadedForSharing() throws Exception {
        HomeActivity home = home();
        SelectCollageFragment page = tab(home, 3, SelectCollageFragment.class);
        page.getView().findViewById(R.id.frame_9).performClick();
        // The ripple on the dialog's btm_left_layout is what starts
        // ShoutOutImageSelectionActivity; the other flows take btm_right_layout or center_layout.
        ripple(inDialog(R.id.btm_left_layout));
        ShoutOutImageSelectionActivity select = open(home, ShoutOutImageSelectionActivity.class);
        // Products reach the static list asynchronously, so the taps wait until at least three are
        // there.
        waitUntil("the products", () -> Constants.products_list.size() >= 3);
        RecyclerView grid = fragment(select, ProductImageSelectionFragment.class).getView().findViewById(R.id.gallery_gridview);
        for (int i = 0; i < 3; i++) {
            tapItem(grid, i);
        }
        ripple(select.findViewById(R.id.submit_image));
        ShoutOutImageSelectionFilterActivity check = open(select, ShoutOutImageSelectionFilterActivity.class);
        waitUntil("the images to be checked", () -> Constants.selectedImages.size() == 3);
        ripple(check.findViewById(R.id.submit_image));
        // The check screen's OK result goes back to the picker, which must then finish itself.
        returnTo(select, check);
        assertTrue(select.isFinishing());

        // Home is paused and resumed as when the picker closes; the collage editor is expected to
        // be started after this resume.
        resume(home);
        CollageActivity collage = open(home, CollageActivity.class);
        waitUntil("the images in the frames", () -> Constants.selectedFIlteredImagesBitmap.size() == 3);
        // Picks the frame at position 1; the collage id asserted below, ct0002, is the one saved
        // for this choice.
        tapItem(collage.findViewById(R.id.framesHorizontalList), 1);
        ripple(collage.findViewById(R.id.submit_image));
        returnTo(home, collage);
        assertEquals("ct0002", Constants.selectedCollageId);
        Bitmap written = picture(Constants.COLLAGE_FILE);
        assertEquals(1080, written.getWidth());
        assertEquals(1080, written.getHeight());
        // Every selected product image must show its colour somewhere in the collage, so none was
        // left out of the frames.
        int[] colours = new int[3];
        for (int i = 0; i < 3; i++) {
            colours[i] = colourOf(Constants.selectedImages.get(i));
        }
        assertHasColours(written, colours);

        ShoutOutActivity share = open(home, ShoutOutActivity.class);
        // The share screen starts the upload as a service; runStartedServices runs it so
        // uploaded() can find the confirmed file.
        waitUntil("the upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        Bitmap sent = uploaded();
        assertEquals(1080, sent.getWidth());
        assertHasColours(sent, colours);
        assertEquals("SHARE YOUR COLLAGE", ((android.widget.TextView) share.findViewById(R.id.pageTittle)).getText().toString());
    }

    /**
     * One product's images: btm_right_layout leads to a product list, and the first product's two
     * images are all used, with no choice left to the user.
     */
    @Test
    public void collageFromOneProductsImagesUsesThemAll() throws Exception {
        HomeActivity home = home();
        tab(home, 3, SelectCollageFragment.class).getView().findViewById(R.id.frame_9).performClick();
        ripple(inDialog(R.id.btm_right_layout));
        CollageSingleProductImageActivity products = open(home, CollageSingleProductImageActivity.class);
        pickFirstProduct(products);
        CollageSingleProductImageSelectActivity pick = open(products, CollageSingleProductImageSelectActivity.class);
        // Both images of the first product are already selected when the select screen opens.
        assertEquals(2, Constants.selectedImages.size());
        int[] colours = {colourOf(Constants.selectedImages.get(0)), colourOf(Constants.selectedImages.get(1))};
        ripple(pick.findViewById(R.id.submit_image));
        CollageSingleProductActivity collage = open(pick, CollageSingleProductActivity.class);
        waitUntil("the images in the frames", () -> Constants.selectedFIlteredImagesBitmap.size() == 2);
        ripple(collage.findViewById(R.id.submit_image));
        // Results go back in stack order, editor to select screen and then select screen to
        // product list, which then starts the share screen.
        returnTo(pick, collage);
        returnTo(products, pick);
        Bitmap written = picture(Constants.COLLAGE_FILE);
        // Only squareness is checked here, not the 1080 size.
        assertEquals(written.getWidth(), written.getHeight());
        assertHasColours(written, colours);
        ShoutOutActivity share = open(products, ShoutOutActivity.class);
        assertTrue(share.getIntent().getBooleanExtra("fromCollage", false));
        waitUntil("the upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        assertHasColours(uploaded(), colours);
    }

    /**
     * Uploaded pictures: center_layout leads to the upload screen, two single-colour pictures are
     * uploaded and both are laid into a collage.
     */
    @Test
    public void collageFromUploadedPicturesMadeOnThePhone() throws Exception {
        HomeActivity home = home();
        tab(home, 3, SelectCollageFragment.class).getView().findViewById(R.id.frame_9).performClick();
        ripple(inDialog(R.id.center_layout));
        UploadImageActivity upload = open(home, UploadImageActivity.class);
        waitUntil("the uploaded pictures", () -> Constants.uploaded_image_Adapter != null);
        // upload waits until the grid has grown to the given count, so the counts are the starting
        // size plus 1 and then plus 2.
        int before = Constants.uploaded_images_list.size();
        upload(upload, 0x00bcd4, before + 1);
        upload(upload, 0xff9800, before + 2);
        RecyclerView grid = fragment(upload, UplaodedImageSelectionFragment.class).getView().findViewById(R.id.gallery_gridview);
        // The colour checks below require the first two cells to be the two new uploads.
        tapItem(grid, 0);
        tapItem(grid, 1);
        ripple(upload.findViewById(R.id.submit_image));
        assertTrue(upload.isFinishing());
        resume(home);
        CollageSingleProductActivity collage = open(home, CollageSingleProductActivity.class);
        waitUntil("the images in the frames", () -> Constants.selectedFIlteredImagesBitmap.size() == 2);
        ripple(collage.findViewById(R.id.submit_image));
        returnTo(home, collage);
        assertHasColours(picture(Constants.COLLAGE_FILE), 0x00bcd4, 0xff9800);
        ShoutOutActivity share = open(home, ShoutOutActivity.class);
        assertTrue(share.getIntent().getBooleanExtra("ViaUploadImage", false));
        waitUntil("the upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        assertHasColours(uploaded(), 0x00bcd4, 0xff9800);
    }

    /**
     * Limits: too few picks in the frame_9 mode, too many in Collage-X, and the range text of the
     * GIF picker.
     */
    @Test
    public void pictureLimitsOfEachModeAreKept() throws Exception {
        HomeActivity home = home();
        SelectCollageFragment page = tab(home, 3, SelectCollageFragment.class);
        page.getView().findViewById(R.id.frame_9).performClick();
        ripple(inDialog(R.id.btm_left_layout));
        ShoutOutImageSelectionActivity collage = open(home, ShoutOutImageSelectionActivity.class);
        // Exactly five products are expected, since the Collage-X part below taps all five.
        waitUntil("the products", () -> Constants.products_list.size() == 5);
        tapItem(fragment(collage, ProductImageSelectionFragment.class).getView().findViewById(R.id.gallery_gridview), 0);
        ripple(collage.findViewById(R.id.submit_image));
        // One picture is below the frame_9 minimum of two: a dialog explains it and no screen is
        // started.
        dialogSays("Please select at least 2 images.");
        assertNull(shadowOf(collage).getNextStartedActivity());

        // frame_1 opens the picker directly, without a choice dialog.
        page.getView().findViewById(R.id.frame_1).performClick();
        ShoutOutImageSelectionActivity collageX = open(home, ShoutOutImageSelectionActivity.class);
        waitUntil("the products", () -> Constants.products_list.size() == 5);
        RecyclerView grid = fragment(collageX, ProductImageSelectionFragment.class).getView().findViewById(R.id.gallery_gridview);
        for (int i = 0; i < 5; i++) {
            tapItem(grid, i);
        }
        // The fifth tap is refused with a dialog, so the selection stays at four.
        dialogSays("You can select upto 4 images. Remove an image to replace or proceed to create your Collage.");
        assertEquals(4, Constants.selectedProductsImage.size());
        assertEquals("out of 4 images(Min... 1 image)", ((TextView) collageX.findViewById(R.id.max_text)).getText().toString());

        // Tab 4 holds the GIF page; its frame_3 picker allows 2 to 10 pictures.
        tab(home, 4, SelectGIFFFragment.class).getView().findViewById(R.id.frame_3).performClick();
        ShoutOutImageSelectionActivity gif = open(home, ShoutOutImageSelectionActivity.class);
        assertEquals("out of 10 images(Min... 2 images)", ((TextView) gif.findViewById(R.id.max_text)).getText().toString());
    }

    /** Opens the collage editor as Home does once product pictures are chosen. */
    private CollageActivity collageOf(HomeActivity home, String... pictures) {
        // Each call removes one started intent from Home's queue, so the loop ends once it is
        // empty and open below meets the editor first.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens Home opened before (the share screen of an earlier collage)
        }
        // Sets the static state a finished picker leaves behind; Home's resume then starts the
        // editor because create_collage is set.
        Constants.selectedImages = new ArrayList<>(Arrays.asList(pictures));
        Constants.create_collage = true;
        resume(home);
        CollageActivity collage = open(home, CollageActivity.class);
        // Returns only after every given picture has been loaded as a bitmap.
        waitUntil("the images in the frames", () -> Constants.selectedFIlteredImagesBitmap.size() == pictures.length);
        return collage;
    }

    /**
     * Frame choices by picture count: three pictures get preset frames, five pictures take a
     * custom frame.
     */
    @Test
    public void framesAndTheCollageIdFollowTheNumberOfPictures() throws Exception {
        HomeActivity home = home();
        Store.Account a = store().byEmail(Store.EMAIL);
        String[] images = new String[5];
        for (int i = 0; i < 5; i++) {
            // The URLs come from the account's first five products, so colourOf can read a colour
            // from each.
            images[i] = a.products.get(i).s("image");
        }
        CollageActivity three = collageOf(home, images[0], images[1], images[2]);
        RecyclerView frames = three.findViewById(R.id.framesHorizontalList);
        // Three pictures offer four frames.
        assertEquals(4, frames.getAdapter().getItemCount());
        tapItem(frames, 2);
        ripple(three.findViewById(R.id.submit_image));
        returnTo(home, three);
        assertEquals("ct0003", Constants.selectedCollageId);
        // The third frame for three pictures gives id ct0003 and the very list object
        // Constants.collage_3_3 as coordinates.
        assertSame(Constants.collage_3_3, Constants.selectedProductCoordinate);

        CollageActivity five = collageOf(home, images);
        // The custom frames list is opened first; its second entry gives ct0080 and an empty
        // coordinate list.
        five.findViewById(R.id.selectCustomFramesText).performClick();
        tapItem(five.findViewById(R.id.customframesHorizontalList), 1);
        ripple(five.findViewById(R.id.submit_image));
        returnTo(home, five);
        assertEquals("ct0080", Constants.selectedCollageId);
        assertTrue(Constants.selectedProductCoordinate.isEmpty());
        int[] colours = new int[5];
        for (int i = 0; i < 5; i++) {
            colours[i] = colourOf(images[i]);
        }
        assertHasColours(picture(Constants.COLLAGE_FILE), colours);
    }
}
