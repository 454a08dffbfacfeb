/*
 * Formats a timestamp as text with a caller-chosen SimpleDateFormat pattern in the default locale.
 */
package com.garrario.onegametrade.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** Formats a time given in Unix seconds (server values) or milliseconds (clock values). */
    public static String getDateToString(long time, String pattern) {
        // Values below 10^11 are taken as seconds, so 1000 becomes 1000000 ms. Millisecond values
        // pass through unchanged.
        long millis = time < 100000000000L ? time * 1000 : time;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
