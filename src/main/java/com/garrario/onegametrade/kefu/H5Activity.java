/*
 * Hosts a web page in a WebView and connects it to the app. A launcher puts the URL and title into
 * the intent, and initView reads them, normalizes the URL and configures the WebView. A JavaScript
 * object lets the page trigger in-app jumps. A page can post a game id on the "h5_show_lh_pop" bus
 * channel, which starts a chain through H5Presenter: fetch the user's accounts, pick one in a
 * popup, claim coupons for it, then show them. The presenter tags every result with a number, and
 * each observer in registerEvent acts only on its own tag.
 */
package com.garrario.onegametrade.kefu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.garrario.library.utils.H5Url;
import com.garrario.library.utils.ILog;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseActivity;
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.game.activity.GameFlListActivity;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.help.TencentHelp;
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.me.bean.UserInfoUtil;
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.List;

/**
 * 描述：H5页面
 */

public class H5Activity extends BaseActivity<H5Presenter> {
    /**
     * Null until initView finds it, which is why the lifecycle callbacks check it before use.
     */
    private WebView mWebView;
    /**
     * URL from the intent; initView may rewrite it before initWebView loads it.
     */
    private String url;
    /**
     * Title from the intent. When it is empty, onPageFinished falls back to the page's own title.
     */
    private String title;
    private ProgressBar mProgress;
    private JavaScriptInterface javaScriptInterface;
    private TextView tvTitle;
    /**
     * Account the user confirmed in the coupon account popup; its unid is what the coupon claim is
     * sent for.
     */
    private MyUsernumBean accountNum;
    /**
     * Game id received on the "h5_show_lh_pop" channel, kept so an "ok1" account result can open
     * that game's details.
     */
    String cid;

    /**
     * Opens the page as given; the style argument is stored as the title extra, so it is what the
     * title bar shows.
     */
    public static void ToActivity(Context context, String url, String style) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", style);
        context.startActivity(intent);
    }

    /**
     * With isLogin true the page needs a signed-in user: the token and uid are appended when
     * logged in, and when logged out the login screen opens instead and the page is not opened at
     * all. With isLogin false this behaves like the three-argument launcher.
     */
    public static void ToActivity(Context context, String url, String style, boolean isLogin) {
        if (isLogin) {
            if (MMkvUtils.isLogin()) {
                // 登录状态，拼接token和uid
                if (!TextUtils.isEmpty(url)) {
                    url += "?token=" + MMkvUtils.getUserInfo().getToken() + "&uid=" + MMkvUtils.getUserInfo().getUid();
                }
                ToActivity(context, url, style);
            } else {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        } else {
            ToActivity(context, url, style);
        }
    }

    @Override
    public H5Presenter getPersenter() {
        return new H5Presenter(mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.title);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        ILog.d("H5Url", url);
        if (!TextUtils.isEmpty(url) && H5Url.kefu.equals(url)) { // 客服
            if (H5Url.kefu.equals(url)) {

            }
        } else {
            // The online support button stays visible only for the support page URL and is hidden
            // for every other page.
            findViewById(R.id.iv_kefu_ol).setVisibility(View.GONE);
        }

        // 兼容处理：缺少?时将&替换为?
        if (!TextUtils.isEmpty(url) && url.indexOf("?") == -1 && url.indexOf("&") != -1) {
            url = url.replace("&", "?");
        }

        tvTitle.setText(title);
        mWebView = findViewById(R.id.webView);
        mProgress = findViewById(R.id.progress);
        // initWebView loads url, so it must run after the rewrite above or the unnormalized URL
        // would be loaded.
        initWebView();
        registerEvent();

        // The support button goes through UserInfoUtil.login, with opening the online support
        // screen as the follow-up action.
        findViewById(R.id.iv_kefu_ol).setOnClickListener(v -> UserInfoUtil.login(() -> UserInfoUtil.toOnLineKeFu(mContext)));
        // Toolbar back steps through the WebView history first and leaves the activity only when
        // there is none, matching the hardware back key in onKeyDown.
        findViewById(R.id.back).setOnClickListener(v -> {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        // Nothing is fetched up front because the content comes from the WebView, so the screen is
        // marked loaded at once.
        loadSuccess();
    }

    @Override
    public int getContentView() {
        return R.layout.yhjy_activity_h5;
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Without a URL the WebView stays unconfigured and blank, and no JavaScript object is
        // attached.
        if (TextUtils.isEmpty(url)) return;

        mWebView.setDrawingCacheEnabled(true);

        mWebView.setWebChromeClient(new GameWebChromeClient());//监视进度
        mWebView.setWebViewClient(new MyWebViewClient());//监视加载完成
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());//监视下载
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 排版适应屏幕
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        WebSettings mWebSettings = mWebView.getSettings();
        // Required for the page to call the "sdkcall" object added at the end of this method.
        mWebSettings.setJavaScriptEnabled(true);//允许js代码
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed-content control exists from API 21; compatibility mode lets an HTTPS page load
            // some HTTP resources.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setDatabaseEnabled(true);

        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setSavePassword(false); // 禁用保存密码
        mWebSettings.setSaveFormData(false); // 禁用保存表单
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true); // 页面自适应手机屏幕
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        mWebView.loadUrl(url);

        // 在JavaScript中调用Android原生方法
        javaScriptInterface = new JavaScriptInterface(mActivity, mWebView);
        // Exposed under the name returned by getInterface, "sdkcall", so page scripts call
        // sdkcall.JumpAppAction(type).
        mWebView.addJavascriptInterface(javaScriptInterface, javaScriptInterface.getInterface());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pause and resume are forwarded so the page's timers and media follow the activity's
        // state.
        if (mWebView != null)
            mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null)
            mWebView.onPause();
        // TencentHelp.release runs on every pause, not only when the activity is destroyed.
        TencentHelp.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Clearing must happen before destroy, because the WebView cannot be used once
            // destroyed.
            clearWebView();
            mWebView.destroy();
        }
    }

    /**
     * 清除WebView缓存
     */
    @SuppressWarnings("deprecation")
    private void clearWebView() {
        mWebView.clearHistory();
        mWebView.clearFormData();
        mWebView.clearCache(true);
        // 清除Cookie
        CookieSyncManager mCookieSyncManager = CookieSyncManager.createInstance(mWebView.getContext());
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);
        mCookieManager.removeSessionCookie();//移除
        mCookieManager.removeAllCookie();
        // Flushes the removals to storage. CookieSyncManager needs createInstance before sync can
        // be called.
        mCookieSyncManager.sync();

        clearWebViewCache();
    }

    /**
     * 清除缓存
     */
    public void clearWebViewCache() {
        //删除webview 缓存目录
        File webviewDir = getDir("webview", 0);
        if (webviewDir.exists()) {
            deleteFile(webviewDir);
        }
    }

    /**
     * 递归删除 文件/文件夹
     */
    public void deleteFile(File file) {

        // Deletion is depth first: children go before their directory, since File.delete fails on
        // a non-empty directory. For a/b/c.txt the order is c.txt, then b, then a.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            // Also reached for plain files; a second delete of an already deleted file just
            // returns false.
            file.delete();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history and consumes the key; with no history left, the
        // activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands results from Tencent login or share screens to the Tencent SDK, which reports them
        // to a QQUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new TencentHelp.QQUiListener());
    }

    /**
     * Keeps http and https navigation inside the WebView, hands other schemes to the system, and
     * takes the title from the page when none was given.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError e) {
            super.onReceivedSslError(view, handler, e);
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(R.string.dlg_wb_ssl_err_text1);
            builder.setPositiveButton(R.string.dlg_wb_ssl_err_text2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.proceed();
                }
            });
            builder.setNegativeButton(R.string.dlg_wb_ssl_err_text3, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl() == null ? null : request.getUrl().toString();
            if (url == null) return false;
            try {
                // Returning false lets the WebView load the link itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                } else {
                    // 非http链接交给系统处理
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // A "tel:" link, for example, opens the dialer. If no app handles the scheme,
                    // startActivity throws and the catch below swallows it.
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) { // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                return true;//没有安装该app时，返回true，表示拦截自定义链接，但不跳转，避免弹出上面的错误页面
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs only when the launcher passed no title, so a supplied title is never replaced
            // by the page's.
            if (TextUtils.isEmpty(title)) {
                String titles = view.getTitle();
                if (!TextUtils.isEmpty(titles)) {
                    tvTitle.setText(titles);
                }
            }
        }
    }

    /**
     * Downloads are not handled in-app: the file URL goes to whichever app handles ACTION_VIEW for
     * it.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        }
    }

    private class GameWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar shows for any value below 100 (for example 45 shows it at 45) and is hidden
            // at exactly 100.
            if (newProgress < 100) {
                mProgress.setVisibility(View.VISIBLE);
                mProgress.setProgress(newProgress);
            }
            if (newProgress == 100) {
                mProgress.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // This sets the activity title, not tvTitle; the visible title bar only changes in
            // onPageFinished.
            setTitle(title);
        }

    }

    /**
     * 注册各种观察者
     */
    private void registerEvent() {
        ((H5Presenter) mPersenter).observe(new LiveObserver<List<MyUsernumBean>>() {
            @Override
            public void onSuccess(BaseResult<List<MyUsernumBean>> data) {
                // 账号
                if (data.getNum() == 1 && data.isOk()) {
                    if ("ok".equals(data.getMsg())) { // 领取代金券需要选择账号
                        new XPopup.Builder(mContext).asCustom(new CouponSelecteAccount2Pop(mContext, data.getData(),
                                new CouponSelecteAccount2Pop.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(MyUsernumBean bean) {
                                        accountNum = bean;
                                        mPersenter.getPlatCouponCard(bean.getUnid());
                                    }
                                })).show();
                    } else if ("ok1".equals(data.getMsg())) { // 跳转游戏详情

                        // cid is set only by the bus event at the bottom of this method, so
                        // without that event nothing opens.
                        if (!TextUtils.isEmpty(cid))
                            NewGameDetailsActivity.Companion.toActivityForCid(mContext, cid);
                    }
                }
            }
        });

        ((H5Presenter) mPersenter).observe(new LiveObserver<List<GameFlBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GameFlBean>> data) {
                // 无消号 游戏列表
                if (data.getNum() == 3 && data.isOk() && data.getData() != null && data.getData().size() > 0) {
                    new XPopup.Builder(mContext).asCustom(new SelecteNoAccountPop(mContext, data.getData(),
                            new SelecteNoAccountPop.OnClickListener() {
                                @Override
                                public void onMoreAccount() {
                                    GameFlListActivity.Companion.toActivity(mContext);
                                }

                                @Override
                                public void onToGameDetails(String cid) {
                                    NewGameDetailsActivity.Companion.toActivityForCid(mContext, cid);
                                }
                            })).show();
                }
            }
        });

        ((H5Presenter) mPersenter).observe(new LiveObserver<List<CouponBean>>() {
            @Override
            public void onSuccess(BaseResult<List<CouponBean>> data) {
                // 领取代金券
                if (data.getNum() == 4) {
                    if (data.isOk()) {
                        // 通知登录状态
                        LiveDataBus.get().with("login").setValue(new LoginEvent(LoginEvent.LOGIN, false));
                        if (MMkvUtils.isLogin()) { // 保存今日已经领取的代金券
                            // Claimed coupons are stored as JSON under the signed-in user's uid
                            // and are skipped when no user is logged in.
                            MMkvUtils.saveTodayCoup(MMkvUtils.getUserInfo().getUid(), new Gson().toJson(data.getData()));
                        }
                        CouponEveryDayShowActivity.Companion.ToActivity(mContext, data.getData()); // 展示领取的代金券
                    } else {
                        // Any result that is not ok, including an error the presenter wraps, shows
                        // its message as a toast.
                        ToastUtils.show(data.getMsg());
                    }
                }
            }
        });

        // h5显示领取限号  cid 游戏id
        LiveDataBus.get().with("h5_show_lh_pop", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String id) {
                // A page posting a game id here starts the chain: the id is kept in cid and the
                // accounts are fetched, with the answer arriving as tag 1 above. The observer is
                // bound to this activity's lifecycle, so posts are handled only while it is
                // active.
                cid = id;
                mPersenter.myUsernum();
            }
        });
    }
}
