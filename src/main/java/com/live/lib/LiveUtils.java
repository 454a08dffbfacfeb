/*
 * Static helpers for the splash flow. containerActivity holds the activity that LiveActivity
 * registers, and startApp/startMain act on it, so setContainerActivity must run first.
 * getMetaDataValueByKey reads manifest meta-data as text and supplies every flag, key and class
 * name both classes use. streamToString and getImageFromAssetsFile load raw streams and assets.
 */
package com.live.lib;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LiveUtils {

    private static final String TAG = "*** LiveUtils ***:";
    /**
     * Static reference shared across calls. It points at the last activity registered, which is
     * the one startMain finishes.
     */
    private static Activity containerActivity;

    public static void setContainerActivity(Activity containerActivity) {
        LiveUtils.containerActivity = containerActivity;
    }

    public static Activity getContainerActivity() {
        return containerActivity;
    }

    /**
     * 功能:将InputStream转换成String
     */
    public static String streamToString(InputStream in) {
        try {

            // ByteArrayOutputStream相当于内存输出流
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            int len = 0;

            // 将流中的数据循环读入到字节数组中去
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();

            // 将字节数组转换成字符串
            byte[] data = out.toByteArray();
            // Decodes with the platform default charset.
            return new String(data);
        } catch (Exception ex) {
            Log.d(TAG, ex.toString());
            // Any read failure is logged and null is returned.
            return null;
        }
    }

    public static String getMetaDataValueByKey(Application application, String dataKey) {
        String dataValue = "";

        try {

            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // String concatenation converts the value: a missing key gives "null", and an
                // integer 5 gives "5". Without package info or meta-data, the result stays "".
                dataValue += appInfo.metaData.get(dataKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return dataValue;
    }

    public static void startApp() {
        // Posts to the UI thread so it can be called from a background thread. The flag is read
        // only when the runnable runs.
        getContainerActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // 是否强制开启免责声明
                String isOpneScreenShowDisclaimer = LiveUtils.getMetaDataValueByKey(LiveUtils.getContainerActivity().getApplication(), "LIVE_IS_OPEN_SCREEN_SHOW_DISCLAIMER");

                // 如果不强制开启免责声明，直接进行友盟SDK初始化，否则展示协议界面
                if (isOpneScreenShowDisclaimer == null || "".equals(isOpneScreenShowDisclaimer) || "null".equals(isOpneScreenShowDisclaimer)) {
                    LiveUtils.startMain();
                } else {
                    Live.sharedInstance().showDisclaimer(LiveUtils.getContainerActivity());
                }
            }
        });
    }

    public static void startMain() {

        // The last argument is an empty push secret.
        UMConfigure.init(containerActivity.getApplication(), LiveUtils.getMetaDataValueByKey(LiveUtils.getContainerActivity().getApplication(), "LIVE_UM_KEY"), LiveUtils.getMetaDataValueByKey(LiveUtils.getContainerActivity().getApplication(), "LIVE_UM_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "");

        Intent intent = new Intent();
        // Used as the component's class name within this package. A missing key gives "null", and
        // startActivity then cannot find the component.
        String mainActivityUrl = getMetaDataValueByKey(containerActivity.getApplication(), "LIVE_MAIN_ACTIVITY_URI");
        ComponentName comp = new ComponentName(containerActivity.getPackageName(), mainActivityUrl);
        intent.setComponent(comp);
        containerActivity.startActivity(intent);

        // 关闭Activity
        LiveUtils.getContainerActivity().finish();
    }

    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        Bitmap image = null;
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null when the asset cannot be opened or decoded.
        return image;
    }

}
