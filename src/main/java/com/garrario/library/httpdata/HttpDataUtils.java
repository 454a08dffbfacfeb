/*
 * Prepares request fields for sending and signing through IdUtils.
 */
package com.garrario.library.httpdata;

import com.garrario.library.base.IdUtils;

import java.util.Map;
import java.util.TreeMap;

public class HttpDataUtils {

    /** Sorted copy of the fields with nulls as "", plus "sign" when asked for. */
    public static Map<String, String> createData(Map<String, String> map, boolean sign) {
        TreeMap<String, String> data = new TreeMap<>();
        for (Map.Entry<String, String> e : map.entrySet()) {
            data.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        if (sign) {
            // The signature is computed from the caller's original map, where null and empty
            // values are skipped, so turning nulls into "" above leaves the signature unchanged.
            data.put("sign", IdUtils.getSignKey(map));
        }
        return data;
    }
}
