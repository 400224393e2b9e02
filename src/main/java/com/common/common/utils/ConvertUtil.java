package com.common.common.utils;

public class ConvertUtil {
    /**
     * def when value is null or not a number.
     */
    public static int toInt(String value, int def) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
