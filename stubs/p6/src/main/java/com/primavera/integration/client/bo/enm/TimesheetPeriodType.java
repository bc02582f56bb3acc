// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class TimesheetPeriodType extends EnumType {
    public static final TimesheetPeriodType EVERY_WEEK = new TimesheetPeriodType(0, "TP_EveryWeek", "Every Week");
    public static final TimesheetPeriodType EVERY_TWO_WEEKS = new TimesheetPeriodType(1, "TP_EveryTwoWeeks", "Every Two Weeks");
    public static final TimesheetPeriodType EVERY_FOUR_WEEKS = new TimesheetPeriodType(2, "TP_EveryFourWeeks", "Every Four Weeks");
    public static final TimesheetPeriodType EVERY_MONTH = new TimesheetPeriodType(3, "TP_EveryMonth", "Every Month");

    private static final TimesheetPeriodType[] ALL = { EVERY_WEEK, EVERY_TWO_WEEKS, EVERY_FOUR_WEEKS, EVERY_MONTH };

    private TimesheetPeriodType(int a, String value, String description) {
        super(a, value, description);
    }

    public static TimesheetPeriodType getTimesheetPeriodType(String s) {
        return find(ALL, s);
    }
}
