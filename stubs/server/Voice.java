// Stand-in for the backend's voice houses: rooms, seats, admins, locks, likes, gifts, link-mic between rooms, discovery; pushes the RTM cmds.
package server;

import com.google.gson.*;

import java.util.*;

import static server.BackendServer.*;

final class Voice {
    static final int SEATS = 20;

    static final class Seat { long uid; boolean micro = true, live, appShare, webShare; }

    static final class House {
        long id, master, created = System.currentTimeMillis();
        String topic, groupId, linkChannel;
        List<String> tags = new ArrayList<>();
        int type = 1, shares;
        Long worldId, linkedHouse;
        boolean locked, finished, linkEnabled = true;
        final TreeMap<Integer, Seat> seats = new TreeMap<>();
        final LinkedHashSet<Long> inside = new LinkedHashSet<>();
        final Set<Long> admins = new HashSet<>(), kicked = new HashSet<>(), invited = new HashSet<>();
        /** liker -> (liked -> count). */
        final Map<Long, Map<Long, Long>> likes = new HashMap<>();
        final Map<Long, Long> beats = new HashMap<>();
        Integer seatOf(long uid) { for (Map.Entry<Integer, Seat> e : seats.entrySet()) if (e.getValue().uid == uid) return e.getKey(); return null; }
        boolean admin(long uid) { return uid == master || admins.contains(uid); }
        String ch() { return String.valueOf(id); }
    }

    static final class State {
        final Map<Long, House> houses = new LinkedHashMap<>();
        final LinkedHashSet<Long> matching = new LinkedHashSet<>();
        final Map<Long, Long> linkInvites = new HashMap<>();
        /** receiver -> gift id -> sender -> count. */
        final Map<Long, Map<Long, Map<Long, Long>>> received = new HashMap<>();
    }

    /** UserInfoVO.acceptGifts / acceptGiftCount: what a user was sent, each gift with its count and its biggest sender. */
    static void acceptGifts(Store db, long uid, JsonObject r) {
        JsonArray a = new JsonArray();
        long total = 0;
        for (JsonObject g : db.gifts) {
            Map<Long, Long> by = db.voice.received.getOrDefault(uid, Map.of()).get(g.get("id").getAsLong());
            if (by == null) continue;
            long n = by.values().stream().mapToLong(Long::longValue).sum();
            total += n;
            long top = Collections.max(by.entrySet(), Map.Entry.comparingByValue()).getKey();
            a.add(o("name", s(g, "name"), "icon", s(g, "icon"), "num", n, "topSendUser", db.brief(db.user(top))));
        }
        r.add("acceptGifts", a);
        r.addProperty("acceptGiftCount", total);
    }

    static House house(BackendServer srv, Long id) {
        House h = id == null ? null : srv.db.voice.houses.get(id);
        if (h == null) throw err(404, "voice.house.not.found", "No voice house " + id);
        return h;
    }

    static House open(BackendServer srv, Long id) {
        House h = house(srv, id);
        if (h.finished) throw err(404, "voice.house.finish", "This room has ended");
        return h;
    }

    private static House managed(BackendServer srv, Req r, Store.User me) {
        House h = open(srv, r.needLong("houseId"));
        if (!h.admin(me.id)) throw err(403, "voice.permission", "Only the host and admins can do this");
        return h;
    }

    static List<House> live(BackendServer srv) { List<House> l = new ArrayList<>(); for (House h : srv.db.voice.houses.values()) if (!h.finished) l.add(h); return l; }

    static Map<String, Integer> usedTags(BackendServer srv) { Map<String, Integer> m = new HashMap<>(); for (House h : live(srv)) for (String t : h.tags) m.merge(t, 1, Integer::sum); return m; }

    static JsonArray houseBriefs(BackendServer srv, String gid) {
        JsonArray a = new JsonArray();
        for (House h : live(srv)) if (gid.equals(h.groupId)) a.add(brief(srv, h));
        return a;
    }

    static JsonObject brief(BackendServer srv, House h) {
        Store.User m = srv.db.user(h.master);
        return o("id", h.id, "icon", s(m.p, "icon"), "username", m.name(), "num1", h.seats.size(), "num2", h.inside.size(), "topic", h.topic);
    }

    static boolean locked(BackendServer srv, long id) { House h = srv.db.voice.houses.get(id); return h != null && h.locked; }

    static void bindGroup(BackendServer srv, long houseId, Chat.Group g, Store.User me) {
        House h = open(srv, houseId);
        if (!h.admin(me.id)) throw err(403, "voice.permission", "Only the host can link a group");
        h.groupId = g.id;
        for (long u : h.inside) if (!g.members.containsKey(u)) g.members.put(u, System.currentTimeMillis());
        srv.rtm.cmd(h.ch(), 12, o("id", g.id, "name", g.name, "icons", Chat.icons(srv.db, g)), null, null, null);
    }

    static String rtcToken(House h, long uid) { return "rtc-" + h.id + "-" + uid + "-" + Long.toHexString(h.created); }

    static JsonObject siteUser(BackendServer srv, House h, int order, Seat s, Store.User me) {
        long likes = 0;
        for (Map<Long, Long> m : h.likes.values()) likes += m.getOrDefault(s.uid, 0L);
        Store.User u = srv.db.user(s.uid);
        JsonObject r = o("user", srv.db.brief(u, srv.rtm), "order", order, "canLive", !u.frozen && !u.p.has("canLiveBanned"), "microState", s.micro, "liveState", s.live,
                "appShareState", s.appShare, "webShareState", s.webShare, "siteState", "occupied", "followState", srv.db.followState(me.id, s.uid),
                "memberType", s.uid == h.master ? Integer.valueOf(1) : h.admins.contains(s.uid) ? Integer.valueOf(5) : null);
        r.addProperty("likeCount", likes);
        return r;
    }

    static JsonObject linkUser(BackendServer srv, House h) {
        Integer o = h.seatOf(h.master);
        Seat s = o == null ? new Seat() : h.seats.get(o);
        return o("user", srv.db.brief(srv.db.user(h.master)), "houseId", h.id, "microState", s.micro, "liveState", s.live,
                "appShareState", s.appShare, "webShareState", s.webShare, "token", rtcToken(h, h.master));
    }

    static JsonObject detail(BackendServer srv, House h, Store.User me) {
        Store db = srv.db;
        JsonArray bro = new JsonArray(), aud = new JsonArray(), links = new JsonArray();
        h.seats.forEach((o, s) -> bro.add(siteUser(srv, h, o, s, me)));
        for (long u : h.inside) if (h.seatOf(u) == null) aud.add(db.brief(db.user(u), srv.rtm));
        if (h.linkedHouse != null) { links.add(linkUser(srv, h)); links.add(linkUser(srv, house(srv, h.linkedHouse))); }
        Chat.Group g = h.groupId == null ? null : db.chat.groups.get(h.groupId);
        return o("houseId", h.id, "topic", h.topic, "tags", h.tags, "type", h.type, "locked", h.locked, "token", rtcToken(h, me.id),
                "tcpToken", h.worldId == null ? null : Worlds.tcpToken(srv, h.worldId, me), "broadcasters", bro, "audiences", aud, "linkMicUsers", links,
                "groupId", h.groupId, "groupName", g == null ? null : g.name, "groupIcons", g == null ? null : Chat.icons(db, g),
                "joinGroup", g != null && g.members.containsKey(me.id));
    }

    /** Puts a user into a house (leaving any other one) and tells the room. */
    static void enter(BackendServer srv, House h, Store.User me) {
        if (h.inside.contains(me.id)) return;
        for (House o : live(srv)) if (o != h && o.inside.contains(me.id)) exit(srv, o, me.id);
        h.inside.add(me.id);
        srv.rtm.cmd(h.ch(), 5, srv.db.brief(me), null, null, null);
    }

    static void exit(BackendServer srv, House h, long uid) {
        Integer seat = h.seatOf(uid);
        if (seat != null) h.seats.remove(seat);
        if (!h.inside.remove(uid)) return;
        srv.rtm.cmd(h.ch(), 6, uid, null, null, null);
        if (h.inside.isEmpty()) close(srv, h);
    }

    static void close(BackendServer srv, House h) {
        if (h.finished) return;
        unlink(srv, h);
        h.finished = true;
        srv.db.voice.matching.remove(h.id);
        srv.rtm.cmd(h.ch(), 7, h.id, null, null, null);
    }

    private static void link(BackendServer srv, House a, House b) {
        unlink(srv, a);
        unlink(srv, b);
        String ch = "link-" + Math.min(a.id, b.id) + "-" + Math.max(a.id, b.id);
        a.linkedHouse = b.id; b.linkedHouse = a.id;
        a.linkChannel = b.linkChannel = ch;
        List<JsonObject> ls = List.of(linkUser(srv, a), linkUser(srv, b));
        srv.rtm.cmd(a.ch(), 18, ch, null, null, ls);
        srv.rtm.cmd(b.ch(), 18, ch, null, null, ls);
    }

    private static void unlink(BackendServer srv, House h) {
        if (h.linkedHouse == null) return;
        House o = srv.db.voice.houses.get(h.linkedHouse);
        srv.rtm.cmd(h.linkChannel, 19, h.master, null, null, null);
        h.linkedHouse = null; h.linkChannel = null;
        if (o != null) { o.linkedHouse = null; o.linkChannel = null; }
    }

    /** The punishment "kick"/"remove" from a voice house (type 6/7: the app sends the PunishType ordinal + 1): out of the room, not back in. */
    static void kick(BackendServer srv, Store.User me, String houseId, Long target) {
        if (target == null) throw err(400, "param.missing", "Missing targetId");
        House h = houseId != null ? open(srv, Long.parseLong(houseId)) : live(srv).stream().filter(x -> x.inside.contains(target) && x.admin(me.id)).findFirst()
                .orElseThrow(() -> err(404, "voice.house.not.found", "The user is in none of your rooms"));
        if (!h.admin(me.id) || target == h.master) throw err(403, "voice.permission", "Only the host and admins can remove users");
        h.kicked.add(target);
        srv.rtm.cmd(h.ch(), 14, target, null, null, null);
        exit(srv, h, target);
    }

    static JsonObject search(BackendServer srv, String k, long offset) {
        List<House> l = live(srv);
        l.removeIf(h -> !Store.matches(k, h.topic, String.join(" ", h.tags), srv.db.user(h.master).name()));
        return page(l, offset, h -> o("id", h.id, "topic", h.topic, "icon", s(srv.db.user(h.master).p, "icon")));
    }

    /** Houses by how many people are in them; ties: newest first. */
    private static List<House> busiest(BackendServer srv, Store.User me) {
        List<House> l = live(srv);
        l.removeIf(h -> h.kicked.contains(me.id) || srv.db.eitherBlocked(me.id, h.master));
        l.sort(Comparator.comparing((House h) -> -h.inside.size()).thenComparing(h -> -h.created));
        return l;
    }

    static void routes(BackendServer srv) {
        Store db = srv.db;
        Rtm rtm = srv.rtm;
        srv.on("POST", "/api/voice-house", r -> {
            Store.User me = r.user();
            House h = new House();
            h.id = db.nextId();
            h.master = me.id;
            h.type = (int) r.lng("type", 1);
            h.topic = Users.first(r.str("topic"), me.name() + "'s room");
            h.tags = new ArrayList<>(r.list("tags"));
            db.voice.houses.put(h.id, h);
            if (r.str("groupId") != null) {
                Chat.Group g = Chat.group(db, r.str("groupId"));
                if (!g.members.containsKey(me.id)) throw err(403, "group.not.member", "Join the group first");
                h.groupId = g.id;
            }
            enter(srv, h, me);
            Seat s = new Seat();
            s.uid = me.id;
            h.seats.put(0, s);
            db.addScore(db.userScores, me.id, 2);
            return o("houseId", h.id, "token", rtcToken(h, me.id));
        });
        srv.on("GET", "/api/voice-house/detail/*", r -> {
            Store.User me = r.user();
            House h = open(srv, Long.parseLong(r.tail()));
            if (h.kicked.contains(me.id)) throw err(403, "voice.house.kicked", "You were removed from this room");
            boolean peek = r.lng("type", 0) == 1; // the discover list's preview: no entering, no block check
            if (!peek && r.bool("check", true) && !h.inside.contains(me.id))
                for (long u : h.inside) if (db.eitherBlocked(me.id, u))
                    throw err(403, "user.blocked", db.blocked(me.id, u) ? db.user(u).name() + ", whom you blocked, is in this room" : "Someone in this room has blocked you");
            if (!peek) enter(srv, h, me);
            return detail(srv, h, me);
        });
        srv.on("GET", "/api/voice-house/token/*", r -> { Store.User me = r.user(); House h = open(srv, Long.parseLong(r.tail())); return o("houseId", h.id, "token", rtcToken(h, me.id)); });
        srv.on("GET", "/api/voice-house/token/u/*", r -> {
            Store.User me = r.user();
            long uid = Long.parseLong(r.tail());
            for (House h : live(srv)) if (h.inside.contains(uid) && !h.kicked.contains(me.id))
                return o("houseId", h.id, "worldId", h.worldId == null ? 0 : h.worldId, "token", rtcToken(h, me.id));
            JsonObject w = Worlds.worldOf(srv, uid);
            if (w != null) return w;
            throw err(404, "voice.house.none", "This user is not in a room");
        });
        srv.on("ANY", "/api/voice-house/kick", r -> { kick(srv, r.user(), r.need("houseId"), r.lng("userId")); return null; });
        srv.on("PUT", "/api/voice-house/update", r -> {
            Store.User me = r.user();
            House h = managed(srv, r, me);
            if (r.str("topic") != null) h.topic = r.str("topic");
            if (r.body.has("tags")) h.tags = new ArrayList<>(r.list("tags"));
            rtm.cmd(h.ch(), 3, null, null, h.topic, h.tags);
            return null;
        });
        srv.on("PUT", "/api/voice-house/lock-mic", r -> {
            House h = managed(srv, r, r.user());
            h.locked = r.bool("lock", !h.locked);
            rtm.cmd(h.ch(), h.locked ? 1 : 2, null, null, null, null);
            return null;
        });
        srv.on("PUT", "/api/voice-house/start-live", r -> {
            Store.User me = r.user();
            House h = open(srv, r.needLong("houseId"));
            if (!h.inside.contains(me.id)) throw err(403, "voice.not.inside", "Enter the room first");
            if (h.locked && !h.admin(me.id) && !h.invited.contains(me.id)) throw err(403, "voice.house.locked", "The seats are locked");
            if (me.p.has("canLiveBanned")) throw err(403, "voice.live.banned", "You may not speak in rooms");
            int order = (int) r.lng("order", -1);
            Integer cur = h.seatOf(me.id);
            if (order < 0 || order >= SEATS || (h.seats.containsKey(order) && h.seats.get(order).uid != me.id)) {
                order = -1;
                for (int i = 0; i < SEATS && order < 0; i++) if (!h.seats.containsKey(i)) order = i;
                if (order < 0) throw err(400, "voice.seats.full", "All seats are taken");
            }
            Seat s = cur == null ? new Seat() : h.seats.remove(cur);
            s.uid = me.id;
            h.seats.put(order, s);
            h.invited.remove(me.id);
            rtm.cmd(h.ch(), 8, db.brief(me), null, String.valueOf(order), null);
            return o("houseId", h.id, "order", order);
        });
        srv.on("PUT", "/api/voice-house/end-live", r -> {
            Store.User me = r.user();
            House h = open(srv, r.needLong("houseId"));
            Integer seat = h.seatOf(me.id);
            if (seat != null) { h.seats.remove(seat); rtm.cmd(h.ch(), 10, me.id, seat, null, null); }
            return null;
        });
        srv.on("PUT", "/api/voice-house/micro-state", r -> {
            Store.User me = r.user();
            House h = open(srv, r.needLong("houseId"));
            Integer seat = h.seatOf(me.id);
            if (seat == null) throw err(400, "voice.not.seated", "Take a seat first");
            h.seats.get(seat).micro = r.bool("state", true);
            return null;
        });
        srv.on("PUT", "/api/voice-house/live-state", r -> {
            Store.User me = r.user();
            House h = open(srv, r.needLong("houseId"));
            Integer seat = h.seatOf(me.id);
            boolean on = r.bool("state", false);
            if (seat == null && !on) return null; // off the seat already: nothing is live
            if (seat == null) throw err(400, "voice.not.seated", "Take a seat first");
            Seat s = h.seats.get(seat);
            // the room hears of a change (the app's own handler of 15 reads one about oneself)
            if (s.live != on) { s.live = on; rtm.cmd(h.ch(), on ? 15 : 16, me.id, null, null, null); }
            return null;
        });
        srv.on("PUT", "/api/voice-house/exit", r -> {
            Store.User me = r.user();
            long id = r.needLong("houseId");
            // a world's voice (its houseToken's houseId, the world's channel) is left with the room exit too; its socket took me out
            if (!srv.db.voice.houses.containsKey(id) && srv.db.worlds.worlds.values().stream().anyMatch(w -> w.channel == id)) return null;
            House h = house(srv, id);
            if (!h.finished) exit(srv, h, me.id);
            return null;
        });
        srv.on("PUT", "/api/voice-house/move-to-audie", r -> {
            Store.User me = r.user();
            House h = managed(srv, r, me);
            long uid = r.needLong("userId");
            if (uid == h.master && me.id != h.master) throw err(403, "voice.permission", "The host cannot be moved");
            Integer seat = h.seatOf(uid);
            if (seat != null) { h.seats.remove(seat); rtm.cmd(h.ch(), 0, uid, seat, null, null); }
            return null;
        });
        srv.on("PUT", "/api/voice-house/set-admin", r -> {
            Store.User me = r.user();
            House h = open(srv, r.needLong("houseId"));
            if (me.id != h.master) throw err(403, "voice.permission", "Only the host can set admins");
            long uid = r.needLong("userId");
            if (!h.admins.remove(uid)) h.admins.add(uid);
            return null;
        });
        srv.on("PUT", "/api/voice-house/transfer-master", r -> {
            Store.User me = r.user();
            House h = open(srv, r.needLong("houseId"));
            long uid = r.needLong("userId");
            if (me.id != h.master) throw err(403, "voice.permission", "Only the host can hand over the room");
            if (!h.inside.contains(uid)) throw err(400, "voice.not.inside", "The new host must be in the room");
            h.master = uid;
            h.admins.add(me.id);
            rtm.cmd(h.ch(), 4, uid, null, null, null);
            return null;
        });
        srv.on("GET", "/api/voice-house/vie-master", r -> {
            Store.User me = r.user();
            House h = open(srv, r.needLong("houseId"));
            boolean ok = !me.visitor && h.inside.contains(me.id) && !h.inside.contains(h.master);
            if (ok) { h.master = me.id; rtm.cmd(h.ch(), 4, me.id, null, null, null); }
            return o("success", ok || h.master == me.id);
        });
        srv.on("GET", "/api/voice-house/random-join", r -> {
            Store.User me = r.user();
            for (House h : busiest(srv, me)) if (!h.inside.contains(me.id) && !h.locked) { enter(srv, h, me); return detail(srv, h, me); }
            throw err(404, "voice.house.none", "No open room right now");
        });
        srv.on("GET", "/api/voice-house/invitation", r -> {
            Store.User me = r.user();
            House h = open(srv, r.needLong("houseId"));
            long uid = r.needLong("userId");
            db.user(uid);
            h.invited.add(uid);
            if (!r.bool("online", false)) db.notify(uid, me, "voice", "invited you to the room " + h.topic, "voice/" + h.id);
            return null;
        });
        srv.on("GET", "/api/voice-house/invitation-users", r -> {
            Store.User me = r.user();
            Worlds.World w = db.worlds.worlds.get(r.needLong("houseId")); // a world's share/invite sends the world's id
            House h = w == null ? open(srv, r.needLong("houseId")) : null;
            LinkedHashSet<Long> ids = new LinkedHashSet<>(db.friendsOf(me.id));
            ids.addAll(db.followingOf(me.id));
            JsonArray a = new JsonArray();
            for (long u : ids) if (w == null ? !h.inside.contains(u) : !w.users.containsKey(u))
                a.add(o("user", db.brief(db.user(u), rtm), "state", db.online(u, rtm) ? 1 : 0, "invited", (w == null ? h.invited : w.invited).contains(u)));
            return a;
        });
        srv.on("GET", "/api/voice-house/share", r -> {
            Store.User me = r.user(); House h = open(srv, r.needLong("houseId")); h.shares++; db.addScore(db.userScores, me.id, 1);
            // The app messages the friend over the relay, which reaches her only online; offline she finds the share on her Activity tab
            long uid = db.user(r.needLong("userId")).id;
            if (!db.online(uid, rtm)) db.notify(uid, me, "voice", "shared the room " + h.topic, "voice/" + h.id);
            return null;
        });
        srv.on("PUT", "/api/voice-house/update-group-id", r -> {
            Store.User me = r.user();
            Chat.Group g = Chat.group(db, r.need("groupId"));
            bindGroup(srv, r.needLong("houseId"), g, me);
            return null;
        });
        srv.on("POST", "/api/voice-house/syn-message", r -> Chat.syn(srv, r, r.user()));
        srv.on("GET", "/api/event/live-heartbeat", r -> {
            Store.User me = r.user();
            House h = open(srv, r.needLong("houseId"));
            long now = System.currentTimeMillis();
            h.beats.put(me.id, now);
            // people whose app stopped beating (60 s, six missed beats) have left without saying so
            for (Long u : new ArrayList<>(h.inside)) if (now - h.beats.getOrDefault(u, now) > 60_000) exit(srv, h, u);
            if (h.seatOf(me.id) != null) db.addScore(db.userScores, me.id, 10 / 60.0);
            return null;
        });

        // ---- likes, gifts ----
        srv.on("GET", "/api/voice-house-like", r -> {
            r.user();
            House h = house(srv, r.needLong("houseId"));
            Map<Long, Long> got = new HashMap<>(), gave = new HashMap<>();
            h.likes.forEach((liker, m) -> m.forEach((t, n) -> { got.merge(t, n, Long::sum); gave.merge(liker, n, Long::sum); }));
            JsonArray be = new JsonArray();
            got.forEach((u, n) -> be.add(o("userId", u, "likeNum", n)));
            return o("beLikeNumSO", be, "likeRank", likeRank(srv, gave).subList(0, Math.min(3, gave.size())), "likeUserNum", gave.size());
        });
        srv.on("POST", "/api/voice-house-like", r -> {
            Store.User me = r.user();
            House h = open(srv, r.needLong("houseId"));
            long target = r.lng("userId", h.master), n = Math.max(1, r.lng("likeNum", 1));
            if (h.seatOf(target) == null && target != h.master) throw err(400, "voice.not.seated", "Only speakers can be liked");
            h.likes.computeIfAbsent(me.id, k -> new HashMap<>()).merge(target, n, Long::sum);
            return null;
        });
        srv.on("GET", "/api/voice-house-like/rank", r -> {
            Store.User me = r.user();
            House h = house(srv, r.needLong("houseId"));
            Map<Long, Long> gave = new HashMap<>();
            h.likes.forEach((liker, m) -> gave.put(liker, m.values().stream().mapToLong(Long::longValue).sum()));
            List<JsonObject> l = likeRank(srv, gave);
            JsonObject p = page(l, r.offset(), x -> x);
            l.stream().filter(x -> x.getAsJsonObject("user").get("id").getAsLong() == me.id).findFirst().ifPresent(x -> p.add("self", x));
            return p;
        });
        srv.on("GET", "/api/gift/config", r -> page(db.gifts, r.offset(), g -> g));
        // the sending side of cmd 100 (the app handles the cmd; the checkout holds no sender)
        srv.on("POST", "/api/gift/send", r -> {
            Store.User me = r.user();
            House h = open(srv, r.needLong("houseId"));
            long gid = r.needLong("giftId");
            JsonObject gift = db.gifts.stream().filter(g -> g.get("id").getAsLong() == gid).findFirst().orElseThrow(() -> err(404, "gift.not.found", "No such gift"));
            int count = (int) Math.max(1, r.lng("count", 1));
            List<JsonObject> to = new ArrayList<>();
            for (Long u : r.ids("userIds")) if (h.inside.contains(u)) to.add(db.brief(db.user(u)));
            if (to.isEmpty()) throw err(400, "gift.no.target", "Pick someone in the room");
            for (JsonObject t : to) {
                db.addScore(db.userScores, t.get("id").getAsLong(), gift.get("cost").getAsDouble() * count);
                db.voice.received.computeIfAbsent(t.get("id").getAsLong(), k -> new HashMap<>()).computeIfAbsent(gid, k -> new HashMap<>()).merge(me.id, (long) count, Long::sum);
            }
            rtm.sendChannel("0", h.ch(), Rtm.cmdText(h.ch(), "ch", 100, o("to", gift, "ls", to, "pos", count), db.brief(me)));
            return null;
        });

        // ---- screen share ----
        srv.on("POST", "/api/voice-house-share-screen/on-share", r -> { seat(srv, r).appShare = true; return null; });
        srv.on("POST", "/api/voice-house-share-screen/off-share", r -> { seat(srv, r).appShare = false; return null; });
        srv.on("POST", "/api/user/allow-share-screen-code", r -> {
            Store.User me = r.user();
            House h = open(srv, r.needLong("houseId"));
            r.need("code");
            seat(srv, r).webShare = true;
            rtm.cmd(h.ch(), 40, me.id + 1_600_000_000L, null, "web", null);
            return null;
        });
        srv.on("POST", "/api/web-live/off-share", r -> {
            Store.User me = r.user();
            House h = open(srv, r.needLong("houseId"));
            Seat s = seat(srv, r);
            if (s.webShare) { s.webShare = false; rtm.cmd(h.ch(), 41, me.id + 1_600_000_000L, null, "web", null); }
            return null;
        });

        // ---- link-mic ----
        srv.on("GET", "/api/link-mic/can-link-mic/*", r -> o("value", house(srv, Long.parseLong(r.tail())).linkEnabled));
        srv.on("PUT", "/api/link-mic/can-link-mic", r -> {
            Store.User me = r.user();
            boolean v = r.bool("value", true);
            for (House h : live(srv)) if (h.master == me.id) h.linkEnabled = v;
            return null;
        });
        srv.on("PUT", "/api/link-mic/invite-push/*", r -> {
            Store.User me = r.user();
            long uid = Long.parseLong(r.tail());
            House mine = hosted(srv, me);
            db.voice.linkInvites.put(uid, mine.id);
            db.notify(uid, me, "link", "invited you to connect rooms", "voice/" + mine.id);
            return null;
        });
        srv.on("PUT", "/api/link-mic/accept/*", r -> {
            Store.User me = r.user();
            House mine = hosted(srv, me), other = open(srv, Long.parseLong(r.tail()));
            if (mine == other) throw err(400, "link.self", "Cannot connect a room with itself");
            if (!other.linkEnabled || !mine.linkEnabled) throw err(403, "link.disabled", "Connecting is turned off");
            db.voice.linkInvites.remove(me.id);
            link(srv, mine, other);
            return o("value", other.id);
        });
        srv.on("GET", "/api/link-mic/random-match", r -> {
            Store.User me = r.user();
            House mine = hosted(srv, me);
            for (Long id : db.voice.matching) {
                House o = db.voice.houses.get(id);
                if (o != null && o != mine && !o.finished && o.linkEnabled && !db.eitherBlocked(me.id, o.master)) {
                    db.voice.matching.remove(id);
                    link(srv, mine, o);
                    return o("data", o.id);
                }
            }
            db.voice.matching.add(mine.id);
            return o("data", 0);
        });
        srv.on("GET", "/api/link-mic/cancel-random-match", r -> { for (House h : live(srv)) if (h.master == r.user().id) db.voice.matching.remove(h.id); return null; });
        srv.on("GET", "/api/link-mic/recommend", r -> {
            Store.User me = r.user();
            List<House> l = busiest(srv, me);
            l.removeIf(h -> h.master == me.id || !h.linkEnabled || h.linkedHouse != null || !h.inside.contains(h.master));
            return page(l, r.offset(), h -> { JsonObject b = db.brief(db.user(h.master), rtm); b.addProperty("houseId", h.id); return b; });
        });
        srv.on("POST", "/api/link-mic/token", r -> {
            r.user();
            JsonArray vals = r.body.has("values") && r.body.get("values").isJsonArray() ? r.body.getAsJsonArray("values") : new JsonArray(), out = new JsonArray();
            for (JsonElement v : vals) {
                JsonObject x = v.getAsJsonObject();
                out.add(rtcToken(house(srv, x.get("houseId").getAsLong()), x.get("uid").getAsLong()));
            }
            return o("value", out);
        });
        srv.on("PUT", "/api/link-mic/cancel", r -> { Store.User me = r.user(); for (House h : live(srv)) if (h.inside.contains(me.id) && h.linkedHouse != null) unlink(srv, h); return null; });

        // ---- discover ----
        srv.on("GET", "/api/discover/rec-by-tag", r -> {
            Store.User me = r.user();
            String tag = r.str("tag");
            List<House> l = busiest(srv, me);
            boolean byTag = tag != null && allTags(srv).contains(tag);
            if (byTag) l.removeIf(h -> !h.tags.contains(tag));
            // Public groups, newest first, take every other place among the rooms
            List<Chat.Group> gs = new ArrayList<>(db.chat.groups.values());
            gs.removeIf(g -> "secret".equals(g.permission) || db.eitherBlocked(me.id, g.master) || byTag && !g.tags.contains(tag));
            Collections.reverse(gs);
            List<Object> feed = new ArrayList<>();
            for (int i = 0; i < Math.max(l.size(), gs.size()); i++) {
                if (i < l.size()) feed.add(l.get(i));
                if (i < gs.size()) feed.add(gs.get(i));
            }
            return page(feed, r.offset(), x -> x instanceof House h ? o("type", 1, "voiceHouse", rec(srv, h, me)) : o("type", 0, "group", Chat.card(srv, (Chat.Group) x, "rec-" + ((Chat.Group) x).id)));
        });
        srv.on("GET", "/api/discover/spread", r -> {
            Store.User me = r.user();
            JsonArray a = new JsonArray();
            // Each kind of entry the chats bar opens, where one is held: the nearby-livehouse search (type 1), the newest
            // public group I'm not in, a private chat with my newest friend, the busiest world, then a group's live room
            // (type 3, entered by its group) and the rooms
            if (Chat.nearby(db, me) != null) a.add(o("type", 1));
            Chat.Group open = null;
            for (Chat.Group g : db.chat.groups.values())
                if (g.joinable(me.id) && !db.eitherBlocked(me.id, g.master)) open = g;
            if (open != null) a.add(o("type", 2, "jumpType", 0, "jumpId", open.id, "id", open.id, "name", open.name, "icons", Chat.icons(db, open)));
            List<Long> friends = db.friendsOf(me.id);
            Store.User friend = friends.isEmpty() ? null : db.user(friends.get(0));
            if (friend != null) a.add(o("type", db.online(friend.id, rtm) ? 0 : 2, "jumpType", 2, "jumpId", String.valueOf(friend.id), "id", String.valueOf(friend.id), "name", friend.name(), "icons", Store.icons(friend)));
            Worlds.World w = db.worlds.worlds.get(Worlds.busiest(srv));
            if (w != null) a.add(o("type", 0, "jumpType", 3, "jumpId", String.valueOf(w.id), "id", String.valueOf(w.id), "name", w.name, "icons", w.icon == null ? Store.icons(db.user(w.master)) : List.of(w.icon)));
            List<House> houses = busiest(srv, me);
            for (House h : houses) {
                Chat.Group g = h.groupId == null ? null : db.chat.groups.get(h.groupId);
                if (g != null && (g.members.containsKey(me.id) || !"secret".equals(g.permission))) {
                    a.add(o("type", 3, "jumpType", 1, "jumpId", g.id, "id", g.id, "name", g.name, "icons", Chat.icons(db, g)));
                    break;
                }
            }
            int kinds = a.size();
            for (House h : houses) {
                if (h.master != me.id && (db.follows(me.id, h.master) || a.size() < kinds + 5))
                    a.add(o("type", 0, "jumpType", 1, "jumpId", String.valueOf(h.id), "id", String.valueOf(h.id), "name", h.topic, "icons", Store.icons(db.user(h.master))));
            }
            return a;
        });
        srv.on("GET", "/api/discover/join-party", r -> {
            Store.User me = r.user();
            List<String> tags = r.list("tags");
            for (House h : busiest(srv, me))
                if (!h.locked && h.seats.size() < SEATS && (tags.isEmpty() || !Collections.disjoint(tags, h.tags))) return o("id", h.id, "type", 0);
            return o("id", 0);
        });
    }

    private static List<String> allTags(BackendServer srv) { return Users.allTags(srv); }

    private static JsonObject rec(BackendServer srv, House h, Store.User me) {
        Chat.Group g = h.groupId == null ? null : srv.db.chat.groups.get(h.groupId);
        JsonArray members = new JsonArray();
        h.seats.values().stream().limit(4).forEach(s -> members.add(o("user", srv.db.brief(srv.db.user(s.uid)), "isMaster", s.uid == h.master, "microState", s.micro, "liveState", s.live)));
        return o("houseId", h.id, "topic", h.topic, "tags", h.tags, "masterId", h.master, "broadcasterNum", h.seats.size(), "membersCount", h.inside.size(),
                "recommendMembers", members, "groupName", g == null ? null : g.name, "traceId", "rec-" + me.id + "-" + h.id, "worldId", h.worldId);
    }

    private static House hosted(BackendServer srv, Store.User me) {
        for (House h : live(srv)) if (h.master == me.id && h.inside.contains(me.id)) return h;
        throw err(400, "voice.not.host", "Host a room first");
    }

    private static Seat seat(BackendServer srv, Req r) {
        House h = open(srv, r.needLong("houseId"));
        Integer s = h.seatOf(r.user().id);
        if (s == null) throw err(400, "voice.not.seated", "Take a seat first");
        return h.seats.get(s);
    }

    private static List<JsonObject> likeRank(BackendServer srv, Map<Long, Long> totals) {
        List<Map.Entry<Long, Long>> l = new ArrayList<>(totals.entrySet());
        l.sort(Map.Entry.<Long, Long>comparingByValue().reversed());
        List<JsonObject> r = new ArrayList<>();
        for (Map.Entry<Long, Long> e : l) r.add(o("rank", r.size() + 1, "likeNum", e.getValue(), "user", srv.db.brief(srv.db.user(e.getKey()))));
        return r;
    }
}
