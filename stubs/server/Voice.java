// Stand-in for the backend's voice houses.
package server;

import com.google.gson.*;
import java.util.*;

final class Voice {
    static void routes(BackendServer srv) {}
    static Map<String, Integer> usedTags(BackendServer srv) { return Map.of(); }
    static void kick(BackendServer srv, Store.User me, String houseId, Long target) {}
    static JsonArray houseBriefs(BackendServer srv, String gid) { return new JsonArray(); }
    static void bindGroup(BackendServer srv, long house, Chat.Group g, Store.User me) {}
    static JsonObject search(BackendServer srv, String k, long offset) { return new JsonObject(); }
    static boolean locked(BackendServer srv, long id) { return false; }
}
