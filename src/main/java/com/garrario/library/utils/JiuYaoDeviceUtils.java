/*
 * Device identity values for requests: the IMEI, an MD5 fingerprint made with IdUtils.md5, and a
 * unique id taken from DeviceUtils.getUniqueId, so both share one stored UUID.
 */
package com.garrario.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garrario.library.base.IdUtils;

public class JiuYaoDeviceUtils {

    /** The IMEI when the system gives it (needs READ_PHONE_STATE, refused on Android 10+), else "unknown". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return TextUtils.isEmpty(imei) ? "unknown" : imei;
        } catch (Exception e) {
            // A SecurityException caused by the missing permission also ends up as "unknown".
            return "unknown";
        }
    }

    /** Stable fingerprint of the device: MD5 of the Android id and build identity. */
    public static String getDeviceSign(Context context) {
        // The parts are joined with no separators; when the Android id is empty, only the build
        // fields go into the hash.
        return IdUtils.md5(DeviceUtils.getAndroidID(context) + Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT);
    }

    public static String getUniqueId(Context context) {
        return DeviceUtils.getUniqueId(context);
    }
}
