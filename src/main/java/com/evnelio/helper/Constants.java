/*
 * Keeps in one class the static values the app's screens share. These are a url rewriter driven by
 * a JVM system property, a lazily built Pinpoint analytics manager, and the image loader with its
 * display options. They also include fixed channel, colour, shape and font tables, collage cell
 * layouts computed when the class loads, and many mutable fields that screens fill in and read
 * back. Static initialisers run once, in declaration order, when the class is first used, so
 * getFont and the collage tables are complete before any caller reads them. Only
 * getPinpointManager is synchronised; every other field is a plain static with no locking.
 */
package com.evnelio.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.pinpoint.model.ChannelType;
import com.evnelio.adapter.GIFGalleryGridAdapter;
import com.evnelio.adapter.UploadedImagesGridAdapter;
import com.evnelio.collage.Fonts;
import com.evnelio.model.AccountStatusModel;
import com.evnelio.model.AppPlanModel;
import com.evnelio.model.AutopilotTypeListModel;
import com.evnelio.model.AvailableChannelToPost;
import com.evnelio.model.ChannelCollectionModel;
import com.evnelio.model.FilterChannelModel;
import com.evnelio.model.Helper.ConsumerOtherShop;
import com.evnelio.model.Helper.ScheduleListModel;
import com.evnelio.model.InstagramNotificationModel;
import com.evnelio.model.NetworkCategoryMapModel;
import com.evnelio.model.PostProduct;
import com.evnelio.model.ProductEditDetail;
import com.evnelio.model.ProductPreviewDetail;
import com.evnelio.model.ProfesionalVideoListModel;
import com.evnelio.model.PromoQCreationModel;
import com.evnelio.model.PromoQListingModel;
import com.evnelio.model.PromoQThemesListModel;
import com.evnelio.model.Promotions.FabricLayout;
import com.evnelio.model.SaleListModel;
import com.evnelio.model.ShopDetail;
import com.evnelio.model.ShoutPostProduct;
import com.evnelio.model.SingleProductCollageModel;
import com.evnelio.model.StandardPromotionModel;
import com.evnelio.model.StandardPromotionTagModel;
import com.evnelio.model.UserActivity.UserActivityModel;
import com.evnelio.model.UserDashModel;
import com.evnelio.model.UserDashProductImages;
import com.evnelio.model.UserHastagList.UserHashtagListModel;
import com.evnelio.model.UserPlannerModel;
import com.evnelio.model.UserProfile.Category;
import com.evnelio.model.UserReviewModel;
import com.evnelio.model.UserTemplateModel;
import com.evnelio.model.UserTemplatesListModel;
import com.evnelio.model.WebAlertsModel;
import com.evnelio.model.reviews.ReviewTheme;
import com.evnelio.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Process-wide state shared between screens, plus the fixed tables the screens compare against.
 * Screens hand data to each other through these statics instead of intent extras, so lists start
 * empty (never null) and flags start false until a screen sets them.
 */
public class Constants {

    // ---------------------------------------------------------------------------------------
    // Server setting
    // ---------------------------------------------------------------------------------------

    /**
     * With the JVM system property "evnelio.server" unset the url is returned unchanged. When it
     * is set (for example "http://127.0.0.1:8123"), the url is rewritten to
     * server + "/" + host + path and query, so "https://api.giphy.com/v1/gifs/search?q=x" becomes
     * "http://127.0.0.1:8123/api.giphy.com/v1/gifs/search?q=x". A url that already starts with the
     * server is returned as it is.
     */
    public static String serverUrl(String url) {
        // The property is read on every call rather than cached, so setting or clearing it later
        // changes the result of the next call.
        String server = System.getProperty("evnelio.server");
        // A null url is returned as null. An unset or empty property leaves every url untouched,
        // so the rewrite is off unless the property is given.
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        // Trailing slashes are stripped so a server given with or without a final "/" builds the
        // same prefix and never yields a double slash before the host.
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // Already rewritten (e.g. a URL the stand-in handed out): unchanged.
        if (url.startsWith(server + "/")) {
            return url;
        }
        // The scheme is dropped, so an https and an http url for the same host and path map to the
        // same rewritten url. A url with no "://" is appended to the server whole.
        int schemeEnd = url.indexOf("://");
        String hostAndRest = schemeEnd < 0 ? url : url.substring(schemeEnd + 3);
        return server + "/" + hostAndRest;
    }

    // ---------------------------------------------------------------------------------------
    // Analytics and image loading
    // ---------------------------------------------------------------------------------------

    /**
     * The sources name no Pinpoint project, so analytics events go to this app id. The identity
     * pool and region are the ones stored for S3 uploads ("cognitoPoolId", "region").
     */
    public static final String PINPOINT_APP_ID = "evnelio-android-analytics";

    /**
     * Built once and kept for the life of the process. Only getPinpointManager reads or writes it,
     * under the class lock.
     */
    private static PinpointManager pinpointManager;

    /**
     * Builds the Pinpoint manager on first use and hands the same instance to every later caller.
     * Until sign-in has stored a region, US_EAST_1 is used, the region S3 uploads target.
     */
    public static synchronized PinpointManager getPinpointManager(Context context) {
        // The method is synchronised, so two threads arriving before the first build cannot create
        // two managers. The second thread sees the stored instance.
        if (pinpointManager == null) {
            // The application context is kept rather than the caller's, so the process-wide
            // manager does not hold on to an activity after it closes. If getApplicationContext
            // returns null, the given context is used as it is.
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            String storedRegion = Utils.getStoredString(appContext, "region");
            // A stored region must be the name of a Regions enum constant; Regions.valueOf throws
            // IllegalArgumentException for any other non-empty text, and the manager is then left
            // unbuilt for the next call to retry.
            Regions region = storedRegion.length() > 0 ? Regions.valueOf(storedRegion) : Regions.US_EAST_1;
            // The caching provider keeps the Cognito identity and credentials between runs, so
            // later launches reuse them instead of requesting new ones each time.
            CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                    appContext, Utils.getStoredString(appContext, "cognitoPoolId"), region);
            // GCM is the push channel type registered for this endpoint. The app id and the region
            // chosen above decide where events are sent.
            PinpointConfiguration pinpointConfig = new PinpointConfiguration(
                    appContext, PINPOINT_APP_ID, region, ChannelType.GCM, credentialsProvider);
            // Stored only after construction succeeds, so a failure anywhere above leaves the
            // field null and the next call tries again.
            pinpointManager = new PinpointManager(pinpointConfig);
        }
        return pinpointManager;
    }

    // Universal Image Loader; EvnelioApplication initialises it once per process.
    public static ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * One options object shared by every display call: images are cached in memory and on disk,
     * and EXIF orientation is applied so rotated camera photos display upright.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    // ---------------------------------------------------------------------------------------
    // Fixed tables
    // ---------------------------------------------------------------------------------------

    // Channels the app connects and posts to (network accounts, share / planner edit tabs), in tab order.
    public static final String[] channelLIVE = {"facebook_page", "twitter", "pinterest", "instagram", "polyvore",
            "wanelo", "fancy", "weheartit", "keep", "shopcade", "thehunt", "facebook", "juxtapost", "wheretoget",
            "kit", "tumblr", "youtube", "tiktok"};
    // Channels that caption templates support, in the template editor's tab order.
    public static final String[] channelTemplatesLIVE = {"facebook_page", "twitter", "pinterest", "youtube",
            "instagram", "tumblr", "kit", "tiktok"};
    // Channels that take shout-outs (titbits): collages, GIFs, videos, promotions, reviews.
    public static final String[] titbit_channels = {"facebook_page", "twitter", "pinterest", "youtube", "tiktok",
            "instagram", "tumblr"};

    // Background colours offered for the Instagram image editor; the first one is preselected.
    public static final String[] bg_colors_all = {"#FFFFFF", "#000000", "#B0D8E0", "#F44336", "#E91E63",
            "#9C27B0", "#3F51B5", "#2196F3", "#009688", "#4CAF50", "#FFEB3B", "#FF9800", "#795548", "#9E9E9E"};

    /**
     * Product image shapes offered in the promotion editors. Ids and names are read at the same
     * index. "rectangle", "square" and "circle" follow the theme's p_image object; the shapes in
     * image_shapes_present are clip paths loaded by that name from the hexa.json asset.
     */
    public static final String[] image_shapes = {"rectangle", "square", "circle", "hexagon", "heart", "star"};
    /**
     * Kept the same length and order as image_shapes_names, which gives each id its label.
     */
    public static final String[] image_shapes_ids = {"rectangle", "square", "circle", "hexagon", "heart", "star"};
    public static final String[] image_shapes_names = {"Rectangle", "Square", "Circle", "Hexagon", "Heart", "Star"};
    /**
     * Each entry also appears in image_shapes. A shape missing from this list is drawn by the
     * theme rather than by a clip path.
     */
    public static final String[] image_shapes_present = {"hexagon", "heart", "star"};

    // Font family (as the video defaults name it) to the asset path of its typeface.
    public static final HashMap<String, String> getFont = new HashMap<>();

    static {
        // Each font is registered under its name, and also under its title unless that key is
        // already taken. A later font with the same name replaces an earlier one through put.
        for (Fonts font : Fonts.getFonts()) {
            getFont.put(font.name, font.path);
            // The check stops a title from overwriting an entry that an earlier font's name
            // created. For example, if font A has name "X" and font B has title "X", then "X"
            // keeps A's path.
            if (!getFont.containsKey(font.title)) {
                getFont.put(font.title, font.path);
            }
        }
    }

    /**
     * Cell rectangles of the basic collage frames, sent with an uploaded collage as its
     * "coordinates". Each cell is {left, top, width, height} on a 1120 x 1120 canvas, listed in the
     * order the frame fills its images. The name is collage_<image count>_<frame option>.
     */
    private static final int CANVAS = 1120, HALF = CANVAS / 2, THIRD = CANVAS / 3;

    /**
     * HALF is 560 and THIRD is 373 (1120 / 3 rounded down). Both one-image frames are a single
     * cell covering the whole 1120 x 1120 canvas.
     */
    public static ArrayList<int[]> collage_1_1 = cells(new int[]{0, 0, CANVAS, CANVAS});
    public static ArrayList<int[]> collage_1_2 = cells(new int[]{0, 0, CANVAS, CANVAS});
    /**
     * Two full-width rows: {0,0,1120,560} on top and {0,560,1120,560} below. The second height is
     * written as CANVAS - HALF so the cells always reach the canvas edge.
     */
    public static ArrayList<int[]> collage_2_1 = cells(new int[]{0, 0, CANVAS, HALF}, new int[]{0, HALF, CANVAS, CANVAS - HALF});
    /**
     * Two full-height columns side by side, left then right, each 560 wide.
     */
    public static ArrayList<int[]> collage_2_2 = cells(new int[]{0, 0, HALF, CANVAS}, new int[]{HALF, 0, CANVAS - HALF, CANVAS});
    /**
     * Two quarters across the top, then one full-width cell below. The order is top-left,
     * top-right, bottom.
     */
    public static ArrayList<int[]> collage_3_1 = cells(new int[]{0, 0, HALF, HALF}, new int[]{HALF, 0, CANVAS - HALF, HALF},
            new int[]{0, HALF, CANVAS, CANVAS - HALF});
    /**
     * One full-width cell on top, then two quarters below, left before right.
     */
    public static ArrayList<int[]> collage_3_2 = cells(new int[]{0, 0, CANVAS, HALF}, new int[]{0, HALF, HALF, CANVAS - HALF},
            new int[]{HALF, HALF, CANVAS - HALF, CANVAS - HALF});
    /**
     * A full-height left column, then the right half split into a top quarter and a bottom
     * quarter.
     */
    public static ArrayList<int[]> collage_3_3 = cells(new int[]{0, 0, HALF, CANVAS}, new int[]{HALF, 0, CANVAS - HALF, HALF},
            new int[]{HALF, HALF, CANVAS - HALF, CANVAS - HALF});
    /**
     * The left half split into top and bottom quarters comes first, and the full-height right
     * column is last.
     */
    public static ArrayList<int[]> collage_3_4 = cells(new int[]{0, 0, HALF, HALF}, new int[]{0, HALF, HALF, CANVAS - HALF},
            new int[]{HALF, 0, CANVAS - HALF, CANVAS});
    /**
     * A 2 x 2 grid filled row by row: top-left, top-right, bottom-left, bottom-right.
     */
    public static ArrayList<int[]> collage_4_1 = cells(new int[]{0, 0, HALF, HALF}, new int[]{HALF, 0, CANVAS - HALF, HALF},
            new int[]{0, HALF, HALF, CANVAS - HALF}, new int[]{HALF, HALF, CANVAS - HALF, CANVAS - HALF});
    /**
     * The left column is 373 high over 747 (CANVAS - THIRD), and the right column is 747 over 373.
     * Each column sums to 1120 because the remainder of the division by three goes to the 747
     * cell.
     */
    public static ArrayList<int[]> collage_4_2 = cells(new int[]{0, 0, HALF, THIRD}, new int[]{0, THIRD, HALF, CANVAS - THIRD},
            new int[]{HALF, 0, CANVAS - HALF, CANVAS - THIRD}, new int[]{HALF, CANVAS - THIRD, CANVAS - HALF, THIRD});
    /**
     * Mirrors collage_4_2: the left column is 747 over 373 and the right column 373 over 747.
     */
    public static ArrayList<int[]> collage_4_3 = cells(new int[]{0, 0, HALF, CANVAS - THIRD}, new int[]{0, CANVAS - THIRD, HALF, THIRD},
            new int[]{HALF, 0, CANVAS - HALF, THIRD}, new int[]{HALF, THIRD, CANVAS - HALF, CANVAS - THIRD});
    /**
     * Same split turned sideways: the top row is 747 wide then 373, and the bottom row is 373 then
     * 747, each row 560 high.
     */
    public static ArrayList<int[]> collage_4_4 = cells(new int[]{0, 0, CANVAS - THIRD, HALF}, new int[]{CANVAS - THIRD, 0, THIRD, HALF},
            new int[]{0, HALF, THIRD, CANVAS - HALF}, new int[]{THIRD, HALF, CANVAS - THIRD, CANVAS - HALF});
    /**
     * The top row is 373 wide then 747, and the bottom row 747 then 373. The long cells sit on
     * opposite diagonals from collage_4_4.
     */
    public static ArrayList<int[]> collage_4_5 = cells(new int[]{0, 0, THIRD, HALF}, new int[]{THIRD, 0, CANVAS - THIRD, HALF},
            new int[]{0, HALF, CANVAS - THIRD, CANVAS - HALF}, new int[]{CANVAS - THIRD, HALF, THIRD, CANVAS - HALF});
    /**
     * A full-height left half, then three right-hand rows of 373, 373 and 374. The last row,
     * CANVAS - 2 * THIRD, takes the extra pixel so the rows total 1120.
     */
    public static ArrayList<int[]> collage_4_6 = cells(new int[]{0, 0, HALF, CANVAS}, new int[]{HALF, 0, CANVAS - HALF, THIRD},
            new int[]{HALF, THIRD, CANVAS - HALF, THIRD}, new int[]{HALF, 2 * THIRD, CANVAS - HALF, CANVAS - 2 * THIRD});
    /**
     * Both six-image frames come from grid: collage_6_1 is 3 columns by 2 rows of 373/373/374 x
     * 560 cells, and collage_6_2 is 2 columns by 3 rows.
     */
    public static ArrayList<int[]> collage_6_1 = grid(3, 2);
    public static ArrayList<int[]> collage_6_2 = grid(2, 3);
    /**
     * 3 x 3 cells of 373, 373 and 374 pixels in each direction.
     */
    public static ArrayList<int[]> collage_9_1 = grid(3, 3);

    /**
     * Arrays.asList alone gives a fixed-size list, so it is copied into a resizable ArrayList. The
     * int[] rows are not copied, so changing a cell through the list changes the table itself.
     */
    private static ArrayList<int[]> cells(int[]... cells) {
        return new ArrayList<>(Arrays.asList(cells));
    }

    // Row by row, columns x rows equal cells; the last row and column take the rounding rest.
    private static ArrayList<int[]> grid(int columns, int rows) {
        ArrayList<int[]> cells = new ArrayList<>();
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                // Multiplying before dividing keeps the rounding to one step per edge. For grid(3,
                // 3), column 1 gets left 373 and width 746 - 373 = 373, and column 2 gets left 746
                // and width 1120 - 746 = 374.
                int left = CANVAS * column / columns, top = CANVAS * row / rows;
                cells.add(new int[]{left, top, CANVAS * (column + 1) / columns - left, CANVAS * (row + 1) / rows - top});
            }
        }
        return cells;
    }

    // ---------------------------------------------------------------------------------------
    // Files handed between the collage, edit and upload screens
    // ---------------------------------------------------------------------------------------

    public static File COLLAGE_FILE;
    /**
     * Has no initialiser, so it is null until a screen assigns a file; readers must allow for
     * null.
     */
    public static File COLLAGE_EDIT_FILE;
    /**
     * Starts as an empty string rather than null, so callers can test its length before an upload
     * path has been set.
     */
    public static String uploadfilePath = "";
    // "ShoutOut", "Sale", "Logo", "Sticker" or "FeatureRequest": what UploadImageService confirms.
    public static String imageUploadOption = "";
    /**
     * These three stock fields start empty and are filled together by whichever screen picks a
     * stock image.
     */
    public static String stock_id = "";
    public static String stock_key = "";
    public static String stock_url = "";

    // ---------------------------------------------------------------------------------------
    // Session data loaded after sign-in
    // ---------------------------------------------------------------------------------------

    public static ArrayList<ShopDetail> storeInfo = new ArrayList<>();
    /**
     * Starts as an empty non-null object, so readers can access it before the shop list has
     * loaded.
     */
    public static ConsumerOtherShop consumerCurrentShop = new ConsumerOtherShop();
    public static ArrayList<ConsumerOtherShop> consumerOtherShop = new ArrayList<>();
    public static ArrayList<Category> userCategory = new ArrayList<>();
    /**
     * A LinkedHashMap keeps entries in insertion order, so any list built from it shows time zones
     * in the order they were added.
     */
    public static LinkedHashMap<String, String> userTimeZone = new LinkedHashMap<>();
    public static ArrayList<AccountStatusModel> acntstatusList = new ArrayList<>();
    public static ArrayList<AccountStatusModel> liveConnectedchannels = new ArrayList<>();
    public static ArrayList<ChannelCollectionModel> channel_collection = new ArrayList<>();
    public static ArrayList<NetworkCategoryMapModel> categoryMapModel = new ArrayList<>();
    public static ArrayList<AppPlanModel> recharge_plan = new ArrayList<>();

    // ---------------------------------------------------------------------------------------
    // Home, dashboard and filters
    // ---------------------------------------------------------------------------------------

    public static String sort_order = "recent";
    public static int categorySelection = 0;
    public static int netwrkSelection = 0;
    public static int statusSelection = 0;
    public static int activitySelection = 0;
    /**
     * Unlike the other selection indexes, which start at 0, this one starts at 1.
     */
    public static int scheduleSelection = 1;
    public static int last_feed_channel = 0;
    public static int last_schedule_channel = 0;
    public static int dashbrd_position = 0;
    public static ArrayList<FilterChannelModel> chanl_connected_filter = new ArrayList<>();
    public static ArrayList<FilterChannelModel> chanl_avalabl_filter = new ArrayList<>();
    /**
     * Holds channel names as plain strings, not models, so it can be compared directly with
     * entries of channelLIVE.
     */
    public static ArrayList<String> activeChannels = new ArrayList<>();
    public static ArrayList<UserDashModel> products_dashboard_list = new ArrayList<>();
    public static ArrayList<UserActivityModel> products_activity_list = new ArrayList<>();
    public static ArrayList<ScheduleListModel> products_schedule_list = new ArrayList<>();
    public static ArrayList<WebAlertsModel> alerts_list = new ArrayList<>();
    public static ArrayList<InstagramNotificationModel> missed_notification = new ArrayList<>();
    public static ArrayList<UserReviewModel> user_reviews_list = new ArrayList<>();
    public static ArrayList<UserHashtagListModel> user_hashtag_list = new ArrayList<>();
    public static List<String> selectedHashtag = new ArrayList<>();
    /**
     * The selected-item fields have no initialiser and stay null until a screen sets them, so any
     * screen opened without a selection must check for null.
     */
    public static UserDashModel selectedItemObject;
    public static UserPlannerModel selectedEditItemObject;
    public static ScheduleListModel selectedScheduleEditItemObject;
    public static AutopilotTypeListModel selectedAutopilotItemObject;
    public static PromoQListingModel selectedPromoQItemObject;
    public static UserTemplatesListModel selectedTemplate;
    public static ArrayList<UserTemplateModel> user_template_channel_array = new ArrayList<>();

    // One-shot flags: set by a screen, read and cleared by the screen it returns to.
    public static boolean create_gif = false;
    public static boolean create_uploaded_gif = false;
    public static boolean create_collage = false;
    public static boolean create_uploaded_collage = false;
    public static boolean create_collagex = false;
    public static boolean create_uploaded_collagex = false;
    public static boolean create_single_collagex = false;
    public static boolean create_video = false;
    public static boolean create_uploaded_video = false;
    public static boolean create_prof_video = false;
    public static boolean create_single_prof_video = false;
    public static boolean gif_defaults = false;
    public static boolean collage_defaults = false;
    public static boolean sticker_defaults = false;
    public static boolean review_themes_defaults = false;
    public static boolean update_logo = false;
    public static boolean update_home_logo = false;
    public static boolean updateDashboard = false;
    public static boolean updateDefault = false;
    public static boolean updateAutoPilotDefault = false;
    public static boolean update_planner_product = false;
    public static boolean update_scheduled_list = false;
    public static boolean sale_change = false;
    public static boolean shout_out_change = false;
    public static boolean shout_out_create = false;
    public static boolean selected_chnge = false;
    public static boolean selected_dash_chnge = false;
    public static boolean refreshConectionList = false;
    public static boolean editHashtag = false;
    public static boolean edit_by_filter = false;
    public static boolean GIF_ISSUE = false;
    public static boolean VIA_DEEPLINK = false;
    /**
     * Starts empty and is read alongside VIA_DEEPLINK.
     */
    public static String DEEPLINK_ID = "";
    public static boolean SHARE_PROFESSIONAL_VIDEO = false;
    public static boolean UPDATE_PROFESSIONAL_VIDEO = false;
    public static boolean InstagramShare = false;
    public static boolean InstagramDuplicateAccount = false;
    /**
     * Starts empty and is set together with InstagramDuplicateAccount.
     */
    public static String InstagramDuplicateMessage = "";
    // "Connect" or "Update": which action opened the channel connect screen.
    public static String CHANGE_CONNECT = "";

    // ---------------------------------------------------------------------------------------
    // Channel choice and per-channel posts being built
    // ---------------------------------------------------------------------------------------

    public static ArrayList<AvailableChannelToPost> chanl_avalabl_post = new ArrayList<>();
    /**
     * One list of channels per string key. A key that has no entry yields null from get, not an
     * empty list.
     */
    public static HashMap<String, ArrayList<AvailableChannelToPost>> multi_chanl_avalabl_post = new HashMap<>();
    public static ArrayList<PostProduct> post_product_array = new ArrayList<>();
    public static ArrayList<PostProduct> post_edit_product_array = new ArrayList<>();
    public static ArrayList<PostProduct> planr_product_array = new ArrayList<>();
    public static ArrayList<PostProduct> planr_edit_product_array = new ArrayList<>();
    public static ArrayList<PostProduct> edit_planr_product_array = new ArrayList<>();
    public static ArrayList<PostProduct> edit_planr_product_edit_array = new ArrayList<>();
    public static ArrayList<PostProduct> edit_schedule_product_array = new ArrayList<>();
    public static ArrayList<ShoutPostProduct> shout_post_product_array = new ArrayList<>();
    public static ArrayList<ShoutPostProduct> shout_post_edit_product_array = new ArrayList<>();
    public static ArrayList<ShoutPostProduct> edit_schedule_shout_product_array = new ArrayList<>();
    public static ArrayList<ShoutPostProduct> edit_schedule_shout_edit_product_array = new ArrayList<>();
    public static ArrayList<ProductPreviewDetail> product_preview = new ArrayList<>();
    public static ArrayList<ProductEditDetail> product_detail_array = new ArrayList<>();
    /**
     * These product fields start as empty strings so they can be concatenated or compared before a
     * product is chosen.
     */
    public static String product_pfc_id = "";
    public static String product_price = "";
    public static String product_currency = "";
    public static String product_promotional = "";
    public static String shout_promotional = "";
    public static String shareAs = "";
    public static String blog_post_id = "";
    public static boolean fromBlog = false;
    /**
     * Both start false; nothing in this class stops both being set at once.
     */
    public static boolean ShoutOutImmediate = false;
    public static boolean ShoutOutSchedule = false;

    // ---------------------------------------------------------------------------------------
    // Image, GIF, collage and video creation
    // ---------------------------------------------------------------------------------------

    public static ArrayList<String> selectedImages = new ArrayList<>();
    public static ArrayList<String> selectedIds = new ArrayList<>();
    public static ArrayList<String> selectedProductIds = new ArrayList<>();
    public static ArrayList<String> selectedProductsImage = new ArrayList<>();
    public static ArrayList<String> selectedStockIds = new ArrayList<>();
    public static ArrayList<String> selectedObjectIds = new ArrayList<>();
    public static ArrayList<UserDashProductImages> selectedProducts = new ArrayList<>();
    public static ArrayList<SingleProductCollageModel> selectedProductImages = new ArrayList<>();
    public static ArrayList<UserDashProductImages> products_list = new ArrayList<>();
    /**
     * Adapters have no initialiser and stay null until a screen creates one.
     */
    public static GIFGalleryGridAdapter products_list_Adapter;
    public static ArrayList<UserDashProductImages> uploaded_images_list = new ArrayList<>();
    public static UploadedImagesGridAdapter uploaded_image_Adapter;
    /**
     * Bitmaps held in static lists stay in memory for the life of the process until they are
     * removed, because these references keep them reachable.
     */
    public static ArrayList<Bitmap> selectedImagesBitmap = new ArrayList<>();
    public static ArrayList<Bitmap> selectedFIlteredImagesBitmap = new ArrayList<>();
    public static ArrayList<Bitmap> selectedDiscountImagesBitmap = new ArrayList<>();
    /**
     * Keyed by string. Stickers are stored as Bitmaps here, while GIFStickersBitmap below holds
     * strings despite its name.
     */
    public static HashMap<String, Bitmap> collageStickersBitmap = new HashMap<>();
    public static HashMap<String, String> GIFStickersBitmap = new HashMap<>();
    /**
     * Uses the same {left, top, width, height} form as the collage tables above, so one of those
     * tables can be copied or assigned here.
     */
    public static ArrayList<int[]> selectedProductCoordinate = new ArrayList<>();
    public static String selectedCollageId = "";
    public static ArrayList<FabricLayout> collagex_layouts = new ArrayList<>();
    /**
     * The upper bound of 9 equals the cell count of the largest frame, collage_9_1. The lower
     * bound of 1 matches the single-cell frames.
     */
    public static int shoutout_min_count = 1;
    public static int shoutout_max_count = 9;
    public static String shoutout_giff_single = "";
    public static String shoutout_product_url = "";
    public static String gif_thumb_url = "";
    public static String gif_vid_url = "";
    public static String image_url = "";
    public static String titbit_type = "";
    public static boolean frmCllage = false;
    public static boolean frmUploadCllage = false;
    public static boolean frmGIF = false;
    public static boolean frmGalleryVideo = false;
    public static boolean frmReview = false;
    public static ArrayList<ProfesionalVideoListModel> professional_video_list = new ArrayList<>();
    /**
     * Null until a video is chosen from professional_video_list.
     */
    public static ProfesionalVideoListModel selectedVideoObject;
    public static String VideoSId = "";
    public static String TitbitVideoUrl = "";
    /**
     * Starts empty and holds image locations as plain strings.
     */
    public static ArrayList<String> localImagesURL = new ArrayList<>();

    // Notification row handed to the Instagram share screens.
    public static String ProductJobId = "";
    /**
     * These notification fields start empty and are filled together from a single notification
     * row.
     */
    public static String ProductPrice = "";
    public static String ProductImage = "";
    // "Product", "Category" or "SiteWide" on the PromoQ screens; the promotional text otherwise.
    public static String ProductPromotion = "";
    /**
     * Titbit fields start empty and are filled as a group, like the product fields above.
     */
    public static String TitbitJobId = "";
    public static String TitbitImage = "";
    public static String TitbitPromotion = "";

    // ---------------------------------------------------------------------------------------
    // Promotions (sales) and PromoQ
    // ---------------------------------------------------------------------------------------

    public static ArrayList<FabricLayout> fabric_generic_layout = new ArrayList<>();
    public static ArrayList<FabricLayout> fabric_product_layout = new ArrayList<>();
    public static ArrayList<FabricLayout> fabric_store_two = new ArrayList<>();
    public static ArrayList<FabricLayout> fabric_store_three = new ArrayList<>();
    public static ArrayList<ReviewTheme> fabric_review_layout = new ArrayList<>();
    public static ArrayList<StandardPromotionModel> standardPromotionModel = new ArrayList<>();
    public static ArrayList<StandardPromotionModel> genericPromotionModel = new ArrayList<>();
    public static ArrayList<StandardPromotionModel> promoQPromotionModel = new ArrayList<>();
    /**
     * Null until a promotion tag is chosen.
     */
    public static StandardPromotionTagModel selectedPromotionTag;
    public static ArrayList<SaleListModel> genericPromotionArray = new ArrayList<>();
    public static ArrayList<PromoQThemesListModel> promoq_templates_list = new ArrayList<>();
    // "all", "ongoing" or "ended".
    public static String promotion_filter = "all";
    public static String selectedPromotionId = "";
    public static String selectedReviewThemeId = "";
    public static String salePhotoId = "";
    public static String saleProductId = "";
    public static String saleProductUrl = "";
    /**
     * Dates, times and the time zone are kept as separate strings, empty until the sale form sets
     * them.
     */
    public static String saleStartDate = "";
    public static String saleEndDate = "";
    public static String saleStartTime = "";
    public static String saleEndTime = "";
    public static String saleTimeZone = "";
    // Repost interval per channel; a channel without one posts with 0.
    public static int saleInstagramTime = 0;
    public static int salePinterestTime = 0;
    public static int saleFBTime = 0;
    public static int saleTwtrTime = 0;
    public static int saleTumblrTime = 0;
    /**
     * Starts as an empty non-null model, so the PromoQ form can write fields into it at once.
     */
    public static PromoQCreationModel promoQCreationData = new PromoQCreationModel();
    /**
     * Starts incomplete with no error text. The flag and the message are separate fields, so
     * whichever screen sets one must keep the other consistent.
     */
    public static boolean PromoQFormComplete = false;
    public static String PromoQFormError = "";
}
