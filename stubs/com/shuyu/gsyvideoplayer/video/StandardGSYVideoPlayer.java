// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video): a player view with its controls (title, back, start,
// bottom bar, a cover slot filled by setThumbImageView) that goes through the player's states, one player of the
// process at a time (GSYVideoManager). No video is decoded: a URL whose local file exists, or a network URL, is
// prepared at once and plays (black) until paused, released or replaced; a missing local file is an error.
// startWindowFullscreen lays a copy over the activity; its back button returns.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    /**
     * This stub plays no video to its end, so this state is never set and onAutoComplete is never
     * called; the library sets it and calls onAutoComplete when playback ends.
     */
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected ViewGroup mThumbImageViewLayout;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mStartButton;
    protected ViewGroup mBottomContainer;

    private String url;
    private String title = "";
    private String playTag = "";
    private int playPosition = -1;
    private boolean looping;
    private boolean showFullAnimation = true;
    private VideoAllCallBack callBack;
    private int state = CURRENT_STATE_NORMAL;
    /** the copy shown over the activity while fullscreen */
    private StandardGSYVideoPlayer fullPlayer;
    /** set on that copy: the player it shows */
    private StandardGSYVideoPlayer origin;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setVisibility(GONE);
        mBackButton.setOnClickListener(v -> {
            if (origin != null) origin.clearFullscreen();
        });
        top.addView(mBackButton);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        top.addView(mTitleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mStartButton = new ImageView(context);
        mStartButton.setOnClickListener(v -> (origin != null ? origin : this).clickStart());
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The bottom bar here is an empty LinearLayout, while the library's holds the progress
        // bar, the play times and the fullscreen button.
        mBottomContainer = new LinearLayout(context);
        addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        showState();
    }

    /**
     * This stub ignores cacheWithPlay, cachePath and mapHeadData; the library uses them to cache
     * the video while it plays and to send the header map with the request.
     */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData,
                             String title) {
        release();
        this.url = url;
        this.title = title == null ? "" : title;
        mTitleTextView.setText(this.title);
        return true;
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ViewGroup getBottomContainer() {
        return mBottomContainer;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    /**
     * This stub only stores looping, because it never reaches the end of a video; the library
     * restarts a looping video when it completes.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    /**
     * This stub only stores the flag, and startWindowFullscreen never animates; the library
     * animates the change to fullscreen when the flag is true.
     */
    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public boolean isShowFullAnimation() {
        return showFullAnimation;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    /** The fullscreen copy while there is one, else this player. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return fullPlayer != null ? fullPlayer : this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return origin != null;
    }

    public int getCurrentState() {
        return origin != null ? origin.state : state;
    }

    public void startPlayLogic() {
        if (origin != null) {
            origin.startPlayLogic();
            return;
        }
        if (url == null || url.isEmpty() || missingFile(url)) {
            setState(CURRENT_STATE_ERROR);
            return;
        }
        GSYVideoManager.instance().setCurrent(this);
        setState(CURRENT_STATE_PREPAREING);
        post(() -> {
            if (state != CURRENT_STATE_PREPAREING) return;
            setState(CURRENT_STATE_PLAYING);
            if (callBack != null) callBack.onPrepared(url, title, this);
        });
    }

    public void onVideoPause() {
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPAREING) setState(CURRENT_STATE_PAUSE);
    }

    public void release() {
        if (origin != null) {
            origin.release();
            return;
        }
        GSYVideoManager.instance().releaseIfCurrent(this);
        setState(CURRENT_STATE_NORMAL);
    }

    /**
     * This stub ignores actionBar and statusBar; the library hides the action bar and the status
     * bar when they are true.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activity(context);
        if (activity == null || fullPlayer != null) return fullPlayer;
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            try {
                full = getClass().getConstructor(Context.class, AttributeSet.class).newInstance(activity, null);
            } catch (ReflectiveOperationException e2) {
                throw new IllegalStateException(getClass() + " has no (Context) or (Context, AttributeSet) constructor", e2);
            }
        }
        full.origin = this;
        full.url = url;
        full.title = title;
        full.mTitleTextView.setText(title);
        full.mBackButton.setVisibility(VISIBLE);
        fullPlayer = full;
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        full.showState();
        if (callBack != null) callBack.onEnterFullscreen(url, title, full);
        return full;
    }

    private void clearFullscreen() {
        StandardGSYVideoPlayer full = fullPlayer;
        if (full == null) return;
        fullPlayer = null;
        ViewGroup parent = (ViewGroup) full.getParent();
        if (parent != null) parent.removeView(full);
        if (callBack != null) callBack.onQuitFullscreen(url, title, this);
    }

    private void clickStart() {
        if (state == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
        } else if (state == CURRENT_STATE_PAUSE) {
            GSYVideoManager.instance().setCurrent(this);
            setState(CURRENT_STATE_PLAYING);
        } else if (state != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    private void setState(int state) {
        this.state = state;
        showState();
        if (fullPlayer != null) fullPlayer.showState();
    }

    private void showState() {
        int s = getCurrentState();
        boolean idle = s == CURRENT_STATE_NORMAL || s == CURRENT_STATE_ERROR || s == CURRENT_STATE_AUTO_COMPLETE;
        mThumbImageViewLayout.setVisibility(idle ? VISIBLE : INVISIBLE);
        mStartButton.setImageResource(s == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private static boolean missingFile(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null) return !new File(url).exists();
        return "file".equals(scheme) && uri.getPath() != null && !new File(uri.getPath()).exists();
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
