// Stand-in for the Umeng common SDK's UMConfigure: the served jar fails the JVM's bytecode verifier, and its
// analytics would talk to outside servers. It keeps the settings it is given and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    static String appKey;
    static String channel;
    static boolean initialized;
    static boolean policyGranted;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        // deviceType and pushSecret are ignored here, whereas Umeng's init uses them for the
        // device type and for push.
        preInit(context, key, channelName);
        initialized = true;
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }
}
