/*
 * Shows short toasts with the application context, from either text or a string resource; the
 * resource form resolves its text through ResCompat and then takes the same path.
 */
package com.garrario.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.garrario.onegametrade.base.BaseApplication;

public class ToastUtils {

    /** Shows a short toast; empty text shows nothing. Safe from any thread. */
    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread the call is posted to the main looper and runs show again, which
            // then takes the first branch.
            new Handler(Looper.getMainLooper()).post(() -> show(text));
        }
    }

    public static void show(@StringRes int id) {
        show(ResCompat.getString(id));
    }
}
