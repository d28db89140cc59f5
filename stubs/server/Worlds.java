// Stand-in for the backend's worlds (metaverse): maps, props, tool favourites, templates, settings; the HTTP side of WorldSocket.
package server;

import com.google.gson.*;

import java.util.*;

import static server.BackendServer.*;

final class Worlds {
    static final int SIZE = 30;
    /** How long a request to speak waits for an answer: the app's other waits for one (a room's invite to speak) last 60 s. */
    static final int APPLY_SECONDS = 60;

    static final class Prop { String mapId; long toolId; int x, y; JsonArray ext = new JsonArray(); }
    static final class Avatar { int x, y; boolean voice, micro; }

    static final class World {
        long id, master, channel;
        String name, icon, editMode = "Everyone", groupId, code;
        int type = 1;
        boolean locked;
        final Set<Long> admins = new LinkedHashSet<>(), invited = new HashSet<>(), followers = new LinkedHashSet<>();
        final LinkedHashMap<String, Prop> props = new LinkedHashMap<>();
        final LinkedHashMap<Long, Avatar> users = new LinkedHashMap<>();
        final LinkedHashMap<Long, Long> applies = new LinkedHashMap<>();
        boolean admin(long uid) { return uid == master || admins.contains(uid); }
        boolean canEdit(long uid) { return "Everyone".equals(editMode) || admin(uid); }
    }

    static final class State {
        final Map<Long, World> worlds = new LinkedHashMap<>();
        final Map<String, long[]> tokens = new HashMap<>(); // world token -> {uid, worldId}
        final Map<Long, List<JsonObject>> favs = new HashMap<>(), customTemplates = new HashMap<>();
        final Map<String, Integer> templateUse = new HashMap<>();
        final Map<String, List<Prop>> templateProps = new HashMap<>(); // a saved template's props, as they were when saved
    }

    static World world(BackendServer srv, Long id) {
        World w = id == null ? null : srv.db.worlds.worlds.get(id);
        if (w == null) throw err(404, "world.not.found", "This world does not exist");
        return w;
    }

    static JsonObject tool(BackendServer srv, long id) {
        for (JsonObject t : srv.db.tools) if (t.get("id").getAsLong() == id) return t;
        throw err(404, "tool.not.found", "No tool " + id);
    }

    static World create(BackendServer srv, Store.User owner, String name) {
        World w = new World();
        w.id = w.channel = srv.db.nextId();
        w.master = owner.id;
        w.name = name == null ? owner.name() + "'s world" : name;
        w.code = srv.db.uuid().substring(0, 8);
        addProp(srv, w, 1, SIZE / 2, SIZE / 2, new JsonArray()); // StartDoor
        srv.db.worlds.worlds.put(w.id, w);
        return w;
    }

    static Prop addProp(BackendServer srv, World w, long toolId, int x, int y, JsonArray ext) {
        Prop p = new Prop();
        p.mapId = srv.db.uuid();
        p.toolId = toolId;
        p.x = x;
        p.y = y;
        if (ext != null) p.ext = ext;
        w.props.put(p.mapId, p);
        return p;
    }

    static JsonObject worldSO(BackendServer srv, World w) { return worldSO(srv.db, w); }
    static JsonObject worldSO(Store db, World w) {
        JsonArray admins = new JsonArray(), followers = new JsonArray();
        for (long a : w.admins) admins.add(db.brief(db.user(a)));
        for (long f : w.followers) followers.add(db.brief(db.user(f)));
        return o("id", w.id, "master", w.master, "name", w.name, "icon", w.icon, "type", w.type, "editMode", w.editMode, "admins", admins,
                "followers", followers, "followerCount", w.followers.size(), "groupId", w.groupId, "locked", w.locked, "rcount", w.users.size());
    }

    /** The worlds uid made for himself (enter-mine's, no group's): a profile's world card. */
    static JsonArray own(Store db, long uid) {
        JsonArray a = new JsonArray();
        for (World w : db.worlds.worlds.values()) if (w.master == uid && w.groupId == null) a.add(worldSO(db, w));
        return a;
    }

    /** PointTool / MetaPropVO of a prop. */
    static JsonObject pointTool(BackendServer srv, Prop p) {
        JsonObject t = tool(srv, p.toolId).deepCopy();
        t.addProperty("mapId", p.mapId);
        JsonArray ext = ext(srv, p.ext);
        t.add("toolEffectExt", ext);
        return o("id", p.mapId, "mapId", p.mapId, "tool", t, "toolEffectExt", ext, "x", p.x, "y", p.y);
    }

    /** Effect data as served: each entry with its maker (user) from the userId the app sends. */
    static JsonArray ext(BackendServer srv, JsonArray ext) {
        JsonArray r = ext.deepCopy();
        for (JsonElement e : r) if (e.isJsonObject() && e.getAsJsonObject().get("userId") instanceof JsonPrimitive id) e.getAsJsonObject().add("user", srv.db.brief(id.getAsLong()));
        return r;
    }

    /** A favourite as served: its effect data with the makers. */
    static JsonObject favourite(BackendServer srv, JsonObject f) {
        JsonObject c = f.deepCopy();
        c.add("toolEffectExt", ext(srv, f.getAsJsonArray("toolEffectExt")));
        return c;
    }

    static JsonObject pointUser(BackendServer srv, long uid, Avatar a) {
        return o("user", srv.db.brief(srv.db.user(uid)), "x", a.x, "y", a.y, "voiceState", a.voice, "microState", a.micro, "siteState", a.voice ? "occupied" : null);
    }

    /** MetaApplyUser: a request to speak with the seconds it has left. */
    static JsonObject apply(BackendServer srv, World w, long uid) {
        long t = w.applies.get(uid);
        return o("user", srv.db.brief(srv.db.user(uid)), "applyTime", t, "validSecond", APPLY_SECONDS - (System.currentTimeMillis() - t) / 1000);
    }

    static String tcpToken(BackendServer srv, long worldId, Store.User me) {
        String t = srv.db.uuid();
        srv.db.worlds.tokens.put(t, new long[]{me.id, worldId});
        return t;
    }

    static String rtcToken(World w, long uid) { return "rtc-" + w.channel + "-" + uid + "-w"; }

    static JsonObject apiWorld(BackendServer srv, World w, Store.User me) {
        JsonArray tools = new JsonArray(), users = new JsonArray();
        for (Prop p : w.props.values()) tools.add(pointTool(srv, p));
        w.users.forEach((u, a) -> users.add(pointUser(srv, u, a)));
        return o("houseToken", o("houseId", w.channel, "token", rtcToken(w, me.id)), "pointTools", tools, "pointUsers", users,
                "tcpAddress", "127.0.0.1:" + srv.startWorldSocket(0).port(), "worldSO", worldSO(srv, w), "worldToken", tcpToken(srv, w.id, me),
                "ownerCustomTemplates", srv.db.worlds.customTemplates.getOrDefault(w.master, List.of()));
    }

    static Long busiest(BackendServer srv) {
        World best = null;
        for (World w : srv.db.worlds.worlds.values()) if (!w.locked && (best == null || w.users.size() > best.users.size())) best = w;
        return best == null ? null : best.id;
    }

    static JsonObject groupWorld(BackendServer srv, String gid) {
        for (World w : srv.db.worlds.worlds.values()) if (gid.equals(w.groupId)) return worldSO(srv, w);
        return null;
    }

    static JsonObject worldOf(BackendServer srv, long uid) {
        for (World w : srv.db.worlds.worlds.values()) if (w.users.containsKey(uid)) return o("houseId", w.channel, "worldId", w.id, "token", rtcToken(w, uid));
        return null;
    }

    /** Replaces the props of a world by those of a template: system ones lay out a small scene, custom ones the saved world's props. */
    static void applyTemplate(BackendServer srv, World w, String templateId) {
        if (templateId == null) return;
        List<Prop> layout = new ArrayList<>();
        List<Prop> saved = srv.db.worlds.templateProps.get(templateId);
        if (saved != null) {
            layout.addAll(saved);
        } else {
            int k = 0;
            for (JsonObject t : srv.db.templates) if (templateId.equals(s(t, "id"))) k = srv.db.templates.indexOf(t) + 1;
            if (k == 0) throw err(404, "template.not.found", "No such template");
            srv.db.worlds.templateUse.merge(templateId, 1, Integer::sum);
            for (int i = 0; i < 6; i++) {
                Prop p = new Prop();
                p.toolId = 2 + (i + k) % (srv.db.tools.size() - 1);
                p.x = SIZE / 2 + (i % 3 - 1) * (3 + k);
                p.y = SIZE / 2 + (i / 3 * 2 - 1) * (2 + k);
                layout.add(p);
            }
        }
        w.props.values().removeIf(p -> p.toolId != 1);
        for (Prop p : layout) if (p.toolId != 1) addProp(srv, w, p.toolId, p.x, p.y, p.ext.deepCopy());
    }

    static void routes(BackendServer srv) {
        Store db = srv.db;
        srv.on("GET", "/api/world/detail/*", r -> {
            Store.User me = r.user();
            World w = world(srv, Long.parseLong(r.tail()));
            if (w.locked && !w.admin(me.id) && !w.invited.contains(me.id) && !w.code.equals(r.str("code"))) throw err(403, "world.locked", "This world is locked");
            return apiWorld(srv, w, me);
        });
        srv.on("GET", "/api/world/enter-mine", r -> {
            Store.User me = r.user();
            World w = null;
            for (World x : db.worlds.worlds.values()) if (x.master == me.id && x.groupId == null) w = x;
            if (w == null) w = create(srv, me, null);
            applyTemplate(srv, w, r.str("templateId"));
            return apiWorld(srv, w, me);
        });
        srv.on("GET", "/api/world/brief/*", r -> apiWorld(srv, world(srv, Long.parseLong(r.tail())), r.user()));
        srv.on("ANY", "/api/world/create-world", r -> worldSO(srv, create(srv, r.user(), r.str("name"))));
        srv.on("GET", "/api/world/enter-group", r -> {
            Store.User me = r.user();
            Chat.Group g = Chat.group(db, r.need("groupId"));
            for (World w : db.worlds.worlds.values()) if (g.id.equals(w.groupId)) return worldSO(srv, w);
            if (!g.members.containsKey(me.id)) throw err(403, "group.not.member", "Join the group first");
            World w = create(srv, db.user(g.master), g.name);
            w.groupId = g.id;
            w.admins.addAll(g.admins);
            return worldSO(srv, w);
        });
        srv.on("GET", "/api/world/tool-config", r -> o("list", db.tools, "offset", -1));
        srv.on("GET", "/api/world/tool-fav-list", r -> page(db.worlds.favs.getOrDefault(r.user().id, List.of()), r.offset(), f -> favourite(srv, f)));
        srv.on("POST", "/api/world/tool-fav-add", r -> {
            Store.User me = r.user();
            JsonObject t = tool(srv, r.needLong("toolId"));
            JsonElement ext = r.body.get("effectExt");
            JsonObject fav = o("id", db.uuid(), "tool", t, "toolEffectExt", ext != null && ext.isJsonArray() ? ext : new JsonArray());
            db.worlds.favs.computeIfAbsent(me.id, k -> new ArrayList<>()).add(0, fav);
            return favourite(srv, fav);
        });
        srv.on("POST", "/api/world/tool-fav-cancel", r -> {
            String id = r.need("data");
            if (!db.worlds.favs.getOrDefault(r.user().id, new ArrayList<>()).removeIf(f -> id.equals(s(f, "id")))) throw err(404, "fav.not.found", "Not in your favourites");
            return null;
        });
        srv.on("GET", "/api/world/voice-apply-users", r -> {
            r.user();
            World w = world(srv, r.needLong("world"));
            w.applies.values().removeIf(t -> System.currentTimeMillis() - t >= APPLY_SECONDS * 1000L);
            List<Long> l = new ArrayList<>(w.applies.keySet());
            return page(l, r.offset(), u -> apply(srv, w, u));
        });
        srv.on("GET", "/api/world/invite-user-voice", r -> {
            Store.User me = r.user();
            World w = world(srv, r.needLong("world"));
            if (!w.admin(me.id)) throw err(403, "world.permission", "Only admins can invite speakers");
            long u = r.needLong("user");
            w.invited.add(u);
            db.notify(u, me, "world", "invited you to speak in " + w.name, "world/" + w.id);
            return null;
        });
        srv.on("GET", "/api/world/share", r -> {
            Store.User me = r.user();
            World w = world(srv, r.needLong("worldId"));
            return o("data", db.base + "/world/" + w.id + "?code=" + w.code + "&invitor=" + r.lng("invitor", me.id));
        });
        srv.on("GET", "/api/share/world/*/*", r -> {
            Store.User me = r.user();
            long to = Long.parseLong(r.tail(1));
            World w = world(srv, Long.parseLong(r.tail()));
            w.invited.add(to);
            db.notify(to, me, "world", "shared the world " + w.name, "world/" + w.id);
            return null;
        });
        srv.on("POST", "/api/world/syn-message", r -> Chat.syn(srv, r, r.user()));
        srv.on("POST", "/api/world/custom-template-save", r -> {
            Store.User me = r.user();
            World w = world(srv, r.needLong("worldId"));
            if (!w.admin(me.id)) throw err(403, "world.permission", "Only admins can save templates");
            List<JsonObject> l = db.worlds.customTemplates.computeIfAbsent(me.id, k -> new ArrayList<>());
            String replace = r.str("replaceId");
            int at = l.stream().map(t -> s(t, "id")).toList().indexOf(replace); // a replacement keeps its slot, a new one takes the next
            l.removeIf(t -> s(t, "id").equals(replace));
            db.worlds.templateProps.remove(replace);
            JsonObject t = o("id", db.uuid(), "name", Users.first(r.str("name"), w.name), "image", r.str("image"), "type", 1, "worldId", w.id,
                    "worldOwner", db.brief(me), "count", w.props.size());
            List<Prop> props = new ArrayList<>();
            for (Prop p : w.props.values()) { Prop c = new Prop(); c.toolId = p.toolId; c.x = p.x; c.y = p.y; c.ext = p.ext.deepCopy(); props.add(c); }
            db.worlds.templateProps.put(s(t, "id"), props);
            l.add(at < 0 ? l.size() : at, t);
            return t;
        });
        srv.on("GET", "/api/world/templates", r -> page(db.templates, r.offset(), t -> { JsonObject c = t.deepCopy(); c.addProperty("count", db.worlds.templateUse.getOrDefault(s(t, "id"), 0)); return c; }));
        srv.on("GET", "/api/world/convert-house", r -> {
            Store.User me = r.user();
            Voice.House h = Voice.open(srv, r.needLong("houseId"));
            if (!h.admin(me.id)) throw err(403, "voice.permission", "Only the host can do this");
            World w = create(srv, db.user(h.master), h.topic);
            w.channel = h.id;
            w.groupId = h.groupId;
            applyTemplate(srv, w, r.str("templateId"));
            h.worldId = w.id;
            srv.rtm.sendChannel("0", h.ch(), Rtm.cmdText(h.ch(), "ch", 50, o("to", w.id), db.brief(me)));
            return worldSO(srv, w);
        });
        srv.on("GET", "/api/discover/join-world", r -> { r.user(); Long id = busiest(srv); return id == null ? o("id", 0) : o("id", id, "type", 0); });
    }
}
