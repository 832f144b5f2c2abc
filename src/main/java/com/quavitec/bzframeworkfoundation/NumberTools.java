/*
 * Formats doubles to two decimal places and unboxes Integer arrays into int arrays.
 */
package com.quavitec.bzframeworkfoundation;

import java.text.DecimalFormat;

public class NumberTools {

    private static final DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    /**
     * 用于格式化输出的,格式为00.00,
     */
    public static String formatDecimal(double doubleValue) {

        String result;
        // DecimalFormat is not thread-safe, so the shared instance is locked.
        synchronized (decimalFormat) {
            result = decimalFormat.format(doubleValue);
        }
        // Maps negative-zero output, e.g. -0.001 formatting to "-0.00", onto "0.00".
        if (result.equals(".00") || result.equals("-.00") || result.equals("-0.00")) {
            result = "0.00";
        }

        return result;
    }

    public static int[] toIntArray(Integer[] integers) {
        int[] ints =new int[integers.length];
        for (int i = 0; i <integers.length ; i++) {
            ints[i] = integers[i];
        }
        return ints;
    }
}
