// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class SpreadPeriodType extends EnumType {
    public static final SpreadPeriodType HOUR = new SpreadPeriodType(0, "HOUR", "Hour");
    public static final SpreadPeriodType DAY = new SpreadPeriodType(1, "DAY", "Day");
    public static final SpreadPeriodType WEEK = new SpreadPeriodType(2, "WEEK", "Week");
    public static final SpreadPeriodType MONTH = new SpreadPeriodType(3, "MONTH", "Month");
    public static final SpreadPeriodType QUARTER = new SpreadPeriodType(4, "QUARTER", "Quarter");
    public static final SpreadPeriodType YEAR = new SpreadPeriodType(5, "YEAR", "Year");
    public static final SpreadPeriodType FINANCIALPERIOD = new SpreadPeriodType(6, "FINANCIALPERIOD", "Financial Period");

    private static final SpreadPeriodType[] ALL = { HOUR, DAY, WEEK, MONTH, QUARTER, YEAR, FINANCIALPERIOD };

    private SpreadPeriodType(int a, String value, String description) {
        super(a, value, description);
    }

    public static SpreadPeriodType getSpreadPeriodType(String s) {
        return find(ALL, s);
    }
}
