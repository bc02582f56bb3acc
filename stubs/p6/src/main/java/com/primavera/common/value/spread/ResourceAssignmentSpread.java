// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.common.value.spread;

import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.enm.SpreadPeriodType;
import com.primavera.integration.client.bo.object.FinancialPeriod;
import com.primavera.integration.client.bo.object.ResourceAssignment;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An assignment's amounts spread evenly over its working days (Monday to Friday): actuals from its
 * start to the day before the data date, remaining amounts from the data date to its finish, planned
 * amounts over its whole span; bucketed into the periods of one type between two dates (an hour
 * holds 1/24 of its day).
 */
public class ResourceAssignmentSpread {
    private final List<SpreadPeriod> periods = new ArrayList<>();

    /**
     * The amounts come only from the assignment's own totals and dates, with no calendar or
     * resource curve, so periods can differ from P6, whose spreads follow the assignment's
     * calendar and curve.
     */
    public ResourceAssignmentSpread(ResourceAssignment ra, Date dataDate, String[] fields, SpreadPeriodType type, Date from, Date to,
            boolean cumulative, FinancialPeriod[] financialPeriods) throws BusinessObjectException {
        LocalDate s = day(ra.getStartDate());
        LocalDate f = day(ra.getFinishDate());
        if (s == null || f == null) {
            return;
        }
        LocalDate dd = day(dataDate);
        LocalDate a = from == null ? s : day(from);
        LocalDate b = to == null ? f : day(to);
        List<LocalDate[]> bounds = new ArrayList<>();
        if (type == SpreadPeriodType.FINANCIALPERIOD) {
            for (FinancialPeriod p : financialPeriods) {
                LocalDate ps = max(day(p.getStartDate()), a);
                LocalDate pe = min(day(p.getEndDate()), b);
                if (!pe.isBefore(ps)) {
                    bounds.add(new LocalDate[] { ps, pe });
                }
            }
        } else {
            for (LocalDate d = a; !d.isAfter(b);) {
                LocalDate e = type == SpreadPeriodType.DAY || type == SpreadPeriodType.HOUR ? d
                        : type == SpreadPeriodType.WEEK ? d.with(WeekFields.of(Locale.getDefault()).dayOfWeek(), 7)
                        : type == SpreadPeriodType.MONTH ? d.withDayOfMonth(d.lengthOfMonth())
                        : type == SpreadPeriodType.QUARTER ? d.withMonth((d.getMonthValue() + 2) / 3 * 3).withDayOfMonth(1).plusMonths(1).minusDays(1)
                        : d.withDayOfYear(d.lengthOfYear());
                e = min(e, b);
                bounds.add(new LocalDate[] { d, e });
                d = e.plusDays(1);
            }
        }
        List<String> spreadFields = Arrays.asList(ResourceAssignment.getSpreadFields());
        for (LocalDate[] p : bounds) {
            Map<String, Double> amounts = new HashMap<>();
            Map<String, Double> totals = cumulative ? new HashMap<>() : null;
            for (String field : fields) {
                if (spreadFields.contains(field)) {
                    Number total = (Number) ra.getValue(field);
                    double t = total == null ? 0 : total.doubleValue();
                    LocalDate ws = field.startsWith("Remaining") && dd != null ? max(s, dd) : s;
                    LocalDate we = field.startsWith("Actual") && dd != null ? min(f, dd.minusDays(1)) : f;
                    amounts.put(field, t * share(ws, we, p[0], p[1]));
                    if (totals != null) {
                        totals.put(field, t * share(ws, we, ws, p[1]));
                    }
                }
            }
            ZoneId z = ZoneId.systemDefault();
            if (type != SpreadPeriodType.HOUR) {
                periods.add(new SpreadPeriod(Date.from(p[0].atStartOfDay(z).toInstant()),
                        Date.from(p[1].plusDays(1).atStartOfDay(z).toInstant().minusSeconds(1)), amounts, totals));
                continue;
            }
            // Hours: the day's amounts spread evenly over its 24 hours.
            for (int h = 0; h < 24; h++) {
                Map<String, Double> hour = new HashMap<>();
                Map<String, Double> hourTotals = totals == null ? null : new HashMap<>();
                for (String field : amounts.keySet()) {
                    hour.put(field, amounts.get(field) / 24);
                    if (hourTotals != null) {
                        hourTotals.put(field, totals.get(field) - amounts.get(field) * (23 - h) / 24);
                    }
                }
                Instant hs = p[0].atStartOfDay(z).plusHours(h).toInstant();
                periods.add(new SpreadPeriod(Date.from(hs), Date.from(hs.plusSeconds(3599)), hour, hourTotals));
            }
        }
    }

    /** Periods in date order; without zeros only those with some non-zero amount. */
    public Iterator<SpreadPeriod> getSpreadIterator(boolean includeZeros) {
        return includeZeros ? periods.iterator() : periods.stream().filter(p -> !p.isZero()).iterator();
    }

    /** The part of the window [ws, we] that falls into [a, b], counted in working days (calendar days if it has none). */
    private static double share(LocalDate ws, LocalDate we, LocalDate a, LocalDate b) {
        LocalDate x = max(ws, a);
        LocalDate y = min(we, b);
        if (we.isBefore(ws) || y.isBefore(x)) {
            return 0;
        }
        long all = workdays(ws, we);
        return all == 0 ? (y.toEpochDay() - x.toEpochDay() + 1.0) / (we.toEpochDay() - ws.toEpochDay() + 1) : (double) workdays(x, y) / all;
    }

    private static long workdays(LocalDate a, LocalDate b) {
        return upTo(b) - upTo(a.minusDays(1));
    }

    /** Weekdays from Monday 1969-12-29 up to d. */
    private static long upTo(LocalDate d) {
        long k = d.toEpochDay() + 3;
        return Math.floorDiv(k, 7) * 5 + Math.min(Math.floorMod(k, 7) + 1, 5);
    }

    private static LocalDate day(Date d) {
        return d == null ? null : Instant.ofEpochMilli(d.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static LocalDate max(LocalDate a, LocalDate b) {
        return a.isAfter(b) ? a : b;
    }

    private static LocalDate min(LocalDate a, LocalDate b) {
        return a.isBefore(b) ? a : b;
    }
}
