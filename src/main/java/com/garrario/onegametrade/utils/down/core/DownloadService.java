package com.garrario.onegametrade.utils.down.core;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 动态配置下载地址
 */
public interface DownloadService {

    /**
     * 根据完整地址下载进行下载
     * @param url url根据完整地址下载进行下载
     * @return ResponseBody 响应体
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadWithDynamicUrl(@Url String url);
}
