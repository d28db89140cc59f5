// Stand-in for Agora's screen sharing helper (io.agora.rtc.ss): the screen cannot be captured here. The share joins the
// channel as its own host (the given uid, video on, audio off) through the RtcEngine stand-in, so the others in the
// channel see it start and stop; link() relays it into another channel. Engine errors reach the state listener.
package io.agora.rtc.ss;

import android.content.Context;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.ChannelMediaInfo;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class ScreenSharingClient {
    private static ScreenSharingClient instance;

    private IStateListener listener;
    private RtcEngine engine;
    private String token;

    public interface IStateListener {
        void onError(int error);

        void onTokenWillExpire();
    }

    public static synchronized ScreenSharingClient getInstance() {
        if (instance == null) instance = new ScreenSharingClient();
        return instance;
    }

    public void setListener(IStateListener listener) {
        this.listener = listener;
    }

    public synchronized void start(Context context, String appId, String token, String channelName, int uid,
                                   VideoEncoderConfiguration config) {
        if (engine != null) return;
        this.token = token;
        engine = RtcEngine.create(context, appId, new IRtcEngineEventHandler() {
            @Override
            public void onError(int err) {
                if (listener != null) listener.onError(err);
            }

            @Override
            public void onTokenPrivilegeWillExpire(String token) {
                if (listener != null) listener.onTokenWillExpire();
            }
        });
        engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        engine.muteLocalAudioStream(true);
        engine.enableVideo();
        engine.setVideoEncoderConfiguration(config);
        int r = engine.joinChannel(token, channelName, "", uid);
        if (r != 0 && listener != null) listener.onError(r);
    }

    public synchronized void stop(Context context) {
        if (engine == null) return;
        engine.leaveChannel();
        engine = null;
    }

    public synchronized void renewToken(String token) {
        this.token = token;
        if (engine != null) engine.renewToken(token);
    }

    /** Relays the share into channel (as uid, with its token); srcToken is the share's token in curChannel. */
    public synchronized void link(long uid, String token, String channel, String srcToken, String curChannel) {
        if (engine == null) return;
        ChannelMediaRelayConfiguration config = new ChannelMediaRelayConfiguration();
        config.setSrcChannelInfo(new ChannelMediaInfo(curChannel, srcToken != null ? srcToken : this.token, 0));
        config.setDestChannelInfo(channel, new ChannelMediaInfo(channel, token, (int) uid));
        engine.startChannelMediaRelay(config);
    }

    public synchronized void stopLink() {
        if (engine != null) engine.stopChannelMediaRelay();
    }
}
