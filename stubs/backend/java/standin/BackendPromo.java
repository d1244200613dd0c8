/*
 * Part of the stand-in for the Evnelio backend and the outside services (see StandIn). The
 * backend's promotions: sales and their schedules, the promotion and Collage-X layouts (Fabric
 * canvases), product reviews and review themes, coupons, and the site-root PromoQ calls with their
 * {success, message, data} envelope.
 */
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class BackendPromo {

    /** When the layouts last changed (epoch seconds), as the profile and the layout calls tell it. */
    static final int LAYOUTS_AT = 1700000000;

    private BackendPromo() {
    }

    static void routes(StandIn.Router r) {
        r.api("POST", "sale/create", q -> {
            Store s = StandIn.store();
            J sale = J.parseObject(q.p("sale")), titbit = J.parseObject(q.p("titbit"));
            Store.Batch b = new Store.Batch(s.id("bt"), "Titbit");
            b.kind = "promotion";
            b.titbitId = s.id("tb");
            b.created = q.acct.now();
            int opted = 2;
            for (String code : titbit.j("channels").keySet()) if (titbit.j("channels").j(code).containsKey("opted")) opted = titbit.j("channels").j(code).i("opted");
            String image = Api.first(titbit.s("imageUrl"), sale.s("photoUrl"));
            b.content = J.of("imageUrl", image, "thumbnail", image, "video_url", "", "type", opted);
            List<Store.Job> jobs = new ArrayList<>();
            String error = Api.jobs(s, q.acct, titbit.j("channels"), jobs);
            if (error == null) error = Api.file(s, q.acct, b, jobs);
            if (error != null) return Api.fail(200, error);
            J product = q.acct.product(sale.s("product_id"));
            b.saleId = s.id("sale");
            List<Object> photos = sale.l("photos").isEmpty() ? J.list(J.of("photoId", sale.s("photoId"), "photoUrl", sale.s("photoUrl"))) : sale.l("photos");
            q.acct.sales.add(0, J.of("id", b.saleId, "name", product != null ? product.s("name") + " sale" : "Store-wide sale",
                    "saleType", Api.first(sale.s("promoq_type"), "standard"), "created", Api.iso(q.acct.now()), "photos", photos,
                    "data", J.of("photoUrl", sale.s("photoUrl"), "start_date", sale.s("start_date"), "end_date", sale.s("end_date"),
                            "start_time", sale.s("start_time"), "end_time", sale.s("end_time"), "timezone", sale.s("timezone"),
                            "channels", sale.j("channels"))));
            return Api.ok(J.of("balance", q.acct.balance, "sale_id", b.saleId, "success_message", "Your promotion is scheduled."));
        });
        r.api("GET", "sale/index", q -> {
            String filter = q.p("filter");
            boolean promoq = q.p("saleType").equals("promoq");
            List<J> rows = new ArrayList<>();
            for (J sale : q.acct.sales) {
                if (!q.p("saleType").isEmpty() && promoq != sale.s("saleType").startsWith("multiselect")) continue;
                LocalDate end = date(sale.j("data").s("end_date"));
                boolean ended = end != null && end.isBefore(q.acct.now().toLocalDate());
                if (filter.equals("ongoing") && ended || filter.equals("ended") && !ended) continue;
                int posts = 0;
                for (Store.Batch b : q.acct.batches) if (sale.s("id").equals(b.saleId)) posts += b.jobs.size();
                rows.add(J.of("id", sale.s("id"), "name", sale.s("name"), "saleType", sale.s("saleType"), "created_at", createdAt(q.acct, sale.s("created")),
                        "postCount", posts, "photos", sale.l("photos"), "data", sale.j("data")));
            }
            int page = Math.max(1, BackendPosts.parse(q.p("page_number"), 1)), size = 10;
            return Api.ok(J.of("user_sales", new ArrayList<>(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))),
                    "has_more", rows.size() > page * size));
        });
        r.api("POST", "sale/delete", q -> {
            J sale = null;
            for (J x : q.acct.sales) if (x.s("id").equals(q.p("user_sale_id"))) sale = x;
            if (sale == null) return Api.fail(200, "This promotion was already removed.");
            q.acct.sales.remove(sale);
            for (Store.Batch b : new ArrayList<>(q.acct.batches)) {
                if (!sale.s("id").equals(b.saleId)) continue;
                for (Store.Job j : new ArrayList<>(b.jobs)) if (Api.pending(j)) Api.cancel(q.acct, b, j);
            }
            return Api.ok(J.of("sale_removed", true));
        });
        r.api("GET", "sale/{id}/scheduled", q -> {
            List<Object> schedules = new ArrayList<>();
            for (Store.Batch b : q.acct.batches) {
                if (!q.p("id").equals(b.saleId)) continue;
                List<Object> rows = new ArrayList<>();
                for (Store.Job j : b.jobs) if (Api.pending(j)) rows.add(Api.scheduleEntry(q.acct, b, j));
                if (!rows.isEmpty()) schedules.add(J.of(b.id, rows));
            }
            return Api.ok(J.of("timezone", q.acct.user.s("timezone_name"), "schedules", schedules, "has_more", false));
        });
        r.api("GET", "sale/tag/sections", q -> {
            Store s = StandIn.store();
            List<Object> sections = new ArrayList<>();
            String[][] cats = {{"Seasonal", "ff7043"}, {"Clearance", "5c6bc0"}};
            for (String[] c : cats) {
                int rgb = Integer.parseInt(c[1], 16);
                sections.add(J.of("category", c[0], "data", J.list(J.of("cover_image", s.media(c[0].toLowerCase(Locale.ROOT), rgb, "png"),
                        "varient", J.list(J.of("type", "store_0", "values", themeUids("generic_layout")), J.of("type", "store_1", "values", themeUids("product_layout")),
                                J.of("type", "store_2", "values", themeUids("store_layout_two_images")), J.of("type", "store_3", "values", themeUids("store_layout_three_images")))))));
            }
            return Api.ok(J.of("sections", sections));
        });
        r.api("GET", "sale/promoq/themes", q -> {
            Store s = StandIn.store();
            return Api.ok(J.of("themes", J.list(J.of("category", "Weekend", "data", J.list(J.of("tag", "weekend",
                    "cover_image", s.media("weekend", 0x26a69a, "png"), "varient", J.list(J.of("type", "store_0", "values", themeUids("weekend_0")),
                            J.of("type", "store_1", "values", themeUids("weekend_1")), J.of("type", "store_2", "values", themeUids("weekend_2")),
                            J.of("type", "store_3", "values", themeUids("weekend_3")))))))));
        });
        r.api("GET", "sale/fabric/settings", q -> layouts(q.p("sale_type")));
        r.api("GET", "sale/collagex/v2/frames", q -> layouts(q.p("sale_type")));
        r.api("GET", "products/reviews/themes", q -> {
            Store s = StandIn.store();
            List<Object> themes = new ArrayList<>();
            int[] colours = {0xfff8e1, 0xe8f5e9, 0xe3f2fd};
            for (int i = 0; i < colours.length; i++) {
                J l = layout(s, "review", i, 1, colours[i]);
                J data = l.j("data");
                // Text boxes carry the font, weight, alignment and colour the editor draws them with.
                data.l("objects").add(object("rating", "textbox", 40, 560, 720, 50).with("text", "★★★★★").with("fontSize", 40)
                        .with("fill", "#ffb300").with("fontFamily", "Roboto").with("fontWeight", "normal").with("textAlign", "center"));
                data.l("objects").add(object("review_text", "textbox", 40, 620, 720, 120).with("text", "Review").with("fontSize", 32)
                        .with("fill", "#212121").with("fontFamily", "Roboto").with("fontWeight", "normal").with("textAlign", "center"));
                themes.add(J.of("uid", "rt" + (i + 1), "name", "Review theme " + (i + 1), "preview", l.s("preview"),
                        "background_urls", l.j("background_urls"), "data", data));
            }
            return Api.ok(J.of("review_themes", themes, "has_more", false));
        });
        r.api("GET", "products/reviews", q -> {
            List<J> all = q.acct.reviews;
            int page = Math.max(1, BackendPosts.parse(q.p("page_number"), 1)), size = Math.max(1, BackendPosts.parse(q.p("page_size"), 20));
            return Api.ok(J.of("product_reviews", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))),
                    "total", all.size(), "has_more", all.size() > page * size));
        });
        r.api("POST", "products/reviews/import", q -> {
            if (!q.p("getStatusOnly").equals("true")) {
                for (J review : q.acct.shopReviews) if (!q.acct.reviews.contains(review)) q.acct.reviews.add(0, review);
            }
            boolean done = q.acct.reviews.containsAll(q.acct.shopReviews);
            return Api.ok(J.of("review_import_status", done ? "completed" : "pending", "total", q.acct.reviews.size()));
        });
        r.api("POST", "sale/wheel/promotion", q -> {
            J wheel = q.json().with("id", StandIn.store().id("w"));
            q.acct.wheels.add(wheel);
            List<Object> themes = new ArrayList<>();
            int i = 0;
            for (Object uid : wheel.l("theme_uids")) themes.add(J.of("theme_uid", J.text(uid), "url", StandIn.store().media("wheel_" + J.text(uid), 0x26a69a + 0x101010 * i, "png"), "name", "Theme " + (++i)));
            return Api.ok(J.of("id", wheel.s("id"), "themes", themes));
        });
        r.api("GET", "shop/coupons", q -> Api.ok(J.of("coupons", q.acct.coupons, "has_more", false)));

        r.web("GET", "promoq", q -> {
            List<Object> rows = new ArrayList<>();
            J progress = new J();
            for (J p : q.acct.promoqs) {
                rows.add(p);
                progress.put(p.s("id"), progress(q.acct, p));
            }
            return J.of("success", true, "message", "", "data", J.of("promoQs", rows, "progress", progress));
        });
        r.web("GET", "promoq/{id}/status", q -> {
            J p = promoq(q.acct, q.p("id"));
            return p == null ? J.of("success", false, "message", "This queue was removed.")
                    : J.of("success", true, "message", "", "data", J.of("progress", progress(q.acct, p)));
        });
        r.web("PATCH", "promoq/{id}", q -> {
            J p = promoq(q.acct, q.p("id"));
            if (p == null) return J.of("success", false, "message", "This queue was removed.", "error", J.of("message", "This queue was removed."));
            J change = q.json().j("promoQ");
            if (change.containsKey("name") && change.s("name").trim().isEmpty()) return invalid("Please give the queue a name.");
            if (change.containsKey("status")) p.put("status", change.i("status"));
            if (change.containsKey("name")) p.put("name", change.s("name").trim());
            if (change.containsKey("config")) p.put("config", change.j("config"));
            schedule(q.acct, p);
            return J.of("success", true, "message", "Your PromoQ was updated.", "data", J.of("promoQ", p));
        });
        r.web("POST", "promoq", q -> {
            J body = q.json().j("promoQ");
            if (body.s("name").trim().isEmpty()) return invalid("Please give the queue a name.");
            if (body.j("config").j("networks").isEmpty()) return invalid("Please choose at least one network.");
            if (live(q.acct) >= q.acct.maxPromoqs) return invalid(planMessage(q.acct));
            J p = J.of("id", StandIn.store().id("q"), "name", body.s("name").trim(), "status", body.containsKey("status") ? body.i("status") : 1,
                    "created", Api.iso(q.acct.now()), "config", body.j("config"));
            q.acct.promoqs.add(0, p);
            schedule(q.acct, p);
            return J.of("success", true, "message", "Your PromoQ was created.", "data", J.of("promoQ", p));
        });
        r.web("OPTIONS", "promoq", q -> {
            Store s = StandIn.store();
            List<Object> categories = new ArrayList<>();
            String[][] c = {{"mt1", "single_product", "42a5f5"}, {"mt2", "category", "66bb6a"}, {"mt3", "store_wide", "ffa726"}};
            for (int i = 0; i < c.length; i++) {
                categories.add(J.of("uid", c[i][0], "name", c[i][1], "cover_image", s.media(c[i][1], Integer.parseInt(c[i][2], 16), "png"), "order", i + 1));
            }
            return J.of("success", true, "message", "", "data", J.of("media_templates", J.of("sections", J.list(J.of("name", "Templates", "order", 1,
                    "categories", categories))), "product_categories", productCategories(q.acct)));
        });
        r.web("GET", "promoq/create/{category}", q -> {
            J config = J.of("opted_media_template_category", q.p("category"), "coupon_code", "", "for_days", 7, "time_limit_for_products", 30,
                    "post_count", J.of("24", 1), "products", "random", "start_date", q.acct.now().toLocalDate().toString(), "start_time", "09:00",
                    "end_time", "18:00", "timezone", q.acct.user.s("timezone_name"), "logo", J.of("enabled", true, "position", "td"),
                    "promo_texts", J.list("Don't miss out!"), "days", J.list(1, 2, 3, 4, 5, 6, 7),
                    "texts", J.of("text_01", "Sale", "text_02", "Today only"), "caption", "", "use_ai", false, "networks", networksConfig(q.acct),
                    "opted_media_templates", J.list(q.p("category") + "a"));
            if (!q.p("cid").isEmpty()) config.put("opted_categories", J.list(q.p("cid")));
            if (!q.p("oid").isEmpty()) config.put("object_ids", J.list(q.p("oid")));
            return J.of("success", true, "message", "", "data", detail(q.acct, J.of("name", "New PromoQ", "config", config), true));
        });
        r.web("GET", "promoq/{id}/edit", q -> {
            J p = promoq(q.acct, q.p("id"));
            if (p == null) return J.of("success", false, "message", "This queue was removed.");
            J data = detail(q.acct, p, false);
            J titles = new J();
            for (Object id : p.j("config").l("object_ids")) {
                J product = q.acct.product(J.text(id));
                if (product != null) titles.put(product.s("id"), product.s("name"));
            }
            data.put("productTitles", titles);
            return J.of("success", true, "message", "", "data", data);
        });
        r.web("POST", "promoq/preview", q -> {
            J config = q.json().j("promoQ").j("config");
            if (config.l("opted_media_templates").isEmpty() && config.s("opted_media_template_category").isEmpty()) {
                return J.of("success", false, "message", "Please choose a template.", "errors", J.of("message", "Please choose a template."));
            }
            return J.of("success", true, "message", "", "data", J.of("previews", previews(config)));
        });
    }

    /** The uids layouts(saleType) gives its themes: a promotion tag offers them all. */
    private static List<Object> themeUids(String saleType) {
        return J.list(saleType + "_1", saleType + "_2", saleType + "_3");
    }

    private static J invalid(String message) {
        return J.of("success", false, "message", message, "error", J.of("message", message), "errors", J.of("message", message));
    }

    /** A sale's creation time as the promotions list reads it: ISO 8601 with milliseconds and the zone's offset. */
    private static String createdAt(Store.Account a, String created) {
        return Api.isoTime(created).atZone(a.zone()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US));
    }

    private static LocalDate date(String s) {
        for (String p : new String[]{"yyyy-MM-dd", "d MMM yyyy", "MM/dd/yyyy", "MMM d, yyyy", "d-M-yyyy"}) {
            try {
                return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern(p, Locale.US));
            } catch (RuntimeException ignored) {
                // next form
            }
        }
        return null;
    }

    private static J promoq(Store.Account a, String id) {
        for (J p : a.promoqs) if (p.s("id").equals(id)) return p;
        return null;
    }

    /** How far a queue has come: posts planned over its days, or expired once they are over. */
    private static J progress(Store.Account a, J p) {
        J c = p.j("config");
        LocalDate start = date(c.s("start_date"));
        boolean expired = start != null && start.plusDays(c.i("for_days")).isBefore(a.now().toLocalDate());
        boolean running = p.i("status") == 1 && !expired;
        int planned = 0;
        for (Store.Batch b : a.batches) if (p.s("id").equals(b.content.s("task_id"))) for (Store.Job j : b.jobs) if (Api.pending(j)) planned++;
        return J.of("expired", expired, "stuck", false, "scheduledPostCount", planned,
                "message", running ? "Next post at " + c.s("start_time") : expired ? "This queue has ended." : "Paused",
                "state", J.of("code", expired ? 3 : 2, "message", running ? "Running" : expired ? "Ended" : "Paused"));
    }

    /** A board's section ids, {board id: [section id, ...]}, as the PromoQ network tab maps them. */
    private static J sectionIds(J tree) {
        J out = new J();
        for (String board : tree.keySet()) out.put(board, new ArrayList<Object>(tree.j(board).j("section").keySet()));
        return out;
    }

    /** The queues that count against the plan: all but the deleted ones. */
    private static int live(Store.Account a) {
        int n = 0;
        for (J p : a.promoqs) if (p.i("status") != -1) n++;
        return n;
    }

    private static String planMessage(Store.Account a) {
        return "Your plan allows " + a.maxPromoqs + " PromoQs. Please <a href='https://www.app.example/pricing'>upgrade your plan</a> to add more.";
    }

    /** Every connected account of the networks a queue posts to, switched on: {code: {account id: {enabled}}}. */
    private static J networksConfig(Store.Account a) {
        J out = new J();
        for (J n : a.networks) {
            String code = n.s("code");
            if (!n.b("is_connected") || !(code.equals("facebook_page") || code.equals("pinterest") || code.equals("instagram"))) continue;
            if (!out.containsKey(code)) out.put(code, new J());
            out.j(code).put(n.s("profile_channel_id"), J.of("enabled", true));
        }
        return out;
    }

    /**
     * A running queue's next posts: one per switched-on account, at the queue's start time on the
     * next of its days within its run. Stopping or deleting it drops the posts still waiting.
     */
    private static void schedule(Store.Account a, J p) {
        for (Store.Batch b : new ArrayList<>(a.batches)) {
            if (!p.s("id").equals(b.content.s("task_id"))) continue;
            for (Store.Job j : new ArrayList<>(b.jobs)) if (Api.pending(j)) Api.cancel(a, b, j);
        }
        J c = p.j("config");
        LocalDate start = date(c.s("start_date"));
        if (p.i("status") != 1 || start == null) return;
        java.time.LocalTime time = java.time.LocalTime.parse(c.s("start_time").isEmpty() ? "09:00" : c.s("start_time"));
        LocalDateTime when = null;
        for (LocalDate d = start; when == null && d.isBefore(start.plusDays(Math.max(1, c.i("for_days")))); d = d.plusDays(1)) {
            boolean onDay = false;
            for (Object day : c.l("days")) onDay |= J.text(day).equals(String.valueOf(d.getDayOfWeek().getValue()));
            if (onDay && d.atTime(time).isAfter(a.now())) when = d.atTime(time);
        }
        if (when == null) return;
        Store s = StandIn.store();
        Store.Batch b = new Store.Batch(s.id("bt"), "Titbit");
        b.kind = "promotion";
        b.titbitId = s.id("tb");
        b.created = a.now();
        String image = ((J) previews(c).get(0)).s("url");
        b.content = J.of("imageUrl", image, "thumbnail", image, "video_url", "", "type", 2, "task_id", p.s("id"));
        String text = (c.l("promo_texts").isEmpty() ? "" : J.text(c.l("promo_texts").get(0)) + " ") + "Use code " + c.s("coupon_code");
        List<Store.Job> jobs = new ArrayList<>();
        for (String code : c.j("networks").keySet()) {
            for (String pcid : c.j("networks").j(code).keySet()) {
                J chosen = c.j("networks").j(code).j(pcid);
                if (!chosen.b("enabled") || a.networkById(pcid) == null) continue;
                Store.Job j = Api.job(s, code, pcid, when, J.of("promotionalText", text, "collection",
                        chosen.j("opted_boards").isEmpty() ? J.list() : J.list(chosen.j("opted_boards"))));
                j.mode = "scheduled";
                jobs.add(j);
            }
        }
        if (!jobs.isEmpty()) Api.file(s, a, b, jobs);
    }

    private static List<Object> productCategories(Store.Account a) {
        List<Object> out = new ArrayList<>();
        for (J c : a.categories) {
            int n = 0;
            for (J p : a.products) for (Object x : p.l("category")) if (((J) x).s("id").equals(c.s("category_id"))) n++;
            out.add(J.of("id", c.s("category_id"), "name", c.s("category_name"), "products", n));
        }
        return out;
    }

    private static List<Object> previews(J config) {
        Store s = StandIn.store();
        List<Object> out = new ArrayList<>();
        List<Object> uids = new ArrayList<>(config.l("opted_media_templates"));
        if (uids.isEmpty()) uids.add(config.s("opted_media_template_category") + "a");
        int i = 0;
        for (Object uid : uids) {
            out.add(J.of("uid", J.text(uid), "url", s.media("promoq_" + J.text(uid), 0x26a69a + 0x101010 * i++, "png"), "name", "Template " + i));
        }
        return out;
    }

    /** The create / edit screen data: the queue, its options, template previews, categories and accounts. */
    private static J detail(Store.Account a, J promoQ, boolean creating) {
        J networks = new J();
        for (J n : a.networks) {
            String code = n.s("code");
            if (!n.b("is_connected") || !(code.equals("facebook_page") || code.equals("pinterest") || code.equals("instagram"))) continue;
            J byId = networks.containsKey(code) ? networks.j(code) : new J();
            J groups = new J();
            for (String k : n.j("collectionType").keySet()) if (!n.j("collectionType").j(k).isEmpty()) groups.put(k, n.j("collectionType").j(k));
            byId.put(n.s("profile_channel_id"), J.of("name", n.s("account_handle"), "collectionType", groups,
                    "channel", J.of("info", J.of("user", J.of("name", n.s("full_name"), "username", n.s("username"))),
                            "auth", J.of("name", n.s("account_handle")), "collectionType", n.j("collectionSelected")),
                    "maps", J.of("collections", J.of("board_section", sectionIds(Api.tree(code))))));
            networks.put(code, byId);
        }
        J options = J.of("promoQ", J.of("config", J.of(
                "time_limit_for_latest_products", J.of("7", "Last 7 days", "30", "Last 30 days", "90", "Last 90 days"),
                "for_days", J.of("7", "7 days", "14", "14 days", "30", "30 days"),
                "post_count", J.of("1", "1 post a day", "2", "2 posts a day", "3", "3 posts a day"),
                "products", J.of("random", "Random products", "latest", "Latest products", "category", "Products from categories"),
                "labels", J.list(J.of("name", "Coupon", "value", "coupon"), J.of("name", "Price", "value", "price")),
                "texts", J.of("text_01", J.of("name", "Headline", "values", J.of("Sale", "Sale", "New", "New in")),
                        "text_02", J.of("name", "Tagline", "values", J.of("Today only", "Today only", "Limited stock", "Limited stock"))))));
        // A new queue is allowed while the plan has room for it; editing one always is.
        boolean allowed = !creating || live(a) < a.maxPromoqs;
        return J.of("promoQ", promoQ, "options", options, "previews", previews(promoQ.j("config")),
                "product_categories", productCategories(a), "networks", networks, "aiEnabled", false, "allowed", allowed,
                "upgradeData", J.of("upgradedTitle", "Upgrade your plan", "availability", planMessage(a)));
    }

    // ---- layouts --------------------------------------------------------------------------------

    private static J layouts(String saleType) {
        Store s = StandIn.store();
        int images = saleType.equals("generic_layout") ? 0 : saleType.contains("four") ? 4 : saleType.contains("three") ? 3 : saleType.contains("two") ? 2 : 1;
        List<Object> layouts = new ArrayList<>();
        int[] colours = {0xffebee, 0xe8eaf6, 0xfffde7};
        for (int i = 0; i < colours.length; i++) layouts.add(layout(s, saleType, i, images, colours[i]));
        boolean collage = saleType.startsWith("layout_");
        return J.of("error_code", 0, "status_code", 200, "error_message", "", "response_data", J.of("titbit_type", collage ? 6 : images + 1,
                "sale_type", saleType, "sale_type_short", saleType.replace("_layout", "").replace("_images", ""),
                "last_updated_at", LAYOUTS_AT, "layouts", layouts));
    }

    static J object(String name, String type, int left, int top, int width, int height) {
        return J.of("name", name, "type", type, "left", left, "top", top, "width", width, "height", height, "scaleX", 1, "scaleY", 1,
                "angle", 0, "rx", 0, "strokeWidth", 0, "originX", "left", "originY", "top", "stroke", "", "fill", "#ffffff", "shapeType", type);
    }

    /** A Fabric canvas of 800 x 800: picture frames side by side and a title text. */
    private static J layout(Store s, String saleType, int i, int images, int rgb) {
        List<Object> objects = new ArrayList<>();
        int w = images == 0 ? 0 : (720 - (images - 1) * 20) / images;
        for (int k = 0; k < images; k++) objects.add(object("p_image", "rect", 40 + k * (w + 20), 120, w, 400));
        objects.add(object("title_text", "textbox", 40, 40, 720, 60).with("text", "SALE").with("fill", "#212121").with("fontFamily", "Roboto")
                .with("fontWeight", "bold").with("textAlign", "center").with("fontSize", 48));
        String id = saleType + "_" + (i + 1);
        String bg = s.media(id + "_bg", rgb, "png");
        return J.of("name", "Layout " + (i + 1), "preview", s.media(id, rgb, "png"), "theme_uid", id, "width", 800, "fill", String.format("#%06x", rgb),
                "background_urls", J.of("original", bg, "s800x800", bg, "s400x400", bg, "s200x200", bg),
                "data", J.of("objects", objects, "backgroundImage", J.of("src", bg)));
    }
}
