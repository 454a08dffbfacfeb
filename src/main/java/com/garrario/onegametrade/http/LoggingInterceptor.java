/*
 * Logs each HTTP call passing through an OkHttp chain: the request's URL, method and body go to
 * logcat before the call proceeds, and the body of a successful response is logged afterwards,
 * pretty-printed when it parses as JSON. The response body is read from a clone of its buffer, so
 * the response returned up the chain can still be consumed. Long response text is split on line
 * breaks and logged in pieces of roughly 4000 characters.
 */
package com.garrario.onegametrade.http;

import android.util.Log;

import com.garrario.library.utils.ILog;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoggingInterceptor implements Interceptor {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private final Charset UTF8 = Charset.forName("UTF-8");

    private String TAG = "OkHttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        printRequestMessage(request);
        // The request is logged before proceed, so it appears even if the call throws; the
        // response is logged only once proceed returns.
        Response response = chain.proceed(request);
        printResponseMessage(response);
        return response;
    }

    private void printRequestMessage(Request request) {
        if (request == null) { return; }

        Log.i(TAG, "Url   : " + request.url().url().toString());
        Log.i(TAG, "Method: " + request.method());
        RequestBody body = request.body();
        if (body == null) { return; }

        try {
            final Buffer buffer = new Buffer();
            body.writeTo(buffer);
            MediaType contentType = body.contentType();
            Charset charset = contentType == null ? null : contentType.charset();
            // Falls back to UTF-8 when the body has no content type or the type names no charset.
            if((charset==null)){charset = Charset.forName("utf-8");}
            Log.i(TAG, "Params: " + buffer.readString(charset));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印响应内容
     */
    private void printResponseMessage(Response response) {
        // Responses outside the 2xx range are not logged at all.
        if (response == null || !response.isSuccessful()) return;
        final ResponseBody responseBody = response.body();
        // 创建body需要读取得长度
        long length = responseBody.contentLength();
        BufferedSource source = responseBody.source();
        try {
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException e) {
            e.printStackTrace();
        }

        Buffer buffer = source.buffer();
        Charset charset = UTF8;

        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }

        String bodyStr ="";
        // contentLength is -1 when the length is unknown, so that case still reads the buffer;
        // only a declared length of 0 skips it.
        if (length != 0) {
            //Deep copy 一份，不然responseBody的buffer便空了，否则接口访问只会解析一次
            bodyStr = buffer.clone().readString(charset);
        }
        try {
            // Text that starts like JSON but fails to parse is logged unformatted, since the
            // exception is swallowed below.
            if (bodyStr.startsWith("{")) {
                JSONObject json = new JSONObject(bodyStr);
                bodyStr = json.toString(4);// 最重要的方法，就一行，返回格式化的json字符串，其中的数字4是缩进字符数
            } else if (bodyStr.startsWith("[")) {
                JSONArray json = new JSONArray(bodyStr);
                bodyStr = json.toString(4);
            }
        } catch (JSONException e) {
            // ignore
        }
        // Prepending a separator makes the first split element empty, so the first chunk starts
        // with a blank line. A chunk is flushed once it reaches 4000 characters, so it can run
        // past that by one line, and a single longer line is logged whole.
        String[] lines = (LINE_SEPARATOR + bodyStr).split(LINE_SEPARATOR);
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append("\n" + line);
            if (sb.length() >= 4000) {
                ILog.d(TAG,sb.toString());
                sb.delete(0, sb.length());
            }
        }
        ILog.d(TAG, sb.toString());
    }

}
