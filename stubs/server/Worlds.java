// Stand-in for the backend's worlds.
package server;

import com.google.gson.*;

final class Worlds {
    static void routes(BackendServer srv) {}
    static Long busiest(BackendServer srv) { return null; }
    static JsonObject groupWorld(BackendServer srv, String gid) { return null; }
    static String tcpToken(BackendServer srv, long worldId, Store.User me) { return null; }
    static JsonObject worldOf(BackendServer srv, long uid) { return null; }
}
