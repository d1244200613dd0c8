/*
 * Checks the settings screen reached from Home's drawer, the email preferences screen and the shop
 * logo screen. Tests start from a signed-in Home and act on views by id. They then compare what
 * the screens show, or what Utils stored, with the store's account record, which the app's
 * requests change. Uploads and the profile refresh run in started services, so tests run those
 * services or wait on stored values before asserting. The logo tests feed a picture in as the
 * result of the picker or camera activity that the logo screen started.
 */
package com.evnelio.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.EmailPreferencesActivity;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.SignInActivity;
import com.evnelio.activity.UserSettingActivity;
import com.evnelio.activity.UserShopLogoActivity;
import com.evnelio.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

import standin.J;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A8 settings, A9 email preferences, A10 shop logo. */
public class SettingsTest extends AccountTestCase {

    private UserSettingActivity settings() {
        // Opens a signed-in Home, then goes to UserSettingActivity through the drawer's setting
        // entry.
        return fromDrawer(home(), R.id.setting_layout, UserSettingActivity.class);
    }

    @Test
    public void settingsShowTheTimeZoneAndSyncTheShop() throws Exception {
        HomeActivity home = home();
        // Running the services Home started lets the profile service finish. Its stored
        // show_sync_option flag is awaited before settings is opened, so the sync control is
        // available.
        runStartedServices();
        waitUntil("the profile service", () -> Utils.getStoredBoolean(app, "show_sync_option"));
        UserSettingActivity settings = fromDrawer(home, R.id.setting_layout, UserSettingActivity.class);
        // The time zone and email shown come from the stored profile of the Store.EMAIL account.
        assertEquals("UTC", ((TextView) settings.findViewById(R.id.setting_timezone)).getText().toString());
        assertEquals(Store.EMAIL, ((TextView) settings.findViewById(R.id.setting_email)).getText().toString());
        tap(settings.findViewById(R.id.setting_sync));
        // The sync answers with an alert that counts the shop's products, 5 here.
        waitForAlert("5 products are up to date.");
    }

    @Test
    public void deletingTheAccountRemovesItAndSignsOut() {
        UserSettingActivity settings = settings();
        tap(settings.findViewById(R.id.setting_delete_account));
        tap(dialog().findViewById(R.id.custom_dialog_positive));
        follow(settings, SignInActivity.class);
        // A null lookup means the store no longer has the account at all, not just its session.
        assertNull(store().byEmail(Store.EMAIL));
    }

    /**
     * Waits until the list shows exactly count rows, so a preference that is missing or extra also
     * stops the test.
     */
    private static RecyclerView preferenceRows(EmailPreferencesActivity screen, int count) {
        RecyclerView rows = screen.findViewById(R.id.rv_pref);
        waitUntil("the preferences", () -> rows.getChildCount() == count);
        return rows;
    }

    private static CheckBox box(RecyclerView rows, int row) {
        // getChildAt indexes the rows laid out on screen, not the adapter's items, so row numbers
        // match only while every row is on screen.
        return rows.getChildAt(row).findViewById(R.id.pref_checkBox);
    }

    /**
     * The tall h900dp screen keeps all four rows laid out at once, so box can reach row 3 by child
     * index.
     */
    @Test
    @Config(qualifiers = "h900dp")
    public void emailPreferencesAreSavedAndReadBackButVitalOnesStayOn() {
        J preferences = store().byEmail(Store.EMAIL).preferences;
        // A fourth preference with the code high-priority is added switched on; the screen must
        // refuse to switch it off.
        preferences.put("high-priority", J.of("name", "Account", "description", "Security and billing.", "code", "high-priority", "status", true));
        UserSettingActivity settings = settings();
        tap(settings.findViewById(R.id.setting_email_preferences));
        EmailPreferencesActivity screen = follow(settings, EmailPreferencesActivity.class);
        // Four rows are expected: the account's stored preferences plus the one added above.
        RecyclerView rows = preferenceRows(screen, 4);
        // Tapping row 0 turns a preference off. Tapping row 3, the vital one, must leave it on and
        // show the toast instead.
        tap(box(rows, 0));
        tap(box(rows, 3));
        assertEquals("Vital emails should not be missed and so you cannot opt out of them", ShadowToast.getTextOfLatestToast());
        tap(screen.findViewById(R.id.submit_btn));
        waitForAlert("Preferences has been updated successfully.");
        // After submit, the store's record shows weekly_report off while the vital preference is
        // still on.
        assertFalse(preferences.j("weekly_report").b("status"));
        assertTrue(preferences.j("high-priority").b("status"));
        // A fresh screen reads the saved values back. Row 2 was never tapped, so its unticked
        // state comes from the store itself.
        rows = preferenceRows(start(EmailPreferencesActivity.class), 4);
        assertFalse(box(rows, 0).isChecked());
        assertTrue(box(rows, 1).isChecked());
        assertFalse(box(rows, 2).isChecked());
        assertTrue(box(rows, 3).isChecked());
    }

    @Test
    public void shopLogoIsUploadedAndRemoved() throws Exception {
        home();
        UserShopLogoActivity screen = start(UserShopLogoActivity.class);
        // layout2 in the picker dialog asks for a picture; pickPicture answers that request with a
        // magenta image.
        tap(dialog().findViewById(R.id.layout2));
        pickPicture(screen, Color.MAGENTA);
        // The upload runs as a service and must be run before the confirmed URL can appear in
        // storage.
        runUpload();
        Store.Account account = store().byEmail(Store.EMAIL);
        waitUntil("the logo to be confirmed", () -> Utils.getStoredString(app, "shop_logo_image").length() > 0);
        String url = Utils.getStoredString(app, "shop_logo_image");
        assertEquals(url, account.logo);
        // The file key is the URL from s3.amazonaws.com/ onward, and the store must hold non-empty
        // bytes under it.
        assertTrue(store().files.get(url.substring(url.indexOf("s3.amazonaws.com/"))).length > 0);
        assertEquals("Logo successfully uploaded!", ShadowToast.getTextOfLatestToast());
        // Discarding asks for confirmation. The account's logo and the stored URL are cleared
        // separately, so each is awaited on its own.
        tap(screen.findViewById(R.id.discardLogo));
        tap(dialog().findViewById(R.id.custom_dialog_positive));
        waitUntil("the logo to be removed", () -> account.logo.isEmpty());
        waitUntil("the stored logo to be cleared", () -> Utils.getStoredString(app, "shop_logo_image").isEmpty());
    }

    @Test
    public void shopLogoTakenWhileTheSystemClosedTheAppIsUploaded() throws Exception {
        home();
        // The same intent starts both instances, so the recreated screen starts as the system
        // would restore it.
        Intent open = new Intent(app, UserShopLogoActivity.class);
        ActivityController<UserShopLogoActivity> before = Robolectric.buildActivity(UserShopLogoActivity.class, open).setup();
        tap(dialog().findViewById(R.id.layout3));
        // layout3 starts the camera for a result. Its intent carries EXTRA_OUTPUT, the uri the
        // photo must be written to.
        Intent camera = shadowOf(before.get()).getNextStartedActivityForResult().intent;
        Bundle saved = new Bundle();
        // Saving state and then destroying the screen mimics the system ending the app while the
        // camera is in front. The new instance below, built from the saved bundle, must still
        // accept the photo.
        before.pause().stop().saveInstanceState(saved).destroy();
        UserShopLogoActivity screen = Robolectric.buildActivity(UserShopLogoActivity.class, open).setup(saved).get();
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        // The photo is written where the camera was told to write, because the result delivered
        // below carries no data.
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        runUpload();
        waitUntil("the logo to be confirmed", () -> Utils.getStoredString(app, "shop_logo_image").length() > 0);
        assertEquals(Utils.getStoredString(app, "shop_logo_image"), store().byEmail(Store.EMAIL).logo);
    }
}
