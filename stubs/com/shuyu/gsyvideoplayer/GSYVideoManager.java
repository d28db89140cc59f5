// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the one player of the process that plays at a time.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private boolean needMute;
    private StandardGSYVideoPlayer current;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Pauses the player that plays now. */
    public static void onPause() {
        INSTANCE.pause();
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public void pause() {
        if (current != null) current.onVideoPause();
    }

    public boolean isPlaying() {
        return current != null && current.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING;
    }

    /** -1 when no player is current. */
    public int getPlayPosition() {
        return current == null ? -1 : current.getPlayPosition();
    }

    public String getPlayTag() {
        return current == null ? "" : current.getPlayTag();
    }

    /** A player that starts takes the place of the one before, which stops. */
    public void setCurrent(StandardGSYVideoPlayer player) {
        if (current != null && current != player) current.release();
        current = player;
    }

    public void releaseIfCurrent(StandardGSYVideoPlayer player) {
        if (current == player) current = null;
    }
}
