// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.common.value.spread;

import com.primavera.common.value.Cost;
import com.primavera.common.value.Unit;

import java.util.Date;
import java.util.Map;

/** One period of a spread: its amounts per field, and the running totals up to its end when they were loaded. */
public class SpreadPeriod {
    private final Date start;
    private final Date end;
    private final Map<String, Double> amounts;
    private final Map<String, Double> cumulative;

    SpreadPeriod(Date start, Date end, Map<String, Double> amounts, Map<String, Double> cumulative) {
        this.start = start;
        this.end = end;
        this.amounts = amounts;
        this.cumulative = cumulative;
    }

    public Date getSpreadPeriodStart() {
        return start;
    }

    public Date getSpreadPeriodEnd() {
        return end;
    }

    public Unit getUnits(String field) throws SpreadFieldNotFoundException {
        return new Unit(amount(amounts, field));
    }

    public Cost getCost(String field) throws SpreadFieldNotFoundException {
        return new Cost(amount(amounts, field));
    }

    public Unit getCumulativeUnits(String field) throws SpreadFieldNotFoundException, SpreadCumulativeDataNotLoadedException {
        return new Unit(amount(cumulative(), field));
    }

    public Cost getCumulativeCost(String field) throws SpreadFieldNotFoundException, SpreadCumulativeDataNotLoadedException {
        return new Cost(amount(cumulative(), field));
    }

    boolean isZero() {
        return amounts.values().stream().allMatch(v -> v == 0);
    }

    private Map<String, Double> cumulative() throws SpreadCumulativeDataNotLoadedException {
        if (cumulative == null) {
            throw new SpreadCumulativeDataNotLoadedException("Cumulative spread data was not loaded");
        }
        return cumulative;
    }

    private static double amount(Map<String, Double> m, String field) throws SpreadFieldNotFoundException {
        Double v = m.get(field);
        if (v == null) {
            throw new SpreadFieldNotFoundException("Spread field not loaded: " + field);
        }
        return v;
    }
}
