// Stand-in for the Qiyu customer-service SDK's Unicorn: keeps the app key and the signed-in user, and answers on the main thread.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qiyukf.nimlib.sdk.RequestCallback;

public class Unicorn {
    static String appKey;
    static YSFOptions options;
    static YSFUserInfo userInfo;

    /** Keeps the app key and options; imageLoader (the chat's picture loader) is not used here. */
    public static boolean init(Context context, String key, YSFOptions ysfOptions, Object imageLoader) {
        appKey = key;
        options = ysfOptions;
        return true;
    }

    /** Keeps the user and answers onSuccess; returns whether the request was taken. */
    public static boolean setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        // Always succeeds with no server call, unlike the Qiyu SDK, which can answer onFailed or
        // onException.
        userInfo = info;
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(null));
        return true;
    }

    public static void logout() {
        userInfo = null;
    }
}
