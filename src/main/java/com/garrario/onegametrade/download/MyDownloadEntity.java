/*
 * Mutable row model for the download list; each field is a plain copy of the download task's
 * values, so it does not change by itself and has to be set again whenever the task reports new
 * progress.
 */
package com.garrario.onegametrade.download;

/**
 * A row of the download list: a copy of Aria's DownloadEntity (str holds the DownloadExtendBean
 * JSON) plus the row's selection flag in edit mode.
 */
public class MyDownloadEntity {
    /**
     * A long, so it is never null and reads 0 until set.
     */
    private long id;
    private int state;
    private String str;
    private long fileSize;
    private long currentProgress;
    /**
     * Stored apart from currentProgress and fileSize; nothing here keeps the three consistent with
     * each other.
     */
    private int percent;
    /**
     * Speed held as ready-made text rather than a number.
     */
    private String convertSpeed;
    private String downloadPath;
    /**
     * Defaults to false, so a new row starts unselected.
     */
    private boolean selecte;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getStr() { return str; }
    public void setStr(String str) { this.str = str; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public long getCurrentProgress() { return currentProgress; }
    public void setCurrentProgress(long currentProgress) { this.currentProgress = currentProgress; }
    public int getPercent() { return percent; }
    public void setPercent(int percent) { this.percent = percent; }
    public String getConvertSpeed() { return convertSpeed; }
    public void setConvertSpeed(String convertSpeed) { this.convertSpeed = convertSpeed; }
    public String getDownloadPath() { return downloadPath; }
    public void setDownloadPath(String downloadPath) { this.downloadPath = downloadPath; }
    public boolean isSelecte() { return selecte; }
    public void setSelecte(boolean selecte) { this.selecte = selecte; }
}
