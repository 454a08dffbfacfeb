/*
 * Lets a WebView page trigger in-app jump actions. Page JavaScript calls JumpAppAction with an
 * action string, which is handed to an AppJumpAction bound to the held Activity, while
 * getInterface returns a fixed marker string.
 */
package com.garrario.onegametrade.wan;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.garrario.library.utils.ILog;
import com.garrario.onegametrade.kefu.AppJumpAction;

public class WanJavaScriptInterface {
    private Activity mActivity;

    private WebView mWebView;

    public WanJavaScriptInterface(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    /**
     * 在js中利用jsbridge调用我们的H5界面加载的url链接，就会回调该方法
     *
     * @param data 跳转动作数据，为空时不处理
     */
    @JavascriptInterface
    public void JumpAppAction(String data) {
        ILog.d("Javascript", data);
        // Null or empty data is dropped here, so AppJumpAction only ever receives non-empty input.
        if (!TextUtils.isEmpty(data)) {
            new AppJumpAction(mActivity).jumpAction(data);
        }
    }

    @JavascriptInterface
    public String getInterface(){
        return "sdkcall";
    }
}
