/*
 * Derives the app's channel from manifest meta-data, keeps a promotion id (tgid) in the default
 * MMKV store, and computes MD5 request signatures. getTgid and initTgid both fall back to
 * getChannelFromApk, which needs BaseApplication.getInstance() to be set already. getSignKey
 * builds a key-sorted query string and hashes it with md5, and HttpDataUtils.createData uses it to
 * add the "sign" field.
 */
package com.garrario.library.base;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.garrario.onegametrade.base.BaseApplication;
import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Channel, promotion id (tgid) and request signature.
 */
public class IdUtils {

    /**
     * Appended as the last "key=" pair of every signed string, so changing it changes every
     * signature.
     */
    public static final String SIGN_SECRET = "onegametrade-sign";
    private static final String KEY_TGID = "tgid";

    /** Channel from the application's UMENG_CHANNEL or CHANNEL meta-data, "0" when absent. */
    public static String getChannelFromApk() {
        try {
            BaseApplication app = BaseApplication.getInstance();
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                // UMENG_CHANNEL is tried before CHANNEL, and a value that is empty after
                // toString() is skipped, so an empty first key falls through to the second.
                for (String key : new String[]{"UMENG_CHANNEL", "CHANNEL"}) {
                    Object value = meta.get(key);
                    if (value != null && !TextUtils.isEmpty(value.toString())) {
                        return value.toString();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when neither key has a value, when metaData is null, or when the lookup threw.
        return "0";
    }

    /** The stored tgid, or the channel when none is stored. */
    public static String getTgid() {
        String tgid = MMKV.defaultMMKV().decodeString(KEY_TGID);
        // An empty stored string counts as no tgid, so after setTgid(null), which stores "", this
        // also falls back to the channel.
        return TextUtils.isEmpty(tgid) ? getChannelFromApk() : tgid;
    }

    public static void setTgid(String tgid) {
        MMKV.defaultMMKV().encode(KEY_TGID, tgid == null ? "" : tgid);
    }

    /** Resets the tgid to the channel, as after a logout. */
    public static void initTgid() {
        setTgid(getChannelFromApk());
    }

    /** MD5 of the sorted non-empty params (without "sign") joined as k=v&..., then "&key=" + SIGN_SECRET. */
    public static String getSignKey(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in natural String order, so the caller's map order does not matter;
        // e.g. {b=2, a=1, c=""} becomes "a=1&b=2" followed by "&key=" and SIGN_SECRET, because
        // empty values are dropped.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            // Skipping "sign" means a map that already carries its signature signs to the same
            // value again.
            if ("sign".equals(e.getKey()) || TextUtils.isEmpty(e.getValue())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append("&key=").append(SIGN_SECRET);
        return md5(sb.toString());
    }

    /** Lowercase hex MD5 of the UTF-8 bytes. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // For a negative byte, %02x adds 256, so -1 prints as "ff"; every byte gives
                // exactly two digits, 32 for the whole digest.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Callers get an empty string instead of an exception when MD5 is not available.
            return "";
        }
    }
}
