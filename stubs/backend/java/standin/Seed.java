/*
 * Part of the stand-in for the Evnelio backend and the outside services (see StandIn). The data
 * the stand-in starts with: the plainest that the app's jobs need.
 */
package standin;

import java.time.LocalDateTime;
import java.util.List;

final class Seed {

    private Seed() {
    }

    static void fill(Store s) {
        Store.Account shop = new Store.Account("u1", Store.EMAIL, Store.PASSWORD,
                user("u1", Store.EMAIL, "Ann", "Baker"),
                J.of("id", "s1", "shop_type", "Shopify", "shop_name", "myshop", "shop_title", "My Shop", "shop_logo", "",
                        "shop_type_icon", "", "shop_url", "https://myshop.example", "url", "https://myshop.example"),
                null);
        Store.Account blog = new Store.Account("u2", Store.BLOG_EMAIL, Store.PASSWORD,
                user("u2", Store.BLOG_EMAIL, "Ann", "Baker"), null,
                J.of("id", "bl1", "blog_title", "My Shop Journal", "shop_logo", "", "url", "https://journal.myshop.example"));
        shop.others.add("u2");
        blog.others.add("u1");
        s.accounts.put(shop.id, shop);
        s.accounts.put(blog.id, blog);

        shop.balance = 250;
        shop.initialTrial = 50;
        shop.purchased = 200;
        blog.balance = 40;
        blog.initialTrial = 50;
        blog.consumed = 10;

        String[][] cats = {{"c1", "Shoes"}, {"c2", "Jackets"}, {"c3", "Accessories"}, {"c4", "Dresses"}};
        for (String[] c : cats) shop.categories.add(J.of("category_id", c[0], "category_name", c[1], "parent_category_id", ""));
        product(s, shop, "p1", "Red Canvas Sneaker", "c1", "49.00", 0xe53935, "Light canvas sneaker for every day.", "#sneakers #red");
        product(s, shop, "p2", "Blue Denim Jacket", "c2", "89.00", 0x1e88e5, "Classic denim jacket, stone washed.", "#denim #jacket");
        product(s, shop, "p3", "Green Leather Wallet", "c3", "29.50", 0x43a047, "Slim wallet in soft leather.", "#wallet #leather");
        product(s, shop, "p4", "Yellow Summer Dress", "c4", "59.00", 0xfdd835, "Airy cotton dress for warm days.", "#summer #dress");
        product(s, shop, "p5", "Black Running Shoe", "c1", "75.00", 0x212121, "Cushioned shoe for long runs.", "#running #shoes");
        blog.categories.add(J.of("category_id", "bl1", "category_name", "My Shop Journal", "parent_category_id", ""));
        product(s, blog, "bp1", "Ten summer styling tips", "bl1", "", 0xfb8c00, "How to style the summer collection.", "#style");
        product(s, blog, "bp2", "How we make our sneakers", "bl1", "", 0x8e24aa, "A visit to the workshop.", "#madeby");
        product(s, blog, "bp3", "Gift guide", "bl1", "", 0x00897b, "Gifts for everyone on your list.", "#gifts");

        String[] codes = {"instagram", "facebook_page", "facebook", "twitter", "pinterest", "tumblr", "youtube", "tiktok"};
        for (String code : codes) {
            boolean on = !code.equals("facebook") && !code.equals("youtube");
            shop.networks.add(Api.network(s, shop, code, on ? "pc-" + code : "", on ? Api.defaultHandle(code) : ""));
            boolean blogOn = code.equals("twitter") || code.equals("facebook_page");
            blog.networks.add(Api.network(s, blog, code, blogOn ? "pc-b-" + code : "", blogOn ? Api.defaultHandle(code) : ""));
            shop.networkLimits.put(code, 3);
            blog.networkLimits.put(code, 3);
        }
        // The networks connected with their own email and password (not connected yet).
        for (String code : Api.LOGIN_CODES) {
            shop.networks.add(Api.network(s, shop, code, "", ""));
            shop.networkLimits.put(code, 3);
        }

        for (Store.Account a : List.of(shop, blog)) {
            a.suggestions.addAll(List.of("#sale", "#new", "#fashion", "#shoplocal"));
            a.hashtags.add(J.of("id", s.id("h"), "name", "Summer", "default", true, "status", 1,
                    "tags", J.list("summer", "sun", "style"), "used_in_autoscheduler", false, "autoscheduler_task_name", ""));
            a.hashtags.add(J.of("id", s.id("h"), "name", "Sale", "default", false, "status", 1,
                    "tags", J.list("sale", "discount"), "used_in_autoscheduler", true, "autoscheduler_task_name", "Daily products"));
            a.templates.add(J.of("id", s.id("t"), "template_name", "Default captions", "set_as_default", true,
                    "templates", Api.templateTexts("[title] now [price]", "#[shop]")));
            a.alerts.add(J.of("id", s.id("a"), "message", "Welcome to Evnelio! Connect your networks to start posting.",
                    "at", Api.iso(a.now().minusDays(2))));
            a.preferences.put("weekly_report", J.of("name", "Weekly report", "description", "A summary of your posts every Monday.", "code", "weekly_report", "status", true));
            a.preferences.put("low_balance", J.of("name", "Low balance", "description", "When your posting credits run low.", "code", "low_balance", "status", true));
            a.preferences.put("product_tips", J.of("name", "Tips and news", "description", "Ideas to promote your products.", "code", "product_tips", "status", false));
            a.tickets.add(J.of("id", s.id("st"), "ticket_id", "1001", "title", "How do I connect Pinterest?", "read", false));
        }
        shop.hashtagMaps.add(J.of("category_id", "c1", "category_name", "Shoes", "hashtag_set_id", shop.hashtags.get(1).s("id"),
                "hashtag_set_name", "Sale", "user_id", shop.id));

        LocalDateTime now = shop.now();
        // A post scheduled for tomorrow on two networks, and an Instagram post waiting for the phone.
        Store.Batch planned = new Store.Batch(s.id("bt"), "Product");
        planned.kind = "products";
        planned.productId = "p2";
        planned.created = now;
        for (String code : List.of("twitter", "facebook_page")) {
            Store.Job j = Api.job(s, code, "pc-" + code, now.plusDays(1).withHour(10).withMinute(0),
                    J.of("title", "Blue Denim Jacket", "promotionalText", "Back in stock: Blue Denim Jacket", "hashTag", "#denim"));
            if (code.equals("facebook_page")) j.options.put("collection", J.list(J.of("collection", "pg1")));
            j.mode = "scheduled";
            planned.jobs.add(j);
        }
        shop.batches.add(planned);
        Store.Batch reminder = new Store.Batch(s.id("bt"), "Product");
        reminder.kind = "products";
        reminder.productId = "p3";
        reminder.created = now;
        Store.Job ig = Api.job(s, "instagram", "pc-instagram", now, J.of("title", "Green Leather Wallet",
                "promotionalText", "Our slim wallet is here", "hashTag", "#wallet"));
        reminder.jobs.add(ig);
        shop.batches.add(reminder);
        s.publish(shop, reminder, ig);

        shop.stocks.add(J.of("id", s.id("st"), "sid", s.id("sid"), "gallery", "collage", "type", 2, "status", 1, "confirmed", true,
                "url", s.media("collage1", 0xe57373, "png"), "width", 64, "height", 64, "draft", false,
                "shop_product_title", "Red Canvas Sneaker", "pushed_to_shop", false, "allow_push_to_shop", true, "object_ids", "p1"));
        J pv = J.of("id", s.id("pv"), "sid", s.id("sid"), "status", 4, "progress", 100, "progress_text", "Ready",
                "product_title", "Red Canvas Sneaker", "template_name", "Spotlight", "sample", false, "draft", false,
                "object_ids", J.list("p1"), "related_object_ids", J.list(), "created", Api.iso(now.minusDays(1)));
        Api.renderProVideo(s, pv, List.of(0xe53935), J.of("template_id", "pt1", "product_ids", "p1", "images", J.list(s.media("p1", 0xe53935, "png"))));
        shop.proVideos.add(pv);

        J photo = J.of("id", s.id("sp"), "sid", s.id("sid"), "url", s.media("sale1", 0xff7043, "png"), "theme_uid", "store_0");
        shop.salePhotos.add(photo);
        shop.sales.add(J.of("id", s.id("sale"), "name", "Weekend Sale", "saleType", "multiselect-store", "postCount", 0,
                "created", Api.iso(now.minusDays(1)), "photos", J.list(J.of("photoId", photo.s("id"), "photoUrl", photo.s("url"))),
                "data", J.of("photoUrl", photo.s("url"), "start_date", now.toLocalDate().toString(),
                        "end_date", now.toLocalDate().plusDays(3).toString(), "start_time", "09:00", "end_time", "18:00",
                        "timezone", "UTC", "channels", J.of("twitter", J.of("interval", "24", "count", 1)))));

        J networks = J.of("instagram", J.of("pc-instagram", J.of("enabled", true)));
        shop.promoqs.add(J.of("id", s.id("q"), "name", "Weekend promo queue", "status", 1, "created", Api.iso(now),
                "config", J.of("coupon_code", "SAVE10", "for_days", 7, "post_count", J.of("24", 2), "products", "random",
                        "start_date", now.toLocalDate().toString(), "start_time", "09:00", "end_time", "18:00", "timezone", "UTC",
                        "promo_texts", J.list("Save 10% this weekend"), "networks", networks, "logo", J.of("enabled", true, "position", "td"),
                        "days", J.list(6, 7), "texts", J.of("text_01", "Weekend", "text_02", "Sale"),
                        "opted_categories", J.list("c1"), "opted_media_template_category", "mt1", "opted_media_templates", J.list("mt1a"),
                        "time_limit_for_products", 30, "caption", "", "use_ai", false)));

        shop.autopilots.add(J.of("_id", s.id("ap"), "task_type", 1, "status", 1, "task_name", "Daily products",
                "status_info", J.of("products", "All products", "template_name", "Default captions", "hashtag_set_name", "Sale",
                        "task_type", "Product", "scheduled_posts_count", 3, "status_text", "Running", "status_class", "success",
                        "opted_channels", J.of("twitter", "Every day", "facebook_page", "Every 2 days")),
                "config", J.of("start_time", "09:00", "end_time", "18:00", "republishing_enabled", true, "opted_categories", J.list("c1", "c2"))));
        shop.autopilots.add(J.of("_id", s.id("ap"), "task_type", 2, "status", 9, "task_name", "New arrivals",
                "status_info", J.of("products", "Latest products", "template_name", "Default captions", "hashtag_set_name", "Summer",
                        "task_type", "Collage", "scheduled_posts_count", 0, "status_text", "Paused", "status_class", "warning",
                        "opted_channels", J.of("pinterest", "Every day")),
                "config", J.of("start_time", "10:00", "end_time", "16:00", "republishing_enabled", false, "opted_categories", J.list("c4"))));
        shop.smartQueues.add(J.of("_id", s.id("sq"), "status", 1, "name", "Smart queue",
                "status_info", J.of("scheduled_posts_count", 2, "next_message", "Next post tomorrow at 09:00", "status_text", "Running",
                        "status_class", "success", "products", "All products", "template_name", "Default captions", "hashtag_set_name", "Sale",
                        "opted_channels", J.list("twitter", "pinterest"),
                        "frequency_scheduled", J.list(J.of("type", "daily", "frequency_scheduled", J.of("max_product_count", 5, "scheduled_posts_count", 2)))),
                "config", J.of("start_time", "09:00", "end_time", "18:00", "republishing_enabled", true, "opted_categories", J.list("c1"))));

        String[][] reviews = {{"p1", "Jo", "Love them", "Comfortable from day one.", "2025-01-03"},
                {"p2", "Sam", "Great fit", "Fits just right and looks great.", "2025-01-04"},
                {"p3", "Alex", "Nice wallet", "Slim and well made.", "2025-01-05"},
                {"p4", "Kim", "Perfect dress", "Light and lovely for summer.", "2025-01-06"}};
        for (String[] r : reviews) {
            J p = shop.product(r[0]);
            J review = J.of("product_review_id", s.id("r"), "product_id", r[0], "product_image", p.s("image"),
                    "product_thumbnail", p.s("thumbnail"), "product_url", p.s("url"), "product_title", p.s("name"),
                    "user_name", r[1], "review_title", r[2], "review_text", r[3], "date_reviewed", r[4]);
            shop.shopReviews.add(review);
            if (!r[0].equals("p4")) shop.reviews.add(review);
        }
        shop.coupons.add(J.of("id", "cp1", "code", "SAVE10", "discount", "10%", "expires_at", "2030-12-31"));
        shop.coupons.add(J.of("id", "cp2", "code", "FREESHIP", "discount", "Free shipping", "expires_at", "2030-12-31"));

        String[][] gifs = {{"g1", "Happy dance", "happy dance party", "ffb300"}, {"g2", "Big sale", "sale discount deal", "e53935"},
                {"g3", "Thank you", "thank you thanks", "8e24aa"}, {"g4", "New arrival", "new arrival launch", "1e88e5"},
                {"g5", "Shopping spree", "shopping bags shop", "43a047"}, {"g6", "Celebrate", "celebrate party confetti", "f06292"},
                {"g7", "Wow", "wow amazing surprise", "00acc1"}, {"g8", "Coffee time", "coffee morning", "6d4c41"},
                {"g9", "Summer vibes", "summer sun beach", "fdd835"}, {"g10", "Gift box", "gift present surprise", "c62828"},
                {"g11", "Flash sale", "sale flash hurry", "ff5722"}, {"g12", "Good morning", "morning hello", "7cb342"}};
        int rank = 0;
        for (String[] g : gifs) {
            int rgb = Integer.parseInt(g[3], 16);
            s.gifs.add(J.of("id", g[0], "title", g[1], "tags", g[2], "rank", rank++,
                    "gif", s.media(g[0], rgb, "gif"), "tiny", s.media(g[0] + "_t", rgb, "gif"), "mp4", s.media(g[0], rgb, "mp4")));
        }
    }

    private static J user(String id, String email, String first, String last) {
        return J.of("id", id, "email", email, "first_name", first, "last_name", last, "phone", "",
                "currency", "USD", "timezone", "UTC", "timezone_name", "UTC", "use_same_schedules_for_all_channels", false);
    }

    private static void product(Store s, Store.Account a, String id, String name, String category, String price, int rgb,
                                String description, String hashTag) {
        String catName = "";
        for (J c : a.categories) if (c.s("category_id").equals(category)) catName = c.s("category_name");
        int light = ((((rgb >> 16) & 0xff) + 255) / 2 << 16) | ((((rgb >> 8) & 0xff) + 255) / 2 << 8) | (((rgb & 0xff) + 255) / 2);
        String page = (a.shop != null ? a.shop.s("url") : a.blog.s("url")) + "/" + id;
        a.products.add(J.of("id", id, "name", name, "thumbnail", s.media(id + "_thumb", rgb, "png"), "image", s.media(id, rgb, "png"),
                "images", J.list(J.of("url", s.media(id, rgb, "png")), J.of("url", s.media(id + "_b", light, "png"))),
                "url", page, "price", price, "currency", "USD", "description", description, "hashTag", hashTag,
                "category", J.list(J.of("id", category, "name", catName)), "created", (long) a.products.size()));
    }
}
