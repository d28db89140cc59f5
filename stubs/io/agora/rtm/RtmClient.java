// Stand-in for Agora RTM 1.x (io.agora.rtm): a client that relays logins, channel and peer messages through the backend
// replacement over HTTP (POST /rtm/..., events by long-polling GET /rtm/poll) at the app's API domain, Api.domain(), as
// it is at login. A login of the same user from another device ends this one: ABORTED, reason REMOTE_LOGIN.
package io.agora.rtm;

import android.content.Context;

import com.bribevex.data.network.api.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RtmClient {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final int POLL_WAIT_MS = 20_000;
    private static final int RETRY_MS = 2_000;

    private final OkHttpClient http = new OkHttpClient.Builder()
            .readTimeout(POLL_WAIT_MS + 15_000, TimeUnit.MILLISECONDS).build();
    // the SDK answers each call on its own thread: one thread for the calls, one that polls for events
    private final ExecutorService calls = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtm-call");
        t.setDaemon(true);
        return t;
    });
    private final RtmClientListener listener;
    final Map<String, RtmChannel> channels = new ConcurrentHashMap<>();
    private volatile String uid;
    private volatile String token;
    private volatile String relay;
    // a new object per login: the poll thread of an earlier login stops when it no longer sees its own
    private volatile Object session;
    // this install's login on the relay, which keeps one login (device) a uid
    private final String device = java.util.UUID.randomUUID().toString();
    private String logFile;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    /** appId names the project on the real service; the relay has one space of users, so it is not sent. */
    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    public int setLogFile(String path) {
        logFile = path;
        return 0;
    }

    /**
     * The filter is ignored and 0 is returned, whereas the SDK uses it to choose which log levels
     * it writes.
     */
    public int setLogFilter(int filter) {
        return 0;
    }

    /**
     * The size is ignored and 0 is returned, whereas the SDK limits its log file to this size.
     */
    public int setLogFileSize(int kiloBytes) {
        return 0;
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        calls.execute(() -> {
            if (uid != null) {
                fail(callback, 8, "already logged in as " + uid);
                return;
            }
            relay = base();
            state(RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTING,
                    RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN);
            try {
                post("/rtm/login", login(userId, token));
            } catch (IOException e) {
                state(RtmStatusCode.ConnectionState.CONNECTION_STATE_DISCONNECTED,
                        RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN_FAILURE);
                fail(callback, e instanceof RelayException ? 2 : 9, e.toString());
                return;
            }
            this.uid = userId;
            this.token = token;
            Object s = new Object();
            session = s;
            Thread poller = new Thread(() -> poll(userId, s), "rtm-poll-" + userId);
            poller.setDaemon(true);
            poller.start();
            state(RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTED,
                    RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
            if (callback != null) callback.onSuccess(null);
        });
    }

    public void logout(ResultCallback<Void> callback) {
        calls.execute(() -> {
            String me = uid;
            if (me == null) {
                fail(callback, 102, "not logged in");
                return;
            }
            JsonObject body = new JsonObject();
            body.addProperty("uid", me);
            body.addProperty("session", device);
            try {
                post("/rtm/logout", body);
            } catch (IOException e) {
                log("logout: " + e);
            }
            uid = null;
            session = null;
            for (RtmChannel c : channels.values()) c.joined = false;
            state(RtmStatusCode.ConnectionState.CONNECTION_STATE_DISCONNECTED,
                    RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGOUT);
            if (callback != null) callback.onSuccess(null);
        });
    }

    /** The relay checks the token at login only: the new one is kept for the next (re)login. */
    public void renewToken(String token, ResultCallback<Void> callback) {
        calls.execute(() -> {
            this.token = token;
            if (callback != null) callback.onSuccess(null);
        });
    }

    public void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> callback) {
        call(callback, me -> {
            JsonArray uids = new JsonArray();
            for (String p : peerIds) uids.add(p);
            JsonObject body = new JsonObject();
            body.add("uids", uids);
            Map<String, Boolean> result = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : post("/rtm/online", body).entrySet()) {
                result.put(e.getKey(), e.getValue().getAsBoolean());
            }
            return result;
        });
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options,
                                  ResultCallback<Void> callback) {
        call(callback, me -> {
            JsonObject body = new JsonObject();
            body.addProperty("uid", me);
            body.addProperty("peer", peerId);
            body.addProperty("text", message.getText());
            body.addProperty("offline", options != null && options.enableOfflineMessaging);
            post("/rtm/send-peer", body);
            return null;
        });
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        RtmChannel channel = new RtmChannel(this, channelId, listener);
        channels.put(channelId, channel);
        return channel;
    }

    // --- for RtmChannel ---

    void join(RtmChannel channel, ResultCallback<Void> callback) {
        call(callback, me -> {
            JsonObject res = post("/rtm/join", channelBody(me, channel.getId()));
            channel.joined = true;
            JsonArray members = res.getAsJsonArray("members");
            // The member count is reported only here, once per join; dispatch does not update it
            // on later joins or leaves, whereas the SDK calls onMemberCountUpdated again as the
            // count changes.
            channel.listener.onMemberCountUpdated(members == null ? 0 : members.size());
            return null;
        });
    }

    void leave(RtmChannel channel, ResultCallback<Void> callback) {
        call(callback, me -> {
            channel.joined = false;
            post("/rtm/leave", channelBody(me, channel.getId()));
            return null;
        });
    }

    void send(RtmChannel channel, RtmMessage message, ResultCallback<Void> callback) {
        call(callback, me -> {
            if (!channel.joined) throw new IOException("not in channel " + channel.getId());
            JsonObject body = channelBody(me, channel.getId());
            body.addProperty("text", message.getText());
            post("/rtm/send-channel", body);
            return null;
        });
    }

    // --- the relay ---

    private interface Relay<T> {
        T run(String me) throws IOException;
    }

    /** Runs one request as the logged-in user; 102: not logged in, 3: peer offline, 1: any other failure. */
    private <T> void call(ResultCallback<T> callback, Relay<T> relay) {
        calls.execute(() -> {
            String me = uid;
            if (me == null || session == null) {
                fail(callback, 102, "not logged in");
                return;
            }
            T result;
            try {
                result = relay.run(me);
            } catch (IOException e) {
                boolean offline = e instanceof RelayException && "peer.offline".equals(((RelayException) e).code);
                fail(callback, offline ? 3 : 1, e.toString());
                return;
            }
            if (callback != null) callback.onSuccess(result);
        });
    }

    private void poll(String me, Object mySession) {
        boolean lost = false;
        while (session == mySession) {
            try {
                if (lost) {
                    relogin(me);
                    lost = false;
                    state(RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTED,
                            RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
                }
                HttpUrl url = HttpUrl.get(relay + "/rtm/poll").newBuilder()
                        .addQueryParameter("uid", me)
                        .addQueryParameter("session", device)
                        .addQueryParameter("wait", String.valueOf(POLL_WAIT_MS)).build();
                JsonArray events;
                try (Response res = http.newCall(new Request.Builder().url(url).get().build()).execute()) {
                    String text = bodyOf(res);
                    if (!res.isSuccessful()) throw new RelayException(res.code(), text);
                    events = JsonParser.parseString(text).getAsJsonArray();
                }
                if (session != mySession) break;
                for (JsonElement e : events) {
                    if (!"remote-login".equals(str(e.getAsJsonObject(), "kind"))) {
                        dispatch(e.getAsJsonObject());
                        continue;
                    }
                    // logged in elsewhere: this login stays until logout(), with nothing relayed and no reconnecting
                    calls.execute(() -> {
                        if (session != mySession) return;
                        session = null;
                        for (RtmChannel c : channels.values()) c.joined = false;
                        state(RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED,
                                RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_REMOTE_LOGIN);
                    });
                    return;
                }
            } catch (IOException | RuntimeException e) {
                if (session != mySession) break;
                log("poll: " + e);
                if (!lost) {
                    lost = true;
                    state(RtmStatusCode.ConnectionState.CONNECTION_STATE_RECONNECTING,
                            RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_INTERRUPTED);
                }
                try {
                    Thread.sleep(RETRY_MS);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    /** After the relay was lost: log in again and rejoin the channels that were joined. */
    private void relogin(String me) throws IOException {
        post("/rtm/login", login(me, token));
        for (RtmChannel c : channels.values()) {
            if (c.joined) post("/rtm/join", channelBody(me, c.getId()));
        }
    }

    private void dispatch(JsonObject event) {
        String kind = str(event, "kind");
        String from = str(event, "from");
        if ("peer".equals(kind)) {
            listener.onMessageReceived(message(event), from);
            return;
        }
        RtmChannel channel = channels.get(str(event, "channel"));
        if (channel == null) return;
        RtmChannelMember member = new RtmChannelMember(from, channel.getId());
        // Only text messages and member joins and leaves reach a channel listener here;
        // onImageMessageReceived, onFileMessageReceived and onAttributesUpdated are never called,
        // unlike in the SDK.
        if ("channel".equals(kind)) channel.listener.onMessageReceived(message(event), member);
        else if ("joined".equals(kind)) channel.listener.onMemberJoined(member);
        else if ("left".equals(kind)) channel.listener.onMemberLeft(member);
    }

    private static RtmMessage message(JsonObject event) {
        RtmMessage m = new RtmMessage();
        m.setText(str(event, "text"));
        return m;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private JsonObject login(String uid, String token) {
        JsonObject body = new JsonObject();
        body.addProperty("session", device);
        body.addProperty("uid", uid);
        body.addProperty("token", token);
        return body;
    }

    private static JsonObject channelBody(String uid, String channel) {
        JsonObject body = new JsonObject();
        body.addProperty("uid", uid);
        body.addProperty("channel", channel);
        return body;
    }

    private static String base() {
        String domain = Api.INSTANCE.domain();
        return domain.endsWith("/") ? domain.substring(0, domain.length() - 1) : domain;
    }

    private JsonObject post(String path, JsonObject body) throws IOException {
        log("POST " + path + " " + body);
        Request req = new Request.Builder().url(relay + path).post(RequestBody.create(body.toString(), JSON)).build();
        try (Response res = http.newCall(req).execute()) {
            String text = bodyOf(res);
            if (!res.isSuccessful()) throw new RelayException(res.code(), text);
            JsonElement json = text.isEmpty() ? null : JsonParser.parseString(text);
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    private static String bodyOf(Response res) throws IOException {
        ResponseBody b = res.body();
        return b == null ? "" : b.string();
    }

    private void state(int state, int reason) {
        log("connection state " + state + " reason " + reason);
        listener.onConnectionStateChanged(state, reason);
    }

    private <T> void fail(ResultCallback<T> callback, int code, String description) {
        log("error " + code + ": " + description);
        if (callback != null) callback.onFailure(new ErrorInfo(code, description));
    }

    private synchronized void log(String line) {
        // With no setLogFile call nothing is logged, whereas the SDK writes a log file at a
        // default location.
        if (logFile == null) return;
        try (Writer w = new FileWriter(logFile, true)) {
            w.write(System.currentTimeMillis() + " " + line + "\n");
        } catch (IOException ignored) {
            // the log is best effort, as the SDK's
        }
    }

    /** A non-2xx answer of the relay; code is the "code" of its {"code","desc"} body. */
    static class RelayException extends IOException {
        final String code;

        RelayException(int status, String body) {
            super("HTTP " + status + " " + body);
            String c = null;
            try {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject() && e.getAsJsonObject().has("code")) c = e.getAsJsonObject().get("code").getAsString();
            } catch (RuntimeException ignored) {
                // a body that is not JSON carries no code
            }
            code = c;
        }
    }
}
