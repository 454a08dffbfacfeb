/*
 * Application entry point. It keeps a static reference to itself for getInstance() callers,
 * records the start time, sets up MMKV, and starts the SDKs for users who have already agreed.
 */
package com.garrario.onegametrade.base;

import android.app.Application;

import com.garrario.onegametrade.utils.MMkvUtils;
import com.tencent.mmkv.MMKV;

public class BaseApplication extends Application {

    public static BaseApplication instance;
    /**
     * Set by AppSdk.init, so SplashActivity does not start the SDKs a second time.
     */
    public static boolean isInitSdk;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because AppSdk.init reaches IdUtils.getChannelFromApk, which calls
        // getInstance().
        instance = this;
        AppConfig.TIME_STAMP = System.currentTimeMillis();
        // Runs before the agreement flag or any other stored value is read.
        MMKV.initialize(this);
        // SDKs start only once the user has agreed on the splash screen; before that SplashActivity starts them.
        if (MMkvUtils.decodeBool("isAgreeAgreement")) {
            AppSdk.init(this);
        }
    }
}
