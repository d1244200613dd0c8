package com.evnelio.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evnelio.R;
import com.evnelio.activity.FeatureRequestActivity;
import com.evnelio.activity.HelpSupportActivity;
import com.evnelio.activity.ShoutOutActivity;
import com.evnelio.activity.UserSettingActivity;
import com.evnelio.activity.WebActivity;
import com.evnelio.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import standin.J;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 help pages and support tickets, J2 feature requests. */
public class HelpTest extends AccountTestCase {

    /**
     * Taps a help tile, follows the WebActivity it opens and returns the URL last loaded into that
     * screen's WebView.
     */
    private static String loaded(HelpSupportActivity help, int tile) {
        tap(help.findViewById(tile));
        WebActivity page = follow(help, WebActivity.class);
        return shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    @Test
    public void helpOpensTheAnsweredTicketPagesAndSupport() {
        HelpSupportActivity help = fromDrawer(home(), R.id.support_layout, HelpSupportActivity.class);
        // The seeded answered ticket is announced in an alert as soon as the help screen opens.
        assertEquals("We've responded to your query, ticket 1001 and subject \"How do I connect Pinterest?\".\n\n"
                + "Kindly check your inbox (support@service.example) for complete details.", alert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        J ticket = store().byEmail(Store.EMAIL).tickets.get(0);
        // Confirming the alert makes the app report the ticket as read and clear its stored ticket
        // count; both changes arrive asynchronously, hence the waits.
        waitUntil("the ticket to be marked read", () -> ticket.b("read"));
        waitUntil("the ticket count to be cleared", () -> Utils.getStoredInt(app, "support_ticket_count") == 0);
        String server = System.getProperty("evnelio.server");
        assertEquals(server + "/www.app.example/faq?mobile_app_view=1", loaded(help, R.id.frame_7));
        assertEquals(server + "/www.app.example/guides?mobile_app_view=1", loaded(help, R.id.frame_8));
        tap(help.findViewById(R.id.frame_10));
        // Peeks instead of taking the intent, so it is still there for getNextStartedActivity
        // below. The support page opens as a plain ACTION_VIEW intent rather than as one of the
        // app's screens.
        waitUntil("the support page", () -> shadowOf(help).peekNextStartedActivity() != null);
        Intent support = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals(server + "/help.service.example/new-request.html", support.getDataString());
    }

    @Test
    public void featureRequestWithAScreenshotIsSent() throws Exception {
        UserSettingActivity settings = fromDrawer(home(), R.id.setting_layout, UserSettingActivity.class);
        tap(settings.findViewById(R.id.setting_feature_request));
        FeatureRequestActivity request = follow(settings, FeatureRequestActivity.class);
        waitUntil("the categories", () -> ((TextView) request.findViewById(R.id.category_text)).getText().toString().equals("New feature"));
        tap(request.findViewById(R.id.submit_btn));
        // Submitting with an empty title is refused before anything is sent.
        assertEquals("Please enter title", alert());
        type(request.findViewById(R.id.title_edit), "Etsy sections");
        type(request.findViewById(R.id.description_edit), "Let me pick a shop section.");
        tap(request.findViewById(R.id.image_btn));
        // The second entry of the image dialog starts the gallery pick, which pickPicture answers
        // with a cyan picture.
        tap(dialog().findViewById(R.id.layout2));
        pickPicture(request, Color.CYAN);
        runUpload();
        // Submits only after the upload has finished and its progress bar is hidden, so the
        // request carries the screenshot's URL.
        waitUntil("the screenshot upload", () -> !ShoutOutActivity.image_processing
                && request.findViewById(R.id.number_progress_bar).getVisibility() != View.VISIBLE);
        tap(request.findViewById(R.id.submit_btn));
        waitForAlert("Your request has been sent successfully.");
        List<J> sent = store().byEmail(Store.EMAIL).featureRequests;
        assertEquals(1, sent.size());
        assertEquals("Etsy sections", sent.get(0).s("title"));
        assertEquals("New feature", sent.get(0).s("category"));
        String url = sent.get(0).s("url");
        assertTrue(store().files.get(url.substring(url.indexOf("s3.amazonaws.com/"))).length > 0);
    }
}
