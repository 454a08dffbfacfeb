// Stand-in for the GSYVideoPlayer SDK's GSYVideoManager: keeps the players that were set up, to release them all.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final List<WeakReference<StandardGSYVideoPlayer>> players = new ArrayList<>();

    public static void add(StandardGSYVideoPlayer player) {
        for (WeakReference<StandardGSYVideoPlayer> ref : players) if (ref.get() == player) return;
        players.add(new WeakReference<>(player));
    }

    /** Stops every player back to its thumbnail. */
    public static void releaseAllVideos() {
        for (WeakReference<StandardGSYVideoPlayer> ref : new ArrayList<>(players)) {
            StandardGSYVideoPlayer player = ref.get();
            if (player != null) player.onVideoReset();
        }
        players.clear();
    }
}
