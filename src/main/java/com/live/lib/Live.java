/*
 * Keeps one shared instance that shows a dialog which cannot be cancelled, so the user must pick
 * one of its two buttons.
 */
package com.live.lib;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The launcher's disclaimer: agreeing goes on to the main screen as LiveUtils.startMain does,
 * declining closes the launcher.
 */
public class Live {
    private static final Live INSTANCE = new Live();

    public static Live sharedInstance() {
        return INSTANCE;
    }

    public void showDisclaimer(Activity activity) {
        // Needs an activity that is still showing; declining finishes exactly that activity.
        new AlertDialog.Builder(activity)
                .setTitle("免责声明")
                .setMessage("本应用内容仅供参考，使用本应用即表示您已阅读并同意相关用户协议与隐私政策。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> LiveUtils.startMain())
                .setNegativeButton("不同意", (dialog, which) -> activity.finish())
                .show();
    }
}
