package app.spreadsheet;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * Converts between dates and spreadsheet serial numbers of the 1900 date system (whole days since
 * 1899-12-30 plus the fraction of the day), using the wall clock of DateContext's time zone. Serial
 * 60 is the fictitious 1900-02-29, so dates before 1900-03-01 count from 1899-12-31.
 */
public final class ExcelDates {

    private static final LocalDate BASE = LocalDate.of(1899, 12, 30);
    private static final double MILLIS_PER_DAY = 86_400_000d;

    private ExcelDates() {
    }

    public static double toSerialValue(Date date) {
        ZonedDateTime time = date.toInstant().atZone(DateContext.getTimeZone().toZoneId());
        long days = ChronoUnit.DAYS.between(BASE, time.toLocalDate());
        // For example 1900-01-01 is 2 days after BASE and gives 1, while 1900-03-01 is 61 days
        // after and stays 61.
        if (days < 61) {
            days--;
        }
        // Time is cut to whole milliseconds, e.g. 06:00 adds 0.25.
        return days + time.toLocalTime().toNanoOfDay() / 1_000_000 / MILLIS_PER_DAY;
    }

    public static Date fromSerialValue(double serial) {
        long days = (long) Math.floor(serial);
        long millis = Math.round((serial - days) * MILLIS_PER_DAY);
        // Serials 60 and 61 both give 1900-03-01.
        LocalDateTime time = BASE.plusDays(days < 61 ? days + 1 : days).atStartOfDay().plus(millis, ChronoUnit.MILLIS);
        return Date.from(time.atZone(DateContext.getTimeZone().toZoneId()).toInstant());
    }
}
