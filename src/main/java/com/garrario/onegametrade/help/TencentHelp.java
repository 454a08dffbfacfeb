/*
 * Shares a web page through the WeChat and QQ SDKs. init must run first; it creates the static
 * iwxapi and mTencent handles and registers with WeChat. showShareInviteFriend then stores the
 * activity and opens a SharePop, whose four callbacks send the same url, text, title and picture
 * to WeChat Moments, a WeChat chat, QQ or Qzone. WeChat needs a thumbnail: a null picture uses the
 * bundled logo right away, otherwise the image is fetched in the background and the request is
 * sent once it loads. QQ outcomes are reported as toasts by QQUiListener.
 */
package com.garrario.onegametrade.help;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.garrario.library.pay.WeChatMethod;
import com.garrario.library.utils.ResCompat;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.kefu.SharePop;
import com.garrario.onegametrade.utils.CommonUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * 微信QQ工具类
 */
public class TencentHelp {
    /**
     * The two application ids are passed to the SDKs in init, and WX_APP_ID is passed again to
     * every WeChat registerApp call.
     */
    private static String WX_APP_ID = "YOUR_WX_APP_ID";//替换自己的key
    private static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Set by showShareInviteFriend and cleared by release(). The share methods, isWeiXinAvailable
     * and the image loader all read it, so they rely on a share popup having been opened first.
     */
    private static Activity _mActivity;
    public static IWXAPI iwxapi;
    public static Tencent mTencent;
    public onLoadBitmap onLoadBitmap;

    /**
     * Clears the static activity reference, which otherwise keeps the last sharing activity
     * reachable.
     */
    public static void release() {
        _mActivity = null;
    }

    /**
     * 初始化微信、QQ
     *
     * @param context
     */
    public static void init(Context context) {
        // The third argument asks the WeChat SDK to check the app signature. registerApp runs once
        // now and again each time the refresh broadcast below arrives.
        iwxapi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                /* 将该app注册到微信 */
                iwxapi.registerApp(WX_APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // The QQ handle is built on the application context. The last argument is the
        // file-provider authority the QQ SDK uses when it shares files.
        mTencent = Tencent.createInstance(QQ_APP_ID, context.getApplicationContext(), "com.chaojiyouxihe.cjyxh.fileProvider");
    }

    /**
     * 分享
     *
     * @param context
     * @param title
     */
    public static void showShareInviteFriend(Activity context, final String url, final String content, final String title, final String pic) {
        // The activity is kept in a static field because the share methods run later, from popup
        // callbacks, and read it from there.
        _mActivity = context;
        new XPopup.Builder(_mActivity)
                .asCustom(new SharePop(_mActivity, new SharePop.OnShareClickListener() {
                    @Override
                    public void onShareCircle() {
                        shareToWxCircle(url, content, title, pic);
                    }

                    @Override
                    public void onShareWechat() {
                        shareToWx(url, content, title, pic);
                    }

                    @Override
                    public void onShareQQ() {
                        shareToQQ(url, title, content, pic);
                    }

                    @Override
                    public void onShareQzone() {
                        shareToQzone(url, title, content, pic);
                    }
                }))
                .show();
    }

    /**
     * 微信朋友圈
     *
     * @param url         跳转连接
     * @param description 描述
     * @param title       标题
     * @param picUrl      图片地址
     */
    private static void shareToWxCircle(final String url, final String description, final String title, final String picUrl) {
        // Does nothing when init has not run.
        if (iwxapi == null)
            return;
        try {
            if (isWeiXinAvailable()) {
                final WXWebpageObject webpage = new WXWebpageObject();
                // Appends from=wx, joined with '&' when the url already has a query string.
                webpage.webpageUrl = url + (url.contains("?") ? "&" : "?") + "from=wx";
                final WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;
                // With a null picture, the bundled logo is compressed with 32 as the size limit
                // and the request is sent at once.
                if (picUrl == null) {
                    Resources res = ResCompat.getResources();
                    msg.thumbData = CommonUtils.compressBitmapByteUnderSize(BitmapFactory.decodeResource(res, R.mipmap.app_logo), 32);
                    // A thumbnail shorter than 10 bytes is treated as unusable and replaced by
                    // CommonUtils.transFromData().
                    if (msg.thumbData.length < 10) {
                        msg.thumbData = CommonUtils.transFromData();
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds serves as the transaction id for this
                    // request.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // The timeline scene posts to Moments; shareToWx is the same apart from using
                    // WXSceneSession.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    iwxapi.sendReq(req);
                } else {
                    // With a picture url, the request is built and sent inside the load callback,
                    // so this method returns before anything is sent. msg is final so that the
                    // callback can fill in its thumbnail.
                    initNetWorkImage(_mActivity, picUrl, new onLoadBitmap() {
                        @Override
                        public void onLoad(Bitmap bitmap) {
                            // A failed download yields null, and then nothing is shared and no
                            // message is shown.
                            if (bitmap == null) {
                                return;
                            }
                            msg.thumbData = CommonUtils.compressBitmapByteUnderSize(bitmap, 32);
                            if (msg.thumbData.length < 10) {
                                msg.thumbData = CommonUtils.transFromData();
                            }
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            iwxapi.sendReq(req);
                        }
                    });
                }
            } else {
                // The toast appears only when the WeChat app is not found, not when a share fails.
                ToastUtils.show("未安装微信");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信好友
     *
     * @param url         跳转连接
     * @param description 描述
     * @param title       标题
     * @param picUrl      图片地址
     */
    private static void shareToWx(final String url, final String description, final String title, final String picUrl) {
        // Same flow as shareToWxCircle, but the message goes to a WeChat chat instead of Moments.
        if (iwxapi == null)
            return;
        try {
            if (isWeiXinAvailable()) {
                final WXWebpageObject webpage = new WXWebpageObject();
                // For example, an address that already ends in ?id=7 gets &from=wx, so the result
                // reads ?id=7&from=wx.
                webpage.webpageUrl = url + (url.contains("?") ? "&" : "?") + "from=wx";
                final WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;
                if (picUrl == null) {
                    Resources res = ResCompat.getResources();
                    msg.thumbData = CommonUtils.compressBitmapByteUnderSize(BitmapFactory.decodeResource(res, R.mipmap.app_logo), 32);
                    if (msg.thumbData.length < 10) {
                        msg.thumbData = CommonUtils.transFromData();
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // The session scene sends the card to a single chat that the user picks.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    iwxapi.sendReq(req);
                } else {
                    initNetWorkImage(_mActivity, picUrl, new onLoadBitmap() {
                        @Override
                        public void onLoad(Bitmap bitmap) {
                            if (bitmap == null) {
                                return;
                            }
                            msg.thumbData = CommonUtils.compressBitmapByteUnderSize(bitmap, 32);
                            if (msg.thumbData.length < 10) {
                                msg.thumbData = CommonUtils.transFromData();
                            }
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            iwxapi.sendReq(req);
                        }
                    });
                }
            } else {
                ToastUtils.show("未安装微信");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 分享到QQ
     *
     * @param url
     * @param title
     * @param summary
     * @param imageUrl
     */
    private static void shareToQQ(String url, String title, String summary, String imageUrl) {
        try {
            Bundle params = new Bundle();
            // The default type shares a link card built from the title, summary, target url and
            // image.
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);

            // When no image url is given, a fixed default launcher image url is sent instead, so
            // the card always has a picture.
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl == null ? "http://img.example/img/ic_launcher.png" : imageUrl);

            // The result arrives through a new QQUiListener, which only shows a toast.
            mTencent.shareToQQ(_mActivity, params, new QQUiListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 分享到Qzone
     *
     * @param url
     * @param title
     * @param summary
     * @param imageUrl
     */
    private static void shareToQzone(String url, String title, String summary, String imageUrl) {
        try {
            Bundle params = new Bundle();
            // Qzone image-text type. QzoneShare reuses the SHARE_TO_QQ_* keys for its fields.
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, url);
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary);
            // This string value is replaced by the list put under the same key below, so the list
            // is what gets sent.
            params.putString(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);

            ArrayList<String> imgs = new ArrayList<>();
            // A null imageUrl falls back to the same default image that shareToQQ uses, so the
            // list always holds exactly one url.
            if (imageUrl == null) {
                imgs.add("http://img.example/img/ic_launcher.png");
            } else {
                imgs.add(imageUrl);
            }

            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imgs);

            mTencent.shareToQzone(_mActivity, params, new QQUiListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isWeiXinAvailable() {
        // The installed check uses the stored activity as its context.
        return WeChatMethod.getMethod().isWeixinAvilible(_mActivity);
    }

    /**
     * Loads url through Glide, aiming for a 400 by 400 size, and passes the bitmap to the callback
     * on the main thread. The bitmap is null if loading fails.
     */
    public static void initNetWorkImage(Context context, String url, final onLoadBitmap onLoadBitmap) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                try {
                    // get() blocks until the load finishes, which is why the load runs in
                    // doInBackground. Any failure leaves bitmap null.
                    bitmap = Glide.with(context).asBitmap().load(url).submit(400, 400).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // onPostExecute runs on the main thread, so the callback can send the share
                // request directly. A null listener discards the result.
                if (onLoadBitmap != null) {
                    onLoadBitmap.onLoad(bitmap);
                }
            }
        }.execute();
    }

    /**
     * Callback for initNetWorkImage. The bitmap it receives may be null.
     */
    public interface onLoadBitmap {
        void onLoad(Bitmap bitmap);
    }


    /**
     * Turns QQ SDK outcomes into toasts. onWarning shows the same failure toast as onError.
     */
    public static class QQUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            ToastUtils.show("分享成功");
        }


        @Override
        public void onError(UiError e) {
            ToastUtils.show("分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.show("取消分享");
        }

        @Override
        public void onWarning(int i) {
            ToastUtils.show("分享失败");
        }

    }
}
