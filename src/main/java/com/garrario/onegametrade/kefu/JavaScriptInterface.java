/*
 * Exposes an object to page JavaScript under the name returned by getInterface. Page calls to
 * JumpAppAction are passed to AppJumpAction for an in-app jump.
 */
package com.garrario.onegametrade.kefu;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.garrario.library.utils.ILog;

public class JavaScriptInterface {
    private Activity mActivity;
    private WebView mWebView;

    public JavaScriptInterface(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    /**
     * 应用内跳转
     */
    @JavascriptInterface
    public void JumpAppAction(String type) {
        ILog.d("Javascript", type);
        // Null or empty types from the page are ignored.
        if (!TextUtils.isEmpty(type)) {
            new AppJumpAction(mActivity).jumpAction(type);
        }
    }

    /**
     * JS接口名称
     */
    @JavascriptInterface
    public String getInterface() {
        return "sdkcall";
    }

}
