/*
 * Part of the stand-in for the Evnelio backend and the outside services (see StandIn). The
 * backend's media: upload keys and confirmations (the files themselves go to the stand-in S3),
 * the gallery, logo, sale photos, stickers and backgrounds, GIF and video renders. The renderer is
 * not rebuilt: a render is an MP4 of the colours of the pictures it was asked to use (Media).
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class BackendMedia {

    private BackendMedia() {
    }

    static void routes(StandIn.Router r) {
        r.api("GET", "user/stock/new", q -> {
            J item = upload(q.acct, q.p("stock_format").isEmpty() ? "jpg" : q.p("stock_format"));
            item.put("type", BackendPosts.parse(q.p("stock_type"), 2));
            q.acct.stocks.add(0, item);
            return Api.ok(J.of("key", item.s("key"), "url", item.s("url"), "sid", item.s("sid")));
        });
        r.api("POST", "user/stock/create", q -> {
            Store s = StandIn.store();
            J item = pendingUpload(q.acct.stocks, q.p("sid"));
            if (item == null) return Api.fail(200, "This upload is unknown. Please try again.");
            if (!s.files.containsKey(path(item))) return Api.fail(200, "The file has not arrived yet.");
            J data = J.parseObject(q.p("image_data"));
            int type = BackendPosts.parse(q.p("stock_type"), 2);
            int titbit = data.i("titbit_type");
            String gallery = type == 11 ? "sticker" : type == 6 || titbit == 11 ? "uploaded-video" : type == 10 || titbit == 13 ? "product-review"
                    : titbit == 6 ? "collage" : titbit == 9 ? "gif" : "others";
            String objects = data.s("objects_ids");
            J product = objects.isEmpty() ? null : q.acct.product(objects.split(",")[0]);
            item.putAll(J.of("type", type, "gallery", gallery, "status", 1, "confirmed", true, "draft", false, "width", Media.SIZE,
                    "height", Media.SIZE, "thumbnail_url", item.s("url"), "video_url", gallery.equals("uploaded-video") || gallery.equals("gif") ? item.s("url") : "",
                    "shop_product_title", product == null ? "" : product.s("name"), "object_ids", objects,
                    "allow_push_to_shop", product != null && q.acct.shop != null, "pushed_to_shop", false, "image_data", data));
            return Api.ack();
        });
        r.api("POST", "user/stock/update", q -> {
            J item = q.acct.stock(q.p("user_stock_id"));
            if (item == null) return Api.fail(200, "This item was removed.");
            item.put("draft", q.p("draft").equals("true"));
            return Api.ack();
        });
        r.api("POST", "user/stock/remove", q -> {
            J item = q.acct.stock(q.p("sid"));
            if (item == null) return Api.fail(200, "This item was already removed.");
            q.acct.stocks.remove(item);
            q.acct.proVideos.remove(item);
            return Api.ack();
        });
        r.api("GET", "photos/{id}/index", q -> {
            String gallery = q.p("id"), draft = q.p("draft");
            List<J> items = new ArrayList<>();
            if (gallery.equals("professional-video")) {
                for (J v : q.acct.proVideos) items.add(J.of("id", v.s("id"), "sid", v.s("sid"), "url", v.s("url"), "thumbnail_url", v.s("thumbnail_url"),
                        "video_url", v.s("url"), "type", 9, "status", v.i("status"), "draft", v.b("draft"), "width", Media.SIZE, "height", Media.SIZE,
                        "shop_product_title", v.s("product_title"), "pushed_to_shop", false, "allow_push_to_shop", false));
            } else if (gallery.equals("promotion")) {
                for (J p : q.acct.salePhotos) {
                    if (p.containsKey("confirmed") && !p.b("confirmed")) continue;
                    items.add(J.of("id", p.s("id"), "sid", p.s("sid"), "url", p.s("url"), "thumbnail_url", p.s("url"), "type", 3, "status", 1,
                            "draft", false, "width", Media.SIZE, "height", Media.SIZE, "pushed_to_shop", false, "allow_push_to_shop", false));
                }
            } else {
                for (J st : q.acct.stocks) {
                    if (!st.b("confirmed") || !st.s("gallery").equals(gallery)) continue;
                    J view = new J();
                    view.putAll(st);
                    view.remove("image_data");
                    items.add(view);
                }
            }
            if (draft.equals("true") || draft.equals("false")) items.removeIf(i -> i.b("draft") != draft.equals("true"));
            int page = Math.max(1, BackendPosts.parse(q.p("page_number"), 1)), size = Math.max(1, BackendPosts.parse(q.p("page_size"), 18));
            return Api.ok(J.of("data", new ArrayList<>(items.subList(Math.min(items.size(), (page - 1) * size), Math.min(items.size(), page * size))),
                    "has_more", items.size() > page * size));
        });
        r.api("POST", "user/logo/create", q -> {
            J item = pendingUpload(q.acct.stocks, q.p("sid"));
            if (item == null || !StandIn.store().files.containsKey(path(item))) return Api.fail(200, "The logo has not arrived yet.");
            q.acct.stocks.remove(item);
            q.acct.logo = q.p("url").isEmpty() ? item.s("url") : q.p("url");
            return Api.ok(J.of("url", q.acct.logo));
        });
        r.api("GET", "user/logo/remove", q -> {
            q.acct.logo = "";
            return Api.ack();
        });
        r.api("GET", "user_sale_photo/new", q -> {
            J item = upload(q.acct, "jpg");
            q.acct.salePhotos.add(0, item);
            return Api.ok(J.of("user_sale_photo", J.of("s3Key", item.s("key"), "url", item.s("url"), "sid", item.s("sid"))));
        });
        r.api("POST", "user_sale_photo/create", q -> {
            J item = pendingUpload(q.acct.salePhotos, q.p("sid"));
            if (item == null || !StandIn.store().files.containsKey(path(item))) return Api.fail(200, "The photo has not arrived yet.");
            item.putAll(J.of("confirmed", true, "theme_uid", q.p("theme_uid")));
            return Api.ok(J.of("user_sale_photo", J.of("id", item.s("id"), "url", item.s("url"))));
        });
        r.api("POST", "user_sale_photo/remove", q -> {
            boolean removed = q.acct.salePhotos.removeIf(p -> p.s("sid").equals(q.p("sid")) || p.s("id").equals(q.p("sid")));
            return removed ? Api.ack() : Api.fail(200, "This photo was already removed.");
        });
        r.api("GET", "feature_request/new", q -> {
            J item = upload(q.acct, "jpg");
            return Api.ok(J.of("request_feature_photo", J.of("s3Key", item.s("key"), "url", item.s("url"), "sid", item.s("sid"))));
        });

        r.api("GET", "collage/defaults", q -> Api.ok(J.of("backgounds", backgrounds(), "stickers", stickers(q.acct, q.p("uploaded_sticker_allowed").equals("true")))));
        r.api("GET", "sale/{id}/backgrounds", q -> Api.ok(J.of("backgounds", backgrounds(), "backgrounds", backgrounds(), "stickers", stickers(q.acct, true))));
        r.api("GET", "stickers/list", q -> Api.ok(stickers(q.acct, q.p("uploaded_sticker_allowed").equals("true"))));
        r.api("GET", "user/stickers", q -> {
            List<Object> data = new ArrayList<>();
            for (J st : q.acct.stocks) {
                if (st.b("confirmed") && st.s("gallery").equals("sticker")) data.add(J.of("id", st.s("id"), "url", st.s("url"), "type", 11,
                        "sid", st.s("sid"), "status", 1, "width", Media.SIZE, "height", Media.SIZE, "draft", st.b("draft")));
            }
            return Api.ok(J.of("data", data));
        });
        r.api("GET", "gif_advance/defaults", q -> {
            // The GIF screens read these two back from storage one level deeper, so each also holds itself.
            J bg = backgrounds(), st = stickers(q.acct, true);
            J bgs = new J(), sts = new J();
            bgs.putAll(bg);
            bgs.put("backgounds", bg);
            sts.putAll(st);
            sts.put("stickers", st);
            Store s = StandIn.store();
            List<Object> templates = new ArrayList<>();
            String[][] t = {{"gt1", "Slideshow", "ffffff"}, {"gt2", "Zoom", "000000"}, {"gt3", "Frame", "f5f5f5"}};
            for (String[] x : t) templates.add(J.of("id", x[0], "name", x[1], "gif", s.media(x[0], Integer.parseInt(x[2], 16) ^ 0x3f51b5, "gif"),
                    "background_color", "#" + x[2], "default_speed", 2, "support_scaling", true, "support_background", !x[0].equals("gt3"),
                    "support_speed", true));
            return Api.ok(J.of("backgounds", bgs, "stickers", sts, "templates", templates));
        });
        r.api("POST", "gif_advance/create", q -> {
            Store s = StandIn.store();
            J data = q.json().j("gif_data");
            if (data.l("images").isEmpty()) return Api.fail(200, "Please choose at least one image.");
            String sid = s.id("sid");
            List<Integer> colours = Api.colours(s, data.l("images"));
            String video = Api.render(s, sid, colours);
            q.acct.gifRenders.put(sid, J.of("status", 4, "video_url", video));
            q.acct.stocks.add(0, J.of("id", s.id("st"), "sid", sid, "gallery", "gif", "type", 2, "status", 1, "confirmed", true, "draft", false,
                    "url", s.media(sid, colours.get(0), "png"), "thumbnail_url", s.media(sid, colours.get(0), "png"), "video_url", video,
                    "width", Media.SIZE, "height", Media.SIZE, "shop_product_title", "", "pushed_to_shop", false, "allow_push_to_shop", false));
            return Api.ok(J.of("sid", sid));
        });
        r.api("GET", "gif_advance/status", q -> {
            J render = q.acct.gifRenders.get(q.p("sid"));
            return render == null ? Api.fail(200, "This GIF is unknown.") : Api.ok(render);
        });

        r.api("GET", "videos/templates", q -> {
            Store s = StandIn.store();
            J out = new J();
            String[][] t = {{"vt1", "Showcase", "3949ab"}, {"vt2", "Countdown", "d81b60"}, {"vt3", "Minimal", "00897b"}};
            for (int i = 0; i < t.length; i++) {
                int rgb = Integer.parseInt(t[i][2], 16);
                out.put("k" + (i + 1), J.of("id", t[i][0], "name", t[i][1], "template_image_url", s.media(t[i][0], rgb, "png"),
                        "sample_url", s.media(t[i][0] + "_sample", rgb, "mp4"), "position", i + 1));
            }
            return Api.ok(J.of("video_templates", out));
        });
        r.api("POST", "videos/create", q -> {
            Store s = StandIn.store();
            String sid = s.id("sid");
            String video = Api.render(s, sid, Api.colours(s, urls(J.parse(q.p("video_options")), new ArrayList<>())));
            q.acct.videos.put(sid, J.of("sid", sid, "url", video, "video_data_url", video));
            return Api.ok(J.of("data", J.of("sid", sid, "video_status", 3)));
        });
        r.api("GET", "videos/{id}/status", q -> {
            J v = q.acct.videos.get(q.p("id"));
            if (v == null) return Api.fail(200, "This video is unknown.");
            // Rendered = 4; once a shout-out sends it to Instagram its Instagram copy is ready = 1.
            return Api.ok(J.of("video_status", q.acct.instagramReady.contains(q.p("id")) ? 1 : 4, "video_data_url", v.s("video_data_url"),
                    "url", v.s("url"), "error", ""));
        });
        r.api("GET", "professional_videos/defaults", q -> {
            Store s = StandIn.store();
            Store.Account a = q.acct;
            return Api.ok(J.of("shop_url", a.shop != null ? a.shop.s("url") : a.blog.s("url"),
                    "shop_name", a.shop != null ? a.shop.s("shop_title") : a.blog.s("blog_title"),
                    "scale_options", J.of("fit", J.of("name", "Fit", "code", "fit"), "fill", J.of("name", "Fill", "code", "fill")),
                    "video_backgrounds", J.list(J.of("enabled", true, "name", "Soft blue", "video", s.media("vbg1", 0x90caf9, "mp4"),
                            "gif", s.media("vbg1", 0x90caf9, "gif"), "id", "vbg1"), J.of("enabled", true, "name", "Warm", "video",
                            s.media("vbg2", 0xffcc80, "mp4"), "gif", s.media("vbg2", 0xffcc80, "gif"), "id", "vbg2")),
                    "audios", J.list(J.of("name", "Upbeat", "album", "Stand-in", "url", s.media("au1", 0x000000, "mp4"), "id", "au1")),
                    "fonts", J.list(J.of("family", "Roboto", "styles", J.list("Regular", "Bold")), J.of("family", "Serif", "styles", J.list("Regular")))));
        });
        r.api("GET", "professional_videos/templates", q -> {
            Store s = StandIn.store();
            String[][] t = {{"pt1", "Spotlight", "Products", "5e35b1"}, {"pt2", "Carousel", "Products", "039be5"},
                    {"pt3", "Big sale", "Sales", "e53935"}};
            J templates = new J();
            List<Object> categories = new ArrayList<>();
            for (String[] x : t) {
                if (!q.p("category").isEmpty() && !q.p("category").equals("all") && !q.p("category").equals(x[2])) continue;
                int rgb = Integer.parseInt(x[3], 16);
                if (!templates.containsKey(x[2])) {
                    templates.put(x[2], new ArrayList<>());
                    categories.add(J.of("name", x[2]));
                }
                templates.l(x[2]).add(J.of("id", x[0], "name", x[1], "video_url", s.media(x[0], rgb, "mp4"), "gif_url", s.media(x[0], rgb, "gif"),
                        "thumbnail_url", s.media(x[0], rgb, "png"), "duration", 15, "created_at", 1700000000, "audio_id", "au1",
                        "font", J.of("family", "Roboto", "style", "Bold")));
            }
            return Api.ok(J.of("templates", templates, "categories", categories));
        });
        r.api("POST", "professional_videos", q -> {
            Store s = StandIn.store();
            J body = q.json();
            J data = body.j("video_data");
            J pv = data.s("sid").isEmpty() ? null : q.acct.stock(data.s("sid"));
            if (pv == null || !pv.containsKey("progress")) {
                pv = J.of("id", s.id("pv"), "sid", s.id("sid"), "sample", false, "created", Api.iso(q.acct.now()));
                q.acct.proVideos.add(0, pv);
            }
            List<Object> images = new ArrayList<>(data.l("images"));
            List<Object> ids = new ArrayList<>();
            for (String id : data.s("product_ids").split(",")) {
                J p = q.acct.product(id.trim());
                if (p == null) continue;
                ids.add(p.s("id"));
                if (data.l("images").isEmpty()) images.add(p.s("image"));
            }
            J first = ids.isEmpty() ? null : q.acct.product(J.text(ids.get(0)));
            pv.putAll(J.of("draft", body.b("draft"), "template_name", templateName(data.s("template_id")), "object_ids", ids,
                    "related_object_ids", J.list(), "product_title", first == null ? "" : first.s("name")));
            Api.renderProVideo(s, pv, Api.colours(s, images), data);
            return Api.ok(J.of("stock", J.of("id", pv.s("id"), "sid", pv.s("sid"), "status", pv.i("status"), "progress", pv.i("progress"),
                    "progress_text", pv.s("progress_text"), "url", pv.s("url"), "thumbnail_url", pv.s("thumbnail_url"))));
        });
        r.api("GET", "professional_videos/index", q -> {
            J sections = new J();
            for (J v : q.acct.proVideos) {
                String draft = q.p("draft");
                if ((draft.equals("true") || draft.equals("false")) && v.b("draft") != draft.equals("true")) continue;
                String title = java.util.Base64.getEncoder().encodeToString(("Created " + v.s("created").substring(0, 10)).getBytes());
                if (!sections.containsKey(title)) sections.put(title, new ArrayList<>());
                J view = new J();
                view.putAll(v);
                view.remove("created");
                sections.l(title).add(view);
            }
            return Api.ok(J.of("videos", sections));
        });
        r.api("GET", "professional_videos/status", q -> {
            List<Object> data = new ArrayList<>();
            for (String sid : q.p("sid").split(",")) {
                J v = q.acct.stock(sid.trim());
                if (v == null || !v.containsKey("progress")) continue;
                data.add(J.of("sid", v.s("sid"), "status", q.acct.instagramReady.contains(v.s("sid")) ? 1 : v.i("status"), "progress", v.i("progress"),
                        "progress_text", v.s("progress_text"), "url", v.s("url"), "original_url", v.s("original_url"), "thumbnail_url", v.s("thumbnail_url")));
            }
            return Api.ok(J.of("data", data));
        });
    }

    /** A new upload slot in the stand-in's S3 bucket. */
    private static J upload(Store.Account a, String format) {
        Store s = StandIn.store();
        String sid = s.id("sid");
        String key = "uploads/" + a.id + "/" + sid + "." + format.toLowerCase(Locale.ROOT);
        return J.of("id", s.id("st"), "sid", sid, "key", key, "url", s.s3(key), "confirmed", false);
    }

    private static J pendingUpload(List<J> items, String sid) {
        for (J i : items) if (i.s("sid").equals(sid) && !i.b("confirmed")) return i;
        return null;
    }

    private static String path(J item) {
        return "s3.amazonaws.com/" + Store.BUCKET + "/" + item.s("key");
    }

    private static String templateName(String id) {
        return id.equals("pt2") ? "Carousel" : id.equals("pt3") ? "Big sale" : "Spotlight";
    }

    /** Every URL inside a parsed JSON value. */
    private static List<Object> urls(Object v, List<Object> out) {
        if (v instanceof J) for (Object x : ((J) v).values()) urls(x, out);
        else if (v instanceof List) for (Object x : (List<?>) v) urls(x, out);
        else if (v instanceof String && ((String) v).contains("://")) out.add(v);
        return out;
    }

    private static J backgrounds() {
        Store s = StandIn.store();
        J groups = new J();
        int[][] colours = {{0xf8bbd0, 0xc5e1a5, 0xfff59d}, {0xb39ddb, 0x80deea, 0xffab91}, {0xb0bec5, 0xffd54f, 0xbcaaa4},
                {0xffffff, 0x000000, 0xe53935}, {0x7986cb, 0x4db6ac, 0xff8a65}};
        String[] names = {"floral", "gradient", "metallic", "colors", "abstract"};
        for (int g = 0; g < names.length; g++) {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                String id = names[g] + (i + 1);
                items.add(J.of("id", id, "thumbnail", s.media(id + "_t", colours[g][i], "png"), "image", s.media(id, colours[g][i], "png")));
            }
            groups.put(names[g], items);
        }
        return groups;
    }

    private static J stickers(Store.Account a, boolean uploaded) {
        Store s = StandIn.store();
        J groups = new J();
        String[] names = {"blue", "green", "magenta", "red", "yellow", "black"};
        int[] colours = {0x1e88e5, 0x43a047, 0xd81b60, 0xe53935, 0xfdd835, 0x212121};
        for (int g = 0; g < names.length; g++) {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                String id = names[g] + "-st" + (i + 1);
                String url = s.media(id, colours[g], "png");
                items.add(J.of("id", id, "thumbnail", url, "url", url, "tl", url, "tr", url, "bl", url, "br", url, "is_same", true));
            }
            groups.put(names[g], items);
        }
        if (uploaded) {
            List<Object> own = new ArrayList<>();
            for (J st : a.stocks) {
                if (st.b("confirmed") && st.s("gallery").equals("sticker")) own.add(J.of("id", st.s("id"), "sid", st.s("sid"),
                        "key", st.s("key"), "url", st.s("url"), "thumbnail", st.s("url")));
            }
            groups.put("uploaded", own);
        }
        return groups;
    }
}
