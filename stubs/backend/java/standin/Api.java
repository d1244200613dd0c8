/*
 * Part of the stand-in for the Evnelio backend and the outside services (see StandIn). What the
 * backend areas share: the reply envelope, dates in the forms the app splits, the network entry of
 * the profile, jobs and their rows in the product, planner and schedule lists, and renders.
 */
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Api {

    static final String[] CODES = {"instagram", "facebook_page", "facebook", "twitter", "pinterest", "tumblr", "youtube", "tiktok"};
    /**
     * The networks the app connects with an email and password (its live channels without a
     * sign-in screen of their own, which UserChannelAccountActivity's login dialog serves).
     */
    static final String[] LOGIN_CODES = {"polyvore", "wanelo", "fancy", "weheartit", "keep", "shopcade", "thehunt", "juxtapost",
            "wheretoget", "kit"};
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.US);
    private static final String[] IN = {"yyyy-M-d H:m[:s]", "d MMM yyyy H:m", "d MMM yyyy h:m a", "MMM d, yyyy h:m a",
            "MMM d, yyyy H:m", "d-M-yyyy H:m", "M/d/yyyy h:m a", "d/M/yyyy H:m", "yyyy-M-d'T'H:m[:s]"};

    private Api() {
    }

    // ---- envelope -------------------------------------------------------------------------------

    static J ok(Object data) {
        return J.of("error_code", 0, "status_code", 200, "error_message", "", "response_data", data == null ? new J() : data);
    }

    static J ack() {
        return ok(null);
    }

    /** A failure the app shows; status 401 with "Invalid Token" is what it treats as signed out. */
    static J fail(int status, String message) {
        return J.of("error_code", 1, "status_code", status, "error_message", message, "response_data", new J());
    }

    // ---- dates ----------------------------------------------------------------------------------

    static String iso(LocalDateTime t) {
        return t.format(ISO);
    }

    static LocalDateTime isoTime(String s) {
        return LocalDateTime.parse(s, ISO);
    }

    /** Reads a date and time in any of the forms the app sends; null when none fits. */
    static LocalDateTime parseTime(String s) {
        String t = s.trim().replaceAll("\\s+", " ");
        for (String p : IN) {
            try {
                DateTimeFormatter f = new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(p).toFormatter(Locale.US);
                return LocalDateTime.parse(t, f);
            } catch (RuntimeException ignored) {
                // try the next form
            }
        }
        return null;
    }

    /** A time the app gave in zone (when it names one) as the user's local time. */
    static LocalDateTime inUserZone(Store.Account a, String time, String zone) {
        LocalDateTime t = parseTime(time);
        if (t == null || zone.isEmpty()) return t;
        try {
            return t.atZone(ZoneId.of(zone)).withZoneSameInstant(a.zone()).toLocalDateTime();
        } catch (RuntimeException e) {
            return t;
        }
    }

    static LocalDate day(String dMyyyy) {
        return LocalDate.parse(dMyyyy, DateTimeFormatter.ofPattern("d-M-yyyy"));
    }

    static String notificationTime(LocalDateTime t) {
        return t.format(DateTimeFormatter.ofPattern("MMM dd, yyyy @ hh:mm a", Locale.US));
    }

    // ---- networks -------------------------------------------------------------------------------

    static String networkName(String code) {
        switch (code) {
            case "instagram": return "Instagram";
            case "facebook_page": return "Facebook Page";
            case "facebook": return "Facebook";
            case "twitter": return "Twitter";
            case "pinterest": return "Pinterest";
            case "tumblr": return "Tumblr";
            case "youtube": return "YouTube";
            case "tiktok": return "TikTok";
            case "thehunt": return "The Hunt";
            case "weheartit": return "We Heart It";
            default: return code.substring(0, 1).toUpperCase(Locale.US) + code.substring(1);
        }
    }

    static String defaultHandle(String code) {
        return code.equals("facebook_page") ? "My Shop Page" : code.equals("youtube") ? "My Shop Channel" : "@myshop";
    }

    private static int rank(String code) {
        for (int i = 0; i < CODES.length; i++) if (CODES[i].equals(code)) return i + 1;
        return CODES.length + 1;
    }

    /**
     * The boards, blogs, playlists... an account of this network has, as {type: {id: name}}. On an
     * email/password network the user's account keeps one collection for the whole shop and one
     * per shop category; the picker types of each network are the ones the app reads for it.
     */
    static J collections(Store.Account a, String code, String handle) {
        J t = J.of("board", new J(), "section", new J(), "account", new J(), "category", new J(), "collection", new J(),
                "hunt", new J(), "list", new J(), "garment", new J(), "sex", new J(), "tag", new J(), "kit", new J(),
                "blog", new J(), "video_category", new J());
        switch (code) {
            case "pinterest":
                t.put("board", J.of("b1", "Summer Board", "b2", "Gift Ideas"));
                t.put("section", J.of("s1", "No Section", "s2", "New In"));
                break;
            case "instagram":
                t.put("account", J.of("acc-" + code, handle));
                break;
            case "facebook_page":
                t.put("collection", J.of("pg1", handle));
                break;
            case "tumblr":
                t.put("blog", J.of("tb1", handle.replace("@", "")));
                break;
            case "keep": case "weheartit": case "polyvore": case "juxtapost":
                t.put("collection", own(a));
                break;
            case "wanelo":
                t.put("collection", own(a));
                t.put("category", own(a));
                break;
            case "fancy": case "shopcade":
                t.put("list", own(a));
                t.put("category", own(a));
                break;
            case "thehunt":
                t.put("hunt", own(a));
                break;
            case "kit":
                t.put("kit", own(a));
                break;
            case "wheretoget":
                t.put("garment", own(a));
                t.put("sex", J.of("women", "Women", "men", "Men", "unisex", "Unisex"));
                t.put("tag", own(a));
                break;
            case "youtube":
                t.put("collection", J.of("pl1", "Uploads"));
                t.put("video_category", J.of("22", "People & Blogs", "26", "Howto & Style"));
                break;
            default:
                break;
        }
        return t;
    }

    /** The shop (or blog) and its categories, as the collections of the user's own account on a network. */
    private static J own(Store.Account a) {
        J out = J.of("all", a.shop != null ? a.shop.s("shop_title") : a.blog.s("blog_title"));
        for (J c : a.categories) out.put(c.s("category_id"), c.s("category_name"));
        return out;
    }

    static J tree(String code) {
        return code.equals("pinterest") ? J.of("b1", J.of("section", J.of("s1", "No Section", "s2", "New In")),
                "b2", J.of("section", J.of("s1", "No Section"))) : new J();
    }

    /** The first entry of each non-empty collection type, as the default selection. */
    static J firstOfEach(J types) {
        J sel = new J();
        for (String k : types.keySet()) {
            J m = types.j(k);
            if (!m.isEmpty()) sel.put(k, m.keySet().iterator().next());
        }
        return sel;
    }

    static J network(Store s, Store.Account a, String code, String pcid, String handle) {
        boolean on = !pcid.isEmpty();
        J types = on ? collections(a, code, handle) : collections(a, "", "");
        String callback = "https://www.app.example/network/" + code + "/oauth/callback";
        String clientId = "standin-" + code + "-client";
        J n = J.of("code", code, "name", networkName(code), "vrank", rank(code), "is_connected", on,
                "account_handle", handle, "full_name", on ? "My Shop" : "", "username", handle.replace("@", ""),
                "profile_image_url", on ? s.media("avatar_" + code, 0x546e7a, "png") : "", "profile_channel_id", pcid,
                "allow_connection", true, "api_type", code.equals("instagram") ? "Basic Display API" : "",
                "api_version", code.startsWith("facebook") ? "v10.0" : "", "connect_via", code.equals("instagram") ? "Basic Display API" : "",
                "client_id", clientId, "client_secret", "standin-" + code + "-secret", "redirect_uri", callback,
                "scopes", code.startsWith("facebook") ? "pages_show_list,pages_manage_posts" : "basic", "authorization_url", "",
                "share_as", J.of("product", "link", "promotion", "photo", "shoutout", "photo"),
                "limit", J.of("hashtags", 30, "description", 2200, "image_caption", 2200, "title", 100,
                        "promotional_text", code.equals("twitter") ? 280 : 2200),
                "includePriceInPostings", true, "showUpdateOptionForPostingPrice", code.startsWith("facebook"),
                "postAsImage", false, "postMultipleImages", false, "randomizeImages", false, "post_video_as_reel", false,
                "allow_multiple_collection_post", code.equals("pinterest"), "allow_post_multiple_images", code.equals("instagram") || code.equals("twitter"),
                "post_multiple_images_count", 4, "is_dependent_for_video", false,
                "isGIFSupported", !code.equals("pinterest") && !code.equals("youtube"), "appendViaText", false,
                "collectionSupported", !firstOfEach(collections(a, code, "x")).isEmpty(),
                "collectionType", types, "collectionSelected", firstOfEach(types), "collection_dependent_tree", on ? tree(code) : new J(),
                "user_template_defaults", J.of("twitter_hashtag_limit", 5),
                "post_visibility", 1, "post_visibility_set", code.equals("youtube") ? J.of("1", "Public", "2", "Private", "3", "Unlisted")
                        : J.of("1", "Public"));
        if (code.equals("instagram")) {
            n.put("graph_api", J.of("client_id", "standin-graph-client", "client_secret", "standin-graph-secret",
                    "redirect_uri", "https://" + StandIn.SERVICE + "/network/instagram/graph/callback",
                    "scopes", "instagram_basic,pages_show_list", "api_version", "v10.0"));
        }
        if (code.equals("tiktok")) {
            n.put("authorization_url", s.base + "/www.tiktok.com/v2/auth/authorize/?client_key=" + clientId
                    + "&response_type=code&scope=user.info.basic,video.upload&redirect_uri=" + callback);
        }
        return n;
    }

    /** The profile's network entry with the category maps of that account filled in. */
    static J networkView(Store.Account a, J n) {
        J view = new J();
        view.putAll(n);
        J maps = J.of("board", new J(), "section", new J(), "collection", new J(), "category", new J(), "hunt", new J(),
                "list", new J(), "garment", new J(), "sex", new J(), "tag", new J(), "kit", new J(), "blog", new J());
        int count = 0;
        for (J m : a.boardMaps) {
            if (!m.s("channel_id").equals(n.s("profile_channel_id")) || !maps.containsKey(m.s("board_type"))) continue;
            J byBoard = maps.j(m.s("board_type"));
            byBoard.putIfAbsent(m.s("board_id"), new ArrayList<>());
            byBoard.l(m.s("board_id")).add(m.s("category_id"));
            count++;
        }
        maps.put("count", count);
        view.put("networkCategoryMap", maps);
        return view;
    }

    // ---- jobs -----------------------------------------------------------------------------------

    static Store.Job job(Store s, String code, String channelId, LocalDateTime at, J options) {
        Store.Job j = new Store.Job(s.id("j"));
        j.code = code;
        j.channelId = channelId;
        j.at = at;
        j.options = options;
        return j;
    }

    /**
     * Builds the jobs of one publish / shout-out / sale call from the app's {code: {...}} object.
     * Returns an error text when a network is not connected or a time can't be read.
     */
    static String jobs(Store s, Store.Account a, J channels, List<Store.Job> out) {
        for (String code : channels.keySet()) {
            J c = channels.j(code);
            String pcid = c.s("channel_id");
            J n = pcid.isEmpty() ? a.network(code, null) : a.networkById(pcid);
            if (n == null || !n.b("is_connected")) return "Please connect your " + networkName(code) + " account first.";
            LocalDateTime at = a.now();
            String mode = c.s("mode").isEmpty() ? "immediate" : c.s("mode");
            if (!mode.equals("immediate")) {
                at = inUserZone(a, c.s("scheduledTime"), c.s("timezone").isEmpty() ? c.s("scheduledTimezone") : c.s("timezone"));
                if (at == null) return "Please choose a valid time for " + networkName(code) + ".";
            }
            Store.Job j = job(s, code, n.s("profile_channel_id"), at, c);
            j.mode = mode;
            out.add(j);
        }
        return out.isEmpty() ? "Please choose at least one network." : null;
    }

    /** Charges the jobs and files the batch; immediate jobs are posted at once. */
    static String file(Store s, Store.Account a, Store.Batch b, List<Store.Job> jobs) {
        if (a.balance < jobs.size()) return "You do not have enough posting credits. Please buy more credits.";
        a.balance -= jobs.size();
        a.consumed += jobs.size();
        b.jobs.addAll(jobs);
        if (!a.batches.contains(b)) a.batches.add(b);
        s.tick(a);
        return null;
    }

    /** Drops a job that is still scheduled and gives its credit back. */
    static void cancel(Store.Account a, Store.Batch b, Store.Job j) {
        b.jobs.remove(j);
        a.balance++;
        a.consumed--;
        a.notifications.removeIf(n -> n.s("entityId").equals(j.id));
        if (b.jobs.isEmpty()) a.batches.remove(b);
    }

    static boolean pending(Store.Job j) {
        return j.state.equals(Store.Job.SCHEDULED);
    }

    static String title(Store.Account a, Store.Batch b) {
        if (!b.titbit()) {
            J p = a.product(b.productId);
            return p == null ? "" : p.s("name");
        }
        for (Store.Job j : b.jobs) {
            String t = j.options.s("title").isEmpty() ? j.options.s("promotionalText") : j.options.s("title");
            if (!t.isEmpty()) return t;
        }
        return b.content.s("name").isEmpty() ? "Shout-out" : b.content.s("name");
    }

    static String image(Store.Account a, Store.Batch b, Store.Job j) {
        Object img = j.options.get("image");
        if (img instanceof List && !((List<?>) img).isEmpty()) return J.text(((List<?>) img).get(0));
        if (img != null && !J.text(img).isEmpty()) return J.text(img);
        if (b.titbit()) return b.content.s("imageUrl");
        J p = a.product(b.productId);
        return p == null ? "" : p.s("image");
    }

    /** Product status of a job as the lists show it: "200" posted, "500" failed, "0" waiting ("100" is partly sent). */
    static String productStatus(Store.Job j) {
        return j.state.equals(Store.Job.POSTED) ? "200" : j.state.equals(Store.Job.FAILED) ? "500" : "0";
    }

    /** Titbit status: 4 posted, 9 failed, 1 waiting. */
    static int titbitStatus(Store.Job j) {
        return j.state.equals(Store.Job.POSTED) ? 4 : j.state.equals(Store.Job.FAILED) ? 9 : 1;
    }

    /** The product as the dashboard and pickers list it, with the networks it went to. */
    static J product(Store.Account a, J p) {
        J out = new J();
        out.putAll(p);
        out.remove("created");
        List<Object> statuses = new ArrayList<>();
        for (Store.Batch b : a.batches) {
            if (b.titbit() || !b.productId.equals(p.s("id"))) continue;
            for (Store.Job j : b.jobs) statuses.add(J.of("code", j.code, "status", productStatus(j)));
        }
        out.put("channelStatuses", statuses);
        return out;
    }

    /** The texts, image and collections of one job, under the names the lists read. */
    static J itemInfo(Store.Account a, Store.Batch b, Store.Job j) {
        J o = j.options;
        J p = b.titbit() ? new J() : a.product(b.productId);
        if (p == null) p = new J();
        String text = first(o.s("promotionalText"), o.s("text"), b.content.s("text"));
        J names = new J();
        J n = a.networkById(j.channelId);
        J types = n == null ? new J() : n.j("collectionType");
        for (Object sel : o.l(o.containsKey("collection") ? "collection" : "collectionSelected")) {
            if (!(sel instanceof J)) continue;
            for (String k : ((J) sel).keySet()) names.put(k, first(types.j(k).s(((J) sel).s(k)), ((J) sel).s(k)));
        }
        Object img = o.get("image");
        return J.of("image", image(a, b, j), "thumbnail", first(b.content.s("thumbnail"), image(a, b, j)), "video", b.content.s("video_url"),
                "selected_images", img instanceof List ? img : J.list(image(a, b, j)),
                "title", first(o.s("title"), p.s("name")), "promotionalText", text, "description", first(o.s("description"), p.s("description")),
                "hashTag", first(o.s("hashTag"), o.s("hashtags")), "hashtags", first(o.s("hashtags"), o.s("hashTag")),
                "url", first(o.s("url"), p.s("url")), "shareAs", first(o.s("share_as"), o.s("shareAs")), "includePrice", o.b("includePrice") ? 1 : 0,
                "post_video_as_reel", o.b("post_video_as_reel"), "price", p.s("price"), "currency", p.s("currency").isEmpty() ? "USD" : p.s("currency"),
                "collectionName", names, "collection", names);
    }

    static J rolling(Store.Job j) {
        return J.of("every", j.options.i("every"), "times", j.options.i("times"));
    }

    static J meta(Store.Job j) {
        J o = j.options;
        return J.of("post_visibility", o.containsKey("post_visibility") ? o.i("post_visibility") : 1, "post_comment_allowed", o.b("post_comment_allowed"),
                "post_duet_allowed", o.b("post_duet_allowed"), "post_stitch_allowed", o.b("post_stitch_allowed"),
                "brand_content_toggle", o.b("brand_content_toggle"), "brand_organic_toggle", o.b("brand_organic_toggle"),
                "post_video_as_reel", o.b("post_video_as_reel"));
    }

    /** One row of the scheduled lists (user_feed/scheduled, sale/{id}/scheduled) for one job. */
    static J scheduleEntry(Store.Account a, Store.Batch b, Store.Job j) {
        J info = itemInfo(a, b, j);
        J e = J.of("batch_id", b.id, "entity", b.entity, "entityId", j.id, "channel_code", j.code, "code", j.code,
                "channel_id", j.channelId, "timezone_app", a.user.s("timezone_name"), "display_time", iso(j.at),
                "dependent", J.list(), "depends_on", "", "has_rolling_shares", j.options.i("times") > 1, "is_a_rolling_share", false,
                "rolling_share_config", rolling(j), "meta", meta(j), "post_video_as_reel", j.options.b("post_video_as_reel"));
        if (b.titbit()) {
            e.putAll(J.of("titbit_id", b.titbitId, "type", b.content.i("type"), "text", info.s("promotionalText"), "title", info.s("title"),
                    "thumbnail", info.s("thumbnail"), "image", info.s("image"), "video", b.content.s("video_url"),
                    "scheduled_for", J.of("date", iso(j.at)), "collections_selected", selectedIds(j), "url", info.s("url"),
                    "share_as", info.s("shareAs"), "hashtags", info.s("hashtags")));
        } else {
            J p = a.product(b.productId);
            e.putAll(J.of("name", p == null ? "" : p.s("name"), "product_id", b.productId, "scheduled_for", iso(j.at),
                    "images", p == null ? J.list() : p.l("images"), "item_info", info));
        }
        return e;
    }

    /** The ids of a job's chosen collections ({"board": "b1", "section": "s2"}), which the scheduled lists map to names. */
    static J selectedIds(Store.Job j) {
        J ids = new J();
        for (Object sel : j.options.l(j.options.containsKey("collection") ? "collection" : "collectionSelected")) {
            if (sel instanceof J) ids.putAll((J) sel);
        }
        return ids;
    }

    static String first(String... values) {
        for (String v : values) if (v != null && !v.isEmpty()) return v;
        return "";
    }

    // ---- renders --------------------------------------------------------------------------------

    /**
     * The colour of each picture: the average of its pixels when the stand-in holds its file (an
     * upload), else the colour its stand-in URL names; grey for any other picture.
     */
    static List<Integer> colours(Store s, List<?> urls) {
        List<Integer> out = new ArrayList<>();
        for (Object u : urls) {
            String url = J.text(u);
            String path = url.startsWith(s.base + "/") ? url.substring(s.base.length() + 1) : url.replaceFirst("^[a-z]+://", "");
            int c = Media.average(s.files.get(path));
            if (c < 0) c = Media.colourOf(url);
            out.add(c < 0 ? 0x9e9e9e : c);
        }
        if (out.isEmpty()) out.add(0x9e9e9e);
        return out;
    }

    /** Makes a video of these colours; returns its URL (the MP4 is encoded when first fetched). */
    static String render(Store s, String name, List<Integer> colours) {
        String path = "cdn.service.example/render/" + name + "_" + String.format("%06x", colours.get(0)) + ".mp4";
        s.renders.put(path, colours);
        return s.base + "/" + path;
    }

    /** Finishes a professional video: urls, thumbnail, status 4 at 100 %. */
    static void renderProVideo(Store s, J pv, List<Integer> colours, J videoData) {
        pv.put("url", render(s, pv.s("sid"), colours));
        pv.put("original_url", pv.s("url"));
        pv.put("thumbnail_url", s.media(pv.s("sid") + "_thumb", colours.get(0), "png"));
        pv.put("status", 4);
        pv.put("progress", 100);
        pv.put("progress_text", "Ready");
        pv.put("video_data", videoData);
    }

    /**
     * A caption template per network. Its placeholders are in square brackets ([title], [price],
     * [description], [shop], [url]): UserTemplateEditActivity rewrites ':"{' and '}"' in the JSON it
     * sends, so a text that begins or ends with a curly brace would not come back whole.
     */
    static J templateTexts(String promo, String tags) {
        J t = new J();
        for (String code : CODES) {
            t.put(code, J.of("title", "[title]", "promotional_text", promo, "description", "[description]", "image_caption", "[title]",
                    "hashtags", tags, "max_tag_count", 5));
        }
        return t;
    }
}
