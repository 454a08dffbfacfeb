/*
 * One shared instance that returns the update download folder as a File built from PathUtil's
 * path.
 */
package com.garrario.onegametrade.utils.sdcard;

import com.garrario.library.utils.PathUtil;

import java.io.File;

public class SdCardManager {

    /**
     * Created when the class loads; getInstance always returns this same object.
     */
    private static final SdCardManager INSTANCE = new SdCardManager();

    public static SdCardManager getInstance() {
        return INSTANCE;
    }

    /** Folder for downloaded app updates (created when missing). */
    public File getDownloadApkDir() {
        return new File(PathUtil.getApkDirectorPath());
    }
}
