/*
 * Reads resources, colors, strings and the app label through the BaseApplication instance, so
 * callers need no Context, but the application must already be created.
 */
package com.garrario.library.utils;

import android.content.res.Resources;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.garrario.onegametrade.base.BaseApplication;

/** Resource access through the application context. */
public class ResCompat {

    public static Resources getResources() {
        return BaseApplication.getInstance().getResources();
    }

    public static int getColor(@ColorRes int id) {
        // ContextCompat applies the context's theme when it resolves the color on versions that
        // support themed colors.
        return ContextCompat.getColor(BaseApplication.getInstance(), id);
    }

    public static String getString(@StringRes int id) {
        return getResources().getString(id);
    }

    public static String getAppName() {
        BaseApplication app = BaseApplication.getInstance();
        // loadLabel returns the manifest android:label, or the package name when no label is set.
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }
}
