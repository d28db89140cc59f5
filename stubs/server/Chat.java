// Stand-in for the backend's chat side: groups, sessions and messages.
package server;

import java.util.*;

final class Chat {
    static void routes(BackendServer srv) {}
    static Set<Long> memberIds(Store db, String gid) { return Set.of(); }
    static Map<String, Integer> usedTags(Store db) { return Map.of(); }
}
