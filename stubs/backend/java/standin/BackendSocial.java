/*
 * Part of the stand-in for the Evnelio backend and the outside services (see StandIn). The
 * backend's network accounts (connect, disconnect, settings, boards and category maps), hashtag
 * groups, caption templates and autopilot tasks.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

final class BackendSocial {

    private BackendSocial() {
    }

    static void routes(StandIn.Router r) {
        r.api("POST", "channel/{channel}/connect", q -> {
            Store s = StandIn.store();
            String code = q.p("channel"), details = q.p("profile_details");
            boolean legacy = details.contains("\"password\"");
            if (details.isEmpty() || !legacy && s.issued.stream().noneMatch(details::contains)) {
                return Api.fail(200, "We could not verify your " + Api.networkName(code) + " account. Please try again.");
            }
            // The stand-in's account on an email/password network is the user's, with the same email and password.
            J login = J.parseObject(details);
            if (legacy && (!login.s("email").equalsIgnoreCase(q.acct.email) || !login.s("password").equals(q.acct.password))) {
                return Api.fail(200, "Wrong email or password for " + Api.networkName(code) + ".");
            }
            String handle = handle(code, J.parseObject(details));
            J n = null;
            for (J x : q.acct.networks) if (x.s("code").equals(code) && x.s("account_handle").equals(handle)) n = x;
            if (n == null) for (J x : q.acct.networks) if (x.s("code").equals(code) && !x.b("is_connected")) n = x;
            if (n == null) {
                n = new J();
                q.acct.networks.add(n);
            }
            // Connecting an account that is connected already updates it under its own id.
            String pcid = n.b("is_connected") ? n.s("profile_channel_id") : s.id("pc-" + code + "-");
            n.putAll(Api.network(s, q.acct, code, pcid, handle));
            return connected(n, Api.networkName(code) + " account connected.");
        });
        r.api("POST", "channel/{channel}/disconnect", q -> {
            J n = q.acct.networkById(q.p("id"));
            if (n == null || !n.b("is_connected")) return Api.fail(200, "This account is not connected.");
            int same = 0;
            for (J x : q.acct.networks) if (x.s("code").equals(n.s("code"))) same++;
            if (same > 1) q.acct.networks.remove(n);
            else n.putAll(Api.network(StandIn.store(), q.acct, n.s("code"), "", ""));
            return Api.ack();
        });
        r.api("POST", "channel/{channel}/update_profile", q -> {
            J n = q.acct.networkById(q.p("id"));
            if (n == null) return Api.fail(200, "This account is not connected.");
            for (String k : new String[]{"postAsImage", "postMultipleImages", "randomizeImages", "post_video_as_reel"}) {
                if (!q.p(k).isEmpty()) n.put(k, q.p(k).equals("true"));
            }
            if (!q.p("post_visibility").isEmpty()) n.put("post_visibility", BackendPosts.parse(q.p("post_visibility"), 1));
            return Api.ack();
        });
        r.api("POST", "channel/{channel}/update_collection", q -> {
            J n = q.acct.networkById(q.p("id"));
            if (n == null) return Api.fail(200, "This account is not connected.");
            J chosen = J.parseObject(q.p("selected_collections"));
            for (String type : chosen.keySet()) {
                if (!n.j("collectionType").j(type).containsKey(chosen.s(type))) return Api.fail(200, "Please choose one of your " + type + "s.");
            }
            n.j("collectionSelected").putAll(chosen);
            if (!n.containsKey("collectionSelected")) n.put("collectionSelected", chosen);
            return Api.ack();
        });
        r.api("POST", "channel/{channel}/refresh_collection", q -> {
            J n = q.acct.networkById(q.p("id"));
            if (n == null) return Api.fail(200, "This account is not connected.");
            J fresh = Api.collections(q.acct, n.s("code"), n.s("account_handle"));
            J selected = Api.firstOfEach(fresh);
            for (String type : n.j("collectionSelected").keySet()) {
                if (fresh.j(type).containsKey(n.j("collectionSelected").s(type))) selected.put(type, n.j("collectionSelected").s(type));
            }
            n.putAll(J.of("collectionType", fresh, "collectionSelected", selected, "collection_dependent_tree", Api.tree(n.s("code"))));
            return connected(n, "Collections refreshed.");
        });
        r.api("POST", "category/board", q -> boardMap(q, true));
        r.api("DELETE", "category/board", q -> boardMap(q, false));

        r.api("GET", "hashtags/list", q -> {
            List<Object> clouds = new ArrayList<>();
            for (J h : q.acct.hashtags) if (h.i("status") != 0) clouds.add(h);
            return Api.ok(J.of("total_count", clouds.size(), "category_hashtag_maps_count", q.acct.hashtagMaps.size(),
                    "suggestions", q.acct.suggestions, "hashtags", clouds));
        });
        r.api("POST", "hashtag/create", q -> {
            String name = q.p("name").trim();
            if (name.isEmpty()) return Api.fail(200, "Please enter a name.");
            for (J h : q.acct.hashtags) if (h.i("status") != 0 && h.s("name").equalsIgnoreCase(name)) return Api.fail(200, "A hashtag group with this name already exists.");
            J h = J.of("id", StandIn.store().id("h"), "name", name, "default", false, "status", 1, "tags", tags(q.p("hash_tags")),
                    "used_in_autoscheduler", false, "autoscheduler_task_name", "");
            q.acct.hashtags.add(h);
            if (q.p("set_as_default").equals("1")) makeDefault(q.acct, h);
            return Api.ok(J.of("hashtag", h));
        });
        r.api("POST", "hashtag/{id}/update", q -> {
            J h = hashtag(q.acct, q.p("id"));
            if (h == null) return Api.fail(200, "This hashtag group was removed.");
            if (q.has("name") && !q.has("hash_tags")) {
                if (q.p("name").trim().isEmpty()) return Api.fail(200, "Please enter a name.");
                h.put("name", q.p("name").trim());
                return Api.ack();
            }
            for (Object t : tags(q.p("hash_tags"))) if (!h.l("tags").contains(t)) h.l("tags").add(t);
            if (q.p("set_as_default").equals("1")) makeDefault(q.acct, h);
            if (q.p("status").equals("0")) {
                h.put("status", 0);
                h.put("default", false);
            }
            return Api.ok(J.of("hashtag", h));
        });
        r.api("POST", "hashtag/remove", q -> {
            J h = hashtag(q.acct, q.p("id"));
            if (h == null || !h.l("tags").remove(q.p("hash_tags"))) return Api.fail(200, "This hashtag was already removed.");
            return Api.ack();
        });
        r.api("GET", "hashtags/categories/map", q -> {
            List<Object> cats = new ArrayList<>();
            for (J c : q.acct.categories) cats.add(J.of("category_id", c.s("category_id"), "category_name", c.s("category_name")));
            return Api.ok(J.of("categories", cats, "category_hashtag_set_maps", q.acct.hashtagMaps));
        });
        r.api("POST", "categories/hashtags", q -> {
            J h = hashtag(q.acct, q.p("hid"));
            J cat = null;
            for (J c : q.acct.categories) if (c.s("category_id").equals(q.p("cid"))) cat = c;
            if (h == null || cat == null) return J.of("success", false, "error_code", 1, "message", "Unknown category or hashtag group.");
            q.acct.hashtagMaps.removeIf(m -> m.s("category_id").equals(q.p("cid")) && m.s("hashtag_set_id").equals(q.p("hid")));
            q.acct.hashtagMaps.add(J.of("category_id", cat.s("category_id"), "category_name", cat.s("category_name"), "hashtag_set_id", h.s("id"),
                    "hashtag_set_name", h.s("name"), "user_id", q.acct.id));
            return J.of("success", true, "error_code", 0, "status_code", 200, "error_message", "");
        });
        r.api("DELETE", "categories/hashtags", q -> {
            boolean removed = q.acct.hashtagMaps.removeIf(m -> m.s("category_id").equals(q.p("cid")) && m.s("hashtag_set_id").equals(q.p("hid")));
            return J.of("success", removed, "error_code", removed ? 0 : 1, "status_code", 200, "error_message", removed ? "" : "This map was already removed.");
        });

        r.api("GET", "user_templates", q -> Api.ok(J.of("user_templates", q.acct.templates)));
        r.api("GET", "user_template/new", q -> Api.ok(J.of("user_template", J.of("template_name", "", "templates",
                withOptions(Api.templateTexts("", ""))), "user_channels", channels(q.acct))));
        r.api("GET", "user_template/{id}/show", q -> {
            J t = template(q.acct, q.p("id"));
            if (t == null) return Api.fail(200, "This template was removed.");
            return Api.ok(J.of("user_template", J.of("id", t.s("id"), "template_name", t.s("template_name"), "set_as_default", t.b("set_as_default"),
                    "templates", withOptions(t.j("templates"))), "user_channels", channels(q.acct)));
        });
        r.api("GET", "user_template/{id}/duplicate", q -> {
            J t = template(q.acct, q.p("id"));
            if (t == null) return Api.fail(200, "This template was removed.");
            J copy = J.of("id", StandIn.store().id("t"), "template_name", "Copy of " + t.s("template_name"), "set_as_default", false,
                    "templates", J.parseObject(new com.google.gson.Gson().toJson(t.j("templates"))));
            q.acct.templates.add(copy);
            return Api.ok(J.of("id", copy.s("id"), "template_name", copy.s("template_name"), "set_as_default", false));
        });
        r.api("GET", "user_template/{id}/remove", q -> {
            J t = template(q.acct, q.p("id"));
            if (t == null) return Api.fail(200, "This template was already removed.");
            if (t.b("set_as_default")) return Api.fail(200, "The default template can't be removed.");
            q.acct.templates.remove(t);
            return Api.ack();
        });
        r.api("POST", "user_template/{id}/set_as_default", q -> {
            J t = template(q.acct, q.p("id"));
            if (t == null) return Api.fail(200, "This template was removed.");
            for (J x : q.acct.templates) x.put("set_as_default", x == t);
            return Api.ack();
        });
        r.api("POST", "user_template/update", q -> {
            J body = J.parseObject(q.p("user_templates"));
            if (body.s("template_name").trim().isEmpty()) return Api.fail(200, "Please enter a template name.");
            J t = q.p("template_id").isEmpty() ? null : template(q.acct, q.p("template_id"));
            if (t == null) {
                t = J.of("id", StandIn.store().id("t"), "set_as_default", q.acct.templates.isEmpty());
                q.acct.templates.add(t);
            }
            t.put("template_name", body.s("template_name").trim());
            t.put("templates", body.j("templates"));
            return Api.ok(J.of("id", t.s("id")));
        });

        r.api("GET", "autopilot/defaults", q -> {
            List<Object> defaults = new ArrayList<>();
            // Type 0 is the SmartQ, whose tasks are the smart queues.
            int smartEnabled = 0;
            for (J t : q.acct.smartQueues) if (t.i("status") == 1) smartEnabled++;
            defaults.add(J.of("type", 0, "total_count", q.acct.smartQueues.size(), "enabled_count", smartEnabled, "display_name", "SmartQ",
                    "type_icon", StandIn.store().media("autopilot0", 0x5c6bc0, "png")));
            String[] names = {"", "Product Autopilot", "Collage Autopilot", "GIF Autopilot"};
            for (int type = 1; type < names.length; type++) {
                int total = 0, enabled = 0;
                for (J t : q.acct.autopilots) {
                    if (t.i("task_type") != type) continue;
                    total++;
                    if (t.i("status") == 1) enabled++;
                }
                defaults.add(J.of("type", type, "total_count", total, "enabled_count", enabled, "display_name", names[type],
                        "type_icon", StandIn.store().media("autopilot" + type, 0x5c6bc0, "png")));
            }
            return Api.ok(J.of("defaults", defaults));
        });
        r.api("GET", "autopilot", q -> {
            List<Object> tasks = new ArrayList<>();
            for (J t : q.acct.autopilots) if (q.p("type").equals("0") || t.s("task_type").equals(q.p("type"))) tasks.add(t);
            return Api.ok(J.of("auto_schedulers", tasks));
        });
        r.api("GET", "smart_queue", q -> Api.ok(J.of("smart_queues", q.acct.smartQueues)));
        r.api("POST", "autopilot/task/{id}", q -> status(q.acct.autopilots, q.p("id"), q.json().j("auto_scheduler")));
        r.api("POST", "smart_queue/task/{id}", q -> status(q.acct.smartQueues, q.p("id"), q.json().j("smart_queue")));
    }

    /** The account name a provider's sign-in data gives. */
    private static String handle(String code, J d) {
        String name = Api.first(d.s("screen_name"), d.s("username"), d.s("name"), d.s("email"));
        if (code.equals("twitter") || code.equals("instagram") || code.equals("tiktok")) return "@" + Api.first(name.replace("@", ""), "myshop");
        return Api.first(name, Api.defaultHandle(code).replace("@", ""));
    }

    private static J connected(J n, String message) {
        return Api.ok(J.of("id", n.s("profile_channel_id"), "account_handle", n.s("account_handle"), "success_message", message,
                "collectionType", n.j("collectionType"), "collectionSelected", n.j("collectionSelected"),
                "collection_dependent_tree", n.j("collection_dependent_tree"), "post_visibility", n.i("post_visibility"),
                "post_visibility_set", n.j("post_visibility_set")));
    }

    private static J boardMap(StandIn.Req q, boolean add) {
        J n = q.acct.networkById(q.p("channel_id"));
        if (n == null) return Api.fail(200, "This account is not connected.");
        List<J> maps = q.acct.boardMaps;
        boolean found = maps.removeIf(m -> m.s("channel_id").equals(q.p("channel_id")) && m.s("board_type").equals(q.p("board_type"))
                && m.s("board_id").equals(q.p("board_id")) && m.s("category_id").equals(q.p("category_id")));
        if (!add && !found) return Api.fail(200, "This map was already removed.");
        if (add) maps.add(J.of("channel_code", q.p("channel_code"), "board_type", q.p("board_type"), "board_id", q.p("board_id"),
                "category_id", q.p("category_id"), "channel_id", q.p("channel_id")));
        return Api.ok(J.of("maps", J.of(n.s("code"), J.of(n.s("profile_channel_id"), Api.networkView(q.acct, n).j("networkCategoryMap")))));
    }

    private static List<Object> tags(String list) {
        List<Object> out = new ArrayList<>();
        for (String t : list.split(",")) {
            String tag = t.trim();
            if (!tag.isEmpty() && !out.contains(tag)) out.add(tag);
        }
        return out;
    }

    private static void makeDefault(Store.Account a, J h) {
        for (J x : a.hashtags) x.put("default", x == h);
    }

    private static J hashtag(Store.Account a, String id) {
        for (J h : a.hashtags) if (h.s("id").equals(id) && h.i("status") != 0) return h;
        return null;
    }

    private static J template(Store.Account a, String id) {
        for (J t : a.templates) if (t.s("id").equals(id)) return t;
        return null;
    }

    private static J withOptions(J templates) {
        J out = new J();
        for (String code : templates.keySet()) {
            J t = new J();
            t.putAll(templates.j(code));
            t.put("hashtags_options", J.list(0, 5, 10, 15, 30));
            out.put(code, t);
        }
        return out;
    }

    private static J channels(Store.Account a) {
        J out = new J();
        for (J n : a.networks) if (n.b("is_connected")) out.put(n.s("code"), n.s("name"));
        return out;
    }

    private static J status(List<J> tasks, String id, J change) {
        for (J t : tasks) {
            if (!t.s("_id").equals(id)) continue;
            // -1 deletes the task; turning it off drops the posts it had scheduled.
            if (change.i("status") == -1) {
                tasks.remove(t);
                return Api.ack();
            }
            if (change.i("status") != 1) t.j("status_info").put("scheduled_posts_count", 0);
            t.put("status", change.i("status"));
            t.j("status_info").put("status_text", change.i("status") == 1 ? "Running" : "Paused");
            t.j("status_info").put("status_class", change.i("status") == 1 ? "success" : "warning");
            return Api.ack();
        }
        return Api.fail(200, "This task was removed.");
    }
}
