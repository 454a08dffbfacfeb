/*
 * Hosts a WebView that fills the tab. initView configures it, ties page-load progress to the bar
 * and registers the JavaScript bridge; loadData then loads the H5 page. The lifecycle overrides
 * pass resume, pause and destroy on to the WebView. Web links load inside the view, and any other
 * scheme is handed to the system.
 */
package com.garrario.onegametrade.wan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garrario.library.utils.H5Url;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseFragment;
import com.garrario.onegametrade.lifecycle.BasePresenter;

/**
 * 玩：第五个主页签，整页是 H5；页面通过 sdkcall.JumpAppAction(json) 打开 app 内的页面。
 */
public class WanFragment extends BaseFragment<BasePresenter> {
    private WebView mWebView;
    private ProgressBar mProgress;

    @Override
    protected int setContentView() {
        return R.layout.yhjy_fragment_wan;
    }

    /**
     * No presenter: the page talks to its own server.
     */
    @Override
    public BasePresenter getPersenter() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        mWebView = findViewById(R.id.webView);
        mProgress = findViewById(R.id.progress);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays the page out at its declared width and zooms it
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                // Returning false lets the WebView load http and https itself, and also a request
                // with no URL.
                if (uri == null || "http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    return false;
                }
                // 非http链接交给系统处理；没有能处理它的app时只拦截不跳转
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception ignored) {
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at exactly 100, so it stays up while a page is partly loaded
                // and shows again when the next page starts.
                mProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                mProgress.setProgress(newProgress);
            }
        });
        WanJavaScriptInterface javaScriptInterface = new WanJavaScriptInterface(mActivity, mWebView);
        // Registered in initView, before loadData loads the page, so the bridge is present from
        // the first page; the name it is exposed under comes from the interface object itself.
        mWebView.addJavascriptInterface(javaScriptInterface, javaScriptInterface.getInterface());
    }

    @Override
    protected void loadData() {
        // The fragment's load state is marked successful at once; the page's own progress shows in
        // the bar instead.
        loadSuccess();
        mWebView.loadUrl(H5Url.wan);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a callback that arrives before initView has created the view.
        if (mWebView != null) mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) mWebView.onPause();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the superclass teardown and must not be used afterwards.
        if (mWebView != null) mWebView.destroy();
        super.onDestroy();
    }
}
