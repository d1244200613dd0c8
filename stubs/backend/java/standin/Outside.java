/*
 * Part of the stand-in for the Evnelio backend and the outside services (see StandIn). The outside
 * hosts the app calls, as plain stand-ins: the GIF searches of Giphy, Tenor and Gfycat over a small
 * catalogue that the query filters; the S3 bucket (PUT stores, GET serves); the sign-in pages and
 * token endpoints of Instagram, Facebook, Twitter, Pinterest, Tumblr, Google/YouTube, TikTok and
 * the shop platforms (a sign-in page sends the browser straight back to the callback the app waits
 * for, with a code the token call then takes); the files the stand-in hands out URLs for; and the
 * app's own fixed art (picker and help tiles), as placeholders of one colour each.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Outside {

    /** The hosts of the app's own fixed art (and the S3 bucket named like the first). */
    private static final String[] ART_HOSTS = {"cdn.app.example", "cdn.example", "cdn.shoutapp.example"};

    private Outside() {
    }

    static void routes(StandIn.Router r) {
        // ---- GIF search ----
        r.host("GET", "api.giphy.com/v1/gifs/search", q -> giphy(q, true));
        r.host("GET", "api.giphy.com/v1/gifs/trending", q -> giphy(q, false));
        r.host("GET", "g.tenor.com/v1/search", q -> tenor(q, true));
        r.host("GET", "g.tenor.com/v1/trending", q -> tenor(q, false));
        r.host("GET", "api.gfycat.com/v1/gfycats/search", q -> gfycat(q, q.p("search_text"), q.p("count")));
        r.host("GET", "api.gfycat.com/v1/reactions/populated", q -> gfycat(q, q.p("tagName").equals("trending") ? "" : q.p("tagName"), q.p("gfyCount")));

        // ---- S3 and the stand-in's own files ----
        r.host("PUT", "s3.amazonaws.com/{bucket}/**", q -> {
            // Any request body is stored without checking a signature or credentials, unlike S3,
            // which refuses unauthenticated writes unless the bucket's policy allows them.
            Store s = StandIn.store();
            String path = "s3.amazonaws.com/" + q.p("bucket") + "/" + q.p("rest");
            s.files.put(path, q.body);
            s.fileTypes.put(path, q.header("Content-Type"));
            StandIn.Raw ok = new StandIn.Raw(200, null, new byte[0]);
            ok.headers.put("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(q.body)) + "\"");
            return ok;
        });
        r.host("GET", "s3.amazonaws.com/{bucket}/**", q -> List.of(ART_HOSTS).contains(q.p("bucket")) ? art(q.p("rest"))
                : file("s3.amazonaws.com/" + q.p("bucket") + "/" + q.p("rest")));
        r.host("GET", "cdn.service.example/**", q -> file("cdn.service.example/" + q.p("rest")));
        r.host("GET", "posts.service.example/{job}", q -> {
            for (Store.Account a : StandIn.store().accounts.values()) {
                Store.Job j = a.job(q.p("job"));
                if (j == null || !j.state.equals(Store.Job.POSTED)) continue;
                Store.Batch b = a.batchOf(j);
                return StandIn.Raw.text(200, "text/html; charset=utf-8", "<html><body><h1>" + Api.networkName(j.code) + "</h1><p>"
                        + Api.itemInfo(a, b, j).s("promotionalText").replace("<", "&lt;") + "</p><img src=\"" + Api.image(a, b, j) + "\"></body></html>");
            }
            return StandIn.Raw.text(404, "text/plain", "This post is not on the network.");
        });
        // The app's own web pages (FAQ, guides, terms) that WebActivity shows.
        for (String site : new String[]{"www.app.example", "www.storefront.example"}) {
            r.host("GET", site + "/{page}", q -> StandIn.Raw.text(200, "text/html; charset=utf-8", "<html><body><h1>Evnelio " + q.p("page") + "</h1></body></html>"));
        }
        r.host("GET", "help.service.example/{page}", q -> StandIn.Raw.text(200, "text/html; charset=utf-8",
                "<html><body><h1>Evnelio help</h1><p>" + (q.p("page").startsWith("new") ? "Send us a new request." : "Your requests") + "</p></body></html>"));

        // ---- Instagram (Basic Display) ----
        r.host("GET", "api.instagram.com/oauth/authorize", q -> back(q.p("redirect_uri"), "code=" + StandIn.store().issue("ig-code")));
        r.host("POST", "api.instagram.com/oauth/access_token", q -> {
            // Only the code's presence among the store's issued values is checked; client_id,
            // client_secret and redirect_uri are not compared, while Instagram's token endpoint
            // validates all three.
            if (!StandIn.store().issued.contains(q.p("code"))) return StandIn.Raw.json(400, J.of("error_type", "OAuthException", "error_message", "Invalid code"));
            return J.of("access_token", StandIn.store().issue("ig-token"), "user_id", "17841400000000001");
        });
        r.host("GET", "graph.instagram.com/access_token", q -> token(q, J.of("access_token", StandIn.store().issue("ig-long"),
                "token_type", "bearer", "expires_in", 5184000)));
        r.host("GET", "graph.instagram.com/me/media", q -> token(q, J.of("data", J.list(J.of("id", "17900000000000001")))));
        r.host("GET", "graph.instagram.com/{user}", q -> token(q, J.of("id", q.p("user"), "username", "myshop.insta")));

        // ---- Facebook ----
        r.host("GET", "www.facebook.com/dialog/oauth", q -> back(q.p("redirect_uri"), "code=" + StandIn.store().issue("fb-code")));
        r.host("*", "graph.facebook.com/{version}/oauth/access_token", q -> {
            // As with Instagram, the client secret and redirect_uri are not checked here, whereas
            // Facebook rejects an exchange whose secret or redirect_uri does not match the app's.
            if (!StandIn.store().issued.contains(q.p("code"))) return StandIn.Raw.json(400, J.of("error", J.of("message", "Invalid verification code format.", "type", "OAuthException")));
            return J.of("access_token", StandIn.store().issue("fb-token"), "token_type", "bearer", "expires_in", 5183944);
        });
        r.host("GET", "graph.facebook.com/{version}/me", q -> token(q, J.of("id", "100000000000001", "name", "Ann Baker")));
        r.host("GET", "graph.facebook.com/{version}/me/accounts", q -> token(q, J.of("data", J.list(J.of("id", "fbp1", "name", "My Shop Page",
                "access_token", StandIn.store().issue("fb-page-token"))))));

        // ---- OAuth 1.0a (Twitter, Tumblr) ----
        for (String host : new String[]{"api.twitter.com", "www.tumblr.com"}) {
            // No consumer key or signature is checked, unlike Twitter and Tumblr, which reject a
            // request_token call whose OAuth 1.0a signature does not verify.
            r.host("POST", host + "/oauth/request_token", q -> {
                String token = StandIn.store().issue("rt");
                String callback = Api.first(oauth(q).get("oauth_callback"), "https://" + StandIn.SERVICE + "/network/oauth/callback");
                StandIn.store().requestTokens.put(token, callback.equals("oob") ? "https://" + StandIn.SERVICE + "/network/oauth/callback" : callback);
                return form("oauth_token=" + token + "&oauth_token_secret=" + StandIn.store().issue("rs") + "&oauth_callback_confirmed=true");
            });
            r.host("GET", host + "/oauth/authorize", q -> {
                String callback = StandIn.store().requestTokens.get(q.p("oauth_token"));
                if (callback == null) return StandIn.Raw.text(401, "text/plain", "Invalid request token");
                return back(callback, "oauth_token=" + q.p("oauth_token") + "&oauth_verifier=" + StandIn.store().issue("verifier"));
            });
            r.host("POST", host + "/oauth/access_token", q -> {
                Map<String, String> o = oauth(q);
                String verifier = Api.first(o.get("oauth_verifier"), q.p("oauth_verifier"));
                if (!StandIn.store().requestTokens.containsKey(o.get("oauth_token")) || !StandIn.store().issued.contains(verifier)) {
                    return StandIn.Raw.text(401, "text/plain", "Invalid or expired token");
                }
                StandIn.store().requestTokens.remove(o.get("oauth_token"));
                return form("oauth_token=" + StandIn.store().issue("at") + "&oauth_token_secret=" + StandIn.store().issue("as")
                        + "&user_id=1200000001&screen_name=myshop");
            });
        }
        r.host("GET", "api.twitter.com/1.1/users/show.json", q -> {
            // Only the oauth_token is looked up; the HMAC signature is not verified and the
            // screen_name or user_id asked for is ignored, so every caller gets the same profile,
            // whereas Twitter verifies the signature and returns the user named.
            if (!oauthSigned(q)) return StandIn.Raw.json(401, J.of("errors", J.list(J.of("code", 89, "message", "Invalid or expired token."))));
            String image = StandIn.store().media("avatar_twitter", 0x1da1f2, "png");
            return J.of("id", 1200000001L, "id_str", "1200000001", "name", "My Shop", "screen_name", "myshop", "location", "",
                    "description", "Shoes, jackets and more.", "url", "https://myshop.example", "protected", false, "verified", false,
                    "followers_count", 120, "friends_count", 80, "listed_count", 1, "favourites_count", 10, "statuses_count", 42,
                    "created_at", "Wed Jan 01 10:00:00 +0000 2025", "lang", "en", "profile_image_url", image, "profile_image_url_https", image);
        });

        // ---- Pinterest, TikTok (browser tab; the callback is an app link) ----
        r.host("GET", "www.pinterest.com/oauth", q -> back(q.p("redirect_uri"), state(q) + "code=" + StandIn.store().issue("pin-code")));
        r.host("GET", "www.tiktok.com/v2/auth/authorize", q -> back(q.p("redirect_uri"), state(q) + "code=" + StandIn.store().issue("tt-code")));

        // ---- Google / YouTube ----
        r.host("POST", "oauth2.googleapis.com/token", q -> {
            // Any non-empty code is accepted, even one never issued, while Google rejects unknown
            // or already used codes with invalid_grant.
            if (q.p("code").isEmpty()) return StandIn.Raw.json(400, J.of("error", "invalid_grant", "error_description", "Missing code."));
            Store s = StandIn.store();
            long now = System.currentTimeMillis() / 1000;
            String payload = new com.google.gson.Gson().toJson(J.of("iss", "https://accounts.google.com", "aud", q.p("client_id"), "sub", "110000000000000000001",
                    "email", Store.EMAIL, "email_verified", true, "name", "My Shop", "picture", s.media("avatar_youtube", 0xff0000, "png"),
                    "locale", "en", "hd", "myshop.example", "iat", now, "exp", now + 3600));
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            // The third part is a fixed text rather than an RS256 signature over the first two, so
            // a client that verifies the token against Google's public keys would reject it.
            String idToken = b64.encodeToString("{\"alg\":\"RS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + b64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + "." + b64.encodeToString("standin".getBytes(StandardCharsets.UTF_8));
            return J.of("access_token", s.issue("ya29"), "expires_in", 3599, "refresh_token", s.issue("google-refresh"),
                    "scope", "https://www.googleapis.com/auth/youtube", "token_type", "Bearer", "id_token", idToken);
        });
        for (String host : new String[]{"youtube.googleapis.com", "www.googleapis.com"}) {
            r.host("GET", host + "/youtube/v3/channels", q -> {
                // Any value after "Bearer " is accepted; YouTube checks that the token is valid
                // and answers 401 when it is not.
                if (!q.header("Authorization").startsWith("Bearer ")) return StandIn.Raw.json(401, J.of("error", J.of("code", 401, "message", "Login Required")));
                return J.of("kind", "youtube#channelListResponse", "items", J.list(J.of("kind", "youtube#channel", "id", "UC0000000000000000000001",
                        "snippet", J.of("title", "My Shop Channel", "description", ""))));
            });
        }

        // ---- shop platforms: the consent page signs in the store it was asked for ----
        // Amazon's seller page of a marketplace signs in that marketplace's seller; another platform's
        // page the store named (shop=), or with none named (Etsy) the stand-in's first shop.
        r.host("GET", "{host}/apps/authorize/consent", q -> {
            String[] market = BackendAccount.marketplace(q.p("host"));
            if (market == null) return StandIn.Raw.text(404, "text/plain", "No seller sign-in here");
            String seller = "A" + market[0].toUpperCase(Locale.ROOT) + "0STANDIN0SELLER";
            return consent(q, J.of("shop_type", "Amazon", "selling_partner_id", seller, "marketplace", market[0],
                    "shop_name", "amazon-" + market[0], "shop_title", "Amazon " + market[1]), "&spapi_oauth_code=%s&selling_partner_id=" + seller);
        });
        r.host("GET", "{platform}/oauth/authorize", q -> {
            String platform = q.p("platform").replaceFirst("^www\\.", "").replaceFirst("\\..*$", "");
            String name = q.p("shop");
            if (name.isEmpty()) {
                for (Store.Account a : StandIn.store().accounts.values()) if (name.isEmpty() && a.shop != null) name = a.shop.s("shop_name");
            }
            return consent(q, J.of("shop_type", platform.isEmpty() ? "" : Character.toUpperCase(platform.charAt(0)) + platform.substring(1),
                    "shop_name", name), "");
        });

        // ---- the app's own fixed art (picker and help tiles) on its static hosts ----
        for (String host : ART_HOSTS) r.host("GET", host + "/**", q -> art(q.p("rest")));
        r.host("GET", "www.app.example/img/**", q -> art(q.p("rest")));
    }

    /** The consent page: a code for the store, handed back to the app's callback (extra: more of the query, %s the code). */
    private static StandIn.Raw consent(StandIn.Req q, J store, String extra) {
        String code = StandIn.store().issue("shop-code");
        StandIn.store().shopCodes.put(code, store);
        return back(q.p("redirect_uri"), state(q) + "code=" + code + String.format(extra, code));
    }

    /**
     * A placeholder for a fixed picture of the app: one solid colour, its hue one of 24 (15 degrees
     * apart) chosen by the file name's hash, spread (x165) so that the tiles of one screen differ.
     */
    private static Object art(String path) throws java.io.IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (!name.matches(".+\\.(png|jpg|jpeg|gif)")) return StandIn.Raw.text(404, "text/plain", "No such file: " + path);
        int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0x7fffffffL) * 165 % 360 / 360f, 0.55f, 0.85f) & 0xffffff;
        return name.endsWith(".gif") ? new StandIn.Raw(200, "image/gif", Media.gif(Media.SIZE, Media.SIZE, rgb))
                : new StandIn.Raw(200, "image/png", Media.png(Media.SIZE, Media.SIZE, rgb));
    }

    /** The sign-in page: straight back to the app's callback with the given query. */
    private static StandIn.Raw back(String callback, String query) {
        // The real sign-in pages ask the user to log in and approve the app before they redirect;
        // here no page is shown, only the redirect with the code.
        if (callback.isEmpty()) return StandIn.Raw.text(400, "text/plain", "redirect_uri is missing");
        return StandIn.Raw.redirect(callback + (callback.contains("?") ? "&" : "?") + query);
    }

    /** The state the sign-in page was opened with, handed back ("" when there was none). */
    private static String state(StandIn.Req q) {
        return q.p("state").isEmpty() ? "" : "state=" + q.p("state") + "&";
    }

    private static Object token(StandIn.Req q, J answer) {
        String t = Api.first(q.p("access_token"), q.header("Authorization").replace("Bearer ", "").replace("OAuth ", ""));
        if (!StandIn.store().issued.contains(t)) return StandIn.Raw.json(400, J.of("error", J.of("message", "Invalid OAuth access token.", "type", "OAuthException", "code", 190)));
        return answer;
    }

    private static StandIn.Raw form(String body) {
        return StandIn.Raw.text(200, "application/x-www-form-urlencoded", body);
    }

    /** The oauth_* values of an OAuth 1.0a Authorization header. */
    private static Map<String, String> oauth(StandIn.Req q) {
        String h = q.header("Authorization");
        if (h.startsWith("OAuth ")) h = h.substring(6);
        Map<String, String> m = StandIn.decodeForm(h.replace("\"", "").replaceAll(",\\s*", "&"));
        for (Map.Entry<String, String> e : q.form.entrySet()) m.putIfAbsent(e.getKey(), e.getValue());
        return m;
    }

    private static boolean oauthSigned(StandIn.Req q) {
        return StandIn.store().issued.contains(oauth(q).getOrDefault("oauth_token", ""));
    }

    private static Object file(String path) throws Exception {
        Store s = StandIn.store();
        byte[] data = s.files.get(path);
        if (data == null) {
            data = Media.make(path, s.renders.get(path));
            if (data == null) return StandIn.Raw.text(404, "text/plain", "No such file: " + path);
            s.files.put(path, data);
        }
        String type = s.fileTypes.get(path);
        return new StandIn.Raw(200, type == null || type.isEmpty() ? Media.type(path) : type, data);
    }

    private static List<J> search(String query) {
        List<J> out = new ArrayList<>();
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (J g : StandIn.store().gifs) {
            String text = (g.s("title") + " " + g.s("tags")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) if (!w.isEmpty() && !text.contains(w)) all = false;
            if (all) out.add(g);
        }
        return out;
    }

    private static List<J> page(List<J> all, int offset, int limit) {
        return all.subList(Math.min(all.size(), Math.max(0, offset)), Math.min(all.size(), Math.max(0, offset) + Math.max(1, limit)));
    }

    private static Object giphy(StandIn.Req q, boolean search) {
        if (!q.p("api_key").equals(Store.GIPHY_KEY)) {
            return StandIn.Raw.json(401, J.of("data", J.list(), "meta", J.of("status", 401, "msg", "No API key found in request.", "response_id", "")));
        }
        List<J> all = search ? search(q.p("q")) : StandIn.store().gifs;
        int offset = BackendPosts.parse(q.p("offset"), 0), limit = BackendPosts.parse(q.p("limit"), 25);
        List<Object> data = new ArrayList<>();
        for (J g : page(all, offset, limit)) {
            data.add(J.of("type", "gif", "id", g.s("id"), "title", g.s("title"), "rating", "g", "images", J.of(
                    "fixed_width_downsampled", J.of("url", g.s("tiny"), "width", "64", "height", "64"),
                    "original", J.of("url", g.s("gif"), "width", "64", "height", "64", "mp4", g.s("mp4")),
                    "looping", J.of("mp4", g.s("mp4")))));
        }
        return J.of("data", data, "pagination", J.of("total_count", all.size(), "count", data.size(), "offset", offset),
                "meta", J.of("status", 200, "msg", "OK", "response_id", StandIn.store().id("resp")));
    }

    private static Object tenor(StandIn.Req q, boolean search) {
        if (!q.p("key").equals(Store.TENOR_KEY)) return StandIn.Raw.json(401, J.of("error", "Invalid API key"));
        List<J> all = search ? search(q.p("q")) : StandIn.store().gifs;
        int pos = BackendPosts.parse(q.p("pos"), 0), limit = BackendPosts.parse(q.p("limit"), 20);
        List<Object> results = new ArrayList<>();
        for (J g : page(all, pos, limit)) {
            results.add(J.of("id", g.s("id"), "title", g.s("title"), "media", J.list(J.of(
                    "tinygif", J.of("url", g.s("tiny"), "dims", J.list(64, 64)), "gif", J.of("url", g.s("gif"), "dims", J.list(64, 64)),
                    "mp4", J.of("url", g.s("mp4"), "dims", J.list(64, 64))))));
        }
        return J.of("results", results, "next", pos + limit < all.size() ? String.valueOf(pos + limit) : "");
    }

    private static Object gfycat(StandIn.Req q, String query, String count) {
        List<J> all = search(query);
        int cursor = BackendPosts.parse(q.p("cursor"), 0), limit = BackendPosts.parse(count, 10);
        List<Object> cats = new ArrayList<>();
        for (J g : page(all, cursor, limit)) {
            cats.add(J.of("gfyId", g.s("id"), "gfyName", g.s("title").replace(" ", ""), "title", g.s("title"), "tags", J.list((Object[]) g.s("tags").split(" ")),
                    "content_urls", J.of("max1mbGif", J.of("url", g.s("tiny")), "max5mbGif", J.of("url", g.s("gif")), "mp4", J.of("url", g.s("mp4"))),
                    "mp4Url", g.s("mp4")));
        }
        return J.of("gfycats", cats, "found", all.size(), "tag", q.p("tagName"), "cursor", cursor + limit < all.size() ? String.valueOf(cursor + limit) : "");
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
