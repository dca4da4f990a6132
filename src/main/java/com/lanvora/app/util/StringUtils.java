package com.lanvora.app.util;

/**
 * Blank checks for form input; the same rule as AppUtil.isEmpty (null, empty or whitespace only).
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return AppUtil.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !AppUtil.isEmpty(str);
    }
}
