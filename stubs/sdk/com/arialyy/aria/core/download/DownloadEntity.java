// Stand-in for the Aria downloader's DownloadEntity: one download task's record and progress.
package com.arialyy.aria.core.download;

public class DownloadEntity implements Cloneable {
    long id;
    String url;
    String filePath;
    String str;
    volatile int state;
    long fileSize;
    long currentProgress;
    int percent;
    String convertSpeed;
    /** Raised by each start; a transfer thread whose run no longer matches stops. */
    volatile int run;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    /** The extend field given with setExtendField. */
    public String getStr() {
        return str;
    }

    public int getState() {
        return state;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public int getPercent() {
        return percent;
    }

    public String getConvertSpeed() {
        return convertSpeed;
    }

    /** The task as it is now, handed to callbacks. */
    DownloadEntity copy() {
        try {
            return (DownloadEntity) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
