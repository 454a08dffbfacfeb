/*
 * Hands keyboard hiding to AppUtils.hideSoftKeyboard, which ignores a null view.
 */
package com.garrario.library.utils;

import android.content.Context;
import android.view.View;

public class KeyboardUtils {

    public static void hideSoftInput(Context context, View view) {
        AppUtils.hideSoftKeyboard(context, view);
    }
}
