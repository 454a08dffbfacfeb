/*
 * Each double goes through BigDecimal.valueOf, which uses its shortest decimal string, so sub(0.3,
 * 0.1) gives 0.2 instead of 0.19999999999999998.
 */
package com.garrario.onegametrade.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Exact decimal arithmetic for money. */
public class CalcUtils {

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /** Quotient rounded half-up to 2 decimals. */
    public static double divide(double a, double b) {
        // A zero b throws ArithmeticException; divide(10, 3) gives 3.33.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 2, RoundingMode.HALF_UP).doubleValue();
    }
}
