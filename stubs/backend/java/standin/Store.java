/*
 * Part of the stand-in for the Evnelio backend and the outside services (see StandIn). Everything
 * the stand-in holds, in memory, with the seed data it starts with: two linked accounts (a shop
 * account with products and connected networks, and a blog account to switch to), their posts,
 * schedules, notifications, media, hashtags, templates, promotions and settings. Public so tests
 * can read what the server holds.
 */
package standin;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    public static final String EMAIL = "owner@myshop.example";
    public static final String PASSWORD = "evnelio-demo";
    public static final String BLOG_EMAIL = "blog@myshop.example";
    public static final String GIPHY_KEY = "standin-giphy-key";
    public static final String TENOR_KEY = "standin-tenor-key";
    public static final String BUCKET = "evnelio-media";

    public final String base;
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Account> sessions = new LinkedHashMap<>();
    /** One-time tokens from consumers/{id}/identify, taken by authenticate. */
    public final Map<String, Account> switchTokens = new LinkedHashMap<>();
    /** Codes and tokens the stand-in sign-in services issued (OAuth pages, token endpoints). */
    public final Set<String> issued = new HashSet<>();
    /** OAuth 1 request tokens (Twitter, Tumblr) and the callback each one was asked with. */
    public final Map<String, String> requestTokens = new LinkedHashMap<>();
    /** Shop platform sign-in codes (platform pages, Magento tokens) and the store each one names. */
    public final Map<String, J> shopCodes = new LinkedHashMap<>();
    /** Purchase tokens the app store charged. The stand-in has no app store to ask: only test code adds them. */
    public final Set<String> paidPurchases = new HashSet<>();
    /** Password reset mails sent: the account's address and the reset token of its link. */
    public final Map<String, String> passwordResets = new LinkedHashMap<>();
    /** Files by path (host first): S3 uploads, rendered videos, generated media. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileTypes = new LinkedHashMap<>();
    /** Colours of the pictures each rendered video is made of. */
    public final Map<String, List<Integer>> renders = new LinkedHashMap<>();
    public final List<J> gifs = new ArrayList<>();
    public Account lastSignedIn;
    private int seq = 100;

    /** One user with what belongs to it. */
    public static final class Account {
        public final String id, email, password;
        public final J user, shop, blog;
        public int balance, gifted, purchased, initialTrial, consumed;
        public String logo = "";
        /** The plan of a subscriber (plan_name, plan_duration, plan_price, activated_at, valid_till); null for credits. */
        public J subscription;
        /** The site-root token (x-evnelio-token) of the PromoQ and account-deletion calls. */
        public final String webToken = "web-" + java.util.UUID.randomUUID();
        public final List<J> products = new ArrayList<>();
        public final List<J> categories = new ArrayList<>();
        public final List<J> networks = new ArrayList<>();
        public final List<Batch> batches = new ArrayList<>();
        public final List<J> notifications = new ArrayList<>();
        public final List<J> alerts = new ArrayList<>();
        public final List<J> stocks = new ArrayList<>();
        public final List<J> proVideos = new ArrayList<>();
        public final Map<String, J> videos = new LinkedHashMap<>();
        public final Map<String, J> gifRenders = new LinkedHashMap<>();
        public final Set<String> instagramReady = new HashSet<>();
        public final List<J> hashtags = new ArrayList<>();
        public final List<J> hashtagMaps = new ArrayList<>();
        public final List<String> suggestions = new ArrayList<>();
        public final List<J> templates = new ArrayList<>();
        public final List<J> sales = new ArrayList<>();
        public final List<J> salePhotos = new ArrayList<>();
        public final List<J> promoqs = new ArrayList<>();
        public final List<J> autopilots = new ArrayList<>();
        public final List<J> smartQueues = new ArrayList<>();
        public final List<J> boardMaps = new ArrayList<>();
        public final J preferences = new J();
        public final List<J> reviews = new ArrayList<>();
        public final List<J> shopReviews = new ArrayList<>();
        public final List<J> tickets = new ArrayList<>();
        public final List<J> featureRequests = new ArrayList<>();
        public final List<J> devices = new ArrayList<>();
        public final List<J> coupons = new ArrayList<>();
        public final List<J> wheels = new ArrayList<>();
        public final List<String> others = new ArrayList<>();
        public boolean shopImported = true;
        /** The plan's limits: accounts in all (max_restrictions_network) and per network code. */
        public int maxNetworks = 10;
        /** The plan's number of PromoQs (deleted ones aside). */
        public int maxPromoqs = 3;
        public final J networkLimits = new J();

        Account(String id, String email, String password, J user, J shop, J blog) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.user = user;
            this.shop = shop;
            this.blog = blog;
        }

        public ZoneId zone() {
            return ZoneId.of(user.s("timezone_name"));
        }

        public LocalDateTime now() {
            return LocalDateTime.now(zone()).withSecond(0).withNano(0);
        }

        public J product(String id) {
            for (J p : products) if (p.s("id").equals(id)) return p;
            return null;
        }

        public J network(String code, String pcid) {
            for (J n : networks) {
                if (n.s("code").equals(code) && (pcid == null || n.s("profile_channel_id").equals(pcid))) return n;
            }
            return null;
        }

        public J networkById(String pcid) {
            for (J n : networks) if (!pcid.isEmpty() && n.s("profile_channel_id").equals(pcid)) return n;
            return null;
        }

        public J stock(String sid) {
            for (J s : stocks) if (s.s("sid").equals(sid) || s.s("id").equals(sid)) return s;
            for (J s : proVideos) if (s.s("sid").equals(sid) || s.s("id").equals(sid)) return s;
            return null;
        }

        public Batch batch(String id) {
            for (Batch b : batches) if (b.id.equals(id)) return b;
            return null;
        }

        public Job job(String id) {
            for (Batch b : batches) for (Job j : b.jobs) if (j.id.equals(id)) return j;
            return null;
        }

        public Batch batchOf(Job job) {
            for (Batch b : batches) if (b.jobs.contains(job)) return b;
            return null;
        }

        public int unread() {
            int n = 0;
            for (J t : tickets) if (!t.b("read")) n++;
            return n;
        }
    }

    /** What one publish / shout-out / sale call created: one job per network account. */
    public static final class Batch {
        public final String id, entity;
        /** products, promotion, blog, collage, gif, video, others, review */
        public String kind;
        public String productId = "", titbitId = "", saleId = "";
        public J content = new J();
        public final List<Job> jobs = new ArrayList<>();
        public LocalDateTime created;

        Batch(String id, String entity) {
            this.id = id;
            this.entity = entity;
        }

        public boolean titbit() {
            return entity.equals("Titbit");
        }
    }

    public static final class Job {
        public static final String SCHEDULED = "scheduled", POSTED = "posted", INSTAGRAM = "instagram", FAILED = "failed";
        public final String id;
        public String code, channelId = "", state = SCHEDULED, mode = "immediate";
        public LocalDateTime at;
        /** The channel object the app sent (texts, image, collections, share options). */
        public J options = new J();

        Job(String id) {
            this.id = id;
        }
    }

    public Store(String base) {
        this.base = base;
        Seed.fill(this);
    }

    public String id(String prefix) {
        return prefix + (++seq);
    }

    public Account session(String token) {
        return token == null || token.isEmpty() ? null : sessions.get(token);
    }

    public Account byWebToken(String token) {
        for (Account a : accounts.values()) if (a.webToken.equals(token)) return a;
        return null;
    }

    public Account byEmail(String email) {
        for (Account a : accounts.values()) if (a.email.equalsIgnoreCase(email.trim())) return a;
        return null;
    }

    public String signIn(Account a) {
        String token = "tok-" + a.id + "-" + java.util.UUID.randomUUID();
        sessions.put(token, a);
        lastSignedIn = a;
        return token;
    }

    /**
     * The account of the store a shop platform sign-in names (store: shop_type with shop_name, url
     * and store_code, or selling_partner_id): one that has that shop, among the owner and its linked
     * accounts when the user gave an Evnelio sign-in (owner), else among all; or a new shop account.
     */
    public Account shopAccount(J store, Account owner) {
        Account known = knownShop(store, owner);
        return known != null ? known : newShop(store, owner);
    }

    Account knownShop(J store, Account owner) {
        List<Account> among = new ArrayList<>(accounts.values());
        if (owner != null) {
            among.clear();
            among.add(owner);
            for (String id : owner.others) if (accounts.containsKey(id)) among.add(accounts.get(id));
        }
        for (Account a : among) if (a.shop != null && sameStore(a.shop, store)) return a;
        return null;
    }

    private static boolean sameStore(J shop, J store) {
        if (!store.s("selling_partner_id").isEmpty()) return store.s("selling_partner_id").equals(shop.s("selling_partner_id"));
        if (!store.s("url").isEmpty()) return site(store.s("url")).equals(site(shop.s("url")))
                && Api.first(store.s("store_code"), "default").equals(Api.first(shop.s("store_code"), "default"));
        return store.s("shop_name").equalsIgnoreCase(shop.s("shop_name")) || store.s("shop_name").equalsIgnoreCase(shop.s("shop_title"));
    }

    /** A shop account for a store the stand-in does not know yet, linked to the owner's accounts. */
    private Account newShop(J store, Account owner) {
        String type = store.s("shop_type"), view = store.s("store_code");
        String name = Api.first(store.s("shop_name"), slug(site(store.s("url")) + (view.isEmpty() || view.equals("default") ? "" : "-" + view)));
        String title = Api.first(store.s("shop_title"), title(name));
        String url = Api.first(store.s("url"), "https://" + slug(name) + "." + type.toLowerCase() + ".example");
        String id = id("u");
        String email = owner == null ? "owner@" + slug(name) + "." + type.toLowerCase() + ".example"
                : owner.email.replaceFirst("@", "+" + slug(name) + "@");
        J user = J.of("id", id, "email", email, "first_name", title, "last_name", "", "phone", "", "currency", "USD",
                "timezone", "UTC", "timezone_name", "UTC", "use_same_schedules_for_all_channels", false);
        if (owner != null) for (String k : new String[]{"first_name", "last_name", "phone", "currency", "timezone", "timezone_name"}) user.put(k, owner.user.get(k));
        J shop = J.of("id", id("s"), "shop_type", type, "shop_name", name, "shop_title", title, "shop_logo", "",
                "shop_type_icon", "", "shop_url", url, "url", url);
        for (String k : new String[]{"selling_partner_id", "marketplace", "store_code"}) if (!store.s(k).isEmpty()) shop.put(k, store.s(k));
        Account a = new Account(id, email, owner == null ? issue("password") : owner.password, user, shop, null);
        a.balance = 50;
        a.initialTrial = 50;
        List<String> codes = new ArrayList<>(List.of(Api.CODES));
        codes.addAll(List.of(Api.LOGIN_CODES));
        for (String code : codes) {
            a.networks.add(Api.network(this, a, code, "", ""));
            a.networkLimits.put(code, 3);
        }
        if (owner != null) {
            List<String> family = new ArrayList<>(owner.others);
            family.add(owner.id);
            for (String other : family) {
                if (!accounts.containsKey(other)) continue;
                accounts.get(other).others.add(id);
                a.others.add(other);
            }
        }
        accounts.put(id, a);
        return a;
    }

    /** A store address as host and path, lower case, without scheme, "www." or trailing slash. */
    static String site(String url) {
        return url.trim().toLowerCase(java.util.Locale.ROOT).replaceFirst("^[a-z]+://", "").replaceFirst("^www\\.", "").replaceAll("/+$", "");
    }

    private static String slug(String s) {
        return s.toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    /** A store name as a title: the words of its first label, each capitalised. */
    static String title(String name) {
        StringBuilder t = new StringBuilder();
        for (String w : name.split("\\.")[0].split("[-_\\s]+")) {
            if (!w.isEmpty()) t.append(t.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return t.toString();
    }

    public String issue(String prefix) {
        String t = prefix + "-" + java.util.UUID.randomUUID().toString().substring(0, 12);
        issued.add(t);
        return t;
    }

    /** URL of a generated picture / GIF / video of one colour, served by this stand-in. */
    public String media(String name, int rgb, String ext) {
        return base + "/cdn.service.example/media/" + name + "_" + String.format("%06x", rgb & 0xffffff) + "." + ext;
    }

    /** URL of an object in the stand-in's S3 bucket. */
    public String s3(String key) {
        return base + "/s3.amazonaws.com/" + BUCKET + "/" + key;
    }

    /** Posts every scheduled job whose time has come. */
    public void tick(Account a) {
        LocalDateTime now = a.now();
        for (Batch b : a.batches) {
            for (Job j : b.jobs) {
                if (j.state.equals(Job.SCHEDULED) && j.at != null && !j.at.isAfter(now)) publish(a, b, j);
            }
        }
    }

    /**
     * Posts one job: Instagram posts are made by the user on the phone, so they become a reminder
     * in the notifications list; every other network gets the post now.
     */
    public void publish(Account a, Batch b, Job j) {
        if (j.code.equals("instagram")) {
            j.state = Job.INSTAGRAM;
            a.notifications.add(0, J.of("notificationId", id("n"), "entity", b.entity, "entityId", j.id,
                    "batch_id", b.id, "related_entity_type", b.content.s("video_url").isEmpty() ? "" : "video",
                    "name", Api.title(a, b), "imageSelected", Api.image(a, b, j), "publish_status", "pending",
                    "display_time", Api.notificationTime(j.at == null ? a.now() : j.at)));
        } else {
            j.state = Job.POSTED;
            a.alerts.add(0, J.of("id", id("a"), "message", "\"" + Api.title(a, b) + "\" was posted on " + Api.networkName(j.code) + ".",
                    "at", Api.iso(a.now())));
        }
    }
}
