/*
 * Part of the stand-in for the Evnelio backend and the outside services (see StandIn). The
 * backend's account area: sign-in (email, shop platforms, account switch), sign-out, the profile,
 * balance and pricing, support, e-mail preferences, feature requests and settings calls.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the account-area routes on a StandIn.Router; every handler reads or changes the shared
 * in-memory Store from StandIn.store(). Several routes work in pairs through one-use tokens that
 * the second call removes. consumers/{id}/identify puts a switch token that authenticate then
 * takes in place of an email and password. For Magento, shop/{id}/oauth_url stores a token with
 * the store views it offers, and shop/{id}/auth then accepts only that store URL and one of those
 * views. Each successful sign-in records any device token, then signIn opens a session and returns
 * the balance, user, shop and blog. profile builds the user profile from the account's fields plus
 * fixed configuration values.
 */
final class BackendAccount {

    /** Plans: key, name, postings, price in dollars, price per post in cents (numbers, as the app reads them). */
    private static final String[][] PLANS = {{"basic", "Basic", "100", "10", "10"}, {"economic", "Economic", "500", "40", "8"},
            {"superSaver", "Super saver", "1500", "90", "6"}};

    /** Amazon marketplaces: key, name, the host of its seller sign-in page. */
    static final String[][] MARKETPLACES = {{"na", "North America", "sellercentral.amazon.com"}, {"eu", "Europe", "sellercentral-europe.amazon.com"},
            {"fe", "Far East", "sellercentral.amazon.co.jp"}};

    private BackendAccount() {
    }

    static void routes(StandIn.Router r) {
        r.open("POST", "authenticate", q -> {
            Store s = StandIn.store();
            Store.Account a;
            if (q.has("email")) {
                a = s.byEmail(q.p("email"));
                if (a == null || !a.password.equals(q.p("password"))) return Api.fail(401, "The email or password you entered is incorrect.");
            } else {
                a = s.switchTokens.remove(q.header("X-Evnelio-App-Token"));
                if (a == null) return Api.fail(401, "Invalid Token");
            }
            deviceToken(a, q);
            return signIn(s, a);
        });
        // A shop platform's sign-in: the store the user named (on the platform page, or here with the
        // Evnelio email and password of Bonanza and Magento) signs in its account, or a new one.
        r.open("POST", "shop/{id}/auth", q -> {
            Store s = StandIn.store();
            Store.Account owner = null;
            J store;
            if (q.has("email")) {
                owner = s.byEmail(q.p("email"));
                if (owner == null || !owner.password.equals(q.p("password")) || q.p("store_id").trim().isEmpty()) return Api.fail(401, "401 Unauthorized!");
                store = J.of("shop_type", q.p("id"), "shop_name", q.p("store_id").trim());
            } else {
                store = s.shopCodes.remove(Api.first(q.p("code"), q.p("oauth_code"), q.p("token")));
                if (store != null && store.s("shop_type").equals("Magento")) {
                    // The token is for one store URL, and the store view is one of those it offered.
                    owner = s.accounts.get(store.s("owner"));
                    if (!Store.site(q.p("shop_url")).equals(Store.site(store.s("url"))) || !store.j("views").containsKey(q.p("store_code"))) store = null;
                    else store = J.of("shop_type", "Magento", "url", store.s("url"), "store_code", q.p("store_code"),
                            "shop_title", store.j("views").s(q.p("store_code")));
                }
                if (store != null && store.containsKey("selling_partner_id") && !store.s("selling_partner_id").equals(q.p("selling_partner_id"))) store = null;
            }
            if (store == null || !store.s("shop_type").equalsIgnoreCase(q.p("id"))) return Api.fail(401, "401 Unauthorized!");
            Store.Account a = s.shopAccount(store, owner);
            deviceToken(a, q);
            return signIn(s, a);
        });
        r.open("GET", "shop/{id}/oauth_url", q -> {
            String id = q.p("id");
            if (q.has("username")) {
                // Magento: the Evnelio sign-in and the store URL give a token and the store views to pick from.
                Store s = StandIn.store();
                Store.Account a = s.byEmail(q.p("username"));
                if (a == null || !a.password.equals(q.p("password")) || Store.site(q.p("shop_url")).isEmpty()) return Api.fail(401, "401 Unauthorized!");
                String url = "https://" + Store.site(q.p("shop_url"));
                Store.Account known = s.knownShop(J.of("url", url), a);
                String title = known != null ? known.shop.s("shop_title") : Store.title(Store.site(url));
                J views = J.of("default", title, "outlet", title + " Outlet");
                String token = s.issue("magento-token");
                s.shopCodes.put(token, J.of("shop_type", "Magento", "url", url, "owner", a.id, "views", views));
                return Api.ok(J.of("token", token, "stores", views));
            }
            String callback = "https://" + StandIn.SERVICE + "/shop/" + id.toLowerCase() + "/callback";
            String page = "www." + id.toLowerCase() + ".com/oauth/authorize";
            if (id.equalsIgnoreCase("Amazon")) {
                String[] market = marketplace(q.p("marketplace_type"));
                if (market == null) return Api.fail(200, "Please choose your Amazon marketplace.");
                page = market[2] + "/apps/authorize/consent";
            }
            String url = q.base + "/" + page + "?redirect_uri=" + enc(callback) + "&shop=" + enc(q.p("shopName").trim()) + "&state=" + id;
            return Api.ok(J.of("oauth_url", url, "redirect_uri", callback, "app_install_url", url, "callback_url", callback));
        });
        r.open("GET", "shop/{id}/marketplace", q -> {
            J markets = new J();
            for (String[] m : MARKETPLACES) markets.put(m[0], m[1]);
            return Api.ok(J.of("marketplaces", markets));
        });
        r.open("POST", "reset_password", q -> {
            Store.Account a = StandIn.store().byEmail(q.p("email"));
            if (a == null) return Api.fail(200, "We could not find an account with that email.");
            StandIn.store().passwordResets.put(a.email, StandIn.store().issue("reset"));
            return Api.ok(J.of("message", "We have sent you an email to reset your password."));
        });

        r.api("GET", "consumers/{id}/identify", q -> {
            Store.Account other = StandIn.store().accounts.get(q.p("id"));
            if (other == null || !q.acct.others.contains(other.id)) return Api.ok(J.of("message", "This account is not linked to you."));
            String token = "switch-" + java.util.UUID.randomUUID();
            StandIn.store().switchTokens.put(token, other);
            return Api.ok(J.of("message", "can sign in", "access_token", token));
        });
        r.api("POST", "logout", q -> {
            StandIn.store().sessions.remove(q.token);
            return Api.ack();
        });
        r.api("POST", "user/device_overview/update", q -> {
            q.acct.devices.add(J.parseObject(q.p("overview")));
            return Api.ack();
        });
        r.api("GET", "user/profile", q -> Api.ok(profile(StandIn.store(), q.acct)));
        r.api("GET", "timezones_list", q -> {
            J zones = new J();
            for (String z : new String[]{"UTC", "America/New_York", "America/Chicago", "America/Los_Angeles", "Europe/London",
                    "Europe/Berlin", "Asia/Kolkata", "Australia/Sydney"}) zones.put(z, z.replace('_', ' '));
            return Api.ok(J.of("timezones", zones));
        });
        r.web("POST", "me/delete", q -> {
            Store s = StandIn.store();
            s.accounts.remove(q.acct.id);
            s.sessions.values().removeIf(a -> a == q.acct);
            for (Store.Account a : s.accounts.values()) a.others.remove(q.acct.id);
            return J.of("success", true, "message", "Your account has been deleted.");
        });
        r.api("POST", "shop/import", q -> Api.ok(J.of("message", q.acct.products.size() + " products are up to date.",
                "import_status", "completed", "products_count", q.acct.products.size())));
        r.api("POST", "blog/import", q -> Api.ok(J.of("message", q.acct.products.size() + " posts are up to date.",
                "import_status", "completed", "posts_count", q.acct.products.size())));

        r.api("GET", "user/account_balance", q -> {
            Store.Account a = q.acct;
            int scheduled = 0;
            for (Store.Batch b : a.batches) for (Store.Job j : b.jobs) if (Api.pending(j)) scheduled++;
            return Api.ok(J.of("account_balance_info", J.of("plan", "Pay as you go", "initial_trial_postings", a.initialTrial,
                    "postings_gifted", a.gifted, "purchased_till_date", a.purchased, "posting_scheduled", scheduled,
                    "posting_balance", a.balance, "posting_consumed", a.consumed)));
        });
        r.api("GET", "pricing", q -> {
            J plans = new J();
            for (String[] p : PLANS) plans.put(p[0], J.of("text", p[1], "postings", Integer.parseInt(p[2]), "price", Integer.parseInt(p[3]), "pricePerPost", Double.parseDouble(p[4])));
            return Api.ok(J.of("current_plan", plans));
        });
        // Credits a plan's postings for a purchase the app store charged. The stand-in has no app
        // store to ask, so a purchase token counts as charged only once test code has put it in
        // Store.paidPurchases; each one credits once.
        r.api("POST", "recharge", q -> {
            int postings = 0;
            for (String[] plan : PLANS) if (plan[1].equalsIgnoreCase(q.p("type")) || plan[0].equals(q.p("type"))) postings = Integer.parseInt(plan[2]);
            if (!q.p("status").equals("success") || postings == 0 || !StandIn.store().paidPurchases.remove(q.p("token"))) {
                return Api.fail(200, "This purchase could not be verified. No credits were added.");
            }
            q.acct.balance += postings;
            q.acct.purchased += postings;
            return Api.ok(J.of("posting_balance", q.acct.balance));
        });
        r.api("GET", "support/zendesk", q -> Api.ok(J.of("url", q.base + "/help.service.example/"
                + (q.p("type").equals("new") ? "new-request" : "requests") + ".html")));
        r.api("POST", "support_tickets/update", q -> {
            for (String id : q.p("id").split(",")) {
                for (J t : q.acct.tickets) if (t.s("id").equals(id.trim()) || t.s("ticket_id").equals(id.trim())) t.put("read", true);
            }
            return Api.ack();
        });
        r.api("GET", "user/preferences", q -> Api.ok(J.of("preferences", J.of("email", q.acct.preferences))));
        r.api("POST", "user/preferences", q -> {
            Object list = J.parse(q.p("preferences"));
            if (!(list instanceof List)) return Api.fail(200, "Please choose your preferences.");
            for (Object o : (List<?>) list) {
                if (!(o instanceof J)) continue;
                J pref = q.acct.preferences.j(((J) o).s("code"));
                if (!pref.isEmpty()) pref.put("status", ((J) o).b("status"));
            }
            return Api.ack();
        });
        r.api("GET", "feature_request/defaults", q -> Api.ok(J.of("categories", J.of("feature", "New feature",
                "improvement", "Improvement", "network", "New network", "other", "Other"))));
        r.api("POST", "feature_request/create", q -> {
            if (q.p("title").trim().isEmpty()) return Api.fail(200, "Please enter a title.");
            q.acct.featureRequests.add(J.of("id", StandIn.store().id("fr"), "title", q.p("title"), "description", q.p("description"),
                    "url", q.p("url"), "category", q.p("category")));
            return Api.ok(J.of("message", "Thank you! We have received your request."));
        });
    }

    private static void deviceToken(Store.Account a, StandIn.Req q) {
        if (!q.p("deviceToken").isEmpty()) a.devices.add(J.of("device_token", q.p("deviceToken"), "platform", q.p("devicePlatform")));
    }

    /** The marketplace of a key or of a seller sign-in page's host; null when there is none. */
    static String[] marketplace(String keyOrHost) {
        for (String[] m : MARKETPLACES) if (m[0].equals(keyOrHost) || m[2].equals(keyOrHost)) return m;
        return null;
    }

    private static String enc(String s) {
        return java.net.URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8);
    }

    static J signIn(Store s, Store.Account a) {
        List<Object> shops = new ArrayList<>(), blogs = new ArrayList<>();
        if (a.shop != null) shops.add(J.of("shop_title", a.shop.s("shop_title"), "shop_name", a.shop.s("shop_name"),
                "shop_logo", a.logo, "url", a.shop.s("url")));
        if (a.blog != null) blogs.add(a.blog);
        return Api.ok(J.of("auth_token", s.signIn(a), "posting_balance", a.balance, "total_products_count", a.products.size(),
                "user", a.user, "shops", shops, "blogs", blogs));
    }

    private static J consumer(Store s, Store.Account a) {
        J shop = null, blog = null;
        if (a.shop != null) {
            shop = new J();
            shop.putAll(a.shop);
            shop.put("shop_logo", a.logo);
        }
        if (a.blog != null) {
            // The shop the blog belongs to: that of a linked shop account, else the blog itself.
            Store.Account shopOwner = null;
            for (String id : a.others) if (shopOwner == null && s.accounts.containsKey(id) && s.accounts.get(id).shop != null) shopOwner = s.accounts.get(id);
            blog = J.of("id", a.blog.s("id"), "blog_id", a.blog.s("id"), "blog_type", "WordPress",
                    "blog_title", a.blog.s("blog_title"), "blog_url", a.blog.s("url"), "blog_type_icon", "",
                    "related_shop_id", shopOwner == null ? null : shopOwner.shop.s("id"),
                    "related_shop_name", shopOwner == null ? a.blog.s("blog_title") : shopOwner.shop.s("shop_title"),
                    "related_shop_logo", shopOwner == null ? null : shopOwner.logo);
        }
        return J.of("user", J.of("id", a.id, "email", a.email, "first_name", a.user.s("first_name"), "last_name", a.user.s("last_name")),
                "shop", shop, "blog", blog);
    }

    /** What the app says for a network the plan allows no account of. */
    private static J limitMessages(Store.Account a) {
        J m = new J();
        for (String code : a.networkLimits.keySet()) {
            if (a.networkLimits.i(code) == 0) m.put(code, "Your plan does not include " + Api.networkName(code) + ". Please upgrade to connect it.");
        }
        return m;
    }

    static J profile(Store s, Store.Account a) {
        List<Object> networks = new ArrayList<>(), others = new ArrayList<>(), tickets = new ArrayList<>(), shops = new ArrayList<>();
        for (J n : a.networks) networks.add(Api.networkView(a, n));
        for (String id : a.others) if (s.accounts.containsKey(id)) others.add(consumer(s, s.accounts.get(id)));
        for (J t : a.tickets) if (!t.b("read")) tickets.add(J.of("id", t.s("id"), "ticket_id", t.s("ticket_id"), "title", t.s("title")));
        if (a.shop != null) shops.add(J.of("shop_title", a.shop.s("shop_title"), "shop_name", a.shop.s("shop_name"), "shop_logo", a.logo,
                "url", a.shop.s("url")));
        J roll = J.of("status", true, "config", J.of("every", J.list(3600, 7200, 86400), "times", J.list(1, 2, 3)),
                "selected_time", 1, "selected_every", 3600);
        J rolls = J.of("facebook_page", roll, "twitter", roll, "instagram", roll, "pinterest", roll, "tumblr", roll);
        J filters = J.of("filters", J.list(J.of("value", 0, "text", "All products"), J.of("value", 1, "text", "On sale")), "selected", 0);
        return J.of("user", a.user, "web_token", a.webToken, "subscription", a.subscription, "posting_balance", a.balance, "show_import_option", true,
                "payment_allowed_for_platform", J.list("android"), "networks", networks, "categories", a.categories,
                "hashtags", J.of("suggestions", a.suggestions),
                "consumers", J.of("current", consumer(s, a), "others", others),
                "aws_cognito_credentials", J.of("identity_pool_id", "us-east-1:00000000-0000-0000-0000-000000000000", "region", "US_EAST_1",
                        "bucket", Store.BUCKET),
                "giphy_config", Store.GIPHY_KEY, "tenor_config", Store.TENOR_KEY,
                "gif_config", J.of("min_image_count", 2, "max_image_count", 10),
                "professional_video_config", J.of("min_image_count", 1, "max_image_count", 10),
                "max_restrictions_network", a.maxNetworks, "restrictions_by_networks", a.networkLimits, "error_message_for_restrictions", limitMessages(a),
                "show_product_reviews", a.shop != null, "show_autopilot_options", a.shop != null,
                "support_tickets", J.of("count", tickets.size(), "email", "support@service.example", "data", tickets),
                "latest_app_versions", J.of("android", J.of("version", "1.4.2", "version_code", 171, "force_update", false)),
                "job_rolling_share_config", J.of("twitter", roll, "tumblr", roll),
                "shoutout_rolling_share_config", rolls, "video_rolling_share_config", rolls,
                "promotion_filters", J.of("facebook_page", filters, "twitter", filters, "instagram", filters, "pinterest", filters, "tumblr", filters),
                "sale", J.of("store_layout_two_images", BackendPromo.LAYOUTS_AT, "store_layout_three_images", BackendPromo.LAYOUTS_AT,
                        "generic_layout", BackendPromo.LAYOUTS_AT, "product_layout", BackendPromo.LAYOUTS_AT),
                "collage_x_templates", J.of("layout_one_images", BackendPromo.LAYOUTS_AT, "layout_two_images", BackendPromo.LAYOUTS_AT,
                        "layout_three_images", BackendPromo.LAYOUTS_AT, "layout_four_images", BackendPromo.LAYOUTS_AT),
                "unread_notifications_count", a.notifications.size(), "shops", shops, "blogs", a.blog == null ? J.list() : J.list(a.blog));
    }
}
