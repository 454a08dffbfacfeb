// Stand-in for the GSYVideoPlayer SDK's StandardGSYVideoPlayer: a player view with thumbnail, title, start, back and
// full-screen buttons and a normal/playing/paused state; it decodes nothing.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int CURRENT_STATE_NORMAL = 0;
    private static final int CURRENT_STATE_PLAYING = 2;
    private static final int CURRENT_STATE_PAUSE = 5;

    private final FrameLayout thumbContainer;
    private final TextView titleView;
    private final ImageView startButton;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private String url;
    private int state = CURRENT_STATE_NORMAL;
    private boolean pausedByLifecycle;
    private VideoAllCallBack callBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.BLACK);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = button(android.R.drawable.ic_menu_revert, size, Gravity.TOP | Gravity.START);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams tlp = new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.TOP | Gravity.START);
        tlp.leftMargin = size;
        addView(titleView, tlp);
        startButton = button(android.R.drawable.ic_media_play, size * 3 / 2, Gravity.CENTER);
        startButton.setOnClickListener(v -> clickStart());
        fullscreenButton = button(android.R.drawable.ic_menu_zoom, size, Gravity.BOTTOM | Gravity.END);
    }

    private ImageView button(int icon, int size, int gravity) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(icon);
        addView(view, new LayoutParams(size, size, gravity));
        return view;
    }

    /** Takes the source; caching and decoding are not done here. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleView.setText(title);
        GSYVideoManager.add(this);
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Shows a full-screen copy of this player over the activity's content; its back button closes it.
     * The bars flags are accepted and not used.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup root = ((Activity) context).findViewById(android.R.id.content);
        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(context);
        full.setUp(url, false, titleView.getText().toString());
        full.setVideoAllCallBack(callBack);
        full.setState(state);
        full.fullscreenButton.setVisibility(GONE);
        full.backButton.setOnClickListener(v -> {
            root.removeView(full);
            setState(full.state);
            if (callBack != null) callBack.onQuitFullscreen(url, titleView.getText(), this);
        });
        root.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (callBack != null) callBack.onEnterFullscreen(url, titleView.getText(), full);
        return full;
    }

    /**
     * Only changes the state and icon; GSYVideoPlayer also pauses the media it is playing.
     */
    public void onVideoPause() {
        pausedByLifecycle = state == CURRENT_STATE_PLAYING;
        if (pausedByLifecycle) setState(CURRENT_STATE_PAUSE);
    }

    public void onVideoResume() {
        if (pausedByLifecycle && state == CURRENT_STATE_PAUSE) setState(CURRENT_STATE_PLAYING);
        pausedByLifecycle = false;
    }

    public void onVideoReset() {
        pausedByLifecycle = false;
        setState(CURRENT_STATE_NORMAL);
    }

    private void clickStart() {
        if (callBack != null) {
            if (state == CURRENT_STATE_NORMAL) callBack.onClickStartIcon(url, titleView.getText(), this);
            else if (state == CURRENT_STATE_PLAYING) callBack.onClickStop(url, titleView.getText(), this);
            else callBack.onClickResume(url, titleView.getText(), this);
        }
        // Only flips the state and icon, so nothing plays, unlike GSYVideoPlayer, which prepares
        // and starts the url on the first click.
        setState(state == CURRENT_STATE_PLAYING ? CURRENT_STATE_PAUSE : CURRENT_STATE_PLAYING);
    }

    private void setState(int state) {
        this.state = state;
        thumbContainer.setVisibility(state == CURRENT_STATE_NORMAL ? VISIBLE : GONE);
        startButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
    }
}
