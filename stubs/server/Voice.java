// Stand-in for the backend's voice houses.
package server;

import java.util.*;

final class Voice {
    static void routes(BackendServer srv) {}
    static Map<String, Integer> usedTags(BackendServer srv) { return Map.of(); }
    static void kick(BackendServer srv, Store.User me, String houseId, Long target) {}
}
