/*
 * Zeros are stripped only when a dot is present, so "100" stays whole, while "0.00" becomes "0."
 * and then "0".
 */
package com.garrario.onegametrade.utils;

public class NumberUtils {

    /** Drops trailing zeros of an amount: "10.00" gives "10", "9.50" gives "9.5". */
    public static String killling(String number) {
        if (number == null) {
            return "";
        }
        if (!number.contains(".")) {
            return number;
        }
        return number.replaceAll("0+$", "").replaceAll("\\.$", "");
    }
}
