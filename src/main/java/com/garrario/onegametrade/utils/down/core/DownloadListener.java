package com.garrario.onegametrade.utils.down.core;

import java.io.File;

/**
 * 下载回调
 */
public interface DownloadListener {

    /**
     * 下载完成
     * @param result 完成后的文件
     */
    void onFinish(File result);

    /**
     * 下载中
     * @param progress 百分比
     * @param downloadSize 单位字节byte
     * @param totalSize 单位字节byte
     */
    void onProgress(int progress, long downloadSize, long totalSize);

    /**
     * 下载出错
     * @param errorMsg 错误信息
     */
    void onFailed(String errorMsg);
}
