// Stand-in for the backend's worlds.
package server;

import com.google.gson.*;

final class Worlds {
    static void routes(BackendServer srv) {}
    static Long busiest(BackendServer srv) { return null; }
    static JsonObject groupWorld(BackendServer srv, String gid) { return null; }
}
