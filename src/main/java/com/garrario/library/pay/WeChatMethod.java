/*
 * Holds one shared instance, reached through getMethod, that checks whether the package
 * com.tencent.mm is installed by asking the PackageManager for it.
 */
package com.garrario.library.pay;

import android.content.Context;
import android.content.pm.PackageManager;

public class WeChatMethod {

    private static final WeChatMethod INSTANCE = new WeChatMethod();

    public static WeChatMethod getMethod() {
        return INSTANCE;
    }

    /** Whether the WeChat app is installed. */
    public boolean isWeixinAvilible(Context context) {
        try {
            // Only whether the lookup succeeds matters, so flags 0 requests no extra package
            // details.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
