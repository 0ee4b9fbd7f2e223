/*
 * Parses and reformats date strings with SimpleDateFormat and counts calendar days between two
 * Dates. The methods fail differently: parseDate throws an unchecked exception, dateToString
 * returns "", and differentDays returns 0. Each call builds its own formatter, so no formatter is
 * shared between threads.
 */
package com.drarilin.music.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description: 日期相关常用操作
 */
public class DateUtils {


    /**
     * 根据指定模式将字符串转化成时间
     *
     * @param timestamp：时间串
     * @param pattern：模式
     *
     */
    public static Date parseDate(String timestamp, String pattern) {
        Date date = null;
        // A null or malformed pattern makes this constructor throw before the try block, so the
        // exception reaches the caller unwrapped.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        try {
            date = sdf.parse(timestamp);

        } catch (ParseException e) {
            // The ParseException is replaced by a RuntimeException with a fixed message and no
            // cause attached.
            throw new RuntimeException("日期转化错误");
        }
        return date;
    }

    /**
     * 将字符串格式化成默认的时间格式
     *
     * @param strDate： 待转化的字符串
     *
     */
    public static String dateToString(String strDate) {
        String defaultPatt = "yyyy-MM-dd";
        return dateToString(strDate, defaultPatt);
    }

    /**
     * 根据指定的模式将字符串转化成时间字符串
     *
     * @param strDate：待转化的字符串
     * @param format：时间模式
     *
     */
    public static String dateToString(String strDate, String format) {
        SimpleDateFormat sf;
        String result = "";

        try {
            if (EmptyUtils.isNotEmpty(strDate)) {
                // A null or empty format falls back to the same default that the one-argument
                // overload uses.
                if (EmptyUtils.isEmpty(format)) {
                    format = "yyyy-MM-dd";

                }
                sf = new SimpleDateFormat(format);
                // Parsing and formatting with one pattern normalises the text: with "yyyy-MM-dd" a
                // month written as 3 comes back as 03. parse reads only a leading match, so
                // trailing text such as a time is dropped. On a ParseException, result stays "".
                result = sf.format(sf.parse(strDate));
            }

        } catch (ParseException e) {

        }
        return result;
    }

    /**
     * 计算二个日期相差天数
     *
     * @param date1 起始日期
     * @param date2 结束日期
     * @return date2 减 date1 的天数，出错时为 0
     */
    public static long differentDays(Date date1, Date date2) {
        try {
            // Integer division counts whole days since the epoch in UTC, so a step of 1 ms can
            // change the result. For example, 86399999 ms is day 0 and 86400000 ms is day 1,
            // giving a difference of 1. The result is negative when date2 is earlier, and a null
            // date ends in the catch, returning 0.
            long days2 = date2.getTime() / 1000 / 3600 / 24;
            long days1 = date1.getTime() / 1000 / 3600 / 24;
            return days2 - days1;
        } catch (Exception e) {
            return 0;
        }
    }
}
