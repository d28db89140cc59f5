// Stand-in for the backend's account side: login, profiles, follows, blocks, config, uploads, contacts, reports, links, notifications.
package server;

import com.google.gson.*;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;

import static server.BackendServer.*;

/**
 * Registers the account-side HTTP routes on the server, each a lambda that reads the request
 * through Req and reads or changes the shared in-memory Store: users, tokens, follows, blocks,
 * files, short links and notifications. Every login route ends in login, which refuses frozen
 * users, stores a fresh token in byToken and counts login days. Blocking also drops follows in
 * both directions. Uploads need a key from /api/oss/upload-params before /oss/upload, PUT or POST
 * take bytes, and GETs return the stored file, a thumbnail or a generated placeholder PNG. The
 * helpers at the end split multipart bodies by byte search, match phones by digit suffix and rank
 * tags.
 */
final class Users {
    /** Fields of UserInfoVO that the server computes; /api/user/edit leaves them alone. */
    private static final Set<String> COMPUTED = Set.of("id", "token", "originalIcon", "visitor", "registerStatus", "finishRegisterTime", "followingCount",
            "followersCount", "friendsCount", "groupCounts", "invitorCount", "loginDays", "canLive", "isAdmin", "isSuperAdmin", "score",
            "level", "followStatus", "rich", "levelIcon", "isStar", "isBlueV", "verifies", "worlds", "dynamics", "badgeIcons", "acceptGifts", "acceptGiftCount");

    /** The userId parameter; absent or 0 (the app's "no user given") means the caller. */
    static long userOrMe(Req r, Store.User me) { long u = r.lng("userId", 0); return u > 0 ? u : me.id; }

    static void routes(BackendServer srv) {
        Store db = srv.db;
        Rtm rtm = srv.rtm;

        // ---- auth (methods are not known from the app: any method) ----
        srv.on("ANY", "/api/auth/visitor", r -> {
            String mid = r.header("mid");
            Store.User u = mid == null ? null : db.byIdentity.get("visitor:" + mid);
            if (u == null) {
                u = db.newUser();
                u.visitor = true;
                u.p.addProperty("firstName", "Visitor" + u.id % 10000);
                if (mid != null) { u.identities.add("visitor:" + mid); db.byIdentity.put("visitor:" + mid, u); }
            }
            return login(db, u);
        });
        srv.on("ANY", "/api/auth/fb", r -> login(db, identify(db, r, fbIdentity(r), false)));
        srv.on("ANY", "/api/visitor/bind-fb", r -> login(db, identify(db, r, fbIdentity(r), true)));
        srv.on("ANY", "/api/auth/snapchat", r -> login(db, identify(db, r, "snap:" + first(r.str("externalId"), r.need("accessToken")), false)));
        srv.on("ANY", "/api/visitor/bind-snapchat", r -> login(db, identify(db, r, "snap:" + first(r.str("externalId"), r.need("accessToken")), true)));

        // ---- user / profile ----
        srv.on("ANY", "/api/user/self", r -> { Store.User u = r.user(); JsonObject i = db.info(u, u); i.addProperty("token", u.token); return i; });
        srv.on("GET", "/api/user/detail/*", r -> {
            return db.info(db.user(Long.parseLong(r.tail())), r.userOrNull());
        });
        srv.on("ANY", "/api/user/check/username", r -> {
            String name = r.need("username");
            Store.User me = r.userOrNull();
            return o("data", takenBy(db, name, me == null ? 0 : me.id) == null);
        });
        srv.on("POST", "/api/user/edit", r -> {
            Store.User u = r.user();
            String name = s(r.body, "username");
            if (name != null && takenBy(db, name, u.id) != null) throw err(400, "user.username.exists", "The username " + name + " is taken");
            // The app sends the whole user it holds (with its id) and leaves out what is null: a live (GIF) avatar left out was removed.
            if (r.body.has("id")) u.p.remove("iconGif");
            for (Map.Entry<String, JsonElement> e : r.body.entrySet())
                if (!COMPUTED.contains(e.getKey())) { if (e.getValue().isJsonNull()) u.p.remove(e.getKey()); else u.p.add(e.getKey(), e.getValue()); }
            if ("unfinished".equals(u.registerStatus) && s(u.p, "username") != null && !u.visitor) {
                u.registerStatus = "finished";
                u.finishRegisterTime = System.currentTimeMillis();
            }
            return db.info(u, u);
        });
        srv.on("GET", "/api/user/query", r -> {
            Store.User me = r.user();
            return page(visibleUsers(db, me, r.str("keyword")), r.offset(), u -> db.brief(u, rtm));
        });
        srv.on("GET", "/api/user/batch/brief", r -> {
            JsonArray a = new JsonArray();
            for (Long id : r.ids("ids")) { Store.User u = db.users.get(id); if (u != null) a.add(db.brief(u, rtm)); }
            return a;
        });
        srv.on("POST", "/api/user/hand-char", r -> { r.user().p.addProperty("handCharSource", r.need("data")); return null; });
        srv.on("GET", "/api/user-score", r -> {
            Store.User u = r.str("userId") == null ? r.user() : db.user(r.lng("userId"));
            return o("scores", Store.scores(db.userScores.get(u.id), (int) r.lng("days", 7)));
        });
        srv.on("GET", "/api/user-platform/config", r -> o("platforms", db.platforms));
        srv.on("POST", "/api/user-platform/syn", r -> {
            Store.User u = r.user();
            String pl = r.need("platform"), name = r.str("platformName");
            JsonObject vo = db.platforms.stream().filter(x -> pl.equals(s(x, "platform"))).findFirst().orElseThrow(() -> err(400, "platform.unknown", "Unknown platform " + pl));
            JsonArray old = u.p.has("platforms") ? u.p.getAsJsonArray("platforms") : new JsonArray(), now = new JsonArray();
            for (JsonElement e : old) if (!pl.equals(s(e.getAsJsonObject().getAsJsonObject("platform"), "platform"))) now.add(e);
            if (name != null && !name.isBlank()) now.add(o("platform", vo, "platformName", name));
            u.p.add("platforms", now);
            return null;
        });
        srv.on("GET", "/api/user-contact/info", r -> {
            Store.User u = r.user();
            Set<String> phones = db.contacts.getOrDefault(u.id, Set.of());
            JsonObject reg = new JsonObject();
            for (String ph : phones) for (Store.User x : db.users.values()) if (x.id != u.id && samePhone(ph, x.phone)) reg.addProperty(ph, x.id);
            long[] v = db.contactVersion.getOrDefault(u.id, new long[1]);
            return o("registerPhones", reg, "total", phones.size(), "version", v[0], "nextVersion", v[0] + 1);
        });
        srv.on("POST", "/api/user-contact/syn", r -> {
            Store.User u = r.user();
            Set<String> phones = db.contacts.computeIfAbsent(u.id, k -> new HashSet<>());
            JsonElement list = r.body.get("contactPhones");
            if (list != null && list.isJsonArray()) for (JsonElement c : list.getAsJsonArray())
                phones.addAll(Store.strings(c.getAsJsonObject().get("phones")));
            db.contactVersion.put(u.id, new long[]{r.lng("version", db.contactVersion.getOrDefault(u.id, new long[1])[0])});
            return null;
        });
        srv.on("GET", "/api/invite", r -> {
            Store.User u = r.user();
            Long inviter = r.lng("inviteUserId");
            if (inviter != null && inviter != u.id && db.users.containsKey(inviter)) {
                Store.User iv = db.user(inviter);
                iv.p.addProperty("invitorCount", (iv.p.has("invitorCount") ? iv.p.get("invitorCount").getAsInt() : 0) + 1);
                db.notify(inviter, u, "invite", "joined through your invitation", "user/" + u.id);
            }
            return null;
        });
        srv.on("GET", "/api/push/settings", r -> {
            Map<String, Boolean> m = db.pushSettings.getOrDefault(r.user().id, Map.of());
            JsonArray a = new JsonArray();
            for (String k : new String[]{"new_message", "recommend_group", "recommend_voice"}) a.add(o("setting", k, "status", m.getOrDefault(k, true)));
            return o("settings", a);
        });
        srv.on("POST", "/api/push/settings", r -> { db.pushSettings.computeIfAbsent(r.user().id, k -> new HashMap<>()).put(r.need("setting"), r.bool("status", true)); return null; });
        srv.on("POST", "/api/push/fb-token", r -> { db.pushTokens.put(r.user().id, r.need("token")); return null; });
        srv.on("POST", "/api/user/allow-code-login", r -> {
            Store.User u = r.user();
            String code = r.need("code");
            if (db.webLogins.containsKey(code)) throw err(400, "code.used", "This code was already used");
            db.webLogins.put(code, u.id);
            return null;
        });
        // the web page's side of the QR login: the token of the user who allowed the code
        srv.on("GET", "/api/web/code-login", r -> {
            Long uid = db.webLogins.get(r.need("code"));
            if (uid == null) throw err(404, "code.pending", "Not confirmed yet");
            return login(db, db.user(uid));
        });

        // ---- follow ----
        srv.on("POST", "/api/follow/add/*", r -> {
            Store.User me = r.user(), u = db.user(Long.parseLong(r.tail()));
            if (u.id == me.id) throw err(400, "follow.self", "You cannot follow yourself");
            if (db.eitherBlocked(me.id, u.id)) throw err(403, "follow.blocked", "You cannot follow this user");
            if (!db.follows(me.id, u.id)) {
                db.following.computeIfAbsent(me.id, k -> new LinkedHashMap<>()).put(u.id, System.currentTimeMillis());
                db.notify(u.id, me, "new_follower", "started following you", "user/" + me.id);
            }
            return db.followerItem(me.id, u.id, rtm);
        });
        srv.on("POST", "/api/follow/cancel/*", r -> {
            Store.User me = r.user();
            long id = Long.parseLong(r.tail());
            db.user(id);
            Map<Long, Long> m = db.following.get(me.id);
            if (m != null) m.remove(id);
            return db.followerItem(me.id, id, rtm);
        });
        srv.on("GET", "/api/follow/status/*", r -> {
            Store.User me = r.user(), u = db.user(Long.parseLong(r.tail()));
            return o("status", db.followState(me.id, u.id), "user", db.brief(u, rtm));
        });
        srv.on("GET", "/api/follow/friends", r -> {
            Store.User me = r.user();
            long uid = userOrMe(r, me);
            Set<Long> exclude = Chat.memberIds(db, r.str("neGroupId"));
            List<Long> ids = filter(db, db.friendsOf(uid), r.str("keyword"), exclude);
            return page(ids, r.offset(), id -> db.followerItem(me.id, id, rtm));
        });
        srv.on("GET", "/api/follow/friends-online", r -> {
            Store.User me = r.user();
            List<Long> ids = filter(db, db.friendsOf(me.id), null, Chat.memberIds(db, r.str("neGroupId")));
            ids.sort(Comparator.comparing((Long id) -> !db.online(id, rtm)));
            return page(ids, r.offset(), id -> db.followerItem(me.id, id, rtm));
        });
        srv.on("GET", "/api/follow/ship-ids", r -> { Store.User me = r.user(); return o("followerIds", db.followersOf(me.id), "followingIds", db.followingOf(me.id)); });
        srv.on("GET", "/api/follow/following", r -> {
            Store.User me = r.user();
            return page(filter(db, db.followingOf(userOrMe(r, me)), r.str("keyword"), Set.of()), r.offset(), id -> db.followerItem(me.id, id, rtm));
        });
        srv.on("GET", "/api/follow/followers", r -> {
            Store.User me = r.user();
            return page(filter(db, db.followersOf(userOrMe(r, me)), r.str("keyword"), Set.of()), r.offset(), id -> db.followerItem(me.id, id, rtm));
        });
        srv.on("GET", "/api/follow/multi-status", r -> {
            Store.User me = r.user();
            JsonArray a = new JsonArray();
            for (Long id : r.ids("ids")) if (db.users.containsKey(id)) a.add(o("status", db.followState(me.id, id), "user", db.brief(db.user(id), rtm)));
            return o("list", a);
        });
        srv.on("GET", "/api/follow/recent-followers", r -> {
            Store.User me = r.user();
            db.followersSeen.put(me.id, System.currentTimeMillis());
            return page(filter(db, db.followersOf(me.id), r.str("keyword"), Set.of()), r.offset(), id -> db.followerItem(me.id, id, rtm));
        });
        srv.on("GET", "/api/follow/recent-followers-count", r -> {
            Store.User me = r.user();
            long seen = db.followersSeen.getOrDefault(me.id, 0L);
            return o("recentFollowerCount", db.followersOf(me.id).stream().filter(f -> db.following.get(f).get(me.id) > seen).count());
        });
        srv.on("GET", "/api/recommend-user/follow", r -> {
            Store.User me = r.user();
            List<Store.User> cands = new ArrayList<>();
            for (Store.User u : db.users.values())
                if (u.id != me.id && u != db.bot && !u.visitor && !db.follows(me.id, u.id) && !db.eitherBlocked(me.id, u.id)) cands.add(u);
            cands.sort(Comparator.comparing((Store.User u) -> -db.followersOf(u.id).size()));
            JsonArray a = new JsonArray();
            for (Store.User u : cands.subList(0, Math.min(PAGE, cands.size())))
                a.add(o("user", db.brief(u, rtm), "followStatus", db.followState(me.id, u.id), "traceId", "rec-" + me.id + "-" + u.id));
            return o("users", a);
        });

        // ---- block ----
        srv.on("POST", "/api/user-block/add", r -> {
            Store.User me = r.user();
            long id = r.needLong("id");
            db.user(id);
            if (id == me.id) throw err(400, "block.self", "You cannot block yourself");
            db.blocks.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(id);
            Map<Long, Long> a = db.following.get(me.id), b = db.following.get(id);
            if (a != null) a.remove(id);
            if (b != null) b.remove(me.id);
            return null;
        });
        srv.on("POST", "/api/user-block/remove", r -> {
            Set<Long> s = db.blocks.get(r.user().id);
            List<Long> ids = r.ids("ids");
            if (r.str("id") != null) ids.add(r.lng("id"));
            if (s != null) s.removeAll(ids);
            return null;
        });
        srv.on("GET", "/api/user-block/info", r -> {
            Store.User me = r.user();
            List<Long> be = new ArrayList<>();
            for (Map.Entry<Long, Set<Long>> e : db.blocks.entrySet()) if (e.getValue().contains(me.id)) be.add(e.getKey());
            return o("blocks", db.blocks.getOrDefault(me.id, Set.of()), "beBlocks", be);
        });

        // ---- reports / punishments ----
        srv.on("POST", "/api/report", r -> {
            Store.User me = r.user();
            if (r.str("type") == null) throw err(400, "param.missing", "Missing report type");
            JsonObject rep = r.body.deepCopy();
            rep.addProperty("reporter", me.id);
            rep.addProperty("time", System.currentTimeMillis());
            db.reports.add(rep);
            return null;
        });
        srv.on("POST", "/api/punish", r -> {
            Store.User me = r.user();
            int type = (int) r.needLong("type");
            Long target = r.lng("targetId");
            JsonObject rec = r.body.deepCopy();
            rec.addProperty("by", me.id);
            // type is the app's PunishType ordinal + 1: 1 live, 2 account, 3 warning, 4 mute, 5 mute all, 6 kick, 7 remove
            if (type >= 4 && type <= 7) { if (type >= 6) Voice.kick(srv, me, r.str("secondId"), target); db.punishments.add(rec); return null; }
            if (!me.admin) throw err(403, "permission.denied", "Only admins can punish");
            Store.User u = db.user(target);
            // An account ban ends the user's token; messaging stays, so the staff's app can tell them (Cmd 3001) and their app's logout at the next 401 leaves it.
            if (type == 2) { u.frozen = true; db.byToken.values().removeIf(x -> x == u); }
            if (type == 1) u.p.addProperty("canLiveBanned", true);
            if (type == 3) db.notify(u.id, null, "punish_warn_user", first(r.str("reason"), "You received a warning"), null);
            db.punishments.add(rec);
            return null;
        });

        // ---- config ----
        srv.on("GET", "/api/config/all", r -> o("h5Host", db.base + "/", "recTags", hotTags(srv), "unAllowAuth", List.of(), "gifIconLimitMB", 2,
                "fontId", "", "watchLiveNeedFollow", false, "recWorldId", Worlds.busiest(srv), "enableWorld", true,
                "tagIcons", allTags(srv).stream().map(t -> o("content", t, "icon", db.base + "/static/tag/" + Math.abs(t.hashCode()) + ".png")).toArray()));
        srv.on("GET", "/api/config/words", r -> o("dwords", db.dwords, "swords", db.swords));
        srv.on("GET", "/api/config/tags", r -> o("groups", db.tagGroups));
        srv.on("GET", "/api/config/tags-query", r -> {
            List<String> tags = new ArrayList<>();
            for (String t : allTags(srv)) if (Store.matches(r.str("keyword"), t)) tags.add(t);
            return page(tags, r.offset(), t -> t);
        });
        srv.on("GET", "/api/config/hot-tags", r -> o("recTags", hotTags(srv)));

        // ---- uploads (OssParamsResult: url to POST the multipart form to, params to echo, finalUrl and thumbUrl to read back) ----
        srv.on("GET", "/api/oss/upload-params", r -> {
            Store.User me = r.user();
            String type = r.str("type") == null ? "file" : r.str("type").replaceAll("[^A-Za-z0-9_]", "");
            String key = type + "/" + db.uuid();
            db.fileOwner.put(key, me.id);
            return o("url", db.base + "/oss/upload", "uploadUrl", db.base + "/oss/upload", "key", key, "params", o("key", key),
                    "finalUrl", db.base + "/oss/" + key, "thumbUrl", db.base + "/oss/thumb/" + key, "expire", System.currentTimeMillis() + 3_600_000);
        });
        srv.on("POST", "/oss/upload", r -> {
            Map<String, Object> parts = multipart(r);
            String key = (String) parts.get("key");
            if (key == null || !db.fileOwner.containsKey(key)) throw err(403, "oss.key.unknown", "Ask /api/oss/upload-params for a key first");
            Raw f = (Raw) parts.get("file");
            if (f == null) throw err(400, "oss.file.missing", "No part named file");
            db.files.put(key, f);
            return o("key", key, "finalUrl", db.base + "/oss/" + key);
        });
        H put = r -> {
            String key = r.tail(1) + "/" + r.tail();
            if (!db.fileOwner.containsKey(key)) throw err(403, "oss.key.unknown", "Ask /api/oss/upload-params for a key first");
            String ct = r.header("Content-Type");
            db.files.put(key, new Raw(r.raw, ct == null ? "application/octet-stream" : ct));
            return o("key", key, "finalUrl", db.base + "/oss/" + key);
        };
        srv.on("PUT", "/oss/*/*", put);
        srv.on("POST", "/oss/*/*", put);
        srv.on("GET", "/oss/*/*", r -> stored(db, r));
        srv.on("GET", "/oss/thumb/*/*", r -> thumb(stored(db, r)));
        srv.on("GET", "/static/*/*", r -> placeholder(r.path));
        srv.on("POST", "/api/media/scan", r -> {
            JsonArray res = new JsonArray();
            boolean any = false;
            JsonElement ms = r.body.get("medias");
            if (ms != null && ms.isJsonArray()) for (JsonElement m : ms.getAsJsonArray()) {
                JsonObject mo = m.getAsJsonObject();
                boolean bad = db.dwords.stream().anyMatch(w -> String.valueOf(s(mo, "url")).contains(w));
                any |= bad;
                res.add(o("md5", s(mo, "md5"), "sensitive", bad));
            }
            return o("list", res, "warn", any ? "Some media were not allowed" : null);
        });

        // ---- emoji, logs, heartbeats, short links ----
        srv.on("GET", "/api/user-emoji/list", r -> page(db.emojis.getOrDefault(r.user().id, List.of()), r.offset(), x -> x));
        srv.on("POST", "/api/user-emoji/add", r -> {
            List<JsonObject> l = db.emojis.computeIfAbsent(r.user().id, k -> new ArrayList<>());
            JsonObject g = r.body.deepCopy();
            if (s(g, "url") == null) throw err(400, "param.missing", "Missing url");
            if (s(g, "id") == null) g.addProperty("id", db.uuid());
            l.removeIf(x -> Objects.equals(s(x, "url"), s(g, "url")));
            l.add(0, g);
            return null;
        });
        srv.on("POST", "/api/user-emoji/remove", r -> {
            List<String> ids = r.list("ids");
            db.emojis.getOrDefault(r.user().id, new ArrayList<>()).removeIf(x -> ids.contains(s(x, "id")));
            return null;
        });
        H log = r -> { if (db.logs.size() > 1000) db.logs.remove(0); JsonObject l = r.body.deepCopy(); l.addProperty("path", r.path); db.logs.add(l); return null; };
        srv.on("POST", "/api/log", log);
        srv.on("POST", "/api/log/fail-response", log);
        srv.on("GET", "/api/event/heartbeat", r -> { r.user(); return null; });
        srv.on("POST", "/api/event/use_time", r -> { Store.User u = r.user(); db.addScore(db.userScores, u.id, r.lng("value", 0) / 60_000.0); return null; });
        srv.on("POST", "/api/share/url-to-short", r -> {
            String url = r.need("data");
            String code = Long.toString(Math.abs((long) url.hashCode()) + db.shortLinks.size() * 7919L, 36);
            db.shortLinks.put(code, url);
            return o("data", db.base + "/s/" + code);
        });
        srv.on("GET", "/s/*", r -> {
            String url = db.shortLinks.get(r.tail());
            if (url == null) throw err(404, "link.not.found", "No such link");
            Raw red = new Raw(new byte[0], "text/plain");
            red.location = url;
            return red;
        });
        // The web pages of the share links (h5Host + "voice/uid/house", "group/uid/group", "share/uid"): each opens the app
        // at the route its link names (the app's links: chat://m.social.example/route?id=...).
        srv.on("GET", "/voice/*/*", r -> appLink("invitation_voice_guest", r.tail()));
        srv.on("GET", "/group/*/*", r -> appLink("group_chat", r.tail()));
        srv.on("GET", "/share/*", r -> appLink("invite_register", r.tail()));

        // ---- notifications ----
        srv.on("GET", "/api/activity/list", r -> {
            Store.User me = r.user();
            db.activityRead.put(me.id, System.currentTimeMillis());
            return page(db.activity.getOrDefault(me.id, List.of()), r.offset(), x -> x);
        });
        srv.on("GET", "/api/activity/unread-count", r -> {
            Store.User me = r.user();
            long read = db.activityRead.getOrDefault(me.id, 0L);
            return o("data", db.activity.getOrDefault(me.id, List.of()).stream().filter(a -> Long.parseLong(s(a, "t")) > read).count());
        });
    }

    // ---- helpers ----

    static String first(String a, String b) { return a != null ? a : b; }

    /** A redirect to the app's link of a route (the id escaped as a query value). */
    static Raw appLink(String route, String id) {
        Raw red = new Raw(new byte[0], "text/plain");
        red.location = "chat://m.social.example/" + route + "?id=" + java.net.URLEncoder.encode(id, StandardCharsets.UTF_8);
        return red;
    }

    static String normPhone(String p) { return p == null ? "" : p.replaceAll("[^0-9]", "").replaceAll("^0+", ""); }

    /** Phone numbers written with or without country code and punctuation: equal digits, or one ends with the other (7+ digits). */
    static boolean samePhone(String a, String b) {
        String x = normPhone(a), y = normPhone(b);
        if (x.length() < 7 || y.length() < 7) return false;
        return x.endsWith(y) || y.endsWith(x);
    }

    private static Store.User takenBy(Store db, String username, long except) {
        for (Store.User u : db.users.values()) if (u.id != except && username.equalsIgnoreCase(s(u.p, "username"))) return u;
        return null;
    }

    /** The identity key of a Firebase login: the token's user id claim when it is a JWT, else the token itself. */
    private static String fbIdentity(Req r) {
        String t = r.need("idToken");
        String[] parts = t.split("\\.", -1); // an unsigned JWT ends in "." (its empty signature)
        if (parts.length == 3) try {
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            String id = first(s(claims, "user_id"), s(claims, "sub"));
            if (id != null) return "fb:" + id;
        } catch (RuntimeException ignored) {
        }
        return "fb:" + t;
    }

    /** The user of an identity; new users are made for new identities. bind: attach it to the calling visitor when free. */
    private static Store.User identify(Store db, Req r, String identity, boolean bind) {
        Store.User u = db.byIdentity.get(identity);
        if (bind) {
            Store.User me = r.user();
            if (u == null) { u = me; u.visitor = false; }
        } else if (u == null) u = db.newUser();
        u.identities.add(identity);
        db.byIdentity.put(identity, u);
        String phone = r.str("phone");
        if (phone != null) u.phone = first(r.str("countryCode"), "") + phone;
        if (r.str("account") != null && !u.p.has("email")) u.p.addProperty("email", r.str("account"));
        return u;
    }

    private static JsonObject login(Store db, Store.User u) {
        if (u.frozen) throw err(403, "user.status.frozen", "This account is frozen");
        u.token = db.uuid() + db.uuid();
        db.byToken.put(u.token, u);
        db.lastLogin = u;
        long day = System.currentTimeMillis() / 86_400_000L;
        if (u.lastLoginDay != day) { u.lastLoginDay = day; u.loginDays++; }
        JsonObject i = db.info(u, u);
        i.addProperty("token", u.token);
        return i;
    }

    static List<Store.User> visibleUsers(Store db, Store.User me, String keyword) {
        List<Store.User> r = new ArrayList<>();
        for (Store.User u : db.users.values()) if (u != db.bot && !u.frozen && !db.blocked(u.id, me.id) && db.matches(keyword, u)) r.add(u);
        return r;
    }

    private static List<Long> filter(Store db, List<Long> ids, String keyword, Set<Long> exclude) {
        List<Long> r = new ArrayList<>();
        for (Long id : ids) if (!exclude.contains(id) && db.matches(keyword, db.user(id))) r.add(id);
        return r;
    }

    static List<String> allTags(BackendServer srv) {
        LinkedHashSet<String> t = new LinkedHashSet<>();
        for (JsonObject g : srv.db.tagGroups) t.addAll(Store.strings(g.get("tags")));
        t.addAll(Voice.usedTags(srv).keySet());
        t.addAll(Chat.usedTags(srv.db).keySet());
        return new ArrayList<>(t);
    }

    /** Tags by how many live houses and groups use them, then the seed order. */
    static List<String> hotTags(BackendServer srv) {
        Map<String, Integer> n = new HashMap<>(Chat.usedTags(srv.db));
        Voice.usedTags(srv).forEach((k, v) -> n.merge(k, v * 3, Integer::sum));
        List<String> all = allTags(srv);
        all.sort(Comparator.comparing((String t) -> -n.getOrDefault(t, 0)));
        return all.subList(0, Math.min(8, all.size()));
    }

    /** Parts of a multipart/form-data body: text fields as String, file parts as Raw. */
    private static Map<String, Object> multipart(Req r) {
        String ct = r.header("Content-Type");
        Map<String, Object> res = new HashMap<>();
        if (ct == null || !ct.contains("boundary=")) throw err(400, "oss.form", "Expected multipart/form-data");
        byte[] b = ("--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0]).getBytes(StandardCharsets.ISO_8859_1);
        byte[] d = r.raw;
        int pos = indexOf(d, b, 0);
        while (pos >= 0) {
            int start = pos + b.length;
            if (start + 2 > d.length || (d[start] == '-' && d[start + 1] == '-')) break;
            int headEnd = indexOf(d, "\r\n\r\n".getBytes(), start);
            int next = indexOf(d, b, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(d, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(d, headEnd + 4, next - 2);
            String name = field(head, "name=\""), type = null;
            for (String line : head.split("\r\n")) if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) type = line.substring(13).trim();
            if (name != null) res.put(name, head.contains("filename=") ? new Raw(content, type == null ? "application/octet-stream" : type) : new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
        return res;
    }

    private static String field(String head, String key) {
        int i = head.indexOf(key);
        if (i < 0) return null;
        int e = head.indexOf('"', i + key.length());
        return head.substring(i + key.length(), e);
    }

    private static int indexOf(byte[] d, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= d.length - p.length; i++) {
            for (int k = 0; k < p.length; k++) if (d[i + k] != p[k]) continue outer;
            return i;
        }
        return -1;
    }

    /** The uploaded file the path's last two parts name. */
    private static Raw stored(Store db, Req r) {
        Raw f = db.files.get(r.tail(1) + "/" + r.tail());
        if (f == null) throw err(404, "oss.not.found", "No such file");
        return f;
    }

    /** An uploaded picture scaled down to at most 240 px a side (as PNG); a file that is no picture, or is small, as it is. */
    private static Raw thumb(Raw f) throws java.io.IOException {
        BufferedImage img = ImageIO.read(new java.io.ByteArrayInputStream(f.bytes));
        if (img == null || Math.max(img.getWidth(), img.getHeight()) <= 240) return f;
        double k = 240.0 / Math.max(img.getWidth(), img.getHeight());
        BufferedImage small = new BufferedImage(Math.max(1, (int) (img.getWidth() * k)), Math.max(1, (int) (img.getHeight() * k)), BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = small.createGraphics();
        g.drawImage(img, 0, 0, small.getWidth(), small.getHeight(), null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(small, "png", out);
        return new Raw(out.toByteArray(), "image/png");
    }

    /** A solid 64x64 PNG whose colour follows the path: the art of seed icons. */
    private static Raw placeholder(String path) throws java.io.IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
        // a numbered file (a user's default picture): its hue is the number times the golden ratio, so neighbouring ids differ at a glance
        float hue = name.matches("\\d+") ? (float) (Long.parseLong(name) * 0.6180339887 % 1) : (path.hashCode() & 0xff) / 255f;
        int c = java.awt.Color.HSBtoRGB(hue, 0.6f, 0.6f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c);
        // a named file (a prop's icon stands alone on its button) carries its name in white
        if (!name.matches("\\d+")) {
            java.awt.Graphics2D g = img.createGraphics();
            g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            int size = 20;
            do g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, size--)); while (g.getFontMetrics().stringWidth(name) > 60 && size > 6);
            g.setColor(java.awt.Color.WHITE);
            g.drawString(name, (64 - g.getFontMetrics().stringWidth(name)) / 2, 32 + g.getFontMetrics().getAscent() / 2 - 2);
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw(out.toByteArray(), "image/png");
    }
}
