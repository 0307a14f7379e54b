/*
 * Static date and time helpers built on shared SimpleDateFormat instances, each created once at
 * class load. Every helper catches any exception and returns an empty string, except ParseDate and
 * ParseClientDate, which return null. A null Date therefore gives "" or null instead of throwing.
 * Patterns use the device default locale, so MMM month names and the a marker follow that locale.
 */
package com.jalledor.godhaniparivar.other;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * Pattern strings; DATE_FORMATS, dateFormat, clientDateFormat, HOMEDATE_FORMATS and
     * DATE_FORMAT feed the formatters below.
     */
    public static final String DATE_FORMAT = "dd/MM/yyyy";
    public static final String PAYMENTDATETIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT1 = "MMM dd, yyyy HH:mm:ss a";
    /**
     * These are non-final, but each formatter copies its pattern at class load, so reassigning
     * these later does not change any formatter.
     */
    public static String clientDateFormat = "yyyy-MM-dd";
    public static String dateFormat = "yyyy-MM";
    public static final String year_FORMAT = "yyyy";
    public static final String DATE_FORMATS = "dd MMM yyyy";
    public static final String HOMEDATE_FORMATS = "dd MMM yyyy";
    public static final String DATE_FORMATNEW = "yyyy-MM-dd HH:mm:ss a";

    /**
     * Two instances with the same pattern: formatDate and ParseDate use the first, and formatDates
     * uses the second.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMATS);
    public static SimpleDateFormat simpleDateFormats = new SimpleDateFormat(DATE_FORMATS);

    public static SimpleDateFormat simpleDateFormatYYYMM = new SimpleDateFormat(dateFormat);
    public static SimpleDateFormat clientsimpleDateFormat = new SimpleDateFormat(clientDateFormat);
    public static SimpleDateFormat clientsimpleDateFormat1 = new SimpleDateFormat(clientDateFormat);
    public static SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
    public static SimpleDateFormat yeardateFormatter = new SimpleDateFormat("yyyy");
    public static SimpleDateFormat dateFormatterhome = new SimpleDateFormat(HOMEDATE_FORMATS);
    static SimpleDateFormat userDateFormat = new SimpleDateFormat(DATE_FORMAT);
    public static SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("hh:mm a");
    public static SimpleDateFormat simpleTimeFormat1 = new SimpleDateFormat("hh:mm a");

    /**
     * Expects yyyy-MM-dd. Parsing reads a leading match and ignores trailing text. Null or
     * unparseable input returns null, so callers must check the result. Default lenient parsing
     * also rolls over out-of-range fields, so month 13 becomes January of the next year.
     */
    public static Date ParseClientDate(String mDate) {
        try {
            return clientsimpleDateFormat.parse(mDate);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String ParseDate(Date mDate) {
        try {
            return simpleDateFormat.format(mDate);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String clientFormatDate(Date date) {
        try {
            return clientsimpleDateFormat.format(date);
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The output pattern is dd/MM/yyyy, the same as formatUserDate. A null date yields "" because
     * the exception is caught.
     */
    public static String converDDMMMAA(Date date) {
        String mDate = "";
        try {
            mDate = dateFormatter.format(date);
        } catch (Exception e) {

        }
        return mDate;
    }
    public static String converHOME(Date date) {
        String mDate = "";
        try {
            mDate = dateFormatterhome.format(date);
        } catch (Exception e) {

        }
        return mDate;
    }

    /**
     * Formats a four-digit year only; a null date gives "".
     */
    public static String converYYYY(Date date) {
        String mDate = "";
        try {
            mDate = yeardateFormatter.format(date);
        } catch (Exception e) {

        }
        return mDate;
    }

    public static String formatDate(Date date) {
        try {
            return simpleDateFormat.format(date);
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String formatDateforYYYMM(Date date) {
        try {
            return simpleDateFormatYYYMM.format(date);
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String formatDates(Date date) {
        try {
            return simpleDateFormats.format(date);
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String formatTime(Date time) {
        try {
            return simpleTimeFormat.format(time);
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String formatTime1(Date time) {
        try {
            return simpleTimeFormat1.format(time);
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The explicit null check returns the same "" the catch would give, without throwing first.
     */
    public static String formatUserDate(Date date) {

        if (date == null) {
            return "";
        }

        try {
            return userDateFormat.format(date);
        } catch (Exception ignored) {
        }

        return "";
    }

}
