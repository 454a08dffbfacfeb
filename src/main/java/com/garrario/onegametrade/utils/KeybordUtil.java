/*
 * Passes the activity to AppUtils.hideSoftKeyboard; any null handling is left to that method.
 */
package com.garrario.onegametrade.utils;

import android.app.Activity;

import com.garrario.library.utils.AppUtils;

public class KeybordUtil {

    public static void closeKeybord(Activity activity) {
        AppUtils.hideSoftKeyboard(activity);
    }
}
