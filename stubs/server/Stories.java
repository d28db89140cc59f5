// Stand-in for the backend's stories.
package server;

import com.google.gson.*;

final class Stories {
    static JsonArray groupDynamics(Store db, String gid) { return new JsonArray(); }
}
