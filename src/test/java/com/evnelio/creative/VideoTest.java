/*
 * Walks the video screens. It covers professional videos made from products with a chosen
 * template, managing the list of them (filter, preview, edit, delete), template videos made from
 * one product's pictures, and videos picked on the phone and uploaded. Tests change the signed-in
 * account's Store records (proVideos, videos, products, stock) before driving the screens, then
 * compare them with the static Constants fields the screens set, such as professional_video_list,
 * selectedImages, TitbitVideoUrl, VideoSId and stock_id. firstProductsPictures must run before
 * firstTemplateSheet, which continues from the screen it returns. Robolectric shadows supply
 * network state, activity results, media metadata and toasts.
 */
package com.evnelio.creative;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.CollageSingleProductImageActivity;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.PreviewVideoActivity;
import com.evnelio.activity.ProfVideoEDitActivity;
import com.evnelio.activity.SelectProfessionalVideoTemplateActivity;
import com.evnelio.activity.SelectVideoTemplateActivity;
import com.evnelio.activity.ShoutOutActivity;
import com.evnelio.activity.ShoutOutImageSelectionActivity;
import com.evnelio.activity.ShoutOutImageSelectionFilterActivity;
import com.evnelio.activity.SplashActivity;
import com.evnelio.activity.VIdeoFormatSelectionActivity;
import com.evnelio.activity.VideoSingleProdImageActivity;
import com.evnelio.fragment.ProductImageSelectionFragment;
import com.evnelio.fragment.SelectVideoFragment;
import com.evnelio.helper.Constants;
import com.evnelio.model.ProfesionalVideoListModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.J;
import standin.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D8-D11: professional videos, managing them, template videos and videos from the phone. */
public class VideoTest extends CreativeTestCase {

    /**
     * The account under Store.EMAIL holds the videos, products and stock that the tests read and
     * change.
     */
    private static Store.Account account() {
        return store().byEmail(Store.EMAIL);
    }

    /**
     * Two products are tapped for a professional video, and a template is picked. The stored video
     * must name both products in order and be rendered from their confirmed pictures.
     */
    @Test
    public void professionalVideoFromSeveralProductsIsCreatedFromTheirPictures() throws Exception {
        HomeActivity home = home();
        tab(home, 5, SelectVideoFragment.class);
        ripple(home.findViewById(R.id.create_filter));
        VIdeoFormatSelectionActivity format = open(home, VIdeoFormatSelectionActivity.class);
        format.findViewById(R.id.frame_7).performClick();
        ShoutOutImageSelectionActivity select = open(format, ShoutOutImageSelectionActivity.class);
        waitUntil("the products", () -> Constants.products_list.size() >= 2);
        RecyclerView grid = fragment(select, ProductImageSelectionFragment.class).getView().findViewById(R.id.gallery_gridview);
        tapItem(grid, 0);
        tapItem(grid, 1);
        // A copy is taken right after the taps, so the stored object_ids are compared with the
        // products as picked, in order.
        List<String> products = new ArrayList<>(Constants.selectedProductIds);
        ripple(select.findViewById(R.id.submit_image));
        ShoutOutImageSelectionFilterActivity check = open(select, ShoutOutImageSelectionFilterActivity.class);
        waitUntil("the images to be checked", () -> Constants.selectedImages.size() == 2);
        List<Integer> colours = new ArrayList<>();
        for (String url : Constants.selectedImages) {
            colours.add(CollageTest.colourOf(url));
        }
        ripple(check.findViewById(R.id.submit_image));
        returnTo(select, check);

        resume(format);
        SelectProfessionalVideoTemplateActivity templates = open(format, SelectProfessionalVideoTemplateActivity.class);
        RecyclerView sections = templates.findViewById(R.id.dashboard_gridview);
        waitUntil("the templates", () -> sections.getAdapter().getItemCount() > 0);
        // Taps item 1 of the first section's inner list. The stored video must then name the
        // Carousel template.
        tapItem(innerList(item(sections, 0)), 1);
        ripple(inDialog(R.id.share_layout));
        returnTo(format, templates);
        // Once the template screen returns, the format screen must finish as well.
        assertTrue(format.isFinishing());

        // The first entry of proVideos is taken as the video just created.
        J video = account().proVideos.get(0);
        assertEquals("Carousel", video.s("template_name"));
        assertEquals(products, video.l("object_ids"));
        assertEquals(colours, store().renders.get(video.s("url").substring(store().base.length() + 1)));
        resume(home);
        // Back on Home, the create_video_msg dialog must show, and the list must lead with the new
        // video's sid.
        dialogSays(app.getString(R.string.create_video_msg));
        waitUntil("the new video in the list", () -> !Constants.professional_video_list.isEmpty()
                && Constants.professional_video_list.get(0).getsID().equals(video.s("sid")));
    }

    /**
     * One stored video goes through every row action in turn: made a draft, filtered out and back
     * in, previewed and shared, edited and remade, then deleted.
     */
    @Test
    public void professionalVideosAreFilteredPreviewedEditedAndDeleted() throws Exception {
        HomeActivity home = home();
        SelectVideoFragment page = tab(home, 5, SelectVideoFragment.class);
        waitUntil("the videos", () -> Constants.professional_video_list.size() == 1);
        RecyclerView list = page.getView().findViewById(R.id.notification_recycler);
        J video = account().proVideos.get(0);

        // This row button turns the video into a draft, seen in the Store's draft flag.
        item(list, 0).findViewById(R.id.non_draft_add_layout).performClick();
        waitUntil("the video to be a draft", () -> video.b("draft"));
        ripple(home.findViewById(R.id.video_filter));
        // With the high filter, the only video is now a draft, so the empty text shows. The oldest
        // filter lists it again as a draft.
        ripple(inDialog(R.id.high_layout));
        waitUntil("no finished video to be shown", () -> page.getView().findViewById(R.id.no_text).getVisibility() == android.view.View.VISIBLE);
        ripple(home.findViewById(R.id.video_filter));
        ripple(inDialog(R.id.oldest_layout));
        waitUntil("the drafts", () -> list.getVisibility() == android.view.View.VISIBLE);
        assertEquals(1, Constants.professional_video_list.size());
        assertTrue(Constants.professional_video_list.get(0).isDraft());

        item(list, 0).findViewById(R.id.preview_layout).performClick();
        PreviewVideoActivity preview = open(home, PreviewVideoActivity.class);
        // The preview must play the server form of the stored original_url.
        assertEquals(Constants.serverUrl(video.s("original_url")), playing());
        ripple(preview.findViewById(R.id.editShare));
        returnTo(home, preview);
        ShoutOutActivity share = open(home, ShoutOutActivity.class);
        assertTrue(share.getIntent().getBooleanExtra("fromProfessionalVideo", false));
        // Sharing from the preview puts the original URL in TitbitVideoUrl for the share screen.
        assertEquals(video.s("original_url"), Constants.TitbitVideoUrl);

        item(list, 0).findViewById(R.id.edit_layout).performClick();
        ProfVideoEDitActivity edit = open(home, ProfVideoEDitActivity.class);
        ripple(edit.findViewById(R.id.editShare));
        ((CompoundButton) inDialog(R.id.addPriceSwitch)).setChecked(true);
        inDialog(R.id.title_done_text).performClick();
        edit.findViewById(R.id.previewText).performClick();
        waitUntil("the video to be made again", () -> video.j("video_data").j("price").s("status").equals("1"));
        // Still one video, so the remake updated the existing record rather than adding one.
        assertEquals(1, account().proVideos.size());

        item(list, 0).findViewById(R.id.delete_layout).performClick();
        // The positive button confirms the delete. Both the Store record and the row must go.
        ripple(inDialog(R.id.custom_dialog_positive));
        waitUntil("the video to be removed", () -> account().proVideos.isEmpty());
        waitUntil("no videos to be shown", () -> page.getView().findViewById(R.id.no_text).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void professionalVideoWithoutVideoDataIsStillListed() throws Exception {
        // Without video_data the row must still load, with font family "Arial".
        account().proVideos.get(0).remove("video_data");
        HomeActivity home = home();
        tab(home, 5, SelectVideoFragment.class);
        waitUntil("the video", () -> Constants.professional_video_list.size() == 1);
        assertEquals("Arial", Constants.professional_video_list.get(0).getFont_family());
    }

    @Test
    public void professionalVideoWithoutRelatedProductsIsStillListed() throws Exception {
        // Without related_object_ids the row must still load.
        account().proVideos.get(0).remove("related_object_ids");
        HomeActivity home = home();
        tab(home, 5, SelectVideoFragment.class);
        waitUntil("the video", () -> Constants.professional_video_list.size() == 1);
    }

    /**
     * Home and the video tab open while there is no active network. The network is back before a
     * filter is chosen, and the filter must then load the one video.
     */
    @Test
    public void videosOpenedOfflineAreListedWhenAFilterIsChosenOnline() throws Exception {
        signIn();
        SplashActivity splash = start(SplashActivity.class);
        waitUntil("Splash to open Home", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // Runs the services that the splash started before Home is opened.
        runStartedServices();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back after the offline start.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        HomeActivity home = open(splash, HomeActivity.class);
        SelectVideoFragment page = tab(home, 5, SelectVideoFragment.class);
        shadowOf(network).setActiveNetworkInfo(online);
        ripple(home.findViewById(R.id.video_filter));
        ripple(inDialog(R.id.high_layout));
        RecyclerView list = page.getView().findViewById(R.id.notification_recycler);
        waitUntil("the video in the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void scaleSheetClosedWithDoneKeepsTheVideosScale() throws Exception {
        J video = account().proVideos.get(0);
        // The stored scale is "fill". Closing the scale sheet with Done, without choosing, must
        // keep it.
        video.j("video_data").put("scale", J.of("code", "fill"));
        HomeActivity home = home();
        SelectVideoFragment page = tab(home, 5, SelectVideoFragment.class);
        waitUntil("the videos", () -> Constants.professional_video_list.size() == 1);
        item(page.getView().findViewById(R.id.notification_recycler), 0).findViewById(R.id.edit_layout).performClick();
        ProfVideoEDitActivity edit = open(home, ProfVideoEDitActivity.class);
        ripple(edit.findViewById(R.id.scaleLayout));
        inDialog(R.id.scale_done_text).performClick();
        J before = video.j("video_data");
        edit.findViewById(R.id.previewText).performClick();
        // The check is by reference: the remake replaces the stored video_data object, so a new
        // object shows that the remake happened.
        waitUntil("the video to be made again", () -> video.j("video_data") != before);
        assertEquals("fill", video.j("video_data").j("scale").s("code"));
    }

    /** Signs in and opens, for a regular video, the pictures of the first product, once they are checked. */
    private VideoSingleProdImageActivity firstProductsPictures() throws Exception {
        signIn();
        // These extras select the regular-video path of the product screen.
        Intent intent = new Intent(app, CollageSingleProductImageActivity.class).putExtra("isVideo", true).putExtra("VideoType", "REGULAR");
        CollageSingleProductImageActivity products = start(CollageSingleProductImageActivity.class, intent);
        pickFirstProduct(products);
        VideoSingleProdImageActivity pictures = open(products, VideoSingleProdImageActivity.class);
        // The first product has two pictures, so two checked images mean the screen is ready.
        waitUntil("the product's pictures to be checked", () -> Constants.selectedImages.size() == 2);
        return pictures;
    }

    /** Goes on from the pictures to the templates and opens the first template's sheet. */
    private SelectVideoTemplateActivity firstTemplateSheet(VideoSingleProdImageActivity pictures) throws Exception {
        ripple(pictures.findViewById(R.id.submit_image));
        SelectVideoTemplateActivity templates = open(pictures, SelectVideoTemplateActivity.class);
        RecyclerView list = templates.findViewById(R.id.dashboard_gridview);
        waitUntil("the templates", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Tapping the first template opens its sheet as a dialog, which holds the preview and
        // share buttons.
        tapItem(list, 0);
        return templates;
    }

    @Test
    public void templateVideoFromOneProductIsMadePreviewedAndHandedToSharing() throws Exception {
        VideoSingleProdImageActivity pictures = firstProductsPictures();
        SelectVideoTemplateActivity templates = firstTemplateSheet(pictures);
        ripple(inDialog(R.id.preview_layout));
        // The video is ready once the template screen starts its next activity, the preview.
        waitTicking("the video to be made", () -> shadowOf(templates).peekNextStartedActivity() != null);
        PreviewVideoActivity preview = open(templates, PreviewVideoActivity.class);
        String video = preview.getIntent().getStringExtra("VideoUrl");
        assertEquals(Constants.serverUrl(video), playing());
        ripple(preview.findViewById(R.id.editShare));
        returnTo(templates, preview);
        returnTo(pictures, templates);
        // Sharing from the preview sets TitbitVideoUrl to the same URL that the account's video
        // record under VideoSId holds.
        assertEquals(video, Constants.TitbitVideoUrl);
        assertEquals(video, account().videos.get(Constants.VideoSId).s("url"));
        List<Integer> colours = new ArrayList<>();
        for (String url : Constants.selectedImages) {
            colours.add(CollageTest.colourOf(url));
        }
        // Same colour check as for GIFs: the render key is the URL's path after the base and its
        // separator.
        assertEquals(colours, store().renders.get(video.substring(store().base.length() + 1)));
    }

    /** Share on a template whose video is not made yet: the wait stays up until the video is ready, then it goes to sharing. */
    @Test
    public void templateVideoSharedBeforeItIsMadeKeepsTheWaitUntilItIsReady() throws Exception {
        VideoSingleProdImageActivity pictures = firstProductsPictures();
        SelectVideoTemplateActivity templates = firstTemplateSheet(pictures);
        ripple(inDialog(R.id.share_layout));
        // The video record must exist before the preparing dialog is checked.
        waitUntil("the video to be started", () -> !account().videos.isEmpty());
        dialogSays(app.getString(R.string.preparing_video));
        // The template screen finishes itself once the video is ready and handed to sharing.
        waitTicking("the video to be made", templates::isFinishing);
        returnTo(pictures, templates);
        assertEquals(account().videos.get(Constants.VideoSId).s("url"), Constants.TitbitVideoUrl);
    }

    /**
     * Shares a template whose video is not made yet and turns the phone, before the video is
     * started (millis below 0) or once it is and the clock has run on by millis: the screen left
     * behind asks after the video no more and hands nothing on.
     */
    private void turnWhileTheVideoIsMade(long millis) throws Exception {
        VideoSingleProdImageActivity pictures = firstProductsPictures();
        SelectVideoTemplateActivity templates = firstTemplateSheet(pictures);
        ripple(inDialog(R.id.share_layout));
        // A negative value skips the wait, so the phone turns before the video record exists. With
        // 0 it turns right after the record appears.
        if (millis >= 0) {
            waitUntil("the video to be started", () -> !account().videos.isEmpty());
            later(millis);
        }
        // settle() after the turn lets the new screen come up before the clock runs 4000 ms for
        // any poll the old screen had pending.
        turn(templates);
        settle();
        later(4000);
        settle();
        assertEquals("", Constants.TitbitVideoUrl);
        assertFalse(templates.isFinishing());
    }

    @Test
    public void templateScreenTurnedWhileAVideoIsMadeStopsPollingIt() throws Exception {
        // The video has started and the phone turns at once, so no status poll has run yet.
        turnWhileTheVideoIsMade(0);
    }

    /** Turned while the video is asked for: the answer comes to the screen left behind. */
    @Test
    public void templateScreenTurnedWhileTheVideoIsAskedForLeavesTheAnswer() throws Exception {
        // -1 skips the wait for the video record.
        turnWhileTheVideoIsMade(-1);
    }

    /** Turned while the video's status is asked: the answer comes to the screen left behind. */
    @Test
    public void templateScreenTurnedWhileTheVideosStatusIsAskedLeavesTheAnswer() throws Exception {
        // 4000 ms pass after the video starts, so the turn comes once the clock has moved on to a
        // status check.
        turnWhileTheVideoIsMade(4000);
    }

    /**
     * Each product gets an extra first picture at gone.png. Grid item 0 is that picture, and items
     * 1 and 2 must be badged "1" and "2", skipping it.
     */
    @Test
    public void productPicturesAfterAnUnavailableOneAreNumberedFromOne() throws Exception {
        for (J product : account().products) {
            product.l("images").add(0, J.of("url", store().base + "/cdn.service.example/media/gone.png"));
        }
        VideoSingleProdImageActivity pictures = firstProductsPictures();
        RecyclerView grid = pictures.findViewById(R.id.gallery_gridview);
        assertEquals("1", ((TextView) item(grid, 1).findViewById(R.id.badge_text_view)).getText().toString());
        assertEquals("2", ((TextView) item(grid, 2).findViewById(R.id.badge_text_view)).getText().toString());
    }

    @Test
    public void videoPickedOnThePhoneIsUploadedForSharing() throws Exception {
        VIdeoFormatSelectionActivity format = phoneVideoPicker();
        File clip = new File(app.getCacheDir(), "clip.mp4");
        // The clip is copied from the Store's media URL into the cache directory, so the result
        // can return it as a file Uri.
        try (InputStream in = new URL(store().media("clip", 0x3949ab, "mp4")).openStream()) {
            Files.copy(in, clip.toPath());
        }
        Intent pick = shadowOf(format).getNextStartedActivityForResult().intent;
        shadowOf(format).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        waitUntil("the share screen", () -> shadowOf(format).peekNextStartedActivity() != null);
        // GalleryUrl carries the path of the app's own copy of the picked clip, not the cache
        // file.
        String copy = shadowOf(format).peekNextStartedActivity().getStringExtra("GalleryUrl");
        DataSource picked = DataSource.toDataSource(app, Uri.fromFile(new File(copy)));
        // Robolectric's retriever reports only the metadata registered for a source. Here that is
        // 3000 ms long and 64 by 64, registered on the copy the share screen will read.
        ShadowMediaMetadataRetriever.addMetadata(picked, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(picked, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(picked, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShoutOutActivity share = open(format, ShoutOutActivity.class);
        assertEquals("SHARE YOUR VIDEO", ((TextView) share.findViewById(R.id.pageTittle)).getText().toString());
        // Sharing stays off until the upload is confirmed.
        assertFalse(share.findViewById(R.id.editShare).isEnabled());
        waitUntil("the upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        // The upload runs in a started service, which runs here once it is queued.
        runStartedServices();
        // A one-slot array lets the lambda keep the stock record it found for the checks after the
        // wait.
        final J[] stock = new J[1];
        waitUntil("the upload to be confirmed", () -> (stock[0] = account().stock(Constants.stock_id)) != null && stock[0].b("confirmed"));
        assertEquals("uploaded-video", stock[0].s("gallery"));
        // The uploaded bytes are stored under the S3 host, the bucket and the stock record's key,
        // and must equal the clip.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), store().files.get("s3.amazonaws.com/" + Store.BUCKET + "/" + stock[0].s("key")));
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(new File(copy).toPath()));
        waitUntil("sharing to be possible", () -> share.findViewById(R.id.editShare).isEnabled());
    }

    /** The format screen, opened from the Video tab, once "from the phone" is chosen. */
    private VIdeoFormatSelectionActivity phoneVideoPicker() throws Exception {
        HomeActivity home = home();
        tab(home, 5, SelectVideoFragment.class);
        ripple(home.findViewById(R.id.create_filter));
        VIdeoFormatSelectionActivity format = open(home, VIdeoFormatSelectionActivity.class);
        // The read permission is granted before the click, so the picker is started directly.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        format.findViewById(R.id.frame_9).performClick();
        // layout2 in the dialog chooses a video from the phone.
        inDialog(R.id.layout2).performClick();
        return format;
    }

    @Test
    public void videoPickedOnThePhoneThatCannotBeReadIsToldOf() throws Exception {
        VIdeoFormatSelectionActivity format = phoneVideoPicker();
        Intent pick = shadowOf(format).getNextStartedActivityForResult().intent;
        // gone.mp4 is never written, so the picked file cannot be read.
        shadowOf(format).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "gone.mp4"))));
        assertEquals("Sorry! Failed to load video", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Progress 30 keeps the row polling. Moving it to 100 with new URLs must bring status 4 and
     * the final original_url.
     */
    @Test
    public void videoStillBeingMadeIsPolledUntilReady() throws Exception {
        J video = account().proVideos.get(0);
        String url = video.s("url");
        video.put("progress", 30);
        HomeActivity home = home();
        tab(home, 5, SelectVideoFragment.class);
        waitUntil("the videos", () -> Constants.professional_video_list.size() == 1);
        ProfesionalVideoListModel row = Constants.professional_video_list.get(0);
        // Rendered but under half way counts as still being made.
        waitTicking("the first poll", () -> row.getStatus() == 3);
        assertEquals(30, (int) row.getProgress());
        // The stored record is completed in place, so the next poll sees progress 100 and the
        // "?final" URLs.
        video.putAll(J.of("progress", 100, "url", url + "?final", "original_url", url + "?final"));
        waitTicking("the video to be ready", () -> row.getProgress() == 100);
        assertEquals(4, (int) row.getStatus());
        assertEquals(url + "?final", row.getOriginal_url());
    }
}
