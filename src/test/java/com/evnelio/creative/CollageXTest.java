/*
 * Checks the Collage-X editor fed from several products, from one product and from one uploaded
 * picture. After the pictures load, the editor's canvas is drawn once; the text entity is found in
 * PromotionView's static entity list, tapped to open the text screen, and given new text. Inside
 * the text's box, the saved collage must differ clearly from that earlier drawing, showing the new
 * text was drawn. The chosen pictures' colours are looked for in the saved and uploaded bitmaps.
 */
package com.evnelio.creative;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.CollageSingleProductImageActivity;
import com.evnelio.activity.CollageSingleProductImageSelectActivity;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.ShoutOutActivity;
import com.evnelio.activity.ShoutOutImageSelectionActivity;
import com.evnelio.activity.ShoutOutImageSelectionFilterActivity;
import com.evnelio.activity.UploadImageActivity;
import com.evnelio.fragment.ProductImageSelectionFragment;
import com.evnelio.fragment.SelectCollageFragment;
import com.evnelio.fragment.UplaodedImageSelectionFragment;
import com.evnelio.helper.Constants;
import com.evnelio.promotion.CollageXPromotionActivity;
import com.evnelio.promotion.PromotionEditTextActivity;
import com.evnelio.promotion.PromotionMultiTouchEntity;
import com.evnelio.promotion.PromotionView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D4: a Collage-X, products laid into a framed layout whose text is edited (the saved picture shows the new text), shared as a collage. */
public class CollageXTest extends CreativeTestCase {

    /** How many pixels of the box (canvas coordinates) differ clearly between the saved picture and the canvas drawn before. */
    private static int changed(Bitmap written, Bitmap before, float[] box) {
        // Scales the earlier drawing to the saved picture's size so the same pixel positions can
        // be compared.
        Bitmap shown = Bitmap.createScaledBitmap(before, written.getWidth(), written.getHeight(), true);
        // Canvas-to-file scale: a 540-pixel canvas and a 1080-pixel file give f = 2, so a box from
        // x 100 to 200 covers pixels 200 to 399.
        float f = written.getWidth() / (float) before.getWidth();
        int count = 0;
        // The box holds minX, minY, maxX and maxY in canvas units; after scaling and truncation,
        // an empty or inverted box counts nothing.
        for (int y = (int) (box[1] * f); y < (int) (box[3] * f); y++) {
            for (int x = (int) (box[0] * f); x < (int) (box[2] * f); x++) {
                int a = written.getPixel(x, y), b = shown.getPixel(x, y);
                // A pixel counts when its red, green and blue differences sum past 200 of a
                // possible 765, so smoothing and compression noise stay below it; alpha is not
                // compared.
                if (Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) > 200) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void collageXFromSeveralProductsIsLaidOutWithEditedTextAndUploaded() throws Exception {
        HomeActivity home = home();
        // frame_1 leads straight to the product picker.
        tab(home, 3, SelectCollageFragment.class).getView().findViewById(R.id.frame_1).performClick();
        ShoutOutImageSelectionActivity select = open(home, ShoutOutImageSelectionActivity.class);
        waitUntil("the products", () -> Constants.products_list.size() >= 2);
        RecyclerView grid = fragment(select, ProductImageSelectionFragment.class).getView().findViewById(R.id.gallery_gridview);
        tapItem(grid, 0);
        tapItem(grid, 1);
        ripple(select.findViewById(R.id.submit_image));
        ShoutOutImageSelectionFilterActivity check = open(select, ShoutOutImageSelectionFilterActivity.class);
        waitUntil("the images to be checked", () -> Constants.selectedImages.size() == 2);
        int[] colours = {CollageTest.colourOf(Constants.selectedImages.get(0)), CollageTest.colourOf(Constants.selectedImages.get(1))};
        ripple(check.findViewById(R.id.submit_image));
        returnTo(select, check);

        resume(home);
        CollageXPromotionActivity editor = open(home, CollageXPromotionActivity.class);
        // The bitmap list holds one more entry than the pictures chosen: 3 for two products here,
        // and 2 for the one upload below.
        waitUntil("the products in the frames", () -> Constants.selectedImagesBitmap.size() == 3);
        settle();
        // Runs the main looper another 100 ms so the editor's entities are laid out before their
        // bounds are read.
        later(100);
        PromotionMultiTouchEntity title = null;
        // If several entities are text, the last one is kept.
        for (PromotionMultiTouchEntity entity : PromotionView.mImages) {
            if (PromotionView.arrBitmap.get(entity.mBitmapPos).isText()) {
                title = entity;
            }
        }
        View canvas = editor.findViewById(R.id.photoSorter);
        Bitmap before = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawn before the edit so the old text is in the picture that changed compares against.
        canvas.draw(new Canvas(before));
        // The box is taken before the edit, so it covers where the old text was drawn.
        float[] box = {title.getMinX(), title.getMinY(), title.getMaxX(), title.getMaxY()};
        long down = SystemClock.uptimeMillis();
        // A down and an up at the text's centre, 50 ms apart, form the tap that opens the text
        // screen.
        canvas.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, title.getCenterX(), title.getCenterY(), 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, title.getCenterX(), title.getCenterY(), 0));
        PromotionEditTextActivity text = open(editor, PromotionEditTextActivity.class);
        ((EditText) text.findViewById(R.id.txt)).setText("BIG SALE");
        ripple(text.findViewById(R.id.submit_image));
        returnTo(editor, text);
        // The new text is kept as the comment of the entity's entry in the static bitmap list.
        assertEquals("BIG SALE", PromotionView.arrBitmap.get(title.mBitmapPos).getComment());

        ripple(editor.findViewById(R.id.submit_image));
        returnTo(home, editor);
        Bitmap written = picture(Constants.COLLAGE_FILE);
        assertEquals(written.getWidth(), written.getHeight());
        // More than 500 pixels inside the old text's box must differ clearly from the earlier
        // drawing.
        assertTrue("the old text is still in the picture", changed(written, before, box) > 500);
        assertHasColours(written, colours);
        ShoutOutActivity share = open(home, ShoutOutActivity.class);
        assertTrue(share.getIntent().getBooleanExtra("fromCollageX", false));
        waitUntil("the upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        assertHasColours(CollageTest.uploaded(), colours);
    }

    /**
     * frame_2 takes one product's images, then frame_10 takes an uploaded picture; both go through
     * the same editor.
     */
    @Test
    public void collageXFromOneProductAndFromUploadedPictures() throws Exception {
        HomeActivity home = home();
        SelectCollageFragment page = tab(home, 3, SelectCollageFragment.class);
        page.getView().findViewById(R.id.frame_2).performClick();
        CollageSingleProductImageActivity products = open(home, CollageSingleProductImageActivity.class);
        pickFirstProduct(products);
        CollageSingleProductImageSelectActivity pick = open(products, CollageSingleProductImageSelectActivity.class);
        int[] colours = {CollageTest.colourOf(Constants.selectedImages.get(0)), CollageTest.colourOf(Constants.selectedImages.get(1))};
        ripple(pick.findViewById(R.id.submit_image));
        CollageXPromotionActivity editor = open(pick, CollageXPromotionActivity.class);
        waitUntil("the pictures in the frames", () -> Constants.selectedImagesBitmap.size() == 3);
        settle();
        ripple(editor.findViewById(R.id.submit_image));
        // Results go back in stack order before the product list starts the share screen.
        returnTo(pick, editor);
        returnTo(products, pick);
        assertHasColours(picture(Constants.COLLAGE_FILE), colours);
        assertTrue(open(products, ShoutOutActivity.class).getIntent().getBooleanExtra("fromCollageX", false));
        // The share screen uploads the collage; it ends before the next upload, which takes the same slot fields.
        waitUntil("the upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        assertHasColours(CollageTest.uploaded(), colours);

        // frame_10 of the same page opens the upload screen.
        page.getView().findViewById(R.id.frame_10).performClick();
        UploadImageActivity upload = open(home, UploadImageActivity.class);
        waitUntil("the uploaded pictures", () -> Constants.uploaded_image_Adapter != null);
        // One upload, so the grid is expected to grow by one.
        upload(upload, 0x00bcd4, Constants.uploaded_images_list.size() + 1);
        tapItem(fragment(upload, UplaodedImageSelectionFragment.class).getView().findViewById(R.id.gallery_gridview), 0);
        ripple(upload.findViewById(R.id.submit_image));
        resume(home);
        CollageXPromotionActivity uploaded = open(home, CollageXPromotionActivity.class);
        waitUntil("the picture in the frame", () -> Constants.selectedImagesBitmap.size() == 2);
        settle();
        ripple(uploaded.findViewById(R.id.submit_image));
        returnTo(home, uploaded);
        assertHasColours(picture(Constants.COLLAGE_FILE), 0x00bcd4);
        // A collage from an uploaded picture is shared with the ViaUploadImage extra instead of
        // fromCollageX.
        assertTrue(open(home, ShoutOutActivity.class).getIntent().getBooleanExtra("ViaUploadImage", false));
    }
}
