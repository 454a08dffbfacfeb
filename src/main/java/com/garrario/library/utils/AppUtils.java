/*
 * Static helpers for the app's own package and the system: version name and code, checking,
 * launching and installing packages, the clipboard and the soft keyboard. getAppVersionCode goes
 * through getAppInfo, and both keyboard helpers end in the two-argument hideSoftKeyboard.
 * isAppInstalled uses the BaseApplication instance instead of a passed context, so that instance
 * must already be set.
 */
package com.garrario.library.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;
import androidx.core.content.pm.PackageInfoCompat;

import com.garrario.onegametrade.base.BaseApplication;

import java.io.File;

public class AppUtils {

    public static class AppInfo {
        private final String versionName;
        private final int versionCode;

        AppInfo(String versionName, int versionCode) {
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }

    public static AppInfo getAppInfo(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode joins versionCodeMajor and versionCode into one long; the int
            // cast keeps only the low 32 bits, which is the plain versionCode.
            return new AppInfo(pi.versionName, (int) PackageInfoCompat.getLongVersionCode(pi));
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get an empty name and code 0 instead of an exception.
            return new AppInfo("", 0);
        }
    }

    public static int getAppVersionCode(Context context) {
        return getAppInfo(context).getVersionCode();
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static void openApp(Context context, String packageName) {
        if (packageName == null) {
            return;
        }
        // The result is null for a package that is missing or has no launcher activity, and then
        // nothing happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // Needed when context is not an Activity, for example the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Opens the system installer for an APK; uses the app's "&lt;package&gt;.fileProvider" when declared. */
    public static void install(Context context, File file) {
        Uri uri;
        try {
            uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file)
                    : Uri.fromFile(file);
        } catch (Exception e) {
            // getUriForFile throws when the authority is not declared or the file lies outside its
            // configured paths; the plain file URI is used in that case.
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void putTextIntoClip(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null text becomes an empty clip. "text" is only the clip's label.
        cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view is used, and its window token still belongs to
        // the activity's window.
        hideSoftKeyboard(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view is ignored, so callers can pass getCurrentFocus() directly.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
