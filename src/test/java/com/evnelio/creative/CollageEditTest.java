/*
 * Drives the collage screens end to end. It builds a collage from chosen product pictures and
 * applies a filter, background, sticker and shop logo. It then adds text on the edit canvas and
 * moves, pinches and deletes it with synthetic touches. The screens share state through static
 * fields: Constants' chosen images and their bitmaps, CollageView.mImages for the canvas items,
 * and CollageSingleProductActivity.logoImage. Tests therefore set Constants before resuming Home
 * and read results from those fields. The finished collage is checked by colour in
 * Constants.COLLAGE_FILE, and the sticker tests also cover photo permission and fetch failures.
 */
package com.evnelio.creative;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.CollageActivity;
import com.evnelio.activity.CollageSingleProductActivity;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.StickerAPIActivity;
import com.evnelio.activity.UserShopLogoActivity;
import com.evnelio.collage.CollageEditActivity;
import com.evnelio.collage.CollageEditTextActivity;
import com.evnelio.collage.CollageView;
import com.evnelio.collage.MultiTouchEntity;
import com.evnelio.fragment.SelectCollageFragment;
import com.evnelio.helper.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import standin.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D5: editing a collage: filter, background, sticker, shop logo and a text dragged and pinched on the picture. */
public class CollageEditTest extends CreativeTestCase {

    /**
     * RGB values without alpha that the shared picture must or must not contain. LOGO is also
     * painted into the picked logo, with 0xff000000 added for full opacity.
     */
    private static final int BLACK = 0x000000, STICKER = 0x1e88e5, BACKGROUND = 0x7986cb, LOGO = 0x8e24aa;

    /** A touch on the view; pointers given as x, y pairs. */
    /** Puts the words on the collage through the editor's text screen. */
    private void addText(CollageEditActivity edit, String words) {
        // The text button opens CollageEditTextActivity. Submitting it returns to the editor,
        // which is resumed so the new words reach the canvas.
        edit.findViewById(R.id.btn_txt).performClick();
        CollageEditTextActivity text = open(edit, CollageEditTextActivity.class);
        ((EditText) text.findViewById(R.id.txt)).setText(words);
        ripple(text.findViewById(R.id.submit_image));
        returnTo(edit, text);
        resume(edit);
    }

    private static void touch(View view, long down, int action, float... xy) {
        // Values come in x, y pairs, so count is the number of pointers. For example, four values
        // give two pointers: pointer 0 at (xy[0], xy[1]) and pointer 1 at (xy[2], xy[3]).
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Each pointer id equals its index, so a finger keeps the same id across all the
            // events of one gesture.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // All events of a gesture share the down time passed in, and each event is stamped 200 ms
        // ahead of now. The trailing arguments give no meta or button state, precision 1 on both
        // axes, and 0 for device, edge flags, source and flags.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis() + 200, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // recycle hands the event back to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    @Test
    public void collageEditedWithFilterBackgroundStickerLogoAndMovedTextIsShared() throws Exception {
        Store.Account account = store().byEmail(Store.EMAIL);
        HomeActivity home = home();
        // Home's tab 3 shows SelectCollageFragment.
        tab(home, 3, SelectCollageFragment.class);
        // What the product picture screens hand Home: the chosen pictures and the collage signal.
        Constants.selectedImages = new ArrayList<>(Arrays.asList(account.product("p3").s("image"), account.product("p4").s("image")));
        Constants.selectedIds = new ArrayList<>(Arrays.asList("p3", "p4"));
        // With create_collage set, resuming Home must open CollageActivity for the images chosen
        // above.
        Constants.create_collage = true;
        resume(home);
        CollageActivity collage = open(home, CollageActivity.class);
        // The frames are ready once two filtered bitmaps exist, one per chosen picture.
        waitUntil("the images in the frames", () -> Constants.selectedFIlteredImagesBitmap.size() == 2);

        ripple(collage.findViewById(R.id.filterLayout));
        // A filter changes only the filtered copy: the source bitmap's pixel at (20, 20) must stay
        // the same while the filtered one differs.
        int plain = Constants.selectedImagesBitmap.get(0).getPixel(20, 20);
        tapItem(collage.findViewById(R.id.filtersHorizontalList), 1);
        assertEquals(plain, Constants.selectedImagesBitmap.get(0).getPixel(20, 20));
        assertNotEquals(plain, Constants.selectedFIlteredImagesBitmap.get(0).getPixel(20, 20));

        ripple(collage.findViewById(R.id.backgroundLayout));
        tapItem(collage.findViewById(R.id.backroundImageVariantsHorizontalList), 0);
        // The chosen background is set later, so the test waits until the collage layout's
        // background is a bitmap.
        waitUntil("the background", () -> collage.findViewById(R.id.collage_layout).getBackground() instanceof BitmapDrawable);

        ripple(collage.findViewById(R.id.stickerLayout));
        StickerAPIActivity stickers = open(collage, StickerAPIActivity.class);
        RecyclerView grid = stickers.findViewById(R.id.sticker_gridview);
        waitUntil("the stickers", () -> grid.getAdapter().getItemCount() > 0);
        View sticker = item(grid, 0);
        // The sticker is tapped only once its picture has loaded in the grid.
        waitUntil("the sticker picture", () -> ((ImageView) sticker.findViewById(R.id.grid_image)).getDrawable() instanceof BitmapDrawable);
        sticker.findViewById(R.id.layout).performClick();
        returnTo(collage, stickers);
        assertTrue(collage.findViewById(R.id.stickerImage).isShown());

        ripple(collage.findViewById(R.id.selectlogoLayout));
        // With no shop logo yet, the logo tab shows noLogoText, which leads to the logo screen.
        assertTrue(collage.findViewById(R.id.noLogoText).isShown());
        collage.findViewById(R.id.noLogoText).performClick();
        UserShopLogoActivity logo = open(collage, UserShopLogoActivity.class);
        // layout2 asks for a picture. The result below answers that request with a file URI to a
        // 120 by 120 PNG in the LOGO colour.
        inDialog(R.id.layout2).performClick();
        File picked = new File(app.getCacheDir(), "logo.png");
        Bitmap mark = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        mark.eraseColor(0xff000000 | LOGO);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            mark.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(logo).receiveResult(shadowOf(logo).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // The upload starts as a service that is awaited and then run. The test waits until the
        // account holds the logo and update_logo is set.
        waitUntil("the logo upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        waitUntil("the logo to be the shop's", () -> !account.logo.isEmpty() && Constants.update_logo);
        // After deleteIcon the collage is resumed and must load the uploaded logo, in the LOGO
        // colour, into logoImage.
        ripple(logo.findViewById(R.id.deleteIcon));
        resume(collage);
        waitUntil("the logo on the collage", () -> CollageSingleProductActivity.logoImage != null);
        assertTrue(hasColour(CollageSingleProductActivity.logoImage, LOGO));
        assertTrue(collage.findViewById(R.id.logoImage).isShown());

        ripple(collage.findViewById(R.id.editShare));
        CollageEditActivity edit = open(collage, CollageEditActivity.class);
        // The collage file has no black yet; the last check of this test requires black along with
        // the sticker and background colours.
        assertFalse(hasColour(picture(Constants.COLLAGE_FILE), BLACK));
        addText(edit, "SALE");
        View canvas = edit.findViewById(R.id.photoSorter);
        // The added text is the only canvas item, at index 0. Its centre and scale are read before
        // the gestures.
        MultiTouchEntity words = CollageView.mImages.get(0);
        float x = words.getCenterX(), y = words.getCenterY(), scale = words.getScaleX();
        long down = SystemClock.uptimeMillis();
        // A one-finger drag 40 left and 30 down must move the centre by the same amounts, within 1
        // pixel.
        touch(canvas, down, MotionEvent.ACTION_DOWN, x, y);
        touch(canvas, down, MotionEvent.ACTION_MOVE, x - 40, y + 30);
        touch(canvas, down, MotionEvent.ACTION_UP, x - 40, y + 30);
        assertEquals(x - 40, words.getCenterX(), 1);
        assertEquals(y + 30, words.getCenterY(), 1);
        down = SystemClock.uptimeMillis();
        touch(canvas, down, MotionEvent.ACTION_DOWN, x - 60, y + 30);
        // The second finger goes down with pointer index 1 shifted into the action. The fingers
        // start 40 apart (x-60 and x-20) and end 80 apart (x-80 and x), so the scale must double:
        // scale * 2, within 0.01.
        touch(canvas, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 60, y + 30, x - 20, y + 30);
        touch(canvas, down, MotionEvent.ACTION_MOVE, x - 80, y + 30, x, y + 30);
        touch(canvas, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 80, y + 30, x, y + 30);
        touch(canvas, down, MotionEvent.ACTION_UP, x - 80, y + 30);
        assertEquals(scale * 2, words.getScaleX(), 0.01);
        later(100);
        ripple(edit.findViewById(R.id.submit_image));
        returnTo(collage, edit);

        ripple(collage.findViewById(R.id.shareCollage));
        returnTo(home, collage);
        // Sharing returns to Home, and the saved collage must now hold black along with the
        // sticker and background colours.
        assertHasColours(picture(Constants.COLLAGE_FILE), BLACK, STICKER, BACKGROUND);
    }

    /** Photo access denied once, then allowed from the reminder, opens the sticker upload. */
    @Test
    public void stickerUploadOpensOncePhotoAccessIsAllowed() throws Exception {
        signIn();
        StickerAPIActivity stickers = start(StickerAPIActivity.class, new Intent(app, StickerAPIActivity.class).putExtra("ScreenType", "Promotion"));
        stickers.findViewById(R.id.uploadStickerText).performClick();
        String[] asked = shadowOf(stickers).getLastRequestedPermission().requestedPermissions;
        // The first upload tap must ask for READ_MEDIA_IMAGES and nothing else.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, asked);
        // With the rationale flag set, the denial shows a reminder whose positive button must
        // request the permission again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true);
        stickers.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs that second request before it is read back.
        shadowOf(Looper.getMainLooper()).idle();
        asked = shadowOf(stickers).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, asked);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The permission is granted both in the app's shadow and in the result passed, and the
        // upload dialog must then open.
        stickers.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        dialogSays("Upload your Sticker");
    }

    private StickerAPIActivity stickers() {
        return start(StickerAPIActivity.class, new Intent(app, StickerAPIActivity.class).putExtra("ScreenType", "Promotion"));
    }

    /** The sticker list cannot be fetched, for an HTTP 500 or with no network: the wait closes and the failure is told. */
    @Test
    public void stickerListThatCannotBeFetchedLeavesNoWait() throws Exception {
        signIn();
        // A broken stored time zone makes the backend answer the shop's calls with an HTTP 500.
        store().byEmail(Store.EMAIL).user.put("timezone_name", "");
        // Each failure must end with the no-network notice and no loader left showing. The first
        // notice is dismissed so the offline run is checked on its own.
        stickers();
        dialogSays(app.getString(R.string.warnning_no_network));
        noLoaderShowing();
        ShadowDialog.getLatestDialog().dismiss();
        offline(() -> {
            stickers();
            dialogSays(app.getString(R.string.warnning_no_network));
        });
        noLoaderShowing();
    }

    /** A first opening, with no stickers stored yet: the colour tabs come with the fetched stickers, and another colour can be chosen. */
    @Test
    public void firstFetchedStickersBringTheirColours() throws Exception {
        signIn();
        StickerAPIActivity stickers = stickers();
        RecyclerView grid = stickers.findViewById(R.id.sticker_gridview);
        waitUntil("the stickers", () -> grid.getAdapter().getItemCount() > 0);
        RecyclerView colours = stickers.findViewById(R.id.backroundImageHorizontalList);
        // Seven colour tabs arrive with the first fetch.
        assertEquals(7, colours.getAdapter().getItemCount());
        try {
            // Choosing tab 1 selects green, which holds two stickers.
            tapItem(colours, 1);
            assertEquals("green", StickerAPIActivity.sticker_bg_selected_color);
            assertEquals(2, grid.getAdapter().getItemCount());
        } finally {
            // sticker_bg_selected_color is static and outlives the test, so it is put back to blue
            // even when an assertion fails.
            StickerAPIActivity.sticker_bg_selected_color = "blue";
        }
    }

    @Test
    public void deletingAMovedTextKeepsTheOtherTextsWords() throws Exception {
        Store.Account account = store().byEmail(Store.EMAIL);
        HomeActivity home = home();
        Constants.selectedImages = new ArrayList<>(Arrays.asList(account.product("p3").s("image"), account.product("p4").s("image")));
        Constants.create_collage = true;
        resume(home);
        CollageActivity collage = open(home, CollageActivity.class);
        waitUntil("the images in the frames", () -> Constants.selectedFIlteredImagesBitmap.size() == 2);
        ripple(collage.findViewById(R.id.editShare));
        CollageEditActivity edit = open(collage, CollageEditActivity.class);
        addText(edit, "FIRST");
        addText(edit, "SECOND");
        View canvas = edit.findViewById(R.id.photoSorter);
        // Two texts are on the canvas, at indexes 0 and 1 in the order they were added.
        MultiTouchEntity first = CollageView.mImages.get(0), second = CollageView.mImages.get(1);
        float x = second.getCenterX(), y = second.getCenterY();
        // The second text is moved down, then the first one is moved a little, which raises it.
        long down = SystemClock.uptimeMillis();
        touch(canvas, down, MotionEvent.ACTION_DOWN, x, y);
        touch(canvas, down, MotionEvent.ACTION_MOVE, x, y + 150);
        touch(canvas, down, MotionEvent.ACTION_UP, x, y + 150);
        down = SystemClock.uptimeMillis();
        // This drag starts where the second text used to be; as the note above says, it moves the
        // first text up by 30.
        touch(canvas, down, MotionEvent.ACTION_DOWN, x, y);
        touch(canvas, down, MotionEvent.ACTION_MOVE, x, y - 30);
        touch(canvas, down, MotionEvent.ACTION_UP, x, y - 30);
        down = SystemClock.uptimeMillis();
        // A tap at the first text's top-right corner, from getMaxX and getMinY, must delete it and
        // leave only the second text in mImages.
        touch(canvas, down, MotionEvent.ACTION_DOWN, first.getMaxX(), first.getMinY());
        touch(canvas, down, MotionEvent.ACTION_UP, first.getMaxX(), first.getMinY());
        assertEquals(Arrays.asList(second), CollageView.mImages);

        down = SystemClock.uptimeMillis();
        // Tapping the second text at its new place opens the text editor, which must hold SECOND
        // and not the deleted text's words.
        touch(canvas, down, MotionEvent.ACTION_DOWN, x, y + 150);
        touch(canvas, down, MotionEvent.ACTION_UP, x, y + 150);
        CollageEditTextActivity text = open(edit, CollageEditTextActivity.class);
        assertEquals("SECOND", ((EditText) text.findViewById(R.id.txt)).getText().toString());
    }

    @Test
    public void noFrameOfNineImagesStaysOverTheEditedCollage() throws Exception {
        Store.Account account = store().byEmail(Store.EMAIL);
        HomeActivity home = home();
        Constants.selectedImages = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // The nine images come from the first five products: i % 5 gives 0, 1, 2, 3, 4, 0, 1,
            // 2, 3.
            Constants.selectedImages.add(account.products.get(i % 5).s("image"));
        }
        Constants.create_collage = true;
        resume(home);
        CollageActivity collage = open(home, CollageActivity.class);
        waitUntil("the images in the frames", () -> Constants.selectedFIlteredImagesBitmap.size() == 9);
        // Frame 3 of the nine-image frames must show view9_3.
        tapItem(collage.findViewById(R.id.framesHorizontalList), 3);
        assertTrue(collage.findViewById(R.id.view9_3).isShown());

        ripple(collage.findViewById(R.id.editShare));
        CollageEditActivity edit = open(collage, CollageEditActivity.class);
        addText(edit, "SALE");
        later(100);
        ripple(edit.findViewById(R.id.submit_image));
        returnTo(collage, edit);
        assertTrue(collage.findViewById(R.id.collageImage).isShown());
        // After the edit the collage shows collageImage, and view9_3 must be hidden so the frame
        // does not cover the edited picture.
        assertFalse(collage.findViewById(R.id.view9_3).isShown());
    }
}
