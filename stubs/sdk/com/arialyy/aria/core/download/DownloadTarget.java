// Stand-in for the Aria downloader's download targets: a new task by url (create) or a known task by id (stop, resume, cancel).
package com.arialyy.aria.core.download;

public class DownloadTarget {
    private final String url;
    private final long taskId;
    private String filePath;
    private String extendField;

    DownloadTarget(String url, long taskId) {
        this.url = url;
        this.taskId = taskId;
    }

    public DownloadTarget setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public DownloadTarget setExtendField(String extendField) {
        this.extendField = extendField;
        return this;
    }

    /** Adds the task and starts fetching url into filePath; returns the task id. */
    public long create() {
        return Downloads.create(url, filePath, extendField);
    }

    public void stop() {
        Downloads.stop(taskId);
    }

    public void resume() {
        Downloads.resume(taskId);
    }

    public void cancel(boolean removeFile) {
        Downloads.cancel(taskId, removeFile);
    }
}
