/*
 * Static helpers read the current date from a default-zone Calendar and format it as strings, and
 * convert between Date and String with SimpleDateFormat patterns. Every call builds a fresh
 * Calendar and formatter, so calls share no state.
 */
package com.briraria.common.ui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /**
     * Pattern used by parseToString when no pattern is given; it ends with milliseconds after a
     * space.
     */
    private static final String DEFAULT_DATEFORMAT = "yyyy-MM-dd HH:mm:ss SSS";

    public DateUtil() {
    }

    public static int getYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added to give 1 for January through 12 for
        // December.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getNextMonth() {
        // Wraps December to January: 12 + 1 = 13 becomes 13 - 12 = 1. The month can only rise by
        // one here, so a single subtraction is enough.
        int nextMonth = getMonth() + 1;
        if (nextMonth > 12) {
            nextMonth = nextMonth - 12;
        }
        return nextMonth;
    }

    /**
     * Takes a month from 1 to 12 and returns its day count in the current year; month 2 gives 29
     * in a leap year and 28 otherwise. A null month throws on intValue.
     */
    public static int getMaxOfMonth(Long month) {
        int planYear = getYear();
        int planMonth = month.intValue();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, planYear);
        // 先设为1号，避免当天日期超出目标月份天数时滚到下个月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are zero-based, so month 2 is stored as 1.
        calendar.set(Calendar.MONTH, planMonth - 1);
        return calendar.getActualMaximum(Calendar.DATE);
    }

    public static int getMaxOfThisMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getActualMaximum(Calendar.DATE);
    }

    public static String getDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(calendar.getTime());
    }

    public static String getTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(calendar.getTime());
    }

    public static String getDateAndTime() {
        Calendar calendar = Calendar.getInstance();
        // Same text as getDate and getTime joined by one space; HH is the 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(calendar.getTime());
    }

    public static String getDateTime() {
        Calendar calendar = Calendar.getInstance();
        // Digits only, down to the minute, with no separators: always twelve characters.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        return sdf.format(calendar.getTime());
    }

    /**
     * Prints the current values to standard output for a quick manual check.
     */
    public static void main(String args[]) {
        DateUtil datetools = new DateUtil();
        System.out.println("this year is: " + datetools.getYear());
        System.out.println("this moth is: " + datetools.getMonth());
        System.out.println("this day is: " + datetools.getDay());
        System.out.println("next month " + datetools.getNextMonth());
        System.out.println("this month max day is: " + datetools.getMaxOfThisMonth());
        System.out.println("date is: " + datetools.getDate());
        System.out.println("time is: " + datetools.getTime());
    }

    /**
     * A null part falls back to DEFAULT_DATEFORMAT. A null datetime or a bad pattern is caught
     * and gives null.
     */
    public static String parseToString(Date datetime, String part) {
        if (part == null) {
            part = DEFAULT_DATEFORMAT;
        }
        SimpleDateFormat format;
        String str;
        try {
            format = new SimpleDateFormat(part);
            str = format.format(datetime);
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
        return str;
    }

    /**
     * 将string转成日期对象
     *
     * @param strDate
     * @param part
     * @return
     */
    public static Date parseToDate(String strDate, String part) {
        // Only ParseException is caught. An unparseable string gives null, while a null or
        // malformed pattern throws out of the method. Parsing starts at the beginning of strDate
        // and need not use all of it, so trailing text is ignored.
        SimpleDateFormat format;

        try {
            format = new SimpleDateFormat(part);
            return format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
