package com.drarilin.music.utils;

public class EmptyUtils {

    /**
     * True for null and for a string of length 0.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
