// Stand-in for the Qiyu customer-service SDK's Unicorn: keeps the signed-in user and answers on the main thread.
package com.qiyukf.unicorn.api;

import android.os.Handler;
import android.os.Looper;

import com.qiyukf.nimlib.sdk.RequestCallback;

public class Unicorn {
    static YSFUserInfo userInfo;

    /** Keeps the user and answers onSuccess; returns whether the request was taken. */
    public static boolean setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        userInfo = info;
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(null));
        return true;
    }

    public static void logout() {
        userInfo = null;
    }
}
