// Stand-in for the GSYVideoPlayer SDK's GSYVideoType: the global video scaling setting.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    /** Nothing is decoded here, so there is no picture to scale: the setting is accepted and has no effect. */
    public static void setShowType(int type) {
    }
}
