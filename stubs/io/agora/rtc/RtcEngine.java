// Stand-in for Agora RTC 3.x (io.agora.rtc): the native engine cannot run here, so no audio or video is carried. Engines
// of this process that join the same channel name see each other as in a live-broadcasting channel: hosts appear to the
// others (onUserJoined; onUserOffline with reason 0 on leave, 2 on turning audience), their mute and video states reach
// them (onRemoteAudioStateChanged / onRemoteVideoStateChanged: on 2/6, muted 0/5, gone 0/7), a media relay shows the
// host in the destination channels, and volume indications carry the level of the device's microphone
// (android.media.AudioRecord) for each unmuted host. Callbacks come on one callback thread, as the SDK's own.
package io.agora.rtc;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.view.TextureView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.ChannelMediaInfo;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Engines share one process-wide table from channel name to members, read and changed only under
 * the RtcEngine.class lock. Each engine holds a main member for its own join plus one per relay
 * destination. Setters go through change, which records host, audio and video state, runs the
 * mutation, then lets announce compare old and new and post the matching callbacks to the main
 * members of the other engines in each channel. Callbacks are posted while the lock is held onto
 * one shared single-thread executor, so handlers see them in posting order.
 */
public class RtcEngine {
    private static final int QUIT = 0;
    private static final int BECOME_AUDIENCE = 2;

    /** channel name -> who is in it (guarded by RtcEngine.class) */
    private static final Map<String, List<Member>> CHANNELS = new HashMap<>();
    private static final ExecutorService CALLBACKS = Executors.newSingleThreadExecutor(r -> daemon(r, "rtc-callback"));
    private static final ScheduledExecutorService TICKS =
            Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "rtc-volume"));
    private static volatile int micLevel;
    private static Thread meter;
    private static boolean noMicrophone;

    private final IRtcEngineEventHandler handler;
    private int profile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean audioEnabled = true;
    private boolean audioMuted;
    private boolean videoEnabled;
    private boolean localVideoEnabled = true;
    private boolean videoMuted;
    private boolean allRemoteAudioMuted;
    private final Set<Integer> mutedRemoteAudio = new HashSet<>();
    private int connectionState = Constants.CONNECTION_STATE_DISCONNECTED;
    private long joinedAt;
    private Member main;
    private final List<Member> relays = new ArrayList<>();
    private ScheduledFuture<?> volumeTask;

    /** One presence in a channel: the engine's own join, or a media relay into another channel. */
    private static final class Member {
        final RtcEngine engine;
        final String channel;
        final int uid;

        Member(RtcEngine engine, String channel, int uid) {
            this.engine = engine;
            this.channel = channel;
            this.uid = uid;
        }
    }

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * The context and appId are ignored and nothing can fail here, whereas the SDK's create loads
     * its native library and throws when the engine cannot be created, such as for an invalid app
     * ID.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    // --- channel ---

    public int getConnectionState() {
        synchronized (RtcEngine.class) {
            return connectionState;
        }
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (channelName == null || channelName.isEmpty()) return -2;
        synchronized (RtcEngine.class) {
            if (main != null) return -17;
            // The token is not checked and the join succeeds at once with elapsed 0; a uid of 0
            // gets a random one from 1 to Integer.MAX_VALUE - 1 drawn in this process, where the
            // SDK has its service assign it.
            int me = uid != 0 ? uid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
            main = new Member(this, channelName, me);
            joinedAt = System.currentTimeMillis();
            connectionState = Constants.CONNECTION_STATE_CONNECTED;
            post(h -> h.onJoinChannelSuccess(channelName, me, 0));
            for (Member o : members(channelName)) {
                if (o.engine == this || !o.engine.visible()) continue;
                boolean audio = o.engine.publishesAudio(), video = o.engine.publishesVideo();
                post(h -> h.onUserJoined(o.uid, elapsed()));
                if (audio) post(h -> h.onRemoteAudioStateChanged(o.uid, 2, 6, elapsed()));
                if (video) post(h -> h.onRemoteVideoStateChanged(o.uid, 2, 6, elapsed()));
            }
            members(channelName).add(main);
            announce(main, false, false, false, QUIT);
            if (publishesAudio()) startMeter();
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (main == null) return 0;
            boolean h = visible(), a = h && publishesAudio(), v = h && publishesVideo();
            for (Member m : myMembers()) {
                members(m.channel).remove(m);
                announceGone(m, h, a, v, QUIT);
            }
            relays.clear();
            main = null;
            connectionState = Constants.CONNECTION_STATE_DISCONNECTED;
            IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
            post(hd -> hd.onLeaveChannel(stats));
        }
        return 0;
    }

    /** The tokens come from the backend replacement; the stand-in has no token server to ask. */
    public int renewToken(String token) {
        return token == null || token.isEmpty() ? -2 : 0;
    }

    public int setChannelProfile(int profile) {
        synchronized (RtcEngine.class) {
            if (main != null) return -1;
            this.profile = profile;
        }
        return 0;
    }

    public int setClientRole(int role) {
        change(() -> this.role = role, BECOME_AUDIENCE);
        return 0;
    }

    // --- audio ---

    public int enableLocalAudio(boolean enabled) {
        change(() -> audioEnabled = enabled, QUIT);
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        change(() -> audioMuted = muted, QUIT);
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        synchronized (RtcEngine.class) {
            if (muted) mutedRemoteAudio.add(uid);
            else mutedRemoteAudio.remove(uid);
        }
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        synchronized (RtcEngine.class) {
            allRemoteAudioMuted = muted;
        }
        return 0;
    }

    /** Volume indications every interval ms: the local one (uid 0), and the remote hosts that are heard. */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        synchronized (RtcEngine.class) {
            if (volumeTask != null) volumeTask.cancel(false);
            volumeTask = interval <= 0 ? null
                    : TICKS.scheduleAtFixedRate(this::reportVolumes, interval, interval, TimeUnit.MILLISECONDS);
        }
        return 0;
    }

    /**
     * Ignored: with no audio encoded, profile and scenario change nothing, unlike the SDK, which
     * sets sample rate, encoding and channels from them.
     */
    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    /** Playback gain of one remote user: the stand-in plays no remote audio. */
    public int adjustUserPlaybackSignalVolume(int uid, int volume) {
        return volume < 0 || volume > 100 ? -2 : 0;
    }

    // --- video ---

    public int enableVideo() {
        change(() -> videoEnabled = true, QUIT);
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        change(() -> localVideoEnabled = enabled, QUIT);
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        change(() -> videoMuted = muted, QUIT);
        return 0;
    }

    /** Receiving remote video: the stand-in carries none. */
    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    // the stand-in has no camera and draws no frames: the views stay blank
    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return config == null ? -2 : 0;
    }

    public int setCameraZoomFactor(float factor) {
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    // --- media relay: the host shown in other channels ---

    public int startChannelMediaRelay(ChannelMediaRelayConfiguration config) {
        // Both state changes are posted at once and no failure is ever reported; the SDK first
        // reaches its relay servers and can end in an error state, while here the destination
        // channels just gain a member.
        if (config == null || config.getSrcChannelMediaInfo() == null) return -2;
        synchronized (RtcEngine.class) {
            if (main == null) return -7;
            post(h -> h.onChannelMediaRelayStateChanged(1, 0));
            setRelays(config);
            post(h -> h.onChannelMediaRelayStateChanged(2, 0));
        }
        return 0;
    }

    public int updateChannelMediaRelay(ChannelMediaRelayConfiguration config) {
        if (config == null) return -2;
        synchronized (RtcEngine.class) {
            if (main == null) return -7;
            setRelays(config);
            post(h -> h.onChannelMediaRelayEvent(7));
        }
        return 0;
    }

    public int stopChannelMediaRelay() {
        synchronized (RtcEngine.class) {
            if (relays.isEmpty()) return 0;
            setRelays(null);
            post(h -> h.onChannelMediaRelayStateChanged(0, 0));
        }
        return 0;
    }

    private void setRelays(ChannelMediaRelayConfiguration config) {
        boolean h = visible(), a = h && publishesAudio(), v = h && publishesVideo();
        for (Member m : relays) {
            members(m.channel).remove(m);
            announceGone(m, h, a, v, QUIT);
        }
        relays.clear();
        if (config == null) return;
        for (ChannelMediaInfo dest : config.getDestChannelMediaInfos().values()) {
            Member m = new Member(this, dest.channelName, dest.uid != 0 ? dest.uid : main.uid);
            relays.add(m);
            members(m.channel).add(m);
            announce(m, false, false, false, QUIT);
        }
    }

    // --- other settings of the native engine ---

    public int setParameters(String parameters) {
        return 0;
    }

    public int setLogFilter(int filter) {
        return 0;
    }

    public int setLogFileSize(int kiloBytes) {
        return 0;
    }

    // --- what the others in a channel see ---

    private boolean visible() {
        return main != null && (profile == Constants.CHANNEL_PROFILE_COMMUNICATION
                || role == Constants.CLIENT_ROLE_BROADCASTER);
    }

    private boolean publishesAudio() {
        return visible() && audioEnabled && !audioMuted;
    }

    private boolean publishesVideo() {
        return visible() && videoEnabled && localVideoEnabled && !videoMuted;
    }

    private List<Member> myMembers() {
        List<Member> list = new ArrayList<>();
        if (main != null) list.add(main);
        list.addAll(relays);
        return list;
    }

    private static List<Member> members(String channel) {
        return CHANNELS.computeIfAbsent(channel, c -> new ArrayList<>());
    }

    private void change(Runnable mutation, int offlineReason) {
        synchronized (RtcEngine.class) {
            boolean h = visible(), a = publishesAudio(), v = publishesVideo();
            mutation.run();
            for (Member m : myMembers()) announce(m, h, a, v, offlineReason);
            if (publishesAudio()) startMeter();
        }
    }

    /** Tells the engines joined to m's channel how m changed from (host, audio, video) to this engine's state now. */
    private void announce(Member m, boolean h0, boolean a0, boolean v0, int offlineReason) {
        announce(m, h0, a0, v0, visible(), publishesAudio(), publishesVideo(), offlineReason);
    }

    private void announceGone(Member m, boolean h0, boolean a0, boolean v0, int offlineReason) {
        announce(m, h0, a0, v0, false, false, false, offlineReason);
    }

    private static void announce(Member m, boolean h0, boolean a0, boolean v0, boolean h1, boolean a1, boolean v1,
                                 int offlineReason) {
        for (Member o : members(m.channel)) {
            RtcEngine e = o.engine;
            if (e == m.engine || o != e.main) continue;
            if (!h0 && h1) e.post(h -> h.onUserJoined(m.uid, e.elapsed()));
            if (a0 != a1) e.post(h -> h.onRemoteAudioStateChanged(m.uid, a1 ? 2 : 0, a1 ? 6 : h1 ? 5 : 7, e.elapsed()));
            if (v0 != v1) e.post(h -> h.onRemoteVideoStateChanged(m.uid, v1 ? 2 : 0, v1 ? 6 : h1 ? 5 : 7, e.elapsed()));
            if (h0 && !h1) e.post(h -> h.onUserOffline(m.uid, offlineReason));
        }
    }

    private void reportVolumes() {
        synchronized (RtcEngine.class) {
            if (main == null) return;
            int level = micLevel;
            IRtcEngineEventHandler.AudioVolumeInfo local = volume(0, publishesAudio() ? level : 0);
            post(h -> h.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{local}, local.volume));
            List<IRtcEngineEventHandler.AudioVolumeInfo> remote = new ArrayList<>();
            for (Member o : members(main.channel)) {
                if (o.engine == this || !o.engine.visible()) continue;
                boolean heard = o.engine.publishesAudio() && !allRemoteAudioMuted && !mutedRemoteAudio.contains(o.uid);
                remote.add(volume(o.uid, heard ? level : 0));
            }
            if (remote.isEmpty()) return;
            int total = 0;
            for (IRtcEngineEventHandler.AudioVolumeInfo i : remote) total = Math.max(total, i.volume);
            int max = total;
            IRtcEngineEventHandler.AudioVolumeInfo[] speakers = remote.toArray(new IRtcEngineEventHandler.AudioVolumeInfo[0]);
            post(h -> h.onAudioVolumeIndication(speakers, max));
        }
    }

    private IRtcEngineEventHandler.AudioVolumeInfo volume(int uid, int volume) {
        IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
        info.uid = uid;
        info.volume = volume;
        info.vad = volume > 0 ? 1 : 0;
        info.channelId = main.channel;
        return info;
    }

    private int elapsed() {
        return (int) (System.currentTimeMillis() - joinedAt);
    }

    private void post(Consumer<IRtcEngineEventHandler> callback) {
        CALLBACKS.execute(() -> callback.accept(handler));
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    // --- the microphone level: read while some engine of the process sends audio ---

    private static synchronized void startMeter() {
        if (meter != null || noMicrophone) return;
        meter = daemon(RtcEngine::measure, "rtc-mic");
        meter.start();
    }

    private static boolean anyoneSendsAudio() {
        synchronized (RtcEngine.class) {
            for (List<Member> list : CHANNELS.values()) {
                for (Member m : list) if (m == m.engine.main && m.engine.publishesAudio()) return true;
            }
            return false;
        }
    }

    /** Level 0..255 from the RMS of 16 kHz PCM: -60 dBFS and below is 0, full scale is 255. */
    private static void measure() {
        AudioRecord rec = null;
        boolean read = false;
        try {
            int rate = 16_000;
            int size = Math.max(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 3_200);
            rec = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            if (rec.getState() == AudioRecord.STATE_INITIALIZED) {
                rec.startRecording();
                read = true;
                short[] buf = new short[rate / 10];
                while (anyoneSendsAudio()) {
                    int n = rec.read(buf, 0, buf.length);
                    if (n <= 0) {
                        micLevel = 0;
                        Thread.sleep(100);
                        continue;
                    }
                    double sum = 0;
                    for (int i = 0; i < n; i++) sum += (double) buf[i] * buf[i];
                    double db = 20 * Math.log10(Math.max(Math.sqrt(sum / n), 1) / 32768.0);
                    micLevel = (int) Math.max(0, Math.min(255, (db + 60) / 60 * 255));
                }
            }
        } catch (RuntimeException | LinkageError | InterruptedException e) {
            read = false;
        } finally {
            if (rec != null) rec.release();
            micLevel = 0;
            synchronized (RtcEngine.class) {
                meter = null;
                // no microphone to read: nothing is heard from now on
                if (!read) noMicrophone = true;
                else if (anyoneSendsAudio()) startMeter();
            }
        }
    }
}
