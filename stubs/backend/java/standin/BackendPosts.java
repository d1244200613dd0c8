/*
 * Part of the stand-in for the Evnelio backend and the outside services (see StandIn). The
 * backend's products and posts: the product lists, caption previews, publishing products and
 * shout-outs, the planner, the scheduled lists and their edits, Instagram reminders and alerts.
 */
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class BackendPosts {

    private BackendPosts() {
    }

    static void routes(StandIn.Router r) {
        r.api("POST", "user/dashboard", q -> products(q, 16, true));
        r.api("GET", "dashboard", q -> home(q));
        r.api("POST", "user/product_images", q -> products(q, 18, false));
        r.api("POST", "product/images", q -> {
            List<Object> out = new ArrayList<>();
            for (String id : q.p("id").split(",")) {
                J p = q.acct.product(id.trim());
                if (p != null) out.add(Api.product(q.acct, p));
            }
            return Api.ok(J.of("products", out, "has_more", false));
        });
        r.api("GET", "product/{id}/template_preview", q -> preview(q));
        r.api("POST", "blog/{id}/template_preview", q -> preview(q));

        r.api("POST", "products/{id}/publish", q -> {
            Store s = StandIn.store();
            if (q.acct.product(q.p("id")) == null) return Api.fail(200, "This product is no longer in your shop.");
            Store.Batch b = new Store.Batch(s.id("bt"), "Product");
            b.kind = "products";
            b.productId = q.p("id");
            b.created = q.acct.now();
            return post(s, q.acct, b, J.parseObject(q.p("channels")));
        });
        r.api("POST", "shoutout/create", q -> {
            Store s = StandIn.store();
            J titbit = J.parseObject(q.p("titbit"));
            Store.Batch b = new Store.Batch(s.id("bt"), "Titbit");
            b.titbitId = s.id("tb");
            b.created = q.acct.now();
            shoutContent(s, q.acct, b, titbit);
            J reply = post(s, q.acct, b, titbit.j("channels"));
            if (titbit.j("channels").containsKey("instagram") && !b.content.s("sid").isEmpty()) q.acct.instagramReady.add(b.content.s("sid"));
            reply.j("response_data").with("video_url", b.content.s("video_url")).with("titbit_id", b.titbitId);
            return reply;
        });
        r.api("GET", "channel/{channel}/creator_info", q -> {
            J n = q.acct.networkById(q.p("id"));
            boolean ok = n != null && n.b("is_connected") && n.s("code").equals(q.p("channel"));
            return Api.ok(J.of("error", J.of("message", ok ? "" : "Please connect your " + Api.networkName(q.p("channel")) + " account again."),
                    "creator_username", ok ? n.s("username") : "", "comment_disabled", false, "duet_disabled", false, "stitch_disabled", false,
                    "privacy_level_options", J.of("PUBLIC_TO_EVERYONE", "Everyone", "MUTUAL_FOLLOW_FRIENDS", "Friends", "SELF_ONLY", "Only me"),
                    "selected_privacy_level", "PUBLIC_TO_EVERYONE"));
        });
        r.api("GET", "channelwise_detail_eh", q -> {
            J note = null;
            for (J n : q.acct.notifications) if (n.s("notificationId").equals(q.p("notification_id"))) note = n;
            Store.Job j = note == null ? null : q.acct.job(note.s("entityId"));
            if (j == null) return Api.fail(200, "This post is not waiting for you any more.");
            Store.Batch b = q.acct.batchOf(j);
            J info = Api.itemInfo(q.acct, b, j);
            J p = q.acct.product(b.productId);
            return Api.ok(J.of("id", j.id, "jobId", j.id, "entity", b.entity, "name", Api.title(q.acct, b), "channel_id", j.channelId,
                    "promotionalText", info.s("promotionalText"), "text", info.s("promotionalText"), "price", info.s("price"),
                    "currency", info.s("currency"), "channelStatuses_image_url", info.s("image"), "image", info.s("image"),
                    "images", p == null ? J.list(J.of("url", info.s("image"))) : p.l("images"), "video", b.content.s("video_url")));
        });
        r.api("POST", "instagram_intent", q -> {
            String id = q.p("entityId");
            int done = 0;
            for (Store.Batch b : q.acct.batches) {
                for (Store.Job j : b.jobs) {
                    boolean match = j.id.equals(id) || b.id.equals(id) || b.titbitId.equals(id);
                    if (match && j.state.equals(Store.Job.INSTAGRAM)) {
                        j.state = Store.Job.POSTED;
                        q.acct.notifications.removeIf(n -> n.s("entityId").equals(j.id));
                        done++;
                    }
                }
            }
            return done == 0 ? Api.fail(200, "This post was already shared.") : Api.ack();
        });
        r.api("POST", "shoutout/push_to_shop", q -> {
            J item = q.acct.stock(q.p("user_stock_id"));
            if (item == null || !item.b("allow_push_to_shop")) return Api.fail(200, "This item can't be added to your shop.");
            item.put("pushed_to_shop", true);
            return Api.ok(J.of("message", "Added to your shop."));
        });

        r.api("GET", "planner", q -> planner(q));
        r.api("POST", "planner/update_scheduled_time", q -> {
            Store.Job j = q.acct.job(q.p("entityId"));
            LocalDateTime at = Api.inUserZone(q.acct, q.p("scheduledTime"), q.p("timezone"));
            if (j == null) return Api.fail(404, "This post is no longer scheduled.");
            if (at == null) return Api.fail(200, "Please choose a valid time.");
            int moved = 0;
            for (Store.Job other : q.acct.batchOf(j).jobs) {
                if (Api.pending(other)) {
                    other.at = at;
                    moved++;
                }
            }
            if (moved == 0) return Api.fail(200, "Posts that went out can't be moved.");
            StandIn.store().tick(q.acct);
            return Api.ack();
        });
        r.api("POST", "planner/products/{id}/edit", q -> edit(q, q.acct.job(q.p("entityId")), "posting_balance"));
        r.api("POST", "jobs/{id}/edit", q -> {
            // The scheduled list sends the post's batch id; a job id names its batch too.
            Store.Batch b = q.acct.batch(q.p("id"));
            return edit(q, b != null && !b.jobs.isEmpty() ? b.jobs.get(0) : q.acct.job(q.p("id")), "balance");
        });
        r.api("POST", "shoutout/{id}/edit", q -> {
            Store.Batch b = q.acct.batch(q.p("id"));
            if (b == null) for (Store.Batch x : q.acct.batches) if (x.titbitId.equals(q.p("id"))) b = x;
            if (b == null) return Api.fail(404, "This post is no longer scheduled.");
            J titbit = J.parseObject(q.p("titbit"));
            for (String k : new String[]{"imageUrl", "video_url"}) if (!titbit.s(k).isEmpty()) b.content.put(k, titbit.s(k));
            return update(q, b, titbit.j("channels"), "balance");
        });
        r.apiLast("GET", "{entity}/{id}/remove", q -> {
            Store.Batch b = q.acct.batch(q.p("id"));
            if (b == null) {
                Store.Job j = q.acct.job(q.p("id"));
                b = j == null ? null : q.acct.batchOf(j);
            }
            if (b == null) return Api.fail(404, "This post was already removed.");
            boolean one = q.p("edit_by_filter").equals("true") && !q.p("channel_code").equals("all") && !q.p("channel_code").isEmpty();
            // Only what is still scheduled is removed; what went out stays.
            int removed = 0;
            for (Store.Job j : new ArrayList<>(b.jobs)) {
                if (Api.pending(j) && (!one || j.code.equals(q.p("channel_code")))) {
                    Api.cancel(q.acct, b, j);
                    removed++;
                }
            }
            if (removed == 0) return Api.fail(200, "Posts that went out can't be removed.");
            return Api.ok(J.of("posting_balance", q.acct.balance));
        });
        r.api("POST", "entity/{entitytype}/{entityId}/cancel_schedule", q -> {
            Store.Job j = q.acct.job(q.p("entityId"));
            if (j == null || !Api.pending(j)) return Api.fail(200, "This post has already been published.");
            Api.cancel(q.acct, q.acct.batchOf(j), j);
            return Api.ok(J.of("posting_balance", q.acct.balance));
        });
        r.api("GET", "user_feed/scheduled", q -> {
            String kind = kindOfActivity(q.p("activity_type"));
            List<Store.Batch> batches = new ArrayList<>();
            for (Store.Batch b : q.acct.batches) {
                if (kind != null && !kind.equals(b.kind)) continue;
                if (!q.p("task_id").isEmpty() && !q.p("task_id").equals(b.content.s("task_id"))) continue;
                if (!scheduledJobs(b, q.p("channel_code")).isEmpty()) batches.add(b);
            }
            batches.sort(Comparator.comparing(b -> scheduledJobs(b, "all").get(0).at));
            int page = Math.max(1, parse(q.p("page_number"), 1)), size = 10;
            J scheduled = new J();
            for (Store.Batch b : batches.subList(Math.min(batches.size(), (page - 1) * size), Math.min(batches.size(), page * size))) {
                List<Object> rows = new ArrayList<>();
                for (Store.Job j : scheduledJobs(b, q.p("channel_code"))) rows.add(Api.scheduleEntry(q.acct, b, j));
                scheduled.put(b.id, rows);
            }
            return Api.ok(J.of("user_timezone", q.acct.user.s("timezone_name"), "scheduled", scheduled, "has_more", batches.size() > page * size));
        });
        r.api("GET", "activities", q -> activities(q, null));
        r.api("GET", "sale/{id}/activity", q -> activities(q, q.p("id")));

        r.api("GET", "list_unread_notifications", q -> {
            List<J> all = q.acct.notifications;
            int page = Math.max(1, parse(q.p("page_number"), 1)), size = 20;
            return Api.ok(J.of("total", all.size(), "notifications", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size),
                    Math.min(all.size(), page * size))), "has_more", all.size() > page * size));
        });
        r.api("POST", "notification/remove", q -> {
            List<String> ids = List.of(q.p("notification_ids").split(","));
            q.acct.notifications.removeIf(n -> ids.contains(n.s("notificationId")));
            return Api.ack();
        });
        r.api("GET", "web_notifications", q -> {
            List<J> all = q.acct.alerts;
            int page = Math.max(1, parse(q.p("page_number"), 1)), size = 20;
            J out = new J();
            for (J a : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
                out.put(a.s("id"), J.of("message", a.s("message"), "updated_at_by_timezone", a.s("at")));
            }
            return Api.ok(J.of("notifications", out, "count", out.size(), "page_size", size));
        });
    }

    static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The dashboard / picker list: filtered, sorted and paged as the app asks. */
    private static J products(StandIn.Req q, int defaultSize, boolean dashboard) {
        Store.Account a = q.acct;
        String keywords = q.p("keywords").trim().toLowerCase(Locale.ROOT);
        String channel = q.p("channel_code"), status = q.p("status_code"), category = q.p("category");
        List<J> list = new ArrayList<>();
        for (J p : a.products) {
            J view = Api.product(a, p);
            boolean inCategory = false, namedCategory = false;
            for (Object c : p.l("category")) {
                J cat = (J) c;
                if (cat.s("id").equals(category)) inCategory = true;
                // The pickers send a category as their keyword.
                if (!dashboard && (cat.s("id").equalsIgnoreCase(keywords) || cat.s("name").equalsIgnoreCase(keywords))) namedCategory = true;
            }
            boolean text = keywords.isEmpty() || p.s("name").toLowerCase(Locale.ROOT).contains(keywords)
                    || p.s("description").toLowerCase(Locale.ROOT).contains(keywords) || namedCategory;
            if (!text) continue;
            if (!category.isEmpty() && !category.equals("all") && !inCategory) continue;
            List<Object> statuses = view.l("channelStatuses");
            if (!channel.isEmpty() && !channel.equals("all") && statuses.stream().noneMatch(x -> ((J) x).s("code").equals(channel))) continue;
            if (!status.isEmpty() && !status.equals("all") && !hasStatus(statuses, status)) continue;
            list.add(view);
        }
        String sort = q.p("sort_order");
        if (sort.equals("oldest")) list.sort(Comparator.comparing(p -> a.product(p.s("id")).i("created")));
        else if (sort.startsWith("popularity")) {
            Comparator<J> c = Comparator.comparing(p -> p.l("channelStatuses").size());
            list.sort(sort.endsWith("high") ? c.reversed() : c);
        } else list.sort(Comparator.comparing((J p) -> a.product(p.s("id")).i("created")).reversed());
        int page = Math.max(1, parse(q.p("page_number"), 1)), size = Math.max(1, parse(q.p("page_size"), defaultSize));
        List<J> items = list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size));
        return Api.ok(J.of("products", new ArrayList<>(items), "has_more", list.size() > page * size, "total", list.size(),
                "posting_balance", a.balance));
    }

    private static boolean hasStatus(List<Object> statuses, String wanted) {
        if (wanted.equals("not_posted")) return statuses.isEmpty();
        String code = wanted.equals("success") ? "200" : wanted.equals("failed") ? "500" : "0";
        return statuses.stream().anyMatch(x -> ((J) x).s("status").equals(code));
    }

    /** Captions per connected network, made from the default caption template and the product or post. */
    private static J preview(StandIn.Req q) {
        J p = q.acct.product(q.p("id"));
        if (p == null) return Api.fail(200, "This item is no longer in your shop.");
        J template = q.acct.templates.isEmpty() ? new J() : q.acct.templates.get(0).j("templates");
        for (J t : q.acct.templates) if (t.b("set_as_default")) template = t.j("templates");
        J previews = new J();
        for (J n : q.acct.networks) {
            if (!n.b("is_connected") || previews.containsKey(n.s("code"))) continue;
            J t = template.j(n.s("code"));
            previews.put(n.s("code"), J.of("title", fill(t.s("title"), q.acct, p), "promotional_text", fill(t.s("promotional_text"), q.acct, p),
                    "image_caption", fill(t.s("image_caption"), q.acct, p), "description", fill(t.s("description"), q.acct, p),
                    "hashtags", tags(Api.first(fill(t.s("hashtags"), q.acct, p), p.s("hashTag")), cloud(q.acct, p), t.i("max_tag_count"))));
        }
        return Api.ok(J.of("url", p.s("url"), "previews", previews));
    }

    /** The hashtag cloud a product's captions take: the one linked to its category, else the default one. */
    private static J cloud(Store.Account a, J p) {
        for (Object c : p.l("category")) {
            for (J m : a.hashtagMaps) {
                if (!m.s("category_id").equals(((J) c).s("id"))) continue;
                for (J h : a.hashtags) if (h.i("status") != 0 && h.s("id").equals(m.s("hashtag_set_id"))) return h;
            }
        }
        for (J h : a.hashtags) if (h.i("status") != 0 && h.b("default")) return h;
        return null;
    }

    /** The caption's hashtags, then the cloud's, each once, at most max of them when the template sets a maximum. */
    private static String tags(String text, J cloud, int max) {
        List<String> out = new ArrayList<>();
        for (String tag : text.split("\\s+")) if (!tag.isEmpty() && !out.contains(tag)) out.add(tag);
        for (Object t : cloud == null ? List.of() : cloud.l("tags")) {
            String tag = J.text(t).startsWith("#") ? J.text(t) : "#" + J.text(t);
            if (!out.contains(tag)) out.add(tag);
        }
        return String.join(" ", max > 0 && out.size() > max ? out.subList(0, max) : out);
    }

    private static String fill(String text, Store.Account a, J p) {
        String shop = a.shop != null ? a.shop.s("shop_name") : a.blog.s("blog_title").replace(" ", "");
        String price = p.s("price").isEmpty() ? "" : "$" + p.s("price");
        return text.replace("[title]", p.s("name")).replace("[price]", price).replace("[description]", p.s("description"))
                .replace("[shop]", shop).replace("[url]", p.s("url")).trim();
    }

    /** Files a new batch from the app's channel object and answers with the new balance. */
    private static J post(Store s, Store.Account a, Store.Batch b, J channels) {
        List<Store.Job> jobs = new ArrayList<>();
        String error = Api.jobs(s, a, channels, jobs);
        if (error == null) error = Api.file(s, a, b, jobs);
        if (error != null) return Api.fail(200, error);
        boolean instagram = jobs.stream().anyMatch(j -> j.state.equals(Store.Job.INSTAGRAM));
        boolean later = jobs.stream().anyMatch(Api::pending);
        return Api.ok(J.of("balance", a.balance, "posting_balance", a.balance, "open_instagram", instagram, "batch_id", b.id,
                "success_message", later ? "Your post is scheduled." : "Your post has been shared."));
    }

    /** What the shout-out shows: its picture or video, the kind of shout-out and where it came from. */
    private static void shoutContent(Store s, Store.Account a, Store.Batch b, J titbit) {
        int opted = 1;
        for (String code : titbit.j("channels").keySet()) {
            if (titbit.j("channels").j(code).containsKey("opted")) opted = titbit.j("channels").j(code).i("opted");
        }
        b.kind = kindOfOpted(opted);
        String image = titbit.s("imageUrl"), video = titbit.s("video_url");
        J stock = titbit.s("sid").isEmpty() ? null : a.stock(titbit.s("sid"));
        if (video.isEmpty() && stock != null && stock.containsKey("progress")) video = stock.s("url");
        if (video.isEmpty() && image.toLowerCase(Locale.ROOT).contains("gif")) video = Api.render(s, b.titbitId, Api.colours(s, List.of(image)));
        b.content = J.of("imageUrl", image, "thumbnail", stock != null && !stock.s("thumbnail_url").isEmpty() ? stock.s("thumbnail_url") : image,
                "video_url", video, "sid", titbit.s("sid"), "blogPostId", titbit.s("blogPostId"), "type", opted);
        if (!titbit.s("blogPostId").isEmpty()) {
            J post = a.product(titbit.s("blogPostId"));
            if (post != null) b.content.put("name", post.s("name"));
        }
    }

    static String kindOfOpted(int opted) {
        switch (opted) {
            case 2: case 3: case 4: return "promotion";
            case 5: return "blog";
            case 6: return "collage";
            case 8: case 11: case 12: return "video";
            case 10: case 19: case 20: case 22: return "gif";
            case 13: return "review";
            default: return "others";
        }
    }

    /** The schedule list's content filter (Constants.scheduleSelection); null = every kind. */
    private static String kindOfActivity(String type) {
        switch (type) {
            case "1": return "products";
            case "3": return "promotion";
            case "5": return "blog";
            case "6": return "collage";
            case "7": return "gif";
            case "8": return "video";
            case "9": return "others";
            case "10": return "review";
            default: return null;
        }
    }

    private static List<Store.Job> scheduledJobs(Store.Batch b, String channel) {
        List<Store.Job> out = new ArrayList<>();
        for (Store.Job j : b.jobs) {
            if (Api.pending(j) && (channel.isEmpty() || channel.equals("all") || channel.equals(j.code))) out.add(j);
        }
        out.sort(Comparator.comparing(j -> j.at));
        return out;
    }

    private static J edit(StandIn.Req q, Store.Job j, String balanceKey) {
        if (j == null) return Api.fail(404, "This post is no longer scheduled.");
        return update(q, q.acct.batchOf(j), J.parseObject(q.p("channels")), balanceKey);
    }

    /** Applies the app's channel object to a batch: changes waiting jobs, adds new networks. */
    private static J update(StandIn.Req q, Store.Batch b, J channels, String balanceKey) {
        Store s = StandIn.store();
        Store.Account a = q.acct;
        List<Store.Job> added = new ArrayList<>();
        for (String code : channels.keySet()) {
            J one = J.of(code, channels.j(code));
            List<Store.Job> made = new ArrayList<>();
            String error = Api.jobs(s, a, one, made);
            if (error != null) return Api.fail(200, error);
            Store.Job fresh = made.get(0);
            Store.Job old = null;
            for (Store.Job j : b.jobs) if (j.code.equals(code) && Api.pending(j)) old = j;
            if (old == null) {
                added.add(fresh);
            } else {
                old.options = fresh.options;
                old.mode = fresh.mode;
                old.at = fresh.at;
                old.channelId = fresh.channelId;
            }
        }
        String error = Api.file(s, a, b, added);
        if (error != null) return Api.fail(200, error);
        s.tick(a);
        return Api.ok(J.of(balanceKey, a.balance, "balance", a.balance));
    }

    private static J planner(StandIn.Req q) {
        Store.Account a = q.acct;
        LocalDate day;
        try {
            day = Api.day(q.p("ts"));
        } catch (RuntimeException e) {
            day = a.now().toLocalDate();
        }
        boolean titbits = !q.p("show_titbit").equals("0");
        List<J> feed = new ArrayList<>();
        for (Store.Batch b : a.batches) {
            if (b.titbit() && !titbits) continue;
            List<Object> data = new ArrayList<>();
            LocalDateTime first = null;
            for (Store.Job j : b.jobs) {
                if (j.at == null || !j.at.toLocalDate().equals(day)) continue;
                if (first == null || j.at.isBefore(first)) first = j.at;
                data.add(J.of("code", j.code, "entityId", j.id, "channel_id", j.channelId,
                        "status", b.titbit() ? (Object) Api.titbitStatus(j) : Api.productStatus(j), "scheduled_time", Api.iso(j.at),
                        "timezone_app", a.user.s("timezone_name"), "depends_on", "", "dependent", J.list(),
                        "has_rolling_shares", j.options.i("times") > 1, "rolling_share_config", Api.rolling(j), "meta", Api.meta(j),
                        "item_info", Api.itemInfo(a, b, j)));
            }
            if (data.isEmpty()) continue;
            J p = a.product(b.productId);
            J info = ((J) data.get(0)).j("item_info");
            feed.add(J.of("entity", b.entity, "batch_id", b.id, "type", b.content.i("type"), "name", Api.title(a, b),
                    "thumbnail", info.s("thumbnail"), "image", info.s("image"), "images", p == null ? J.list(J.of("url", info.s("image"))) : p.l("images"),
                    "entityId", b.titbitId, "product_id", b.productId, "price", p == null ? "" : p.s("price"), "currency", info.s("currency"),
                    "description", info.s("description"), "hashTag", info.s("hashTag"),
                    "date_by_user_timezone", first.format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US)),
                    "time_by_user_timezone", first.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US)), "at", Api.iso(first), "data", data));
        }
        feed.sort(Comparator.comparing(e -> e.s("at")));
        feed.forEach(e -> e.remove("at"));
        return Api.ok(J.of("posting_balance", a.balance, "planner_feed", feed));
    }

    /** The home tab's cards: what to try, how many posts the account has waiting, its latest posts. */
    private static J home(StandIn.Req q) {
        boolean blog = q.p("type").equals("blog");
        int waiting = 0;
        for (Store.Batch b : q.acct.batches) for (Store.Job j : b.jobs) if (Api.pending(j)) waiting++;
        List<Object> news = blog ? J.list() : J.list(card("promotions", "Put your products on sale", "Make a sale promotion and post it to your networks."),
                card("professional_video", "Professional videos", "Turn a product into a video in a few taps."));
        List<Object> next = blog ? J.list(card("blogs", "Share a blog post", "Pick a post and share it to your networks."))
                : J.list(card("collage", "Make a collage", "Put several products in one picture."), card("gif", "Make a GIF", "Animate your product pictures."),
                card("instagram_notifications", "Instagram reminders", "Posts waiting for you to share them on Instagram."));
        List<Object> counts = blog ? J.list() : J.list(card("autopilot", "Autopilot", waiting + " posts scheduled"));
        List<J> rows = activityRows(q, null);
        return Api.ok(J.of("whats_new", news, "whats_next", next, "autopilot_counts", counts,
                "latest_posts", new ArrayList<>(rows.subList(0, Math.min(5, rows.size())))));
    }

    private static J card(String action, String title, String description) {
        return J.of("action_id", action, "title", title, "description", description, "image_url", "");
    }

    /** Past activity, newest first: one entry per post with how each network took it. */
    private static J activities(StandIn.Req q, String saleId) {
        List<J> rows = activityRows(q, saleId);
        // A sale's activity call carries no page: it gets every row at once.
        int page = Math.max(1, parse(q.p("page"), 1)), size = saleId != null ? Math.max(1, rows.size()) : Math.max(1, parse(q.p("size"), 20));
        return Api.ok(J.of("activities", new ArrayList<>(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))),
                "has_more", rows.size() > page * size, "total", rows.size()));
    }

    private static List<J> activityRows(StandIn.Req q, String saleId) {
        Store.Account a = q.acct;
        List<J> rows = new ArrayList<>();
        for (Store.Batch b : a.batches) {
            if (saleId != null && !saleId.equals(b.saleId)) continue;
            List<Object> channels = new ArrayList<>();
            LocalDateTime last = null;
            for (Store.Job j : b.jobs) {
                if (Api.pending(j)) continue;
                if (!q.p("channel").isEmpty() && !q.p("channel").equals("all") && !q.p("channel").equals(j.code)) continue;
                boolean shared = j.state.equals(Store.Job.POSTED);
                channels.add(J.of("code", j.code, "status", shared ? "shared" : j.state.equals(Store.Job.FAILED) ? "failed" : "pending",
                        "url", shared ? q.base + "/posts.service.example/" + j.id : "",
                        "message", shared ? "Shared on " + Api.networkName(j.code) : "Waiting for you to post it from your phone"));
                if (last == null || j.at.isAfter(last)) last = j.at;
            }
            if (channels.isEmpty()) continue;
            J p = a.product(b.productId);
            J stock = b.content.s("sid").isEmpty() ? null : a.stock(b.content.s("sid"));
            rows.add(J.of("date", last.format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US)),
                    "time", last.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US)), "at", Api.iso(last),
                    "object_id", b.titbit() ? b.titbitId : b.productId, "related_object_id", stock != null ? stock.s("id") : b.id, "entity", b.entity, "type", b.content.i("type"),
                    "name", Api.title(a, b), "image", Api.image(a, b, b.jobs.get(0)), "product_title", p == null ? "" : p.s("name"),
                    "show_push_to_shop", stock != null && stock.b("allow_push_to_shop"), "pushed_to_shop", stock != null && stock.b("pushed_to_shop"),
                    "channels", channels));
        }
        rows.sort(Comparator.comparing((J x) -> x.s("at")).reversed());
        rows.forEach(x -> x.remove("at"));
        return rows;
    }
}
