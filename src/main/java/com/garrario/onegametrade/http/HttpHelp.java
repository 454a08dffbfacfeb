/*
 * Builds and caches one Retrofit client for the app's HTTP interfaces. getInstance returns the
 * shared HttpHelp and rebuilds it whenever the requested base URL differs from the one it was
 * built with. create turns an interface such as ApiService into callable methods. Each HttpHelp
 * owns a separate OkHttpClient with 30-second connect, read and write timeouts, Gson parsing and
 * RxJava2 Observable results.
 */
package com.garrario.onegametrade.http;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpHelp {

    private static final int CONNECT_TIME_OUT = 30;
    private static final int REQUEST_TIME_OUT = 30;
    private static final int RESPONSE_TIME_OUT = 30;
    private static HttpHelp instance = null;

    /**
     * Compares against BASE_URL, so after getInstance(url) with another URL, this call replaces
     * the shared instance with one built for BASE_URL again.
     */
    public static HttpHelp getInstance() {
        synchronized (HttpHelp.class) {
            if (instance == null) {
                instance = new HttpHelp();
            } else {
                if (!BASE_URL.equals(instance.retrofit.baseUrl().toString())) {
                    instance = new HttpHelp();
                }
            }
        }
        return instance;
    }


    /**
     * Only one instance is held, so alternating between two URLs rebuilds the client on every
     * switch. The URL must match baseUrl().toString() exactly, so one written in another form, for
     * example with an upper-case host, never matches and is rebuilt on each call.
     */
    public static HttpHelp getInstance(String url) {
        synchronized (HttpHelp.class) {
            if (instance == null) {
                instance = new HttpHelp(url);
            } else {
                if (!url.equals(instance.retrofit.baseUrl().toString()))
                    instance = new HttpHelp(url);
            }
        }
        return instance;
    }


    private Retrofit retrofit;

    /**
     * Read once when the class loads, from the onegametrade.base_url system property or a built-in
     * default. Retrofit requires it to end with a slash.
     */
    private static String BASE_URL = System.getProperty("onegametrade.base_url", "https://trade-api.example/");

    public HttpHelp() {
        this(BASE_URL);
    }

    public HttpHelp(String url) {
        this(url, CONNECT_TIME_OUT, RESPONSE_TIME_OUT, REQUEST_TIME_OUT);
    }


    /**
     * response_time_out sets the read timeout and request_time_out the write timeout.
     */
    public HttpHelp(String url, int connect_time_out, int response_time_out, int request_time_out) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                /*
                 * 连接超时（秒）
                 * */
                .connectTimeout(connect_time_out, TimeUnit.SECONDS)

                /*
                 * 读取超时（秒）
                 * */
                .readTimeout(response_time_out, TimeUnit.SECONDS)

                /*
                 * 写入时间
                 * */
                .writeTimeout(request_time_out, TimeUnit.SECONDS);

        retrofit = createRetrofit(builder, url);
    }

    private Retrofit createRetrofit(OkHttpClient.Builder builder, String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build();
    }


    public <T> T create(Class<T> cls) {
        return retrofit.create(cls);
    }
}
