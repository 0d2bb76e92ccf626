package com.jalnevel.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarUtils {

    // dates as the availability lists and slot services use them, e.g. "2024-03-15"
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd";
    // start and end of an availability range as the server sends them, e.g. "15-Mar-2024"
    private static final String RANGE_FORMAT = "dd-MMM-yyyy";
    // date of birth as the profile screens show it, e.g. "15/03/1990"
    private static final String DOB_DISPLAY_FORMAT = "dd/MM/yyyy";
    // calendar header, split on spaces into day of week, month, day, year: "Fri Mar 15 2024"
    private static final String DAY_MONTH_DATE_FORMAT = "EEE MMM dd yyyy";

    // date in the default format (yyyy-MM-dd)
    public static String getFormattedDate(Date date) {
        return getFormattedDate(date, DEFAULT_FORMAT);
    }

    // date in the given format
    public static String getFormattedDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
    }

    // stored date of birth (yyyy-MM-dd) as shown on screen (dd/MM/yyyy)
    public static String getFormattedDate(String date) {
        return formateDate(date, DEFAULT_FORMAT, DOB_DISPLAY_FORMAT);
    }

    // date text from one format to another; text that cannot be parsed is returned as it is
    public static String formateDate(String date, String fromFormat, String toFormat) {
        try {
            Date parsed = new SimpleDateFormat(fromFormat, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(toFormat, Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    // calendar from a range date (dd-MMM-yyyy)
    public static Calendar getCalenderObj(String date) {
        return getCalenderObj(date, RANGE_FORMAT);
    }

    // calendar from date text in the given format; null when it cannot be parsed
    public static Calendar getCalenderObj(String date, String format) {
        try {
            Date parsed = new SimpleDateFormat(format, Locale.ENGLISH).parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    // age in completed years today; the birthday itself counts
    public static int getAge(Calendar dob) {
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    // "day-of-week month day year" of the given time, e.g. "Fri Mar 15 2024"
    public static String getCurrentDayMonthDate(long timeInMillis) {
        return new SimpleDateFormat(DAY_MONTH_DATE_FORMAT).format(new Date(timeInMillis));
    }

}
