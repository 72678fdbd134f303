/*
 * Turns server timestamp strings into display strings and builds "start,end" range strings used as
 * time filters. Every string-taking converter goes through parseServerDate, which first tries a
 * per-thread UTC formatter and then the shared offset formatter. The display formatters use the
 * device's default time zone, so the same server instant can show a different hour or day on
 * devices set to different zones. The range builders work from the current time and join two
 * formatted instants with a comma.
 */
package com.sytevo.emerchant.utils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Each thread gets its own formatter, created on first use. The trailing Z is matched as a
     * literal letter, so the UTC zone set here decides how the digits are read:
     * "...T10:00:00.000Z" is taken as 10:00 UTC.
     */
    static final ThreadLocal<SimpleDateFormat> utcIsoFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override protected SimpleDateFormat initialValue() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format;
        }
    };

    @SuppressLint("SimpleDateFormat")
    static  SimpleDateFormat isoOffsetFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ");

    @SuppressLint("SimpleDateFormat")
    static  SimpleDateFormat readableDateFormat = new SimpleDateFormat("MMM. dd, yyyy");

    @SuppressLint("SimpleDateFormat")
    static  SimpleDateFormat weekdayShortFormat = new SimpleDateFormat("EEE");

    @SuppressLint("SimpleDateFormat")
    static  SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE");

    @SuppressLint("SimpleDateFormat")
    static  SimpleDateFormat weekdayDateFormat = new SimpleDateFormat("EEEE, MMM dd");

    @SuppressLint("SimpleDateFormat")
    static  SimpleDateFormat monthDayFormat =  new SimpleDateFormat("MMM dd");

    @SuppressLint("SimpleDateFormat")
    static  SimpleDateFormat dayOfMonthFormat = new SimpleDateFormat("dd");

    /**
     * Only month and day make up this key, so isToday and isTomorrow compare those two fields
     * alone.
     */
    @SuppressLint("SimpleDateFormat")
    static  SimpleDateFormat dateKeyFormat = new SimpleDateFormat("MMM dd");

    /**
     * hh pads the 12-hour value to two digits, so 9 PM prints as "09:00 PM". The h patterns below
     * print "9:00 PM".
     */
    @SuppressLint("SimpleDateFormat")
    static  SimpleDateFormat readableTimeFormat = new SimpleDateFormat("hh:mm a");

    @SuppressLint("SimpleDateFormat")
    static  SimpleDateFormat readableHourFormat = new SimpleDateFormat("h:mm a");

    /**
     * The H pattern runs 0–23, so just after midnight the current hour reads 0.
     */
    @SuppressLint("SimpleDateFormat")
    static  SimpleDateFormat hourOfDayFormat = new SimpleDateFormat("H");

    @SuppressLint("SimpleDateFormat")
    static  SimpleDateFormat twelveHourFormat = new SimpleDateFormat("h:mm a");

    @SuppressLint("SimpleDateFormat")
    static  SimpleDateFormat reservationDateFormat = new SimpleDateFormat("dd MMM yy");

    @SuppressLint("SimpleDateFormat")
    static  SimpleDateFormat reservationDateTimeFormat = new SimpleDateFormat("dd MMM hh:mm a");

    /**
     * Used for all range builders except the all-time one, which uses isoOffsetFormat.
     */
    @SuppressLint("SimpleDateFormat")
    static  SimpleDateFormat filterFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.getDefault());

    /**
     * Parsing the bare hour yields a Date at that hour of the parser's base day, and only its time
     * part is printed. For example, 13 becomes "1:00 PM" and 0 becomes "12:00 AM".
     */
    public static String convert12HourFormat(int hour) throws ParseException {
        Date date = hourOfDayFormat.parse(String.valueOf(hour));
        return twelveHourFormat.format(date);
    }

    public static Date convertDateStringToDate(String dateString) {
        return parseServerDate(dateString);
    }

    /**
     * Gives the current instant in UTC, without milliseconds or a zone marker.
     */
    public static String convertDateToISOToday() {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date utcDate = new Date();
        return utcFormat.format(utcDate);
    }

    public static String convertDateToReadableString(String deliveryDate) {
        Date date = parseServerDate(deliveryDate);
        return readableDateFormat.format(date);
    }

    public static String convertDateToReadableString(Date date) {
        return readableDateFormat.format(date);
    }

    public static Date convertDeliveryDateStringToDate(String deliveryDateString) {
        return parseServerDate(deliveryDateString);
    }

    public static String convertDeliveryDateToDayString(String deliveryDate) {
        Date date = parseServerDate(deliveryDate);
        return dayOfMonthFormat.format(date);
    }

    public static String convertDeliveryDateToReadableHourString(Date deliveryDate) {
        return readableHourFormat.format(deliveryDate);
    }

    public static String convertDeliveryDateToReadableHourTimeString(String deliveryDate) {
        Date date = parseServerDate(deliveryDate);
        return readableHourFormat.format(date);
    }

    public static String convertDeliveryDateToReadableString(String deliveryDate) {
        Date date = parseServerDate(deliveryDate);
        return readableDateFormat.format(date);
    }

    public static String convertDeliveryDateToReadableTimeString(String deliveryDate) {
        Date date = parseServerDate(deliveryDate);
        return readableTimeFormat.format(date);
    }

    public static String convertDeliveryDateToWeekdayString(String deliveryDate) {
        Date date = parseServerDate(deliveryDate);
        return weekdayShortFormat.format(date);
    }

    public static String convertReservationDate(String date) {
        Date convertedDate =  parseServerDate(date);
        return reservationDateFormat.format(convertedDate);
    }

    public static String convertReservationDateTime(String date) {
        Date convertedDate =  parseServerDate(date);
        return reservationDateTimeFormat.format(convertedDate);
    }

    /**
     * Two instants count as the same day when their readable date strings match. For example, a
     * delivery at 18:00 today gives "Today , 6:00 PM - 7:30 PM". On another day it gives the
     * month-day label with the hour range, and the whole string is upper-cased.
     */
    public static String getCheckoutDeliveryDateFormat(String deliveryDate) {
        Date today = new Date();
        Date deliveryDateD  = parseServerDate(deliveryDate);

        return StringUtil.isEqual(readableDateFormat.format(deliveryDateD), readableDateFormat.format(today)) ?
                String.format("Today , %s", getDeliveryHour(deliveryDate)) :
                String.format("%s, %s", monthDayFormat.format(deliveryDateD), getDeliveryHour(deliveryDate)).toUpperCase();
    }

    public static String getClosedUntilDate(String deliveryDate) {
        return weekdayDateFormat.format(parseServerDate(deliveryDate));
    }

    public static String getDate(String deliveryDate) {
        Date deliveryDateD = parseServerDate(deliveryDate);
        return monthDayFormat.format(deliveryDateD);
    }

    /**
     * Before 04:00 local time, the range covers all of yesterday; from 04:00 on, it covers all of
     * today. For example, at 02:30 both ends move back one day before being set to 00:00:00 and
     * 23:59:59. Both ends are printed in local time with no zone marker.
     */
    public static String getDateToday()  {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // before 4 AM the range still covers the previous day
        Calendar cutoffDate = Calendar.getInstance();
        cutoffDate.set(Calendar.AM_PM, Calendar.AM);
        // With AM_PM forced to AM, HOUR 4 pins the cutoff at 04:00:00 of the current day.
        // Milliseconds keep their current value.
        cutoffDate.set(Calendar.HOUR, 4);
        cutoffDate.set(Calendar.MINUTE, 0);
        cutoffDate.set(Calendar.SECOND, 0);

        if (endDate.getTime().after(cutoffDate.getTime())) {
            startDate.set(Calendar.AM_PM, Calendar.AM);
            startDate.set(Calendar.HOUR, 0);
            startDate.set(Calendar.MINUTE, 0);
            startDate.set(Calendar.SECOND, 0);
            endDate.set(Calendar.AM_PM, Calendar.AM);
            // Setting HOUR to 23 while AM_PM is AM still lands on 23:59:59 of the same day under
            // the lenient Calendar.
            endDate.set(Calendar.HOUR, 23);
            endDate.set(Calendar.MINUTE, 59);
            endDate.set(Calendar.SECOND, 59);
        } else {
            endDate.add(Calendar.DAY_OF_YEAR, -1);
            endDate.set(Calendar.AM_PM, Calendar.AM);
            endDate.set(Calendar.HOUR, 23);
            endDate.set(Calendar.MINUTE, 59);
            endDate.set(Calendar.SECOND, 59);
            startDate.add(Calendar.DAY_OF_YEAR, -1);
            startDate.set(Calendar.AM_PM, Calendar.AM);
            startDate.set(Calendar.HOUR, 0);
            startDate.set(Calendar.MINUTE, 0);
            startDate.set(Calendar.SECOND, 0);
        }

        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        String start = isoFormat.format(startDate.getTime());
        String end = isoFormat.format(endDate.getTime());

        return String.format("%s,%s", start, end);

    }

    /**
     * Appends the end of a window 5400000 ms (90 minutes) after the start. For example, 18:00
     * gives "6:00 PM - 7:30 PM".
     */
    public static String getDeliveryHour(String deliveryDate) {
        String hour = convertDeliveryDateToReadableHourTimeString(deliveryDate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(convertDeliveryDateStringToDate(deliveryDate));
        long time = cal.getTimeInMillis();

        // end of the 90 minute delivery window
        hour = hour + " - " + convertDeliveryDateToReadableHourString( new Date(time + 5400000L));

        return hour;
    }

    /**
     * Splits the time from now until deliveryDate into days, hours, minutes and seconds, and
     * reports the largest positive unit with one decimal. The Bundle holds "time" (a number
     * string), "metric" (the unit word) and "option". option stays true only when no unit is
     * positive, as when the date is now or past: negative differences give components of zero or
     * less, so every branch is skipped and time and metric stay empty.
     */
    public static Bundle getDifference(Date deliveryDate) {
        Bundle dateInfo = new Bundle();
        Date fromDate = new Date();
        long from = fromDate.getTime();
        long to = deliveryDate.getTime();
        long diff = to - from;

        // Each component is the remainder within its larger unit. For example, 2 days 12 hours 5
        // minutes gives diffDays 2, diffHours 12, diffMinutes 5 and diffSeconds 0.
        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000) % 24;
        long diffDays = diff / (24 * 60 * 60 * 1000);

        System.out.printf("%d days, %d hours, %d minutes, %d seconds%n", diffDays, diffHours, diffMinutes, diffSeconds);
        boolean metric = true;
        String time = "";
        String unit = "";

        if(diffDays > 0){

            // Hours become a fraction of a day (12 h gives 0.5) and minutes are converted the same
            // way and rounded to one decimal (5 min gives 0.0). The sum 0.5 gives remainingDay
            // 2.5, shown as "2.5 days".
            float hourPart = Float.valueOf(String.format(Locale.US, "%.3f", (diffHours * 3600000L) / (float) 86400000L));
            float minuteHours = Float.valueOf(String.format(Locale.US, "%.3f", (diffMinutes * 60000L) / (float) 3600000L));
            float minutePart = Float.valueOf(String.format(Locale.US, "%.1f", minuteHours * 3600000F / 86400000F));

            float fractionalDay = Float.valueOf(String.format(Locale.US, "%.1f", hourPart + minutePart));
            float remainingFractional = fractionalDay > 0 ? fractionalDay : 0;
            float remainingDay = diffDays + remainingFractional;

            time = String.valueOf(remainingDay);

            // drop a trailing ".0"
            if(StringUtil.contains('.', time)){
                if(time.endsWith(".0")){
                    // A whole value such as 2.0 prints as "2". The plural check below uses the
                    // float value, so exactly 1 gives "day".
                    time = String.format("%.0f", remainingDay);
                }
            }

            unit = remainingDay > 1 ? "days" : "day";
            metric = false;

        }else if(diffHours > 0){

            // For example, 3 h 30 min gives 3 + 0.5 = "3.5 hours", and 1 h 0 min gives "1 hour".
            float minutePart = Float.valueOf(String.format(Locale.US, "%.1f", (float) (diffMinutes * 60000L) / 3600000L));

            float remainingHour = diffHours + minutePart;

            time = String.valueOf(remainingHour);

            // drop a trailing ".0"
            if(StringUtil.contains('.', time)){
                if(time.endsWith(".0")){
                    time = String.format("%.0f", remainingHour);
                }
            }

            unit = remainingHour > 1 ? "hours" : "hour";
            metric = false;

        }else if(diffMinutes > 0){

            // For example, 5 min 30 s gives 5 + 0.5 = "5.5 mins".
            float secondPart = Float.valueOf(String.format(Locale.US, "%.1f", (float) (diffSeconds * 1000L) / 60000L));
            float remainingMin = diffMinutes + secondPart;

            time = String.valueOf(remainingMin);

            // drop a trailing ".0"
            if(StringUtil.contains('.', time)){
                if(time.endsWith(".0")){
                    time = String.format("%.0f", remainingMin);
                }
            }

            unit = remainingMin > 1 ? "mins" : "min";
            metric = false;

        }else if(diffSeconds > 0){
            time = String.valueOf(diffSeconds);
            unit = diffSeconds > 1 ? "secs" : "sec";
            metric = false;
        }

        dateInfo.putBoolean("option", metric);
        dateInfo.putString("time", time);
        dateInfo.putString("metric", unit);

        return dateInfo;
    }

    /**
     * Runs from midnight on the first day of a fixed year up to the current instant. Unlike the
     * other range builders, it uses isoOffsetFormat.
     */
    public static String getFilteredHistoryAllTime() {
        Calendar endDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MONTH, 0);
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        startDate.set(Calendar.YEAR, 2018);

        String start = isoOffsetFormat.format(startDate.getTime());
        String end = isoOffsetFormat.format(endDate.getTime());

        return String.format("%s,%s", start, end);

    }

    public static String getFilteredHistoryThisMonth() {
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.HOUR_OF_DAY, 23);
        endDate.set(Calendar.MINUTE, 59);
        endDate.set(Calendar.SECOND, 59);

        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        // The range is a rolling month ending tonight rather than the calendar month: today at
        // 00:00:00 minus one month.
        startDate.add(Calendar.MONTH, -1); // one month back

        String start = filterFormat.format(startDate.getTime());
        String end = filterFormat.format(endDate.getTime());

        return String.format("%s,%s", start, end);
    }

    public static String getFilteredHistoryThisWeek() {
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.HOUR_OF_DAY, 23);
        endDate.set(Calendar.MINUTE, 59);
        endDate.set(Calendar.SECOND, 59);

        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        // Going back six days from today's midnight makes seven days when today is counted.
        startDate.add(Calendar.DAY_OF_MONTH, -6); // 7 days including today

        String start = filterFormat.format(startDate.getTime());
        String end = filterFormat.format(endDate.getTime());

        return String.format("%s,%s", start, end);
    }

    public static String getFilteredReservationThisWeek() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);

        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.HOUR_OF_DAY, 23);
        endDate.set(Calendar.MINUTE, 59);
        endDate.set(Calendar.SECOND, 59);
        // Runs forward from today's midnight to 23:59:59 six days later, seven days in all.
        endDate.add(Calendar.DAY_OF_MONTH, 6); // 7days from today

        String start = filterFormat.format(startDate.getTime());
        String end = filterFormat.format(endDate.getTime());

        return String.format("%s,%s", start, end);
    }

    public static String getFilteredReservationToday() {
        Calendar startDate = Calendar.getInstance();
        // Starts 15 minutes before now, so reservations that have just begun are still included.
        // It ends at 23:59:59 today.
        startDate.add(Calendar.MINUTE, -15); // include the last 15min

        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.HOUR_OF_DAY, 23);
        endDate.set(Calendar.MINUTE, 59);
        endDate.set(Calendar.SECOND, 59);

        String start = filterFormat.format(startDate.getTime());
        String end = filterFormat.format(endDate.getTime());

        return String.format("%s,%s", start, end);
    }

    /**
     * Both ends are pinned to today's bounds first and then shifted one day, giving all of
     * tomorrow.
     */
    public static String getFilteredReservationTomorrow() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        startDate.add(Calendar.DAY_OF_MONTH, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.HOUR_OF_DAY, 23);
        endDate.set(Calendar.MINUTE, 59);
        endDate.set(Calendar.SECOND, 59);
        endDate.add(Calendar.DAY_OF_MONTH, 1);

        String start = filterFormat.format(startDate.getTime());
        String end = filterFormat.format(endDate.getTime());

        return String.format("%s,%s", start, end);
    }

    /**
     * Returns "Today" for a same-day date, otherwise the full weekday name such as "Friday".
     */
    public static String getMonthAndDay(String deliveryDate) {
        Date today = new Date();
        Date deliveryDateD  = parseServerDate(deliveryDate);

        return StringUtil.isEqual(readableDateFormat.format(deliveryDateD), readableDateFormat.format(today)) ?
                "Today" :
                weekdayFormat.format(deliveryDateD);
    }

    public static String getRange(String deliveryDate) {
        return getDeliveryHour(deliveryDate);
    }

    public static String getWeekAndDayFormat(String deliveryDate) {
        Date deliveryD = convertDateStringToDate(deliveryDate);
        return monthDayFormat.format(deliveryD);
    }

    public static String getWeekday(String deliveryDate) {
        Date deliveryDateD = parseServerDate(deliveryDate);
        return weekdayFormat.format(deliveryDateD);
    }

    /**
     * The result is true from endHour onward. Because of the H pattern, midnight counts as hour
     * 0.
     */
    public static boolean isClosed(int endHour) throws ParseException {
        int currentHour = Integer.parseInt(hourOfDayFormat.format(new Date()));

        if (currentHour < endHour) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True from startHour through 23 of the current day. It has no upper bound.
     */
    public static boolean isOpened(int startHour) throws ParseException {
        int currentHour = Integer.parseInt(hourOfDayFormat.format(new Date()));

        return currentHour >= startHour;
    }

    /**
     * The window is half-open, startHour ≤ hour < endHour, and does not wrap past midnight. For
     * example, start 22 and end 2 never returns true.
     */
    public static boolean isOpened(int startHour, int endHour) throws ParseException {
        int currentHour = Integer.parseInt(hourOfDayFormat.format(new Date()));
        return currentHour >= startHour && currentHour < endHour;
    }

    public static boolean isToday(String deliveryDate) {
        Date today = new Date();
        Date deliveryDateD = convertDeliveryDateStringToDate(deliveryDate);
        return dateKeyFormat.format(today).equalsIgnoreCase(dateKeyFormat.format(deliveryDateD));
    }

    public static boolean isTomorrow(String deliveryDate) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrow = cal.getTime();
        Date deliveryDateD = convertDeliveryDateStringToDate(deliveryDate);
        return dateKeyFormat.format(deliveryDateD).equalsIgnoreCase(dateKeyFormat.format(tomorrow));
    }

    /**
     * True strictly between one minute before the expected time and 90 minutes after it. For
     * example, an expected time of 18:00 accepts now from just after 17:59 to just before 19:30.
     */
    public static boolean isWithinRange(String expectedTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(convertDeliveryDateStringToDate(expectedTime));
        long expected = cal.getTimeInMillis();
        Date fromDate = new Date(expected - 60000L); // minus 1min
        Date toDate = new Date(expected + 5400000L); // plus 90min

        Date currentTime = new Date();
        return currentTime.after(fromDate) && currentTime.before(toDate);
    }

    /**
     * A null string gives null, and callers that format the result then receive that null. When
     * both formats fail, the input is logged and a RuntimeException carrying the first parse error
     * is thrown, so callers do not need to handle ParseException.
     */
    public static Date parseServerDate(String serverDate) {
        if (serverDate == null) return null;

        // falls back to the offset format when the UTC format does not match
        try {
            return utcIsoFormat.get().parse(serverDate);
        } catch (ParseException e) {
            try {
                Log.e("ParseException", serverDate);
                return isoOffsetFormat.parse(serverDate);
            } catch (ParseException e1) {
                throw new RuntimeException(e);
            }
        }
    }

}
