// Stand-in for the backend's database: the in-memory state of BackendServer, with its seed data and the shared views of users.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;
import java.util.concurrent.atomic.AtomicLong;

import static server.BackendServer.*;

/** All state; handlers run under its lock (see BackendServer.serve). */
final class Store {
    final String base;
    final AtomicLong seq = new AtomicLong(10000);

    static final class User {
        long id;
        JsonObject p = new JsonObject(); // the editable profile fields, as the app sends them to /api/user/edit
        boolean visitor, frozen, admin;
        String registerStatus = "unfinished", phone, token;
        long created = System.currentTimeMillis(), finishRegisterTime, lastLoginDay;
        int loginDays;
        final Set<String> identities = new HashSet<>();
        String name() {
            for (String k : new String[]{"firstName", "nickName", "username"}) { String v = s(p, k); if (v != null && !v.isBlank()) return v; }
            return "user" + id;
        }
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, User> byIdentity = new HashMap<>();
    User lastLogin;
    /** follower -> (followed -> time). */
    final Map<Long, LinkedHashMap<Long, Long>> following = new HashMap<>();
    final Map<Long, Long> followersSeen = new HashMap<>();
    final Map<Long, Set<Long>> blocks = new HashMap<>();
    final Map<Long, List<JsonObject>> activity = new HashMap<>();
    final Map<Long, Long> activityRead = new HashMap<>();
    final Map<Long, List<JsonObject>> emojis = new HashMap<>();
    final Map<Long, long[]> contactVersion = new HashMap<>();
    final Map<Long, Map<String, Boolean>> pushSettings = new HashMap<>();
    final Map<Long, String> pushTokens = new HashMap<>();
    final Map<Long, Map<Integer, Double>> userScores = new HashMap<>();
    final List<JsonObject> reports = new ArrayList<>(), punishments = new ArrayList<>(), logs = new ArrayList<>();
    final Map<String, String> shortLinks = new HashMap<>();
    final Map<String, Long> webLogins = new HashMap<>();
    final Map<String, Raw> files = new HashMap<>();
    final Map<String, Long> fileOwner = new HashMap<>();

    // ---- seed (the initial database) ----
    final List<JsonObject> tagGroups = new ArrayList<>();
    final List<String> dwords = new ArrayList<>(List.of("scamlink", "killyou")), swords = new ArrayList<>(List.of("stupid", "idiot"));
    final List<JsonObject> gifts = new ArrayList<>(), platforms = new ArrayList<>(), tools = new ArrayList<>(), templates = new ArrayList<>();
    User bot;

    final Map<Long, Set<String>> contacts = new HashMap<>();
    final Chat.State chat = new Chat.State();
    final Stories.State stories = new Stories.State();
    final Voice.State voice = new Voice.State();
    final Worlds.State worlds = new Worlds.State();

    Store(String base) {
        this.base = base;
        tag("Interests", "Music", "Games", "Movies", "Sports", "Travel", "Art");
        tag("Location", "North America", "Europe", "Asia", "Africa", "South America", "Oceania");
        tag("Chat", "Just chatting", "Study", "Late night", "Language exchange");
        int i = 1;
        for (Object[] g : new Object[][]{{"Rose", 1}, {"Star", 5}, {"Heart", 10}, {"Crown", 50}, {"Rocket", 200}, {"Castle", 1000}})
            gifts.add(o("id", i, "name", g[0], "cost", g[1], "icon", base + "/static/gift/" + (i++) + ".png"));
        for (String pl : new String[]{"instagram", "tiktok", "snapchat", "twitter"})
            platforms.add(o("platform", pl, "content", pl.substring(0, 1).toUpperCase() + pl.substring(1), "icon", base + "/static/platform/" + pl + ".png"));
        i = 1;
        for (Object[] t : new Object[][]{{"StartDoor", List.of()}, {"Wall", List.of("blockMove")}, {"Tree", List.of("blockMove")},
                {"Microphone", List.of("loudVoice")}, {"Board", List.of("memo")}, {"Photo", List.of("imageShow")}, {"Sofa", List.of()}, {"Lamp", List.of()}})
            tools.add(o("id", i++, "name", t[0], "effects", t[1], "icon", base + "/static/tool/" + t[0] + ".png", "limitCount", t[0].equals("StartDoor") ? 1 : 50));
        for (String t : new String[]{"Park", "Beach", "Office", "Space"})
            templates.add(o("id", "sys-" + t.toLowerCase(), "name", t, "image", base + "/static/template/" + t.toLowerCase() + ".png", "type", 0, "count", 0, "worldId", 0));
        bot = newUser();
        bot.p = o("username", "welcome_bot", "firstName", "Welcome Bot", "introduce", "I greet newcomers and watch the words");
        bot.registerStatus = "finished";
        String[][] people = {{"alice", "Alice", "+15550001", "female", "Music"}, {"bob", "Bob", "+15550002", "male", "Games"}, {"carol", "Carol", "+15550003", "female", "Travel"}};
        for (String[] pp : people) {
            User u = newUser();
            u.p = o("username", pp[0], "firstName", pp[1], "gender", pp[3], "tags", List.of(pp[4]), "introduce", "Hi, I am " + pp[1], "icon", s(u.p, "icon"));
            u.phone = pp[2];
            u.registerStatus = "finished";
            u.finishRegisterTime = u.created;
        }
    }

    private void tag(String group, String... tags) { tagGroups.add(o("group", group, "tags", List.of(tags))); }

    long nextId() { return seq.incrementAndGet(); }
    String uuid() { return UUID.randomUUID().toString().replace("-", ""); }

    User newUser() {
        User u = new User();
        u.id = nextId();
        u.p.addProperty("birth", 0); // no birthday yet, as the app reads it
        u.p.addProperty("icon", base + "/static/avatar/" + u.id + ".png"); // the default picture a new user is given (a solid colour of its own)
        users.put(u.id, u);
        return u;
    }

    User user(long id) {
        User u = users.get(id);
        if (u == null) throw err(404, "user.not.found", "No user " + id);
        return u;
    }
    User user(Long id) { if (id == null) throw err(400, "param.missing", "Missing user id"); return user((long) id); }

    // ---- relations ----
    boolean follows(long a, long b) { Map<Long, Long> m = following.get(a); return m != null && m.containsKey(b); }
    String followState(long viewer, long other) {
        boolean f = follows(viewer, other), b = follows(other, viewer);
        return f && b ? "eachFollow" : f ? "follow" : b ? "beFollowed" : "none";
    }
    List<Long> followingOf(long u) { List<Long> r = new ArrayList<>(following.getOrDefault(u, new LinkedHashMap<>()).keySet()); Collections.reverse(r); return r; }
    List<Long> followersOf(long u) {
        List<Long> r = new ArrayList<>();
        for (Map.Entry<Long, LinkedHashMap<Long, Long>> e : following.entrySet()) if (e.getValue().containsKey(u)) r.add(e.getKey());
        r.sort(Comparator.comparing((Long f) -> following.get(f).get(u)).reversed());
        return r;
    }
    List<Long> friendsOf(long u) { List<Long> r = new ArrayList<>(); for (Long f : followingOf(u)) if (follows(f, u)) r.add(f); return r; }
    boolean blocked(long a, long b) { return blocks.getOrDefault(a, Set.of()).contains(b); }
    boolean eitherBlocked(long a, long b) { return blocked(a, b) || blocked(b, a); }
    boolean online(long uid, Rtm rtm) { return rtm.online(String.valueOf(uid)); }

    // ---- views ----
    JsonObject brief(User u) {
        JsonObject b = o("id", u.id, "icon", s(u.p, "icon"), "iconGif", s(u.p, "iconGif"), "firstName", s(u.p, "firstName"), "lastName", s(u.p, "lastName"),
                "username", s(u.p, "username"), "nickName", s(u.p, "nickName"), "introduce", s(u.p, "introduce"), "gender", s(u.p, "gender"), "visitor", u.visitor);
        b.addProperty("simpleName", u.name());
        if (u.p.has("verifies")) b.add("verifies", u.p.get("verifies"));
        return b;
    }
    JsonObject brief(long id) { return brief(user(id)); }
    JsonObject brief(User u, Rtm rtm) { JsonObject b = brief(u); b.addProperty("online", online(u.id, rtm)); return b; }

    /** UserInfoVO as the viewer sees it (counts computed; another's with the follow status and nickName). */
    JsonObject info(User u, User viewer) {
        JsonObject r = u.p.deepCopy();
        r.addProperty("id", u.id);
        r.addProperty("visitor", u.visitor);
        r.addProperty("registerStatus", u.registerStatus);
        r.addProperty("finishRegisterTime", u.finishRegisterTime);
        r.addProperty("followingCount", followingOf(u.id).size());
        r.addProperty("followersCount", followersOf(u.id).size());
        r.addProperty("friendsCount", friendsOf(u.id).size());
        r.addProperty("loginDays", u.loginDays);
        r.addProperty("canLive", !u.frozen);
        r.addProperty("micOn", voice.houses.values().stream().anyMatch(h -> !h.finished && h.seatOf(u.id) != null && h.seats.get(h.seatOf(u.id)).micro));
        r.addProperty("isAdmin", u.admin);
        r.addProperty("isSuperAdmin", u.admin);
        double score = scoreSum(u.id);
        r.addProperty("score", score);
        int level = 1 + (int) Math.sqrt(score / 10);
        r.addProperty("level", level);
        r.addProperty("levelIcon", base + "/static/level/Lv" + level + ".png"); // a plain placeholder badge per level, as default pictures are served
        r.addProperty("originalIcon", s(u.p, "icon")); // the picture full size: the one uploaded
        r.addProperty("groupCounts", chat.groups.values().stream().filter(g -> g.members.containsKey(u.id)).count());
        r.add("worlds", Worlds.own(this, u.id));
        r.add("dynamics", Stories.ofUser(this, u.id, viewer == null ? 0 : viewer.id));
        if (viewer != null && viewer.id != u.id) {
            r.addProperty("followStatus", followState(viewer.id, u.id));
            r.addProperty("nickName", u.name()); // the name others know the user by (a room's confirmations read it)
        }
        Voice.acceptGifts(this, u.id, r);
        return r;
    }

    /** FollowerItemSO of other, seen by viewer. */
    JsonObject followerItem(long viewer, long other, Rtm rtm) {
        Long ft = following.getOrDefault(other, new LinkedHashMap<>()).get(viewer), fg = following.getOrDefault(viewer, new LinkedHashMap<>()).get(other);
        String st = followState(viewer, other);
        return o("user", brief(user(other), rtm), "followStatus", st, "friendShip", st.equals("eachFollow"), "online", online(other, rtm),
                "followersTime", ft == null ? null : String.valueOf(ft), "followingTime", fg == null ? null : String.valueOf(fg));
    }

    // ---- scores (per day index since epoch) ----
    static int today() { return (int) (System.currentTimeMillis() / 86_400_000L); }
    void addScore(Map<Long, Map<Integer, Double>> m, long key, double v) { m.computeIfAbsent(key, k -> new HashMap<>()).merge(today(), v, Double::sum); }
    double scoreSum(long uid) { return userScores.getOrDefault(uid, Map.of()).values().stream().mapToDouble(Double::doubleValue).sum(); }
    static JsonArray scores(Map<Integer, Double> perDay, int days) {
        JsonArray a = new JsonArray();
        int t = today();
        for (int d = Math.max(1, days) - 1; d >= 0; d--) a.add(perDay == null ? 0.0 : perDay.getOrDefault(t - d, 0.0));
        return a;
    }

    /** A user's picture as an icons list (empty without one). */
    static List<String> icons(User u) { return s(u.p, "icon") == null ? List.of() : List.of(s(u.p, "icon")); }

    /** Adds an ActivityMessageItemSO to a user's notifications. Routes "kind/id" go out as "kind?id=id", the form the app's route() reads. */
    void notify(long to, User from, String type, String text, String route) {
        if (from != null && (from.id == to || eitherBlocked(to, from.id))) return;
        String name = from == null ? "" : from.name();
        JsonObject item = o("id", uuid(), "type", type, "t", String.valueOf(System.currentTimeMillis()), "route", route == null ? null : route.replace("/", "?id="),
                "content", o("txt", name + " " + text, "lights", from == null ? null : List.of(o("light", name, "original", name, "route", "user?id=" + from.id))),
                "from", from == null ? null : o("id", String.valueOf(from.id), "name", name, "icons", icons(from), "type", "user", "route", "user?id=" + from.id));
        activity.computeIfAbsent(to, k -> new ArrayList<>()).add(0, item);
    }

    static boolean matches(String keyword, String... fields) {
        if (keyword == null || keyword.isBlank()) return true;
        String k = keyword.toLowerCase(Locale.ROOT);
        for (String f : fields) if (f != null && f.toLowerCase(Locale.ROOT).contains(k)) return true;
        return false;
    }
    boolean matches(String keyword, User u) { return matches(keyword, s(u.p, "username"), s(u.p, "firstName"), s(u.p, "lastName"), s(u.p, "nickName"), String.valueOf(u.id)); }

    static List<String> strings(JsonElement e) {
        List<String> r = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) r.add(x.getAsString());
        return r;
    }
}
