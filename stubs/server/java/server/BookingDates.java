/*
 * Part of the REST server stand-in (see StandInServer): the dates of accommodation, marriage and
 * annaprasam bookings. Days are kept as yyyy-MM-dd; the app sends dd-MM-yyyy or dd-MMM-yyyy, its
 * calendar's range is dd-MMM-yyyy and its lists show dd-MM-yyyy.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class BookingDates {

    private BookingDates() {
    }

    /** The bookable days: from tomorrow, that many days on. */
    static List<String> days(int count) {
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            days.add(fromToday(i));
        }
        return days;
    }

    /**
     * The calendar answer of bookable days (yyyy-MM-dd, in order): the days with something left,
     * those full, no blocked days, and the first and last day as its range.
     */
    static JSONObject calendar(List<String> days, JSONArray open, JSONArray full) throws JSONException, ParseException {
        return new JSONObject().put("availableDatesList", open).put("bookedDates", full).put("blockedDates", new JSONArray())
                .put("startAndEndDates", new JSONArray().put(range(days.get(0))).put(range(days.get(days.size() - 1))));
    }

    /** The day that many days from today. */
    static String fromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return format(day.getTime(), "yyyy-MM-dd");
    }

    /** The day that many days after a day. */
    static String plus(String day, int days) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(day, "yyyy-MM-dd"));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar.getTime(), "yyyy-MM-dd");
    }

    /** Whole days from today to a day (negative for a past day). */
    static int fromToday(String day) throws ParseException {
        long today = parse(fromToday(0), "yyyy-MM-dd").getTime();
        return (int) Math.round((parse(day, "yyyy-MM-dd").getTime() - today) / 86400000.0);
    }

    /** A date as the app sends it (yyyy-MM-dd, dd-MM-yyyy or dd-MMM-yyyy) as yyyy-MM-dd; null if none of these. */
    static String day(String date) {
        for (String format : new String[]{"yyyy-MM-dd", "dd-MM-yyyy", "dd-MMM-yyyy"}) {
            try {
                return format(parse(date, format), "yyyy-MM-dd");
            } catch (ParseException e) {
                // try the next format
            }
        }
        return null;
    }

    /** A day as the calendar's range and the slots give it: dd-MMM-yyyy. */
    static String range(String day) throws ParseException {
        return format(parse(day, "yyyy-MM-dd"), "dd-MMM-yyyy");
    }

    /** A day as the lists and receipts show it: dd-MM-yyyy. */
    static String show(String day) throws ParseException {
        return format(parse(day, "yyyy-MM-dd"), "dd-MM-yyyy");
    }

    /** Age in whole years on a day (yyyy-MM-dd) of a date of birth the app sends; -1 if it can't be read. */
    static int age(String dob, String on) throws ParseException {
        String born = day(dob);
        if (born == null) {
            return -1;
        }
        Calendar birth = Calendar.getInstance(), then = Calendar.getInstance();
        birth.setTime(parse(born, "yyyy-MM-dd"));
        then.setTime(parse(on, "yyyy-MM-dd"));
        int age = then.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        boolean before = then.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || then.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && then.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH);
        return before ? age - 1 : age;
    }

    private static Date parse(String date, String format) throws ParseException {
        SimpleDateFormat parser = new SimpleDateFormat(format, Locale.ENGLISH);
        parser.setLenient(false);
        return parser.parse(date);
    }

    private static String format(Date date, String format) {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
    }
}
