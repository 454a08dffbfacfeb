/*
 * Starts the analytics, push, customer-service and helper SDKs in a fixed order, then sets
 * BaseApplication.isInitSdk. BaseApplication.onCreate calls it when the stored agreement flag is
 * set.
 */
package com.garrario.onegametrade.base;

import android.app.Application;

import com.garrario.library.base.IdUtils;
import com.garrario.onegametrade.help.TencentHelp;
import com.garrario.onegametrade.push.MyPushService;
import com.garrario.onegametrade.push.PushIntentService;
import com.igexin.sdk.PushManager;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the third-party SDKs; called only after the user agreed to the privacy terms.
 */
public class AppSdk {
    private static final String UM_APP_KEY = "YOUR_UM_APP_KEY";//替换自己的key
    private static final String QIYU_APP_KEY = "YOUR_QIYU_APP_KEY";

    public static void init(Application app) {
        // The channel given to Umeng comes from the manifest meta-data through IdUtils and
        // defaults to "0".
        UMConfigure.init(app, UM_APP_KEY, IdUtils.getChannelFromApk(), UMConfigure.DEVICE_TYPE_PHONE, "");
        // initialize runs before the intent service is registered with the same push manager.
        PushManager.getInstance().initialize(app, MyPushService.class);
        PushManager.getInstance().registerPushIntentService(app, PushIntentService.class);
        Unicorn.init(app, QIYU_APP_KEY, new YSFOptions(), null);
        TencentHelp.init(app);
        // Set last, so the flag is true only after every call above has returned without throwing.
        BaseApplication.isInitSdk = true;
    }
}
