// Stand-in for the backend's world TCP socket: frames of varint command, varint length, UTF-8 JSON (the app's SocketUtils), on 127.0.0.1.
package server;

import com.google.gson.*;

import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.*;

import static server.BackendServer.*;

/** Login (0), heartbeat (1), errors (101) and the world commands 2001-2204 (SocketConstant); changes go to everyone in the world. */
public final class WorldSocket {
    private final BackendServer srv;
    private final ServerSocket server;
    private final Set<Conn> conns = Collections.synchronizedSet(new HashSet<>());

    private final class Conn {
        final Socket s;
        final OutputStream out;
        long uid, worldId;
        Conn(Socket s) throws IOException { this.s = s; this.out = new BufferedOutputStream(s.getOutputStream()); }

        void send(int cmd, Object body) {
            byte[] b = body == null ? new byte[0] : GSON.toJson(j(body)).getBytes(StandardCharsets.UTF_8);
            try {
                synchronized (out) { varint(out, cmd); varint(out, b.length); out.write(b); out.flush(); }
            } catch (IOException e) {
                close();
            }
        }
        void close() { try { s.close(); } catch (IOException ignored) { } }
    }

    private WorldSocket(BackendServer srv, int port) throws IOException {
        this.srv = srv;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "world-socket");
        t.setDaemon(true);
        t.start();
    }

    static WorldSocket start(BackendServer srv, int port) {
        try { return new WorldSocket(srv, port); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    public int port() { return server.getLocalPort(); }

    void stop() {
        try { server.close(); } catch (IOException ignored) { }
        synchronized (conns) { for (Conn c : conns) c.close(); }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Conn c = new Conn(s);
                conns.add(c);
                Thread t = new Thread(() -> serve(c), "world-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    static void varint(OutputStream out, int v) throws IOException {
        while ((v & ~0x7F) != 0) { out.write((v & 0x7F) | 0x80); v >>>= 7; }
        out.write(v);
    }

    static int readVarint(InputStream in) throws IOException {
        int v = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            int b = in.read();
            if (b < 0) throw new EOFException();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
        throw new IOException("malformed varint");
    }

    private void serve(Conn c) {
        try (InputStream in = new BufferedInputStream(c.s.getInputStream())) {
            while (true) {
                int cmd = readVarint(in), len = readVarint(in);
                byte[] b = in.readNBytes(len);
                if (b.length < len) throw new EOFException();
                String text = new String(b, StandardCharsets.UTF_8).trim();
                JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
                if (cmd == 1) { c.send(1, null); continue; }
                synchronized (srv.db) {
                    try {
                        handle(c, cmd, body);
                    } catch (ApiError e) {
                        c.send(101, o("code", e.code, "desc", e.getMessage()));
                    } catch (RuntimeException e) {
                        c.send(101, o("code", "bad.request", "desc", String.valueOf(e.getMessage())));
                    }
                }
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            conns.remove(c);
            synchronized (srv.db) { leave(c); }
            c.close();
        }
    }

    private List<Conn> inWorld(long worldId) {
        List<Conn> r = new ArrayList<>();
        synchronized (conns) { for (Conn x : conns) if (x.worldId == worldId && x.uid != 0) r.add(x); }
        return r;
    }

    private void broadcast(long worldId, int cmd, Object body) { for (Conn x : inWorld(worldId)) x.send(cmd, body); }

    private void leave(Conn c) {
        Worlds.World w = srv.db.worlds.worlds.get(c.worldId);
        if (w == null || c.uid == 0) return;
        Worlds.Avatar a = w.users.get(c.uid);
        for (Conn x : inWorld(w.id)) if (x != c && x.uid == c.uid) return; // still connected elsewhere
        if (a != null) {
            broadcast(w.id, 2102, Worlds.pointUser(srv, c.uid, a));
            w.users.remove(c.uid);
        }
        w.applies.remove(c.uid);
    }

    private static int xy(JsonObject o, String key, String axis) { return o.getAsJsonObject(key).get(axis).getAsInt(); }

    private void handle(Conn c, int cmd, JsonObject b) {
        Store db = srv.db;
        if (cmd == 0) {
            long[] t = db.worlds.tokens.get(s(b, "token")); // kept: a rebuilt world screen logs in again with the token it entered with
            if (t == null) throw err(401, "auth.invalid", "Unknown world token");
            c.uid = t[0];
            c.worldId = t[1];
            c.send(0, o("userId", c.uid, "worldId", c.worldId));
            return;
        }
        if (c.uid == 0) throw err(401, "auth.required", "Log in first");
        Worlds.World w = Worlds.world(srv, c.worldId);
        Store.User me = db.user(c.uid);
        Worlds.Avatar self = w.users.get(me.id);
        switch (cmd) {
            case 2101: {
                if (self == null) {
                    self = new Worlds.Avatar();
                    Worlds.Prop door = w.props.values().stream().filter(p -> p.toolId == 1).findFirst().orElse(null);
                    self.x = door == null ? Worlds.SIZE / 2 : door.x;
                    self.y = door == null ? Worlds.SIZE / 2 : door.y;
                    self.voice = self.micro = w.master == me.id;
                    w.users.put(me.id, self);
                }
                broadcast(w.id, 2101, Worlds.pointUser(srv, me.id, self));
                return;
            }
            case 2102: leave(c); c.uid = 0; return;
            case 2001: {
                if (!w.admin(me.id)) throw err(403, "world.permission", "Only admins can edit the world");
                if (s(b, "name") != null) w.name = s(b, "name");
                if (s(b, "icon") != null) w.icon = s(b, "icon");
                if (s(b, "editMode") != null) w.editMode = s(b, "editMode");
                if (b.has("type") && !b.get("type").isJsonNull()) w.type = b.get("type").getAsInt();
                if (b.has("admins") && b.get("admins").isJsonArray() && w.master == me.id) {
                    w.admins.clear();
                    for (JsonElement a : b.getAsJsonArray("admins")) if (a.getAsLong() != w.master) w.admins.add(a.getAsLong());
                }
                List<String> cleans = Store.strings(b.get("cleans"));
                if (cleans.contains("admins") && w.master == me.id) w.admins.clear();
                for (Iterator<Worlds.Prop> it = w.props.values().iterator(); it.hasNext(); ) {
                    Worlds.Prop p = it.next();
                    JsonObject t = Worlds.tool(srv, p.toolId);
                    if (p.toolId != 1 && (cleans.contains(s(t, "name")) || cleans.contains(String.valueOf(p.toolId)) || cleans.contains("all"))) {
                        it.remove();
                        broadcast(w.id, 2203, Worlds.pointTool(srv, p));
                    }
                }
                broadcast(w.id, 2001, Worlds.worldSO(srv, w));
                return;
            }
            case 2002: {
                if (w.master != me.id) throw err(403, "world.permission", "Only the owner can close the world");
                broadcast(w.id, 2002, o("id", w.id, "desc", "The world " + w.name + " was closed"));
                db.worlds.worlds.remove(w.id);
                for (Conn x : inWorld(w.id)) x.close();
                return;
            }
            case 2003: {
                if (!w.admin(me.id)) throw err(403, "world.permission", "Only admins can lock the world");
                w.locked = b.has("locked") && b.get("locked").getAsBoolean();
                broadcast(w.id, 2003, o("user", db.brief(me), "locked", w.locked, "worldId", w.id));
                return;
            }
            case 2004: {
                if (!w.admin(me.id)) throw err(403, "world.permission", "Only admins can change the template");
                Worlds.applyTemplate(srv, w, s(b, "templateId"));
                broadcast(w.id, 2004, o("worldId", w.id, "templateId", s(b, "templateId")));
                return;
            }
        }
        if (self == null) throw err(400, "world.not.entered", "Enter the world first");
        switch (cmd) {
            case 2103: {
                int x = xy(b, "to", "x"), y = xy(b, "to", "y");
                if (x < 0 || y < 0 || x >= Worlds.SIZE || y >= Worlds.SIZE) throw err(400, "world.out.of.map", "You cannot go there");
                for (Worlds.Prop p : w.props.values())
                    if (p.x == x && p.y == y && Store.strings(Worlds.tool(srv, p.toolId).get("effects")).contains("blockMove")) throw err(400, "world.blocked", "Something is in the way");
                self.x = x;
                self.y = y;
                broadcast(w.id, 2103, o("user", Worlds.pointUser(srv, me.id, self), "nonce", s(b, "nonce")));
                return;
            }
            case 2104: {
                if (!w.admin(me.id)) throw err(403, "world.permission", "Only admins can remove people");
                long target = -1;
                for (String k : new String[]{"target", "userId", "user", "id", "uid"}) if (b.has(k) && b.get(k).isJsonPrimitive()) { target = b.get(k).getAsLong(); break; }
                Worlds.Avatar a = w.users.get(target);
                if (a == null || target == w.master) throw err(400, "world.kick.invalid", "This person cannot be removed");
                broadcast(w.id, 2104, o("from", db.brief(me), "kick", Worlds.pointUser(srv, target, a)));
                w.users.remove(target);
                for (Conn x : inWorld(w.id)) if (x.uid == target) { x.uid = 0; x.close(); }
                return;
            }
            case 2105: {
                if (!self.voice) throw err(400, "world.not.seated", "Take a seat first");
                self.micro = b.has("microState") && b.get("microState").getAsBoolean();
                broadcast(w.id, 2105, Worlds.pointUser(srv, me.id, self));
                return;
            }
            case 2106: {
                boolean up = b.has("voiceState") && !b.get("voiceState").isJsonNull() && b.get("voiceState").getAsBoolean();
                if (up && !w.admin(me.id) && !w.invited.remove(me.id)) throw err(403, "world.apply.first", "Ask to speak first");
                self.voice = up;
                self.micro = up;
                w.applies.remove(me.id);
                broadcast(w.id, 2106, Worlds.pointUser(srv, me.id, self));
                return;
            }
            case 2107: {
                if (self.voice) return;
                w.applies.put(me.id, System.currentTimeMillis());
                JsonObject apply = Worlds.apply(srv, w, me.id);
                for (Conn x : inWorld(w.id)) if (w.admin(x.uid)) x.send(2107, apply);
                return;
            }
            case 2108: {
                if (!w.admin(me.id)) throw err(403, "world.permission", "Only admins can answer");
                long u = b.get("applyUser").getAsLong();
                Worlds.Avatar a = w.users.get(u);
                if (w.applies.remove(u) == null || a == null) throw err(400, "world.apply.gone", "This request is gone");
                if (b.has("pass") && b.get("pass").getAsBoolean()) {
                    a.voice = a.micro = true;
                    broadcast(w.id, 2106, Worlds.pointUser(srv, u, a));
                }
                return;
            }
            case 2109: {
                if (!w.admin(me.id)) throw err(403, "world.permission", "Only admins can do this");
                long u = b.get("target").getAsLong();
                Worlds.Avatar a = w.users.get(u);
                if (a == null) throw err(400, "world.not.entered", "This person is not here");
                a.voice = a.micro = false;
                broadcast(w.id, 2109, Worlds.pointUser(srv, u, a));
                return;
            }
            case 2201: {
                if (!w.canEdit(me.id)) throw err(403, "world.permission", "You cannot build here");
                long toolId = b.get("id").getAsLong();
                JsonObject t = Worlds.tool(srv, toolId);
                int x = xy(b, "to", "x"), y = xy(b, "to", "y");
                long n = w.props.values().stream().filter(p -> p.toolId == toolId).count();
                if (t.has("limitCount") && n >= t.get("limitCount").getAsInt()) throw err(400, "world.prop.limit", "No more of these can be placed");
                if (w.props.values().stream().anyMatch(p -> p.x == x && p.y == y)) throw err(400, "world.prop.occupied", "Something is already there");
                JsonElement ext = b.get("effectExt");
                Worlds.Prop p = Worlds.addProp(srv, w, toolId, x, y, ext != null && ext.isJsonArray() ? ext.getAsJsonArray() : new JsonArray());
                broadcast(w.id, 2201, Worlds.pointTool(srv, p));
                return;
            }
            case 2202: case 2203: {
                if (!w.canEdit(me.id)) throw err(403, "world.permission", "You cannot build here");
                long toolId = b.get("id").getAsLong();
                int fx = xy(b, "from", "x"), fy = xy(b, "from", "y");
                Worlds.Prop p = w.props.values().stream().filter(q -> q.toolId == toolId && q.x == fx && q.y == fy).findFirst()
                        .orElseThrow(() -> err(404, "world.prop.not.found", "Nothing to move there"));
                if (cmd == 2203) {
                    if (p.toolId == 1) throw err(400, "world.prop.door", "The door stays");
                    w.props.remove(p.mapId);
                    broadcast(w.id, 2203, Worlds.pointTool(srv, p));
                } else {
                    p.x = xy(b, "to", "x");
                    p.y = xy(b, "to", "y");
                    JsonObject pt = Worlds.pointTool(srv, p);
                    broadcast(w.id, 2202, o("tool", pt, "nonce", s(b, "nonce")));
                }
                return;
            }
            case 2204: {
                Worlds.Prop p = w.props.get(s(b, "id"));
                if (p == null) throw err(404, "world.prop.not.found", "This item is gone");
                if (!w.canEdit(me.id) && !"memo".equals(Store.strings(Worlds.tool(srv, p.toolId).get("effects")).stream().findFirst().orElse(""))) throw err(403, "world.permission", "You cannot change this");
                JsonElement ext = b.get("effectExt");
                p.ext = ext != null && ext.isJsonArray() ? ext.getAsJsonArray() : new JsonArray();
                for (JsonElement e : p.ext) if (e.isJsonObject() && !e.getAsJsonObject().has("userId")) { e.getAsJsonObject().addProperty("userId", me.id); e.getAsJsonObject().add("user", db.brief(me)); }
                broadcast(w.id, 2204, Worlds.pointTool(srv, p));
                return;
            }
            default: throw err(400, "world.cmd.unknown", "Unknown command " + cmd);
        }
    }
}
