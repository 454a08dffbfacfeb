/*
 * Drives the app under Robolectric through its web pages and the services around them. Each test
 * starts the app through AppHarness, taps its way to a screen, and then calls the WebView's
 * bridge, client or download listener directly. It checks the Intents started, the toasts, the
 * dialogs and the requests recorded by the backend server. The helpers js, mine and login reach
 * the page bridge, the Mine tab and a logged-in user. The helpers shown and waitDialog find the
 * dialog that is showing now. Tests that flip server switches or the static push token restore
 * them in finally blocks, so later tests see the defaults.
 */
package com.garrario.onegametrade.kefu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garrario.library.utils.H5Url;
import com.garrario.library.utils.PathUtil;
import com.garrario.onegametrade.AppHarness;
import com.garrario.onegametrade.AppTest;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.help.TencentHelp;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.main.MainActivity;
import com.garrario.onegametrade.me.NewMineFragment;
import com.garrario.onegametrade.me.activity.ServiceActivity;
import com.garrario.onegametrade.push.PushIntentService;
import com.garrario.onegametrade.push.hw.HwPushService;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.wan.WanFragment;
import com.huawei.hms.push.RemoteMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;

/** H5 pages and their bridge, the fifth tab, the launcher's H5 page, customer service, share, update check and push. */
public class WebAndServiceJobsTest extends AppTest {

    /**
     * Opens the user agreement from the Mine tab's user row and checks that its address lies under
     * the test server's base, with its title and with the online-service icon hidden. It then
     * feeds the bridge JSON commands and reads each started Intent in turn.
     */
    @Test
    public void agreementPageFromMineLoadsAndItsBridgeOpensAppScreens() throws Exception {
        MainActivity main = AppHarness.startToMain();
        mine(main).findViewById(R.id.ll_user).performClick();
        H5Activity h5 = AppHarness.follow(H5Activity.class);
        WebView web = h5.findViewById(R.id.webView);
        assertEquals(H5Url.APP_REGISTRATION_PROTOCOL, shadowOf(web).getLastLoadedUrl());
        assertTrue(H5Url.APP_REGISTRATION_PROTOCOL.startsWith(AppHarness.server().baseUrl()));
        assertEquals("用户协议", ((TextView) h5.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, h5.findViewById(R.id.iv_kefu_ol).getVisibility());

        // flinfo opens game details and passes cid through as a string extra, url opens a second
        // H5Activity with target_url as its "url" extra, and kefu needs no param at all.
        js(web, "{\"page_type\":\"flinfo\",\"param\":{\"cid\":\"201\"}}");
        Intent next = AppHarness.nextStarted();
        assertEquals(NewGameDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("cid"));
        js(web, "{\"page_type\":\"url\",\"param\":{\"target_url\":\"" + H5Url.about + "\"}}");
        next = AppHarness.nextStarted();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(H5Url.about, next.getStringExtra("url"));
        js(web, "{\"page_type\":\"kefu\"}");
        assertEquals(ServiceActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        // no_jump, a page type needing a param sent without one, and text that is no JSON open nothing
        js(web, "{\"page_type\":\"no_jump\"}");
        js(web, "{\"page_type\":\"lingquan\"}");
        js(web, "not json");
        js(web, "");
        // Settling first means a start queued by any of the five ignored commands would still show
        // up in the null check below.
        AppHarness.settle();
        assertNull(shadowOf(AppHarness.app()).getNextStartedActivity());
    }

    /**
     * Covers how the page screen rewrites its address and routes links, downloads and certificate
     * errors, and how it closes on back.
     */
    @Test
    public void h5PageRulesForLinksDownloadsCertificateErrorsAndBack() {
        MainActivity main = AppHarness.startToMain();
        // The address is passed with "&from=app" and no '?' of its own. The loaded URL ends in
        // "?from=app", which shows the first '&' becomes the query start.
        H5Activity.ToActivity(main, H5Url.jfrule + "&from=app", "积分规则");
        H5Activity h5 = AppHarness.follow(H5Activity.class);
        WebView web = h5.findViewById(R.id.webView);
        // an address with '&' but no '?' gets its '&' turned into '?'
        assertEquals(H5Url.jfrule + "?from=app", shadowOf(web).getLastLoadedUrl());

        // Links to the http(s) site stay inside the WebView (false). An mqqwpa: link is taken over
        // (true) and handed to the system as ACTION_VIEW with the same data string.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(H5Url.about)));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("mqqwpa://im/chat?uin=1")));
        Intent next = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("mqqwpa://im/chat?uin=1", next.getDataString());
        // A download offered with the package-archive MIME type is not fetched by the page. It
        // becomes an ACTION_VIEW of the same address, so another app performs the download.
        String apk = AppHarness.server().baseUrl() + "apk/game101.apk";
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 0);
        next = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(apk, next.getDataString());

        // The handler records calls in order, so the assertion can tell the default cancel apart
        // from the proceed that follows the dialog's positive button.
        List<String> calls = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { calls.add("proceed"); }
            @Override public void cancel() { calls.add("cancel"); }
        };
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://x.example/"));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.settle();
        // WebViewClient's own handling (called first) cancels; the user's choice comes after
        assertEquals(List.of("cancel", "proceed"), calls);

        h5.findViewById(R.id.back).performClick();
        assertTrue(h5.isFinishing());

        // the agreement screen (which nothing in the app opens) shows its text under the title 协议
        String agreement = AppHarness.texts(AppHarness.open(com.garrario.onegametrade.h5.AgreementActivity.class).getWindow().getDecorView());
        // The text is expected to open with the title line and to run past 20 characters, so a
        // screen showing only its title fails.
        assertTrue(agreement, agreement.startsWith("协议\n") && agreement.length() > 20);
    }

    /**
     * Logs in as test01, opens a page from the Mine tab's private row and sends lingquan for cid
     * 201. Confirming the account picker starts the coupon screen once, and a second claim for the
     * same cid is refused with a toast.
     */
    @Test
    public void lingquanFromThePageClaimsTheWelfareCardsForAPickedAccountOnce() throws Exception {
        MainActivity main = login("test01");
        mine(main).findViewById(R.id.ll_private).performClick();
        H5Activity h5 = AppHarness.follow(H5Activity.class);
        WebView web = h5.findViewById(R.id.webView);
        js(web, "{\"page_type\":\"lingquan\",\"param\":{\"cid\":\"201\"}}");
        // The picker is filled from a network reply, so the wait polls until the confirm dialog
        // also lists the account name.
        AppHarness.waitUntil("the account picker", () -> shown(R.id.tv_confirm) != null && AppHarness.texts(shown(R.id.tv_confirm)).contains("xx_fl_0001"));
        shown(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        Intent coupons = AppHarness.nextStarted();
        assertEquals(CouponEveryDayShowActivity.class.getName(), coupons.getComponent().getClassName());
        String got = coupons.getStringExtra("coupons");
        // The "coupons" extra is a single string that must name both the welfare card and the
        // account it was claimed for.
        assertTrue(got, got.contains("福利卡券") && got.contains("xx_fl_0001"));

        js(web, "{\"page_type\":\"lingquan\",\"param\":{\"cid\":\"201\"}}");
        AppHarness.waitUntil("the picker again", () -> ShadowDialog.getLatestDialog().isShowing());
        shown(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        AppHarness.waitUntil("the refusal", () -> "您已领取过福利卡".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(AppHarness.app()).getNextStartedActivity());
    }

    /**
     * Switches to the fifth tab and checks that its page address is the server base plus
     * h5/wan.html. It also checks that the server really serves HTML there with status 200. The
     * bridge here behaves as on H5Activity: hsinfo opens game details with the unid extra, and
     * weixin: links are handed to the system.
     */
    @Test
    public void fifthTabLoadsTheWanPageFromTheH5BaseAndItsBridgeOpensScreens() throws Exception {
        MainActivity main = AppHarness.startToMain();
        main.findViewById(R.id.tab_main_page_5).performClick();
        AppHarness.settle();
        // get() throws if the fifth tab added no WanFragment, so a missing fragment fails here
        // rather than later with a null view.
        WanFragment wan = (WanFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WanFragment).findFirst().get();
        WebView web = wan.getView().findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(AppHarness.server().baseUrl() + "h5/wan.html", url);
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));

        js(web, "{\"page_type\":\"hsinfo\",\"param\":{\"unid\":\"9\"}}");
        Intent next = AppHarness.nextStarted();
        assertEquals(NewGameDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("unid"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("weixin://dl/business")));
        assertEquals("weixin://dl/business", AppHarness.nextStarted().getDataString());
    }

    /**
     * With the server's live-show switch on, the launcher moves on to com.live.lib.H5Activity at
     * base plus h5/live and finishes itself. Back then closes that page. The switch is reset in
     * finally so other tests launch normally.
     */
    @Test
    public void launcherShowsItsH5PageWhenTheLiveConfigSaysSo() {
        BackendServer server = AppHarness.server();
        server.setLiveShow(true);
        try {
            Activity launcher = AppHarness.launch();
            com.live.lib.H5Activity page = AppHarness.follow(com.live.lib.H5Activity.class);
            assertEquals(server.baseUrl() + "h5/live", shadowOf(webOf(page)).getLastLoadedUrl());
            assertTrue(launcher.isFinishing());
            page.onBackPressed();
            assertTrue(page.isFinishing());
        } finally {
            server.setLiveShow(false);
        }
    }

    /**
     * Logged in as test01, customer service loads kefu_info and shows the QQ number and group. It
     * hands the Qiyu user an id of 1001 and a data string holding the user name, phone and app
     * label.
     */
    @Test
    public void customerServiceFromMineFeedsQiyuAndShowsTheQqContacts() throws Exception {
        MainActivity main = login("test01");
        mine(main).findViewById(R.id.ll_service).performClick();
        ServiceActivity service = AppHarness.follow(ServiceActivity.class);
        // contentEquals compares the CharSequence directly, and the wait covers the asynchronous
        // kefu_info reply.
        AppHarness.waitUntil("kefu_info", () -> "800000000".contentEquals(((TextView) service.findViewById(R.id.tv_qq)).getText()));
        assertEquals(View.VISIBLE, service.findViewById(R.id.ll_qq_group).getVisibility());
        assertEquals("100000000", ((TextView) service.findViewById(R.id.tv_group)).getText().toString());
        Object qiyu = qiyuUser();
        assertEquals("1001", field(qiyu, "userId"));
        String data = (String) field(qiyu, "data");
        assertTrue(data, data.contains("test01") && data.contains("13800138000") && data.contains("1号交易-Android"));

        service.findViewById(R.id.tv_copy_qq).performClick();
        // Tapping the QQ row opens a chat link with the number as uin rather than copying it,
        // whereas the group row copies to the clipboard and shows a toast.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000&version=1&src_type=web", AppHarness.nextStarted().getDataString());
        service.findViewById(R.id.tv_group_copy).performClick();
        ClipboardManager clip = (ClipboardManager) AppHarness.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100000000", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Logged out, the service screen still opens. Its Qiyu data carries the not-logged-in marker
     * and no mobile_phone key, and its userId is 36 characters long instead of an account id.
     */
    @Test
    public void loggedOutCustomerServiceStillOpensWithAnAnonymousQiyuUser() throws Exception {
        MainActivity main = AppHarness.startToMain();
        mine(main).findViewById(R.id.ll_service).performClick();
        ServiceActivity service = AppHarness.follow(ServiceActivity.class);
        AppHarness.waitUntil("kefu_info", () -> "800000000".contentEquals(((TextView) service.findViewById(R.id.tv_qq)).getText()));
        Object qiyu = qiyuUser();
        String data = (String) field(qiyu, "data");
        assertTrue(data, data.contains("未登录") && !data.contains("mobile_phone"));
        assertEquals(36, ((String) field(qiyu, "userId")).length());
    }

    /**
     * Shares from a page through the bridge's share command. With neither WeChat nor QQ installed,
     * the WeChat button reports it missing and the QQ button fails. Once both packages exist and
     * the WeChat API is replaced by a recorder, the share requests and the QQ Intent are checked.
     * The command is sent again before each button so that every tap works on a fresh share sheet.
     */
    @Test
    public void sharingFromAPageReachesWechatAndQq() throws Exception {
        MainActivity main = AppHarness.startToMain();
        mine(main).findViewById(R.id.ll_user).performClick();
        H5Activity h5 = AppHarness.follow(H5Activity.class);
        WebView web = h5.findViewById(R.id.webView);
        String share = "{\"page_type\":\"share\",\"param\":{\"title\":\"邀请好友\",\"content\":\"一起来玩\",\"url\":\"" + H5Url.share + "\"}}";

        js(web, share);
        shown(R.id.btn_share_wechat).findViewById(R.id.btn_share_wechat).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        js(web, share);
        shown(R.id.btn_share_qq).findViewById(R.id.btn_share_qq).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        // The proxy records each sendReq request and answers true for boolean methods and 0 for
        // int methods. Every other method gets null, so only those two return types are covered.
        TencentHelp.iwxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, a) -> {
            if (m.getName().equals("sendReq")) sent.add((SendMessageToWX.Req) a[0]);
            return m.getReturnType() == boolean.class ? Boolean.TRUE : m.getReturnType() == int.class ? 0 : null;
        });
        js(web, share);
        shown(R.id.btn_share_wechat).findViewById(R.id.btn_share_wechat).performClick();
        js(web, share);
        shown(R.id.btn_share_circle).findViewById(R.id.btn_share_circle).performClick();
        assertEquals(2, sent.size());
        // The chat button sends to the session scene and the circle button to the timeline scene.
        // The shared URL gains "?from=wx", and title and description come from the command's
        // param.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(1).scene);
        assertEquals(H5Url.share + "?from=wx", ((WXWebpageObject) sent.get(0).message.mediaObject).webpageUrl);
        assertEquals("邀请好友", sent.get(0).message.title);
        assertEquals("一起来玩", sent.get(0).message.description);
        assertTrue(sent.get(0).message.thumbData.length > 0);

        js(web, share);
        shown(R.id.btn_share_qq).findViewById(R.id.btn_share_qq).performClick();
        Intent qq = AppHarness.nextStarted();
        // The QQ share is an Intent aimed at QQ's package with the text "content url". Feeding
        // back RESULT_OK makes the page show the success toast.
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertEquals("一起来玩 " + H5Url.share, qq.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(h5).receiveResult(qq, Activity.RESULT_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks for an update from the Mine tab. The dialog offers version 1.0.1 with cancel visible.
     * Update downloads the package and starts an install Intent through the app's FileProvider
     * with read permission granted. The saved file must match the bytes the server serves.
     */
    @Test
    public void updateFromMineDownloadsTheCheckedPackageAndAsksToInstall() throws Exception {
        MainActivity main = AppHarness.startToMain();
        View mine = mine(main);
        mine.findViewById(R.id.ll_version).performClick();
        Dialog ask = waitDialog(R.id.btn_update);
        assertTrue(AppHarness.texts(ask.getWindow().getDecorView()).contains("版本：1.0.1"));
        assertEquals(View.VISIBLE, ask.findViewById(R.id.btn_cancel).getVisibility());
        ask.findViewById(R.id.btn_update).performClick();
        Intent install = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.garrario.onegametrade.fileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] served = read(new URL(AppHarness.server().baseUrl() + "apk/onegametrade.apk").openStream());
        // The install Uri's last segment is the file name inside the APK directory, which is how
        // the downloaded file is found again.
        java.io.File apk = new java.io.File(PathUtil.getApkDirectorPath(), install.getData().getLastPathSegment());
        assertEquals(new String(served), new String(read(new java.io.FileInputStream(apk))));

        // checked again, the package already fetched is installed at once, with no download dialog
        mine.findViewById(R.id.ll_version).performClick();
        // On the second check the file already exists, so update starts the same Uri at once. The
        // latest dialog is still this prompt, proving no download dialog opened.
        Dialog again = waitDialog(R.id.btn_update);
        again.findViewById(R.id.btn_update).performClick();
        assertEquals(install.getData(), AppHarness.nextStarted().getData());
        assertEquals(again, ShadowDialog.getLatestDialog());
    }

    /**
     * With the server reporting a different MD5 for the package, the download is refused with the
     * checksum toast. Nothing is started and the APK directory is left empty. A later check after
     * raising the installed version shows the up-to-date toast and opens no dialog.
     */
    @Test
    public void updateRefusesAPackageWithAWrongMd5AndSkipsWhenUpToDate() throws Exception {
        BackendServer server = AppHarness.server();
        MainActivity main = AppHarness.startToMain();
        View mine = mine(main);
        server.setApkMd5("00000000000000000000000000000000");
        try {
            mine.findViewById(R.id.ll_version).performClick();
            waitDialog(R.id.btn_update).findViewById(R.id.btn_update).performClick();
            AppHarness.waitUntil("the MD5 refusal", () -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Null returns the server to reporting the package's real checksum for the tests that
            // follow.
            server.setApkMd5(null);
        }
        assertNull(shadowOf(AppHarness.app()).getNextStartedActivity());
        String[] left = new java.io.File(PathUtil.getApkDirectorPath()).list();
        assertEquals(0, left.length);

        // Raising the installed versionCode to 2 puts the app at or past what the server offers,
        // so the check answers with the up-to-date toast.
        shadowOf(AppHarness.app().getPackageManager()).getInternalMutablePackageInfo(AppHarness.app().getPackageName()).versionCode = 2;
        Dialog before = ShadowDialog.getLatestDialog();
        mine.findViewById(R.id.ll_version).performClick();
        AppHarness.waitUntil("the up-to-date notice", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    /**
     * The Getui client id is stored in MMkv and joins the common HTTP params as client_id. The
     * Huawei token is stored in AppConfig.hwpush_token and travels as hw_token with get_version.
     * Pushed messages of either kind start nothing and leave the client id unchanged.
     */
    @Test
    public void pushClientIdAndHuaweiTokenReachWhatSendsThemAndMessagesOpenNothing() {
        BackendServer server = AppHarness.server();
        MainActivity main = AppHarness.startToMain();
        PushIntentService getui = Robolectric.buildService(PushIntentService.class).create().get();
        getui.onReceiveClientId(getui, "gt-client-1");
        assertEquals("gt-client-1", MMkvUtils.getPushClientId());
        // Passing null still yields the common parameter map, which is enough to read client_id.
        assertEquals("gt-client-1", HttpModule.getInstance().addCommonParams(null).get("client_id"));

        HwPushService hw = Robolectric.buildService(HwPushService.class).create().get();
        hw.onNewToken("hw-token-1");
        try {
            mine(main).findViewById(R.id.ll_version).performClick();
            AppHarness.waitUntil("get_version", () -> server.lastRequest("get_version") != null);
            assertEquals("hw-token-1", server.lastRequest("get_version").get("hw_token"));
            // The two-argument onNewToken overload also replaces the stored token. The finally
            // block clears this static so other tests see no token.
            hw.onNewToken("hw-token-2", new android.os.Bundle());
            assertEquals("hw-token-2", AppConfig.hwpush_token);
        } finally {
            AppConfig.hwpush_token = null;
        }

        // Clearing the starts queued earlier lets the null check below see only what the four
        // message callbacks started.
        shadowOf(AppHarness.app()).clearNextStartedActivities();
        getui.onReceiveMessageData(getui, new GTTransmitMessage());
        getui.onNotificationMessageArrived(getui, new GTNotificationMessage());
        getui.onNotificationMessageClicked(getui, new GTNotificationMessage());
        hw.onMessageReceived(new RemoteMessage());
        AppHarness.settle();
        assertNull(shadowOf(AppHarness.app()).getNextStartedActivity());
        assertEquals("gt-client-1", MMkvUtils.getPushClientId());
    }

    // ---- helpers ----

    /** Calls the page's bridge as its script would (window.sdkcall.JumpAppAction(json)): only @JavascriptInterface methods are callable. */
    private static void js(WebView web, String json) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("sdkcall");
        Method m = bridge.getClass().getMethod("JumpAppAction", String.class);
        assertNotNull(m.getAnnotation(JavascriptInterface.class));
        m.invoke(bridge, json);
    }

    private static View mine(MainActivity main) {
        // Tapping the third tab and settling makes NewMineFragment attached before its root view
        // is returned. get() fails if it is absent.
        main.findViewById(R.id.tab_main_page_3).performClick();
        AppHarness.settle();
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NewMineFragment).findFirst().get().getView();
    }

    private static MainActivity login(String user) {
        MainActivity main = AppHarness.startToMain();
        // The user row opens LoginActivity here because the app has only just started at main. The
        // password is always 123456, and the login button is found by its text. The wait ends only
        // once the user is stored as logged in and the screen is finishing.
        mine(main).findViewById(R.id.ll_userinfo).performClick();
        LoginActivity login = AppHarness.follow(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(user);
        ((EditText) login.findViewById(R.id.et_pass)).setText("123456");
        byText(login.getWindow().getDecorView(), "登录").performClick();
        AppHarness.waitUntil("login", () -> MMkvUtils.isLogin() && login.isFinishing());
        return main;
    }

    private static View byText(View v, String text) {
        // Searches depth first, root included, returning the first TextView whose characters equal
        // the text, or null if none in the tree matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = byText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The content of the showing dialog holding this view, or null. */
    private static View shown(int id) {
        // Only the most recent dialog is examined, so a view inside an older dialog that is still
        // showing beneath it is never found.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(id) != null ? d.getWindow().getDecorView() : null;
    }

    private static Dialog waitDialog(int id) {
        // shown returns null until a showing dialog holds the id, so the dialog returned is the
        // one that passed that check.
        AppHarness.waitUntil("a dialog", () -> shown(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static WebView webOf(Activity a) {
        // The live page puts its WebView as the first child of the content frame, so it is reached
        // by position rather than by id.
        return (WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static WebResourceRequest request(String url) {
        // Only getUrl answers with the given address. Boolean methods answer false and all others
        // null, so a client that reads headers or method gets null.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(url) : m.getReturnType() == boolean.class ? Boolean.FALSE : null);
    }

    private static void install(String pkg) {
        // A bare PackageInfo with an ApplicationInfo naming the same package is enough for package
        // manager lookups to treat the app as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(AppHarness.app().getPackageManager()).installPackage(info);
    }

    /** The user the Qiyu stand-in was given (it keeps it in a package field). */
    private static Object qiyuUser() throws Exception {
        // userInfo is a static field, so the reflective read passes null as the target after
        // opening access.
        Field f = com.qiyukf.unicorn.api.Unicorn.class.getDeclaredField("userInfo");
        f.setAccessible(true);
        return f.get(null);
    }

    private static Object field(Object o, String name) throws Exception {
        // getField reaches public fields only, inherited ones included, so the Qiyu user's userId
        // and data must be public.
        return o.getClass().getField(name).get(o);
    }

    private static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream even when reading fails, and readAllBytes reads to
        // the end.
        try (InputStream s = in) {
            return s.readAllBytes();
        }
    }
}
