// Stand-in for the Agora RTM service's cloud: the relay that the RTM client stand-in (stubs/io/agora/rtm) talks to over HTTP long polling.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.*;

import static server.BackendServer.*;

/**
 * Logged-in uids, channel members and per-uid event queues. Events: {"kind":"channel","channel","from","text"},
 * {"kind":"peer","from","text"}, {"kind":"joined"|"left","channel","from"}, {"kind":"remote-login"}. A uid is logged in
 * from one device (the client's "session", "" when none) at a time: a login from another ends the earlier one, whose
 * next poll answers "remote-login" alone. Has its own lock, taken after the store's.
 */
final class Rtm {
    interface Poll extends H {}

    private final Set<String> online = new HashSet<>();
    private final Map<String, LinkedHashSet<String>> channels = new HashMap<>();
    private final Map<String, List<JsonObject>> offline = new HashMap<>();
    private final Map<String, Map<String, List<JsonObject>>> queues = new HashMap<>();
    private final Map<String, Set<String>> ended = new HashMap<>();

    synchronized boolean online(String uid) { return online.contains(uid); }

    synchronized List<String> members(String channel) { return new ArrayList<>(channels.getOrDefault(channel, new LinkedHashSet<>())); }

    private void queue(String uid, JsonObject ev) {
        Map<String, List<JsonObject>> sessions = queues.computeIfAbsent(uid, k -> new HashMap<>());
        if (sessions.isEmpty()) sessions.put("", new ArrayList<>());
        for (List<JsonObject> q : sessions.values()) q.add(ev);
        notifyAll();
    }

    synchronized void sendChannel(String from, String channel, String text) {
        for (String m : channels.getOrDefault(channel, new LinkedHashSet<>()))
            if (!m.equals(from)) queue(m, o("kind", "channel", "channel", channel, "from", from, "text", text));
    }

    /** Returns false when the peer is not logged in and the message is not kept for later. */
    synchronized boolean sendPeer(String from, String peer, String text, boolean keep) {
        JsonObject ev = o("kind", "peer", "from", from, "text", text);
        if (online.contains(peer)) { queue(peer, ev); return true; }
        if (keep) offline.computeIfAbsent(peer, k -> new ArrayList<>()).add(ev);
        return keep;
    }

    synchronized void login(String uid, String session) {
        online.add(uid);
        Map<String, List<JsonObject>> sessions = queues.computeIfAbsent(uid, k -> new HashMap<>());
        Set<String> gone = ended.computeIfAbsent(uid, k -> new HashSet<>());
        for (String s : sessions.keySet()) if (!s.equals(session)) gone.add(s);
        gone.remove(session);
        sessions.keySet().retainAll(Set.of(session));
        sessions.putIfAbsent(session, new ArrayList<>());
        notifyAll();
        List<JsonObject> kept = offline.remove(uid);
        if (kept != null) for (JsonObject e : kept) queue(uid, e);
    }

    /** session: the device logging out; one whose login was ended by another only drops its notice. Null: all. */
    synchronized void logout(String uid, String session) {
        Set<String> gone = ended.get(uid);
        if (session != null && gone != null && gone.remove(session)) return;
        online.remove(uid);
        for (String c : new ArrayList<>(channels.keySet())) leave(uid, c);
        queues.remove(uid);
    }

    synchronized List<String> join(String uid, String channel) {
        LinkedHashSet<String> m = channels.computeIfAbsent(channel, k -> new LinkedHashSet<>());
        if (m.add(uid)) for (String x : m) if (!x.equals(uid)) queue(x, o("kind", "joined", "channel", channel, "from", uid));
        return new ArrayList<>(m);
    }

    synchronized void leave(String uid, String channel) {
        LinkedHashSet<String> m = channels.get(channel);
        if (m == null || !m.remove(uid)) return;
        for (String x : m) queue(x, o("kind", "left", "channel", channel, "from", uid));
        if (m.isEmpty()) channels.remove(channel);
    }

    synchronized JsonArray poll(String uid, String session, long waitMs) throws InterruptedException {
        long end = System.currentTimeMillis() + Math.max(0, Math.min(waitMs, 60_000));
        List<JsonObject> q;
        while ((q = queues.getOrDefault(uid, Map.of()).get(session)) == null || q.isEmpty()) {
            Set<String> gone = ended.get(uid);
            if (gone != null && gone.contains(session)) return arr(List.of(o("kind", "remote-login")));
            long left = end - System.currentTimeMillis();
            if (left <= 0) return new JsonArray();
            wait(left);
        }
        queues.get(uid).put(session, new ArrayList<>());
        return arr(q);
    }

    /** A server command (RtmMsg with tp "cmd", from "0") pushed into a channel, as the HTTP action causing it arrives. */
    void cmd(String channel, int t, Object to, Integer pos, String re, Object ls) {
        sendChannel("0", channel, cmdText(channel, "ch", t, o("to", to, "pos", pos, "re", re, "ls", ls)));
    }

    static String cmdText(String to, String st, int t, JsonObject ext) {
        return cmdText(to, st, t, ext, 0);
    }

    /** A command from fr: the server (0), or the member (his brief) whose action it tells of. */
    static String cmdText(String to, String st, int t, JsonObject ext, Object fr) {
        return GSON.toJson(o("id", UUID.randomUUID().toString().replace("-", ""), "tp", "cmd", "st", st, "tm", System.currentTimeMillis(),
                "fr", fr, "to", to, "co", o("t", t, "ext", ext)));
    }

    void routes(BackendServer srv) {
        srv.on("POST", "/rtm/login", r -> { login(r.need("uid"), Users.first(r.str("session"), "")); return null; });
        srv.on("POST", "/rtm/logout", r -> { logout(r.need("uid"), r.str("session")); return null; });
        srv.on("POST", "/rtm/join", r -> o("members", join(r.need("uid"), r.need("channel"))));
        srv.on("POST", "/rtm/leave", r -> { leave(r.need("uid"), r.need("channel")); return null; });
        srv.on("POST", "/rtm/send-channel", r -> { sendChannel(r.need("uid"), r.need("channel"), r.need("text")); return null; });
        srv.on("POST", "/rtm/send-peer", r -> {
            if (!sendPeer(r.need("uid"), r.need("peer"), r.need("text"), r.bool("offline", false)))
                throw err(404, "peer.offline", "Peer " + r.str("peer") + " is not online");
            return null;
        });
        srv.on("POST", "/rtm/online", r -> {
            JsonObject res = new JsonObject();
            for (String u : r.list("uids")) res.addProperty(u, online(u));
            return res;
        });
        srv.on("GET", "/rtm/poll", (Poll) r -> poll(r.need("uid"), Users.first(r.str("session"), ""), r.lng("wait", 0)));
    }
}
