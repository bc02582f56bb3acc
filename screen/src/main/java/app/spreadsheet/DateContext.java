package app.spreadsheet;

import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Thread local storage for date and time settings: the {@link TimeZone} and
 * {@link Locale} used to create calendars.
 */
public final class DateContext {
    private DateContext() {
    }

    public static final TimeZone   UTC         = TimeZone.getTimeZone("UTC");
    /**
     * Shared Windows-1252 charset, looked up once as a constant.
     */
    public static final Charset    WINDOWS_1252 =  Charset.forName("CP1252");

    private static final ThreadLocal<TimeZone> timeZoneHolder = new ThreadLocal<>();
    private static final ThreadLocal<Locale>   localeHolder   = new ThreadLocal<>();

    public static void setTimeZone(TimeZone timezone) {
        timeZoneHolder.set(timezone);
    }

    public static TimeZone getTimeZone() {
        TimeZone timeZone = timeZoneHolder.get();
        // With no value set on this thread, the JVM default time zone is used.
        return timeZone!=null ? timeZone : TimeZone.getDefault();
    }

    public static void clearTimeZone() {
        timeZoneHolder.remove();
    }

    public static void setLocale(Locale locale) {
        localeHolder.set(locale);
    }

    public static Locale getLocale() {
        Locale locale = localeHolder.get();
        // With no value set on this thread, the JVM default locale is used.
        return locale!=null ? locale : Locale.getDefault();
    }

    public static void clearLocale() {
        localeHolder.remove();
    }
    
    /**
     * Returns a new calendar for the current time in this thread's time zone and locale.
     */
    public static Calendar getCalendar() {
        return calendarFor(getTimeZone());
    }
    
    /**
     * Creates and initializes a new Calendar to hold the date given.
     * @param year a value of the year to set in this Calendar.
     * @param month a value of the month to set in this Calendar starting with
     *  January = 0 and ending with December = 11.
     * @param day a value of the day of month to set in this Calendar.
     */
    public static Calendar newCalendar(int year, int month, int day) {
        return newCalendarWithTime(year, month, day, 0, 0, 0);
    }

    /**
     * Creates and initializes a new Calendar to hold the date and time given.
     * @param year a value of the year to set in this Calendar.
     * @param month a value of the month to set in this Calendar starting with
     *  January = 0 and ending with December = 11.
     * @param day a value of the day of month to set in this Calendar.
     * @param hour a value of the hour to set in this Calendar.
     * @param minute a value of the minute to set in this Calendar.
     * @param second a value of the second to set in this Calendar.
     */
    public static Calendar newCalendarWithTime(int year, int month, int day, int hour, int minute, int second) {
        Calendar cal = getCalendar();
        cal.set(year, month, day, hour, minute, second);
        // Without this clear, the milliseconds of the current time would remain, and two calendars
        // for the same date could differ.
        cal.clear(Calendar.MILLISECOND);
        return cal;
    }
    
    public static Calendar calendarFor(TimeZone timeZone) {
        return Calendar.getInstance(timeZone, getLocale());
    }
    
    // Only the lower 16 bits of the lcid are used for the lookup.
    public static String localeName(int lcid) {
        LocaleId lid = LocaleId.of(lcid & 0xffff);
        // Unknown ids give the text "invalid" instead of null.
        return (lid == null) ? "invalid" : lid.displayName();
    }
    
    public static int localeCodePage(int lcid)
    {
        LocaleId li = LocaleId.of(lcid & 0xffff);
        // Unknown ids give code page 0.
        return (li == null) ? 0 : li.codePage();
    }
}
