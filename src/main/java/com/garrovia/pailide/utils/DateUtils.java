/*
 * Converts server times given either as second timestamps or as pattern text into Date objects,
 * and formats Dates back to display strings. timeToDate and parseServerTime hand input to each
 * other: digit strings go the timestamp route and everything else goes through a pattern parse. A
 * failed parse logs the problem and returns the current time instead of throwing.
 */
package com.garrovia.pailide.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：服务器时间为秒级时间戳或 "yyyy-MM-dd HH:mm:ss" 文本
 */
public class DateUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Each call creates a fresh SimpleDateFormat, so no formatter state is shared between threads.
     * An empty pattern falls back to DEFAULT_PATTERN.
     */
    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern, Locale.CHINA);
    }

    /** 秒级时间戳转 Date；不是数字时按时间文本解析 */
    public static Date timeToDate(String time) {
        try {
            // Seconds are multiplied by 1000 to get milliseconds, so "1700000000" becomes
            // 1700000000000. A null input throws on trim, is caught, and ends as the current time
            // through parseServerTime.
            return new Date(Long.parseLong(time.trim()) * 1000L);
        } catch (Exception e) {
            return parseServerTime(time, "");
        }
    }

    /** 按格式解析服务器时间文本，pattern 为空时用 yyyy-MM-dd HH:mm:ss */
    public static Date parseServerTime(String serverTime, String pattern) {
        // Strings of digits only, including ones surrounded by spaces, are treated as timestamps.
        // Text containing a date separator falls through to the pattern parse.
        if (serverTime != null && serverTime.trim().matches("\\d+")) {
            return timeToDate(serverTime);
        }
        try {
            return format(pattern).parse(serverTime);
        } catch (Exception e) {
            LogUtils.E("DateUtils", "parseServerTime " + serverTime + " : " + e.getMessage());
            // An unparseable input returns the current time, so callers cannot tell a bad value
            // from "now" except through the log.
            return new Date();
        }
    }

    /** 把 Date 规整到 pattern 的精度（默认到秒） */
    public static Date parseServerTime(Date date, String pattern) {
        // Formatting and then parsing again drops every field the pattern lacks. With
        // "yyyy-MM-dd", for example, the result is that day at local midnight.
        SimpleDateFormat sdf = format(pattern);
        try {
            return sdf.parse(sdf.format(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** 秒级时间戳转 "MM-dd HH:mm" 显示 */
    public static String timeDate(String time) {
        // The output omits the year.
        return dateToString(timeToDate(time), "MM-dd HH:mm");
    }

    public static String dateToString(Date date, String pattern) {
        return format(pattern).format(date);
    }

    /** Date 转 "yyyy-MM-dd" */
    public static String time1(Date date) {
        return dateToString(date, "yyyy-MM-dd");
    }

    /** 日期加减：isDay 为 true 时按天，否则按月；结果取当天 0 点 */
    public static Date dateAdd(Date date, int num, boolean isDay) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar clamps month arithmetic, so adding one month to the 31st lands on the last day
        // of a shorter month. num may be negative to subtract.
        calendar.add(isDay ? Calendar.DAY_OF_MONTH : Calendar.MONTH, num);
        SimpleDateFormat sdf = format("yyyy-MM-dd");
        // The round trip through "yyyy-MM-dd" is what cuts the result to midnight.
        return sdf.parse(sdf.format(calendar.getTime()));
    }
}
