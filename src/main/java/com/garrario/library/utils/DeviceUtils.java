/*
 * Device identifiers: the wlan0 MAC address, the Android id, and a UUID kept in the default MMKV
 * store under "device_uuid". getUniqueId derives the UUID once from getAndroidID and returns the
 * stored copy on every later call.
 */
package com.garrario.library.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

public class DeviceUtils {

    /** MAC address of wlan0, or "unknown". */
    public static String getMacAddress(Context context) {
        try {
            // Walks all interfaces and returns the first one named wlan0 (in any case) that has a
            // non-empty hardware address.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two lowercase hex digits, separated by colons; e.g. {0x0a,
                    // -1} gives "0a:ff".
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "unknown";
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null becomes "", which getUniqueId treats as having no id.
        return id == null ? "" : id;
    }

    /** A UUID made once (from the Android id when there is one) and kept. */
    public static String getUniqueId(Context context) {
        MMKV kv = MMKV.defaultMMKV();
        String uuid = kv.decodeString("device_uuid");
        if (TextUtils.isEmpty(uuid)) {
            String androidId = getAndroidID(context);
            // nameUUIDFromBytes makes an MD5-based version 3 UUID, so the same Android id gives
            // the same UUID even if the stored one is cleared. A random UUID is used only when
            // there is no Android id.
            uuid = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
            kv.encode("device_uuid", uuid);
        }
        return uuid;
    }
}
