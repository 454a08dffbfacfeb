/*
 * Gives the directory for downloaded APKs and creates it when needed.
 */
package com.garrario.library.utils;

import android.content.Context;
import android.os.Environment;

import com.garrario.onegametrade.base.BaseApplication;

import java.io.File;

public class PathUtil {

    /** Folder for downloaded APKs, ending with a separator. */
    public static String getApkDirectorPath() {
        Context app = BaseApplication.getInstance();
        File base = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files directory is used instead.
        File dir = new File(base != null ? base : app.getFilesDir(), "apk");
        // mkdirs returns false for a folder that already exists, so repeated calls return the same
        // path.
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
