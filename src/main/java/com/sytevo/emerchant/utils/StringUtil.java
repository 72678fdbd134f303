/*
 * Null-tolerant string checks and a formatter for discount labels.
 */
package com.sytevo.emerchant.utils;

import java.math.BigDecimal;

public class StringUtil {

    public static boolean isNullOrBlank(String text) {
        // Text made only of whitespace counts as blank.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isEqual(String first, String second) {
        // Two nulls are equal; null and any string are not.
        return first == null ? second == null : first.equals(second);
    }

    public static boolean contains(char character, String text) {
        // A null text never contains anything.
        return text != null && text.indexOf(character) >= 0;
    }

    /**
     * 10 gives "10% OFF" and 12.5 gives "12.5% OFF".
     */
    public static String formatToPercentString(float value) {
        // Going through String.valueOf avoids float noise in BigDecimal. stripTrailingZeros turns
        // 10.0 into 1E+1, and toPlainString writes that as 10. NaN or infinity throws
        // NumberFormatException.
        return String.format("%s%% OFF", new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString());
    }
}
