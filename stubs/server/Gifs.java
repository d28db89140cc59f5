// Stand-in for the GIF search service the app reaches through the gif.domain setting: Tenor-style trending and search over the GIFs this server holds.
package server;

import com.google.gson.*;

import java.util.*;

import static server.BackendServer.*;

final class Gifs {
    static void routes(BackendServer srv) {
        srv.on("GET", "/v1/trending", r -> results(held(srv.db, null), r));
        srv.on("GET", "/v1/search", r -> results(held(srv.db, r.need("q")), r));
    }

    /** Every GIF kept as someone's sticker, then every uploaded GIF file, newest first, once per url; keyword matches title or url. */
    private static List<JsonObject> held(Store db, String keyword) {
        Map<String, JsonObject> byUrl = new LinkedHashMap<>();
        for (List<JsonObject> l : db.emojis.values()) for (JsonObject g : l) byUrl.putIfAbsent(s(g, "url"), g);
        List<String> keys = new ArrayList<>(db.files.keySet());
        Collections.reverse(keys);
        for (String k : keys) if ("image/gif".equals(db.files.get(k).type)) byUrl.putIfAbsent(db.base + "/oss/" + k, o("url", db.base + "/oss/" + k, "size", db.files.get(k).bytes.length));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : byUrl.values()) if (Store.matches(keyword, s(g, "title"), s(g, "url"))) out.add(g);
        return out;
    }

    /** {"results":[{id, h1_title, media:[{gif}]}], "next": position of the next page or ""}. */
    private static JsonObject results(List<JsonObject> gifs, Req r) {
        int from = (int) Math.min(gifs.size(), r.lng("pos", 0)), to = (int) Math.min(gifs.size(), from + r.lng("limit", 20));
        JsonArray a = new JsonArray();
        for (JsonObject g : gifs.subList(from, to)) {
            JsonObject gif = o("url", s(g, "url"), "preview", s(g, "preview"), "dims", g.get("dims"), "size", g.get("size"));
            a.add(o("id", s(g, "id") == null ? s(g, "url") : s(g, "id"), "h1_title", s(g, "title"), "media", List.of(o("gif", gif))));
        }
        return o("results", a, "next", to < gifs.size() ? String.valueOf(to) : "");
    }
}
