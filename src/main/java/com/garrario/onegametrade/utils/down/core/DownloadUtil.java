/*
 * Runs file downloads on one background thread and reports the result through a DownloadListener.
 * Each downloadFile call builds its own OkHttp client with a DownloadInterceptor wrapping the
 * listener, plus a Retrofit service for the parameter's base URL. It then queues the blocking
 * request and file write on the shared single-thread executor. Finish and failure callbacks are
 * either called on the worker thread or passed to uiExecutor, as the parameter's callback flag
 * chooses. cancel works through the call field, which is shared with the worker thread.
 */
package com.garrario.onegametrade.utils.down.core;

import com.garrario.library.utils.ILog;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能：自定义回调下载类
 */
public class DownloadUtil {

    private static final String TAG = "DownloadUtil";

    /**
     * Optional caller configuration set by initConfig; when null, downloadFile uses its own
     * defaults.
     */
    private OkHttpClient.Builder mBuilder;

    /**
     * Overwritten by every queued task as it starts, so cancel reaches only the most recently
     * started request.
     */
    private Call<ResponseBody> call;
    private final ExecutorService mExecutorService;
    private final MainThreadExecutor uiExecutor;

    private static final int DEFAULT_TIMEOUT = 15;//秒


    private DownloadUtil() {
        // A single worker means downloads queued back to back run one at a time, in submission
        // order.
        mExecutorService = Executors.newSingleThreadExecutor();
        uiExecutor = new MainThreadExecutor();
    }

    private static class SingletonHolder {
        private static final DownloadUtil INSTANCE = new DownloadUtil();
    }

    public static DownloadUtil getInstance() {
        return DownloadUtil.SingletonHolder.INSTANCE;
    }


    public void initConfig(OkHttpClient.Builder builder) {
        mBuilder = builder;
    }

    /**
     * @param parameterConfig 下载参数
     * @param listener 下载回调
     */
    public void downloadFile(InputParameter parameterConfig, final DownloadListener listener) {

        // 创建拦截器
        final DownloadInterceptor interceptor = new DownloadInterceptor(listener);

        // 创建Retrofit
        final OkHttpClient.Builder builder;
        if (mBuilder != null) {
            // Building a client and calling newBuilder yields a separate builder, so adding this
            // download's interceptor leaves mBuilder unchanged and interceptors do not pile up
            // across calls.
            builder = mBuilder.build().newBuilder().addInterceptor(interceptor);
        } else {
            // Default setup: retry on connection failure and a 15-second connect timeout; no read
            // timeout is set here.
            builder = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        }
        // The base URL only has to be one Retrofit accepts; the actual request uses the relative
        // URL through the dynamic @Url parameter.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(parameterConfig.getBaseUrl())
                .client(builder.build())
                .build();
        final DownloadService service = retrofit.create(DownloadService.class);

        // Everything from here runs on the worker thread, because call.execute blocks until
        // headers arrive and the body is streamed straight to disk.
        mExecutorService.execute(() -> {
            try {
                call = service.downloadWithDynamicUrl(parameterConfig.getRelativeUrl());
                Response<ResponseBody> response = call.execute();
                String path = parameterConfig.getLoadedFilePath();
                // For an unsuccessful response Retrofit gives a null body, so the resulting
                // exception goes to the catch block and is reported as a failure.
                File file = FileUtil.writeFile(path, response.body().byteStream());
                if (listener != null) {
                    // A null file means writeFile failed, so the message it stored in FileUtil.err
                    // is passed to onFailed.
                    if (file == null) {
                        if (parameterConfig.isCallbackOnUiThread()) {
                            uiExecutor.execute(() -> listener.onFailed(FileUtil.err));
                        } else {
                            listener.onFailed(FileUtil.err);
                        }
                    } else {
                        if (parameterConfig.isCallbackOnUiThread()) {
                            uiExecutor.execute(() -> listener.onFinish(file));
                        } else {
                            listener.onFinish(file);
                        }
                    }
                }
            } catch (Exception e) {
                // Covers network errors, cancellation and a missing body; the exception message
                // may be null.
                if (listener != null) {
                    if (parameterConfig.isCallbackOnUiThread()) {
                        uiExecutor.execute(() -> listener.onFailed(e.getMessage()));
                    } else {
                        listener.onFailed(e.getMessage());
                    }
                }
                ILog.d(TAG,e.getMessage());
            }
        });
    }


    /**
     * 取消下载任务。
     */
    public void cancel() {
        // Null until the first task has started; cancelling a call makes its blocking execute
        // throw, which reaches the listener as onFailed.
        if (null != call) {
            call.cancel();
        }
    }
}
