/*
 * Debug logging that forwards to android.util.Log only while isDebug is true; the one-argument
 * form uses the tag "ILog".
 */
package com.garrario.library.utils;

import android.util.Log;

public class ILog {

    /** Debug logging switch (off by default). */
    public static boolean isDebug = false;

    public static void d(String msg) {
        d("ILog", msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into "null" instead of passing null to Log.d.
            Log.d(tag, String.valueOf(msg));
        }
    }
}
