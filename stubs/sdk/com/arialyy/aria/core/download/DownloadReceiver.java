// Stand-in for the Aria downloader's DownloadReceiver: registers callback objects, starts tasks and lists them.
package com.arialyy.aria.core.download;

import android.content.Context;

import java.util.List;

public class DownloadReceiver {
    private final Object obj;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
        if (obj instanceof Context) Downloads.open((Context) obj);
    }

    public void register() {
        Downloads.register(obj);
    }

    public void unRegister() {
        Downloads.unRegister(obj);
    }

    public DownloadTarget load(String url) {
        return new DownloadTarget(url, 0);
    }

    public DownloadTarget load(long taskId) {
        return new DownloadTarget(null, taskId);
    }

    /** The oldest task for this url, or null. */
    public DownloadEntity getFirstDownloadEntity(String url) {
        for (DownloadEntity e : Downloads.list(-1)) if (e.url != null && e.url.equals(url)) return e;
        return null;
    }

    public List<DownloadEntity> getTaskList() {
        return Downloads.list(-1);
    }

    public List<DownloadEntity> getAllCompleteTask() {
        return Downloads.list(1);
    }

    public List<DownloadEntity> getAllNotCompleteTask() {
        return Downloads.list(0);
    }
}
