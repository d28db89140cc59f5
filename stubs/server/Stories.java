// Stand-in for the backend's stories: posts (dynamics), their likes, comments and replies, the feeds, and the search endpoints.
package server;

import com.google.gson.*;

import java.util.*;

import static server.BackendServer.*;

final class Stories {
    static final class Dyn {
        String id, groupId, permission;
        long uid, time = System.currentTimeMillis();
        JsonObject dynamic;
        int views, shares;
        boolean pinned;
        final Set<Long> likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }
    static final class Comment {
        String id, dynamicId, text;
        long uid, time = System.currentTimeMillis();
        final Set<Long> likes = new HashSet<>();
        final List<Reply> replies = new ArrayList<>();
    }
    static final class Reply {
        long id, uid, time = System.currentTimeMillis();
        Long replyId;
        String content, commentId;
        final Set<Long> likes = new HashSet<>();
    }
    static final class State {
        final LinkedHashMap<String, Dyn> dyns = new LinkedHashMap<>();
        final Map<String, Comment> comments = new HashMap<>();
        final Map<Long, Reply> replies = new HashMap<>();
    }

    static JsonArray groupDynamics(Store db, String gid, long me) {
        JsonArray a = new JsonArray();
        for (Dyn d : newest(db)) if (gid.equals(d.groupId) && visible(db, d, me) && a.size() < 3) a.add(d.dynamic);
        return a;
    }

    /** The stories of uid that the viewer may see (as list-by-uid gives them), newest first: a profile's row. */
    static JsonArray ofUser(Store db, long uid, long viewer) {
        JsonArray a = new JsonArray();
        for (Dyn d : newest(db)) if (d.uid == uid && !db.eitherBlocked(viewer, uid) && visible(db, d, viewer)) a.add(d.dynamic);
        return a;
    }

    /** Who sees a story, by the permission the app posts: "secret" only its poster, "group" its group's members, else everyone. */
    static boolean visible(Store db, Dyn d, long me) {
        if (d.uid == me || !"secret".equals(d.permission) && !"group".equals(d.permission)) return true;
        Chat.Group g = d.groupId == null ? null : db.chat.groups.get(d.groupId);
        return "group".equals(d.permission) && g != null && g.members.containsKey(me);
    }

    private static List<Dyn> newest(Store db) { List<Dyn> l = new ArrayList<>(db.stories.dyns.values()); Collections.reverse(l); return l; }

    private static Dyn dyn(Store db, String id) {
        Dyn d = id == null ? null : db.stories.dyns.get(id);
        if (d == null) throw err(404, "dynamic.not.found", "This story was deleted");
        return d;
    }
    private static Comment comment(Store db, String id) {
        Comment c = id == null ? null : db.stories.comments.get(id);
        if (c == null) throw err(404, "comment.not.found", "This comment was deleted");
        return c;
    }
    private static Reply reply(Store db, Req r) {
        Reply x = db.stories.replies.get(r.needLong("replyId"));
        if (x == null) throw err(404, "reply.not.found", "This reply was deleted");
        return x;
    }

    /** ImGroupDynamicItemSO as the viewer sees it. */
    static JsonObject item(BackendServer srv, Dyn d, Store.User me) {
        Store db = srv.db;
        Chat.Group g = d.groupId == null ? null : db.chat.groups.get(d.groupId);
        return o("id", d.id, "dynamic", d.dynamic, "dynamicUser", db.info(db.user(d.uid), me), "dmUserFollow", db.followState(me.id, d.uid),
                "groupInfo", g == null ? null : o("id", g.id, "name", g.name, "icons", Chat.icons(db, g), "numberId", g.numberId, "permission", g.permission,
                        "tags", g.tags, "memberType", g.memberType(me.id)),
                "permission", d.permission, "liked", d.likes.contains(me.id), "likeCount", d.likes.size(),
                "commentCount", d.comments.size(), "shareCount", d.shares, "viewCount", d.views, "pinned", d.pinned);
    }

    static JsonObject commentVO(Store db, Comment c, Store.User me) {
        JsonArray replies = new JsonArray();
        for (Reply x : c.replies.subList(0, Math.min(2, c.replies.size()))) replies.add(replyVO(db, x, me));
        return o("id", c.id, "dynamicId", c.dynamicId, "comment", c.text, "createUser", db.brief(db.user(c.uid)), "likeCount", c.likes.size(),
                "liked", c.likes.contains(me.id), "replyCount", c.replies.size(), "time", c.time, "replyList", replies);
    }

    static JsonObject replyVO(Store db, Reply x, Store.User me) {
        Reply to = x.replyId == null ? null : db.stories.replies.get(x.replyId);
        return o("id", x.id, "commentId", x.commentId, "content", x.content, "replyId", x.replyId, "replyContent", to == null ? null : to.content,
                "time", x.time, "user", db.brief(db.user(x.uid)), "likeCount", x.likes.size(), "liked", x.likes.contains(me.id));
    }

    /** A reply to comment c (answering the reply replyId, if any); the one answered is told. */
    private static Reply addReply(Store db, Store.User me, Comment c, String content, Long replyId) {
        Reply x = new Reply();
        x.id = db.nextId();
        x.uid = me.id;
        x.commentId = c.id;
        x.content = content;
        x.replyId = replyId;
        c.replies.add(x);
        db.stories.replies.put(x.id, x);
        Reply to = x.replyId == null ? null : db.stories.replies.get(x.replyId);
        db.notify(to == null ? c.uid : to.uid, me, "comment", "replied: " + x.content, route(db, c.dynamicId));
        return x;
    }

    /** A notice's route to a story: the app opens it among its writer's stories. */
    private static String route(Store db, String id) {
        Dyn d = db.stories.dyns.get(id);
        return "dynamic/" + id + (d == null ? "" : "&userId=" + d.uid);
    }

    private static JsonObject feed(BackendServer srv, Store.User me, List<Dyn> l, long offset) {
        l.removeIf(d -> srv.db.eitherBlocked(me.id, d.uid) || !visible(srv.db, d, me.id));
        return page(l, offset, d -> { d.views++; return item(srv, d, me); });
    }

    static void routes(BackendServer srv) {
        Store db = srv.db;
        Rtm rtm = srv.rtm;
        srv.on("POST", "/api/im-group-dynamic/v1300/create", r -> {
            Store.User me = r.user();
            Dyn d = new Dyn();
            d.id = String.valueOf(db.nextId());
            d.uid = me.id;
            d.groupId = r.str("groupId");
            d.permission = r.str("permission") == null ? "open" : r.str("permission");
            if (d.groupId != null && !Chat.group(db, d.groupId).members.containsKey(me.id)) throw err(403, "group.not.member", "Join the group first");
            JsonObject src = r.body.has("dynamic") && r.body.get("dynamic").isJsonObject() ? r.body.getAsJsonObject("dynamic") : r.body;
            d.dynamic = new JsonObject();
            for (String k : new String[]{"address", "content", "link", "location", "medias", "type"}) if (src.has(k)) d.dynamic.add(k, src.get(k));
            if (s(d.dynamic, "content") == null && !d.dynamic.has("medias") && !d.dynamic.has("link")) throw err(400, "dynamic.empty", "Write something first");
            if (!d.dynamic.has("type")) d.dynamic.addProperty("type", d.dynamic.has("medias") ? "image" : d.dynamic.has("link") ? "link" : "txt");
            d.dynamic.addProperty("id", d.id);
            d.dynamic.addProperty("time", d.time);
            db.stories.dyns.put(d.id, d);
            db.addScore(db.userScores, me.id, 5);
            for (Long f : db.followersOf(me.id)) if (visible(db, d, f)) db.notify(f, me, "dynamic", "posted a new story", route(db, d.id));
            return item(srv, d, me);
        });
        srv.on("GET", "/api/discover/rec-story", r -> {
            Store.User me = r.user();
            List<Dyn> l = newest(db);
            l.sort(Comparator.comparing((Dyn d) -> -(d.likes.size() * 3 + d.comments.size() * 2 + (d.time / 3_600_000L))));
            return feed(srv, me, l, r.offset());
        });
        srv.on("GET", "/api/im-group-dynamic/follow-feed", r -> {
            Store.User me = r.user();
            List<Dyn> l = newest(db);
            l.removeIf(d -> d.uid != me.id && !db.follows(me.id, d.uid));
            return feed(srv, me, l, r.offset());
        });
        srv.on("GET", "/api/im-group-dynamic/list", r -> {
            Store.User me = r.user();
            String gid = Chat.group(db, r.need("groupId")).id;
            List<Dyn> l = newest(db);
            l.removeIf(d -> !gid.equals(d.groupId));
            l.sort(Comparator.comparing((Dyn d) -> !d.pinned));
            return feed(srv, me, l, r.offset());
        });
        srv.on("GET", "/api/im-group-dynamic/list-by-uid", r -> {
            Store.User me = r.user();
            long uid = r.needLong("userId");
            List<Dyn> l = newest(db);
            l.removeIf(d -> d.uid != uid);
            String first = r.str("dynamicId");
            if (first != null) l.sort(Comparator.comparing((Dyn d) -> !d.id.equals(first)));
            return feed(srv, me, l, r.offset());
        });
        srv.on("POST", "/api/im-group-dynamic/delete", r -> {
            Store.User me = r.user();
            Dyn d = dyn(db, r.need("id"));
            Chat.Group g = d.groupId == null ? null : db.chat.groups.get(d.groupId);
            if (d.uid != me.id && (g == null || !g.manager(me.id)) && !me.admin) throw err(403, "dynamic.permission", "You cannot delete this story");
            db.stories.dyns.remove(d.id);
            return null;
        });
        srv.on("POST", "/api/im-group-dynamic-like/add", r -> {
            Store.User me = r.user();
            Dyn d = dyn(db, r.need("id"));
            if (d.likes.add(me.id)) db.notify(d.uid, me, "like", "liked your story", route(db, d.id));
            return null;
        });
        srv.on("POST", "/api/im-group-dynamic-like/cancel", r -> { dyn(db, r.need("id")).likes.remove(r.user().id); return null; });
        srv.on("GET", "/api/im-group-dynamic-comment/list", r -> {
            Store.User me = r.user();
            List<Comment> l = new ArrayList<>(dyn(db, r.need("dynamicId")).comments);
            Collections.reverse(l);
            return page(l, r.offset(), c -> commentVO(db, c, me));
        });
        srv.on("POST", "/api/im-group-dynamic-comment/add", r -> {
            Store.User me = r.user();
            Dyn d = dyn(db, r.need("id"));
            if (db.eitherBlocked(me.id, d.uid)) throw err(403, "user.blocked", "You cannot comment on this story");
            if (r.str("rootId") != null) {
                // A reply sent as a comment: under the comment rootId, naming the writer of the reply replyId it answers.
                Comment root = comment(db, r.str("rootId"));
                Reply to = r.lng("replyId") == null ? null : db.stories.replies.get(r.lng("replyId"));
                String text = r.need("comment");
                Reply x = addReply(db, me, root, to == null ? text : "@" + db.user(to.uid).name() + " " + text, r.lng("replyId"));
                JsonObject res = replyVO(db, x, me);
                res.addProperty("dynamicId", d.id);
                res.addProperty("comment", x.content);
                res.add("createUser", db.brief(me));
                return res;
            }
            Comment c = new Comment();
            c.id = String.valueOf(db.nextId());
            c.dynamicId = d.id;
            c.uid = me.id;
            c.text = r.need("comment");
            d.comments.add(c);
            db.stories.comments.put(c.id, c);
            db.notify(d.uid, me, "comment", "commented: " + c.text, route(db, d.id));
            return commentVO(db, c, me);
        });
        srv.on("POST", "/api/im-group-dynamic-comment/remove", r -> {
            Store.User me = r.user();
            Comment c = comment(db, r.need("id"));
            Dyn d = db.stories.dyns.get(c.dynamicId);
            if (c.uid != me.id && (d == null || d.uid != me.id)) throw err(403, "comment.permission", "You cannot delete this comment");
            if (d != null) d.comments.remove(c);
            db.stories.comments.remove(c.id);
            return null;
        });
        srv.on("POST", "/api/im-group-dynamic-comment/like", r -> {
            Store.User me = r.user();
            Comment c = comment(db, r.need("id"));
            if (c.likes.add(me.id)) db.notify(c.uid, me, "like", "liked your comment", route(db, c.dynamicId));
            return null;
        });
        srv.on("POST", "/api/im-group-dynamic-comment/like-cancel", r -> { comment(db, r.need("id")).likes.remove(r.user().id); return null; });
        srv.on("GET", "/api/im-group-dynamic-comment-reply/list", r -> {
            Store.User me = r.user();
            return page(comment(db, r.need("commentId")).replies, r.offset(), x -> replyVO(db, x, me));
        });
        srv.on("POST", "/api/im-group-dynamic-comment-reply/add", r -> {
            Store.User me = r.user();
            return replyVO(db, addReply(db, me, comment(db, r.need("commentId")), r.need("content"), r.lng("replyId")), me);
        });
        srv.on("POST", "/api/im-group-dynamic-comment-reply/like", r -> {
            Store.User me = r.user();
            Reply x = reply(db, r);
            if (x.likes.add(me.id)) db.notify(x.uid, me, "like", "liked your reply", null);
            return null;
        });
        srv.on("POST", "/api/im-group-dynamic-comment-reply/like-cancel", r -> { reply(db, r).likes.remove(r.user().id); return null; });
        srv.on("POST", "/api/im-group-dynamic-comment-reply/remove", r -> {
            Store.User me = r.user();
            Reply x = reply(db, r);
            Comment c = db.stories.comments.get(x.commentId);
            if (x.uid != me.id && (c == null || c.uid != me.id)) throw err(403, "comment.permission", "You cannot delete this reply");
            if (c != null) c.replies.remove(x);
            db.stories.replies.remove(x.id);
            return null;
        });

        // ---- search ----
        srv.on("GET", "/api/search", r -> {
            Store.User me = r.user();
            String k = r.str("keywords");
            JsonObject users = searchUsers(srv, me, k, 0), groups = searchGroups(srv, me, k, 0), voices = Voice.search(srv, k, 0);
            return o("users", users.get("list"), "groups", groups.get("list"), "voiceHouses", voices.get("list"));
        });
        srv.on("GET", "/api/search/user", r -> searchUsers(srv, r.user(), r.str("keywords"), r.offset()));
        srv.on("GET", "/api/search/group", r -> searchGroups(srv, r.user(), r.str("keywords"), r.offset()));
        srv.on("GET", "/api/search/voice", r -> { r.user(); return Voice.search(srv, r.str("keywords"), r.offset()); });
    }

    static JsonObject searchUsers(BackendServer srv, Store.User me, String k, long offset) {
        List<Store.User> l = Users.visibleUsers(srv.db, me, k);
        l.removeIf(u -> u.id == me.id);
        return page(l, offset, u -> o("status", srv.db.followState(me.id, u.id), "user", srv.db.brief(u, srv.rtm)));
    }

    static JsonObject searchGroups(BackendServer srv, Store.User me, String k, long offset) {
        List<Chat.Group> l = new ArrayList<>();
        for (Chat.Group g : srv.db.chat.groups.values()) if (Store.matches(k, g.name, g.numberId, g.introduce, String.join(" ", g.tags))) l.add(g);
        l.sort(Comparator.comparing((Chat.Group g) -> -g.members.size()));
        return page(l, offset, g -> o("id", g.id, "name", g.name, "icons", Chat.icons(srv.db, g), "introduce", g.introduce, "numberId", g.numberId,
                "membersCount", g.members.size(), "memberStatus", g.members.containsKey(me.id) ? 1 : 0, "tags", g.tags, "permission", g.permission));
    }
}
