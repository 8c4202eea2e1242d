/*
 * Holds date pattern constants for SimpleDateFormat and helpers that format and parse Calendars,
 * find the start and end of a day, format a duration and check whether a week has passed.
 * Calendars come from Calendar.getInstance or GregorianCalendar, so they use the default time
 * zone.
 */
package bush.com.feedback.freedom.dallol.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class TimeUtils {
    public static final String DATE1 = "HH:mm";
    public static final String DATE2 = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String DATE3 = "yyyy-MM-dd";
    public static final String DATE4 = "dd-MM-yyyy";
    public static final String DATE5 = "HH:mm dd-MM-yyyy";
    public static final String DATE6 = "yyyy-MM-dd HH:mm:ss";

    /**
     * Shows a millisecond span as hours, minutes and seconds: 3,723,000 ms gives 01:02:03, and
     * 90,000,000 ms gives 25:00:00 because hours are not wrapped into days.
     */
    public static String formatInterval(long interval) {

        final long days = TimeUnit.MILLISECONDS.toDays(interval);
        final long hr = TimeUnit.MILLISECONDS.toHours(interval);
        final long min = TimeUnit.MILLISECONDS.toMinutes(interval - TimeUnit.HOURS.toMillis(hr));
        final long sec = TimeUnit.MILLISECONDS.toSeconds(interval - TimeUnit.HOURS.toMillis(hr) - TimeUnit.MINUTES.toMillis(min));

        return String.format("%02d:%02d:%02d", hr, min, sec);
    }

    public static Calendar getNowTime() {
        return Calendar.getInstance();
    }

    public static Calendar getYestedayTime() {
        Calendar calendar = Calendar.getInstance();
        // add rolls over into the previous month or year, so the first of a month gives the last
        // day of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar;
    }

    public static String getDateString(Calendar calendar, String pattern) {
        // A new SimpleDateFormat on each call keeps calls independent, since that class is not
        // thread safe.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(calendar.getTime());
    }

    /**
     * Null when the string does not fit the pattern.
     */
    public static Calendar getDateFromString(String dateString, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Returns a new Calendar at 00:00:00.000 on the argument's date and leaves the argument
     * unchanged.
     */
    public static Calendar getDateFromTime(Calendar calendar) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        calendar1.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        calendar1.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        calendar1.set(Calendar.HOUR_OF_DAY, 00);
        calendar1.set(Calendar.MINUTE, 00);
        calendar1.set(Calendar.SECOND, 00);
        calendar1.set(Calendar.MILLISECOND, 00);
        return calendar1;
    }

    /**
     * Same date as the argument, moved to 23:59:59, the last second of that day.
     */
    public static Calendar getMaxDateFromTime(Calendar calendar) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        calendar1.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        calendar1.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        calendar1.set(Calendar.HOUR_OF_DAY, 23);
        calendar1.set(Calendar.MINUTE, 59);
        calendar1.set(Calendar.SECOND, 59);
        return calendar1;
    }

    public static boolean isWeekExtends(long lastTimeMS) {
        // One week is 604,800,000 ms, which still fits in an int before it is widened to long.
        long diff = 7 * 24 * 60 * 60 * 1000;
        // Both the stored time and the difference are taken as absolute values, so a time more
        // than a week in the future also counts.
        long deltaTime = Math.abs(System.currentTimeMillis() - Math.abs(lastTimeMS));
        return deltaTime > diff;
    }
}
