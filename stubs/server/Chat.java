// Stand-in for the backend's chat side: groups, members, admins, mutes, sessions, group and private messages.
package server;

import com.google.gson.*;

import java.util.*;

import static server.BackendServer.*;

final class Chat {
    static final class Group {
        String id, numberId, name, icon, introduce = "", notice, permission = "public", type = "normal", shareCode;
        List<String> tags = new ArrayList<>();
        long master, created = System.currentTimeMillis();
        boolean official, botAdmin;
        final Set<Long> admins = new LinkedHashSet<>();
        final LinkedHashMap<Long, Long> members = new LinkedHashMap<>();
        final Map<Long, Long> muteUntil = new HashMap<>();
        final Set<Long> banned = new HashSet<>();
        final List<JsonObject> msgs = new ArrayList<>();
        final Map<Integer, Double> score = new HashMap<>();
        final Map<Long, Map<Integer, Double>> memberScore = new HashMap<>();
        int memberType(long uid) { return uid == master ? 1 : admins.contains(uid) ? 5 : members.containsKey(uid) ? 10 : 0; }
        /** A group uid is not in and may join: not secret, uid not removed from it. */
        boolean joinable(long uid) { return !members.containsKey(uid) && !banned.contains(uid) && !"secret".equals(permission); }
        boolean manager(long uid) { return uid == master || admins.contains(uid); }
    }

    /** A user's view of one conversation: "ch:<groupId>" or "peer:<uid>". */
    static final class Sess { boolean top, quiet; long readTime, removedAt, activeTime; }

    static final class State {
        final Map<String, Group> groups = new LinkedHashMap<>();
        final Map<Long, Map<String, Sess>> sessions = new HashMap<>();
        final Map<String, List<JsonObject>> peerMsgs = new HashMap<>();
        final Map<String, List<JsonObject>> roomMsgs = new HashMap<>();
    }
    static State st(Store db) { return db.chat; }

    static Group group(Store db, String id) {
        Group g = id == null ? null : st(db).groups.get(id);
        if (g == null) throw err(404, "group.not.found", "No group " + id);
        return g;
    }
    static Set<Long> memberIds(Store db, String gid) { Group g = gid == null ? null : st(db).groups.get(gid); return g == null ? Set.of() : g.members.keySet(); }
    static Map<String, Integer> usedTags(Store db) { Map<String, Integer> m = new HashMap<>(); for (Group g : st(db).groups.values()) for (String t : g.tags) m.merge(t, 1, Integer::sum); return m; }
    static Sess sess(Store db, long uid, String key) { return st(db).sessions.computeIfAbsent(uid, k -> new HashMap<>()).computeIfAbsent(key, k -> new Sess()); }
    static String pairKey(long a, long b) { return Math.min(a, b) + ":" + Math.max(a, b); }

    static Group newGroup(Store db, long master, String name, List<String> tags) {
        Group g = new Group();
        g.id = String.valueOf(db.nextId());
        g.numberId = String.valueOf(100000 + st(db).groups.size());
        g.name = name;
        g.master = master;
        g.tags = tags;
        g.shareCode = db.uuid().substring(0, 10);
        g.members.put(master, g.created);
        st(db).groups.put(g.id, g);
        return g;
    }

    /** Seed: an official group per tag of every tag group, led by the bot (the groups office-group-by-tag names). */
    private static void seed(Store db) {
        if (!st(db).groups.isEmpty()) return;
        for (JsonObject tagGroup : db.tagGroups) for (String t : Store.strings(tagGroup.get("tags"))) {
            Group g = newGroup(db, db.bot.id, t + " lovers", new ArrayList<>(List.of(t)));
            g.official = true;
            g.introduce = "The official " + t + " group";
        }
    }

    static void routes(BackendServer srv) {
        Store db = srv.db;
        Rtm rtm = srv.rtm;
        seed(db);
        srv.on("GET", "/api/im-group/detail/*", r -> detail(srv, group(db, r.tail()), r.user()));
        srv.on("GET", "/api/im-group/brief/*", r -> {
            Store.User me = r.user();
            Group g = group(db, r.tail());
            JsonArray mutes = new JsonArray();
            long now = System.currentTimeMillis();
            g.muteUntil.forEach((u, t) -> { if (t > now) mutes.add(o("member", u, "muteSeconds", (t - now) / 1000)); });
            return o("id", g.id, "name", g.name, "icons", icons(db, g), "introduce", g.introduce, "notice", g.notice, "permission", g.permission,
                    "tags", g.tags, "type", g.type, "memberStatus", g.members.containsKey(me.id) ? 1 : 0, "memberType", g.memberType(me.id),
                    "houses", Voice.houseBriefs(srv, g.id), "muteMembers", mutes, "world", Worlds.groupWorld(srv, g.id));
        });
        srv.on("POST", "/api/im-group/create", r -> {
            Store.User me = r.user();
            Group g = newGroup(db, me.id, Users.first(r.str("name"), me.name() + "'s group"), new ArrayList<>(r.list("tags")));
            edit(g, r);
            for (Long m : r.ids("members")) if (db.users.containsKey(m) && !db.eitherBlocked(me.id, m)) g.members.put(m, System.currentTimeMillis());
            Long house = r.lng("houseId");
            if (house != null) Voice.bindGroup(srv, house, g, me);
            return detail(srv, g, me);
        });
        srv.on("POST", "/api/im-group/edit", r -> {
            Store.User me = r.user();
            Group g = managed(db, r.need("id"), me);
            String oldNotice = g.notice;
            edit(g, r);
            if (r.str("name") != null) g.name = r.str("name");
            if (g.notice != null && !g.notice.equals(oldNotice)) tip(srv, g, me.name() + " updated the notice: " + g.notice);
            return detail(srv, g, me);
        });
        srv.on("POST", "/api/im-group/edit-number-id", r -> {
            Store.User me = r.user();
            Group g = managed(db, r.need("id"), me);
            String n = r.need("numberId");
            for (Group x : st(db).groups.values()) if (x != g && n.equals(x.numberId)) throw err(400, "group.number.exists", "This group number is taken");
            g.numberId = n;
            return detail(srv, g, me);
        });
        srv.on("POST", "/api/im-group/invite", r -> {
            Store.User me = r.user();
            Group g = group(db, r.need("groupId"));
            if (!g.members.containsKey(me.id)) throw err(403, "group.not.member", "Join the group first");
            List<String> names = new ArrayList<>();
            for (Long m : r.ids("members")) {
                Store.User u = db.users.get(m);
                if (u == null || g.members.containsKey(m) || g.banned.contains(m) || db.eitherBlocked(me.id, m)) continue;
                g.members.put(m, System.currentTimeMillis());
                names.add(u.name());
                db.notify(m, me, "group", "invited you to " + g.name, "group/" + g.id);
            }
            if (!names.isEmpty()) tip(srv, g, me.name() + " invited " + String.join(", ", names));
            return detail(srv, g, me);
        });
        srv.on("POST", "/api/im-group/join", r -> join(srv, group(db, r.need("groupId")), r.user()));
        srv.on("POST", "/api/im-group/join-by-share", r -> {
            String code = r.need("code");
            code = code.substring(code.lastIndexOf('/') + 1);
            for (Group g : st(db).groups.values()) if (code.equals(g.shareCode)) return join(srv, g, r.user());
            throw err(404, "group.share.invalid", "This invitation is no longer valid");
        });
        srv.on("POST", "/api/im-group/kick", r -> {
            Store.User me = r.user();
            Group g = managed(db, r.need("groupId"), me);
            for (Long m : r.ids("members")) if (m != g.master && g.members.containsKey(m)) { g.banned.add(m); remove(srv, g, m, "You were removed from " + g.name); }
            return null;
        });
        srv.on("POST", "/api/im-group/kick-by-bot", r -> {
            Store.User me = r.user();
            Group g = group(db, r.need("groupId"));
            if (r.lng("botId", 0) != db.bot.id) throw err(403, "bot.unknown", "Unknown bot");
            long m = r.lng("menber", r.lng("member", me.id));
            if (m != g.master && g.members.containsKey(m)) remove(srv, g, m, "The bot removed you from " + g.name);
            return null;
        });
        srv.on("POST", "/api/im-group/member-ops", r -> {
            Store.User me = r.user();
            Sess s = sess(db, me.id, "ch:" + group(db, r.need("groupId")).id);
            s.quiet = r.bool("quiet", s.quiet);
            s.top = r.bool("top", s.top);
            return null;
        });
        srv.on("GET", "/api/im-group/members", r -> {
            r.user();
            Group g = group(db, r.need("groupId"));
            List<Long> ids = new ArrayList<>();
            ids.add(g.master);
            ids.addAll(g.admins);
            for (Long m : g.members.keySet()) if (!ids.contains(m)) ids.add(m);
            ids.removeIf(id -> !g.members.containsKey(id) || !db.matches(r.str("keyword"), db.user(id)));
            return page("members", ids, r.offset(), id -> db.brief(db.user(id), rtm));
        });
        srv.on("GET", "/api/im-group/list", r -> {
            Store.User me = r.user();
            long uid = r.lng("userId", me.id);
            List<Group> gs = new ArrayList<>();
            for (Group g : st(db).groups.values()) if (g.members.containsKey(uid)) gs.add(g);
            // each group with that user's role in it (another's profile heads their groups by it)
            JsonObject p = page(gs, r.offset(), g -> { JsonObject i = item(srv, me, "ch:" + g.id); i.addProperty("memberType", g.memberType(uid)); return i; });
            p.addProperty("curTime", System.currentTimeMillis());
            return p;
        });
        srv.on("POST", "/api/im-group/quit", r -> {
            Store.User me = r.user();
            Group g = group(db, r.need("groupId"));
            if (!g.members.containsKey(me.id)) throw err(400, "group.not.member", "You are not in this group");
            if (g.master == me.id) {
                Long next = g.admins.isEmpty() ? g.members.keySet().stream().filter(x -> x != me.id).findFirst().orElse(null) : g.admins.iterator().next();
                if (next == null) { st(db).groups.remove(g.id); return null; }
                g.master = next;
                g.admins.remove(next);
            }
            remove(srv, g, me.id, null);
            tip(srv, g, me.name() + " left the group");
            return null;
        });
        srv.on("POST", "/api/im-group/transfer-master", r -> {
            Store.User me = r.user();
            Group g = group(db, r.need("groupId"));
            long m = r.needLong("member");
            if (g.master != me.id) throw err(403, "group.permission", "Only the owner can transfer the group");
            if (!g.members.containsKey(m)) throw err(400, "group.not.member", "The new owner must be a member");
            g.master = m;
            g.admins.remove(m);
            tip(srv, g, db.user(m).name() + " is the new owner");
            return null;
        });
        srv.on("GET", "/api/im-group/active-members", r -> {
            Store.User me = r.user();
            Group g = group(db, r.need("groupId"));
            List<Long> on = new ArrayList<>();
            for (String u : rtm.members(g.id)) { long id = Long.parseLong(u); if (g.members.containsKey(id)) on.add(id); }
            JsonObject p = page("members", on, r.offset(), id -> o("member", db.brief(db.user(id), rtm), "followStatus", db.followState(me.id, id)));
            p.addProperty("total", g.members.size());
            return p;
        });
        srv.on("GET", "/api/im-group/share", r -> {
            Store.User me = r.user(); Group g = group(db, r.need("groupId")); db.addScore(g.memberScore, me.id, 1); g.score.merge(Store.today(), 1.0, Double::sum);
            // The app messages an online friend itself; an offline one finds the share on her Activity tab, as a group invite's notice
            if (!r.bool("online", false)) db.notify(db.user(r.needLong("userId")).id, me, "group", "shared the group " + g.name, "group/" + g.id);
            return null;
        });
        srv.on("GET", "/api/im-group/invite-friend", r -> {
            Store.User me = r.user();
            Group g = group(db, r.need("groupId"));
            List<Long> ids = new ArrayList<>();
            String target = r.str("target");
            for (Long f : db.friendsOf(me.id)) if (!g.members.containsKey(f) && (target == null || !target.matches("\\d+") || target.equals(String.valueOf(f)))) ids.add(f);
            return page("members", ids, r.offset(), id -> db.brief(db.user(id), rtm));
        });
        srv.on("GET", "/api/im-group/houses/*", r -> Voice.houseBriefs(srv, group(db, r.tail()).id));
        srv.on("GET", "/api/im-group/share-code", r -> { r.user(); return o("data", db.base + "/g/" + group(db, r.need("groupId")).shareCode); });
        srv.on("GET", "/api/im-group/nearby", r -> {
            Store.User me = r.user();
            Group best = nearby(db, me);
            if (best == null) throw err(404, "group.none", "No group nearby");
            return o("data", best.id, "traceId", "near-" + me.id);
        });
        srv.on("POST", "/api/im-group/mute-member", r -> {
            Store.User me = r.user();
            Group g = managed(db, r.need("groupId"), me);
            long m = r.needLong("memberId");
            int min = (int) r.lng("minutes", 10);
            if (g.manager(m) && me.id != g.master) throw err(403, "group.permission", "Admins cannot be muted");
            g.muteUntil.put(m, System.currentTimeMillis() + min * 60_000L); // the app's mute sends its own Cmd 1003, naming the manager
            return null;
        });
        srv.on("POST", "/api/im-group/cancel-mute-member", r -> {
            Group g = managed(db, r.need("groupId"), r.user());
            long m = r.needLong("memberId");
            g.muteUntil.remove(m);
            rtm.cmd(g.id, 1004, m, null, null, null);
            return null;
        });
        srv.on("POST", "/api/im-group/set-admin", r -> {
            Store.User me = r.user();
            Group g = group(db, r.need("groupId"));
            if (g.master != me.id) throw err(403, "group.permission", "Only the owner can set admins");
            if (r.body.has("members")) {
                g.admins.clear();
                for (Long m : r.ids("members")) if (m != g.master && g.members.containsKey(m)) g.admins.add(m);
            }
            if (r.str("botId") != null) g.botAdmin = r.lng("botId") == db.bot.id;
            return null;
        });
        srv.on("POST", "/api/im-group/office-group-by-tag", r -> {
            Store.User me = r.user();
            List<String> tags = r.list("values"), ids = new ArrayList<>();
            for (Group g : st(db).groups.values()) if (g.official && !Collections.disjoint(g.tags, tags)) ids.add(g.id);
            return o("value", ids);
        });
        srv.on("POST", "/api/im-group/group-for-register", r -> {
            Store.User me = r.user();
            List<String> tags = r.list("values");
            JsonArray a = new JsonArray();
            for (Group g : st(db).groups.values()) if (!g.members.containsKey(me.id) && (tags.isEmpty() || !Collections.disjoint(g.tags, tags)))
                a.add(card(srv, g, "reg-" + g.id));
            return o("value", a);
        });
        srv.on("GET", "/api/user/welcome-group", r -> {
            Store.User me = r.user();
            for (Group g : st(db).groups.values()) if (g.official && !g.members.containsKey(me.id)) return o("data", g.id);
            throw err(404, "group.none", "No welcome group");
        });
        srv.on("GET", "/api/im-group-score", r -> o("scores", Store.scores(group(db, r.need("groupId")).score, (int) r.lng("days", 7))));
        srv.on("GET", "/api/im-group-score/rank-daily", r -> rank(srv, group(db, r.need("groupId")), r.offset(), true));
        srv.on("GET", "/api/im-group-score/rank-total", r -> rank(srv, group(db, r.need("groupId")), r.offset(), false));
        srv.on("GET", "/api/bot/group", r -> {
            Store.User me = r.user();
            JsonArray a = new JsonArray();
            a.add(o("status", db.followState(me.id, db.bot.id), "user", db.brief(db.bot)));
            return o("list", a, "offset", -1);
        });

        // ---- sessions ----
        H sessions = r -> {
            Store.User me = r.user();
            long now = System.currentTimeMillis();
            List<String> keys = new ArrayList<>();
            for (Group g : st(db).groups.values()) if (g.members.containsKey(me.id)) keys.add("ch:" + g.id);
            for (String pk : st(db).peerMsgs.keySet()) {
                String[] ab = pk.split(":");
                long a = Long.parseLong(ab[0]), b = Long.parseLong(ab[1]);
                if (a == me.id || b == me.id) keys.add("peer:" + (a == me.id ? b : a));
            }
            keys.removeIf(k -> { Sess s = sess(db, me.id, k); return s.removedAt > 0 && lastTime(msgs(db, me.id, k)) <= s.removedAt; });
            // The refresh's offset is the curTime of the app's last answer: it gets the sessions changed since, on one page
            boolean refresh = r.path.endsWith("/refresh");
            long since = r.lng("offset", 0);
            if (refresh) keys.removeIf(k -> changed(db, me.id, k) < since);
            keys.sort(Comparator.comparing((String k) -> !sess(db, me.id, k).top).thenComparing(k -> -Math.max(lastTime(msgs(db, me.id, k)), sess(db, me.id, k).activeTime)));
            JsonObject p = page(keys, refresh ? 0 : r.offset(), k -> item(srv, me, k));
            p.addProperty("curTime", now);
            return p;
        };
        srv.on("GET", "/api/im-session/mine", sessions);
        srv.on("GET", "/api/im-session/refresh", sessions);
        srv.on("POST", "/api/im-session/remove", r -> { Store.User me = r.user(); sess(db, me.id, key(db, r)).removedAt = System.currentTimeMillis(); return null; });
        srv.on("POST", "/api/im-session/operation", r -> {
            Store.User me = r.user();
            Sess s = sess(db, me.id, key(db, r));
            s.top = r.bool("top", s.top);
            s.quiet = r.bool("quiet", s.quiet);
            return null;
        });
        srv.on("GET", "/api/im-session/brief/*", r -> {
            Store.User me = r.user();
            String t = r.tail();
            if (st(db).groups.containsKey(t)) return item(srv, me, "ch:" + t);
            db.user(Long.parseLong(t));
            return item(srv, me, "peer:" + t);
        });
        srv.on("GET", "/api/im-session/syn-active-time", r -> {
            Store.User me = r.user();
            String t = r.need("target");
            Sess s = sess(db, me.id, st(db).groups.containsKey(t) ? "ch:" + t : "peer:" + t);
            s.readTime = s.activeTime = System.currentTimeMillis();
            return null;
        });
        srv.on("GET", "/api/im-session/unread-count", r -> {
            Store.User me = r.user();
            int n = 0;
            for (Group g : st(db).groups.values()) if (g.members.containsKey(me.id)) n += unread(db, me.id, "ch:" + g.id);
            for (String pk : st(db).peerMsgs.keySet()) { String[] ab = pk.split(":"); if (ab[0].equals("" + me.id)) n += unread(db, me.id, "peer:" + ab[1]); else if (ab[1].equals("" + me.id)) n += unread(db, me.id, "peer:" + ab[0]); }
            return o("data", n);
        });
        srv.on("POST", "/api/im-session/syn", r -> syn(srv, r, r.user()));

        // ---- messages ----
        srv.on("GET", "/api/im-group-message/list", r -> {
            Store.User me = r.user();
            Group g = group(db, r.need("groupId"));
            if (r.offset() == 0) sess(db, me.id, "ch:" + g.id).readTime = System.currentTimeMillis();
            return page(newestFirst(g.msgs), r.offset(), m -> m);
        });
        srv.on("GET", "/api/im-group-message/greater-list", r -> { r.user(); return newer(group(db, r.need("groupId")).msgs, r.str("messageId")); });
        srv.on("POST", "/api/im-group-message/remove", r -> {
            Store.User me = r.user();
            Group g = group(db, r.need("groupId"));
            String id = r.need("id");
            JsonObject m = g.msgs.stream().filter(x -> id.equals(s(x, "id"))).findFirst().orElseThrow(() -> err(404, "msg.not.found", "No such message"));
            if (senderId(m) != me.id && !g.manager(me.id)) throw err(403, "group.permission", "You cannot delete this message");
            JsonObject repl = o("id", id, "tp", "tip", "st", "ch", "tm", m.get("tm"), "fr", m.get("fr"), "to", g.id,
                    "co", o("tip", o("txt", me.name() + " deleted a message"), "stl", "plain", "tp", "all"));
            g.msgs.set(g.msgs.indexOf(m), repl);
            rtm.sendChannel("0", g.id, Rtm.cmdText(g.id, "ch", 1005, o("to", id, "msg", repl)));
            return repl;
        });
        srv.on("GET", "/api/im-peer-message/list", r -> {
            Store.User me = r.user();
            long t = r.needLong("target");
            if (r.offset() == 0) sess(db, me.id, "peer:" + t).readTime = System.currentTimeMillis();
            return page(newestFirst(st(db).peerMsgs.getOrDefault(pairKey(me.id, t), List.of())), r.offset(), m -> m);
        });
        srv.on("GET", "/api/im-peer-message/greater-list", r -> {
            Store.User me = r.user();
            return newer(st(db).peerMsgs.getOrDefault(pairKey(me.id, r.needLong("target")), List.of()), r.str("messageId"));
        });
        srv.on("GET", "/api/im/rtm-token", r -> { Store.User me = r.user(); return o("token", "rtm-" + me.id + "-" + me.token.substring(0, 8)); });
    }

    // ---- helpers ----

    private static void edit(Group g, Req r) {
        if (r.str("icon") != null) g.icon = r.str("icon");
        if (r.str("introduce") != null) g.introduce = r.str("introduce");
        if (r.str("notice") != null) g.notice = r.str("notice");
        if (r.str("permission") != null) g.permission = r.str("permission");
        if (r.body.has("tags")) g.tags = new ArrayList<>(r.list("tags"));
    }

    private static Group managed(Store db, String id, Store.User me) {
        Group g = group(db, id);
        if (!g.manager(me.id)) throw err(403, "group.permission", "Only the owner and admins can do this");
        return g;
    }

    static JsonObject join(BackendServer srv, Group g, Store.User me) {
        if (!g.members.containsKey(me.id)) {
            if (srv.db.eitherBlocked(g.master, me.id)) throw err(403, "user.blocked", "You cannot join this group");
            if (g.banned.contains(me.id)) throw err(403, "group.banned", "You were banned from " + g.name);
            g.members.put(me.id, System.currentTimeMillis());
            sess(srv.db, me.id, "ch:" + g.id).removedAt = 0;
            tip(srv, g, me.name() + " joined the group");
        }
        return detail(srv, g, me);
    }

    private static void remove(BackendServer srv, Group g, long uid, String reason) {
        g.members.remove(uid);
        g.admins.remove(uid);
        g.muteUntil.remove(uid);
        if (reason != null) srv.rtm.cmd(g.id, 1001, uid, null, reason, null);
    }

    /** A system tip line (cmd 1002) pushed into the group channel. */
    static void tip(BackendServer srv, Group g, String text) { srv.rtm.cmd(g.id, 1002, null, null, text, null); }

    /** A group as the register and discover lists show it. */
    static JsonObject card(BackendServer srv, Group g, String traceId) {
        Store db = srv.db;
        return o("id", g.id, "name", g.name, "icon", g.icon, "icons", icons(db, g), "introduce", g.introduce, "membersCount", g.members.size(),
                "msgNum", g.msgs.size(), "numberId", g.numberId, "onlineCount", srv.rtm.members(g.id).size(), "score", sum(g.score), "tags", g.tags,
                "sysTags", g.official ? List.of("official") : List.of(), "traceId", traceId,
                "recommendMembers", g.members.keySet().stream().limit(3).map(u -> o("isMaster", u == g.master, "user", db.brief(u))).toArray());
    }

    /** The group the nearby-livehouse entry finds for me: one I'm not in and may join (null when there is none). */
    static Group nearby(Store db, Store.User me) {
        Group best = null;
        for (Group g : st(db).groups.values())
            if (g.joinable(me.id) && (best == null || lastTime(g.msgs) > lastTime(best.msgs) || g.members.size() > best.members.size())) best = g;
        return best;
    }

    static List<String> icons(Store db, Group g) {
        if (g.icon != null) return List.of(g.icon);
        List<String> r = new ArrayList<>();
        for (Long m : g.members.keySet()) { String i = s(db.user(m).p, "icon"); if (i != null && r.size() < 4) r.add(i); }
        return r;
    }

    static JsonObject detail(BackendServer srv, Group g, Store.User me) {
        Store db = srv.db;
        Sess s = sess(db, me.id, "ch:" + g.id);
        JsonArray members = new JsonArray(), admins = new JsonArray();
        // The members besides the master and the admins, who come on their own (the app lists all three).
        g.members.keySet().stream().filter(m -> m != g.master && !g.admins.contains(m)).limit(PAGE).forEach(m -> members.add(db.brief(db.user(m), srv.rtm)));
        for (Long a : g.admins) admins.add(db.brief(db.user(a)));
        JsonArray houses = new JsonArray();
        for (JsonElement h : Voice.houseBriefs(srv, g.id)) { JsonObject b = h.getAsJsonObject().deepCopy(); b.addProperty("locked", Voice.locked(srv, b.get("id").getAsLong())); houses.add(b); }
        return o("id", g.id, "name", g.name, "icon", g.icon, "icons", icons(db, g), "introduce", g.introduce, "notice", g.notice, "numberId", g.numberId,
                "permission", g.permission, "type", g.type, "tags", g.tags, "sysTags", g.official ? List.of("official") : List.of(),
                "memberType", g.memberType(me.id), "memberStatus", g.members.containsKey(me.id) ? 1 : 0, "members", members, "membersCount", g.members.size(),
                "admins", admins, "master", db.brief(db.user(g.master)), "quiet", s.quiet, "top", s.top, "score", sum(g.score),
                "rtmToken", "rtm-" + me.id, "bots", List.of(o("type", "welcome", "user", db.brief(db.bot), "actions", List.of())),
                "houses", houses, "world", Worlds.groupWorld(srv, g.id), "dynamics", Stories.groupDynamics(db, g.id, me.id),
                "dailyRank", rank(srv, g, 0, true).get("list"), "totalRank", rank(srv, g, 0, false).get("list"));
    }

    private static JsonObject rank(BackendServer srv, Group g, long offset, boolean daily) {
        List<Map.Entry<Long, Double>> l = new ArrayList<>();
        g.memberScore.forEach((u, m) -> { double v = daily ? m.getOrDefault(Store.today(), 0.0) : m.values().stream().mapToDouble(Double::doubleValue).sum(); if (v > 0 && g.members.containsKey(u)) l.add(Map.entry(u, v)); });
        l.sort(Map.Entry.<Long, Double>comparingByValue().reversed());
        return page(l, offset, e -> o("rank", l.indexOf(e) + 1, "score", e.getValue(), "user", srv.db.brief(e.getKey())));
    }

    static double sum(Map<Integer, Double> m) { return m.values().stream().mapToDouble(Double::doubleValue).sum(); }

    private static String key(Store db, Req r) {
        String t = r.need("target");
        return ("peer".equals(r.str("type")) ? "peer:" : st(db).groups.containsKey(t) ? "ch:" : "peer:") + t;
    }

    static List<JsonObject> msgs(Store db, long me, String key) {
        if (key.startsWith("ch:")) { Group g = st(db).groups.get(key.substring(3)); return g == null ? List.of() : g.msgs; }
        return st(db).peerMsgs.getOrDefault(pairKey(me, Long.parseLong(key.substring(5))), List.of());
    }

    /** When a session last changed for me: its last message, my reading or activity, my joining its group. */
    private static long changed(Store db, long me, String key) {
        Sess s = sess(db, me, key);
        long t = Math.max(lastTime(msgs(db, me, key)), Math.max(s.readTime, s.activeTime));
        return key.startsWith("ch:") ? Math.max(t, st(db).groups.get(key.substring(3)).members.get(me)) : t;
    }

    static long lastTime(List<JsonObject> msgs) { return msgs.isEmpty() ? 0 : tm(msgs.get(msgs.size() - 1)); }
    static long tm(JsonObject m) { JsonElement t = m.get("tm"); return t == null || t.isJsonNull() ? 0 : t.getAsLong(); }

    static long senderId(JsonObject m) {
        JsonElement f = m.get("fr");
        if (f == null || f.isJsonNull()) return 0;
        return f.isJsonObject() ? f.getAsJsonObject().get("id").getAsLong() : f.getAsLong();
    }

    private static int unread(Store db, long me, String key) {
        long read = sess(db, me, key).readTime;
        int n = 0;
        for (JsonObject m : msgs(db, me, key)) if (tm(m) > read && senderId(m) != me) n++;
        return n;
    }

    /** The short text of a message for session lists. */
    static String text(JsonObject m) {
        JsonObject co = m.has("co") && m.get("co").isJsonObject() ? m.getAsJsonObject("co") : new JsonObject();
        switch (String.valueOf(s(m, "tp"))) {
            case "txt": return s(co, "txt");
            case "img": return "[image]";
            case "emoji": return "[emoji]";
            case "tip": return co.has("tip") && co.get("tip").isJsonObject() ? s(co.getAsJsonObject("tip"), "txt") : "";
            case "custom": return "dynamic".equals(s(co, "t")) ? "[story]" : co.has("data") && co.getAsJsonObject("data").has("txt") ? s(co.getAsJsonObject("data").getAsJsonObject("txt"), "txt") : "";
            default: return "";
        }
    }

    private static boolean mentions(JsonObject m, long uid) {
        JsonObject co = m.has("co") && m.get("co").isJsonObject() ? m.getAsJsonObject("co") : null;
        if (co == null || !co.has("ops") || !co.get("ops").isJsonArray()) return false;
        for (JsonElement op : co.getAsJsonArray("ops")) {
            JsonObject v = op.getAsJsonObject().has("v") && op.getAsJsonObject().get("v").isJsonObject() ? op.getAsJsonObject().getAsJsonObject("v") : null;
            if ("at".equals(s(op.getAsJsonObject(), "t")) && v != null && String.valueOf(uid).equals(s(v, "id"))) return true;
        }
        return false;
    }

    /** IMGroupItemSO of one conversation as the user sees it. */
    static JsonObject item(BackendServer srv, Store.User me, String key) {
        Store db = srv.db;
        Sess s = sess(db, me.id, key);
        List<JsonObject> ms = msgs(db, me.id, key);
        JsonObject last = ms.isEmpty() ? null : ms.get(ms.size() - 1);
        String at = null;
        for (JsonObject m : ms) if (tm(m) > s.readTime && mentions(m, me.id)) at = text(m);
        JsonObject message = o("lastMessageContent", last == null ? null : text(last), "lastMessageTime", last == null ? null : String.valueOf(tm(last)),
                "unReadCount", unread(db, me.id, key), "lastAtMessage", at);
        if (key.startsWith("ch:")) {
            Group g = group(db, key.substring(3));
            return o("id", g.id, "type", "ch", "name", g.name, "icons", icons(db, g), "introduce", g.introduce, "notice", g.notice, "numberId", g.numberId,
                    "permission", g.permission, "tags", g.tags, "memberType", g.memberType(me.id), "score", sum(g.score), "quiet", s.quiet, "top", s.top, "message", message);
        }
        Store.User u = db.user(Long.parseLong(key.substring(5)));
        String icon = s(u.p, "icon");
        return o("id", String.valueOf(u.id), "type", "peer", "name", u.name(), "icons", icon == null ? null : List.of(icon), "introduce", s(u.p, "introduce"),
                "verifies", u.p.get("verifies"), "quiet", s.quiet, "top", s.top, "message", message);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> l) { List<JsonObject> r = new ArrayList<>(l); Collections.reverse(r); return r; }

    private static JsonObject newer(List<JsonObject> l, String messageId) {
        int i = -1;
        for (int k = 0; k < l.size(); k++) if (Objects.equals(s(l.get(k), "id"), messageId)) i = k;
        return o("list", new ArrayList<>(l.subList(i + 1, l.size())), "offset", -1);
    }

    /**
     * Stores an RtmMsg sent in a group (st "ch", to = group id), a voice house or world channel, or to a peer (st "peer",
     * to = uid), and answers the bots that act on it: words of the seed lists get the censor bot's warning, or a kick.
     */
    static JsonObject syn(BackendServer srv, Req r, Store.User me) {
        Store db = srv.db;
        JsonObject m = r.body.deepCopy();
        String to = r.need("to");
        if (!m.has("tm") || m.get("tm").isJsonNull()) m.addProperty("tm", System.currentTimeMillis());
        if (!m.has("fr") || m.get("fr").isJsonNull()) m.add("fr", db.brief(me));
        if ("peer".equals(s(m, "st"))) {
            long peer = Long.parseLong(to);
            db.user(peer);
            if (db.blocked(peer, me.id)) throw err(403, "user.blocked", "This user has blocked you");
            st(db).peerMsgs.computeIfAbsent(pairKey(me.id, peer), k -> new ArrayList<>()).add(m);
            sess(db, me.id, "peer:" + peer).readTime = tm(m);
        } else {
            Group g = st(db).groups.get(to);
            if (g != null) {
                if (!g.members.containsKey(me.id)) throw err(403, "group.not.member", "Join the group first");
                if (g.muteUntil.getOrDefault(me.id, 0L) > System.currentTimeMillis()) throw err(403, "group.muted", "You are muted in this group");
                g.msgs.add(m);
                g.score.merge(Store.today(), 1.0, Double::sum);
                db.addScore(g.memberScore, me.id, 1);
                sess(db, me.id, "ch:" + g.id).readTime = tm(m);
            } else st(db).roomMsgs.computeIfAbsent(to, k -> new ArrayList<>()).add(m);
        }
        db.addScore(db.userScores, me.id, 1);
        String txt = String.valueOf(text(m)).toLowerCase(Locale.ROOT);
        JsonArray bots = new JsonArray();
        boolean kick = st(db).groups.containsKey(to) && db.dwords.stream().anyMatch(txt::contains), warn = db.swords.stream().anyMatch(txt::contains);
        if (kick || warn)
            bots.add(o("type", "censor", "user", db.brief(db.bot), "actions", List.of(o("action", kick ? "groupKick" : "warn", "title", "Mind your words",
                    "warn", kick ? "was removed for breaking the rules" : "please be kind", "targets", List.of(db.brief(me))))));
        return o("list", bots, "offset", -1);
    }
}
