// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class DayOfWeekType extends EnumType {
    public static final DayOfWeekType SUNDAY = new DayOfWeekType(0, "DW_Sunday", "Sunday");
    public static final DayOfWeekType MONDAY = new DayOfWeekType(1, "DW_Monday", "Monday");
    public static final DayOfWeekType TUESDAY = new DayOfWeekType(2, "DW_Tuesday", "Tuesday");
    public static final DayOfWeekType WEDNESDAY = new DayOfWeekType(3, "DW_Wednesday", "Wednesday");
    public static final DayOfWeekType THURSDAY = new DayOfWeekType(4, "DW_Thursday", "Thursday");
    public static final DayOfWeekType FRIDAY = new DayOfWeekType(5, "DW_Friday", "Friday");
    public static final DayOfWeekType SATURDAY = new DayOfWeekType(6, "DW_Saturday", "Saturday");

    private static final DayOfWeekType[] ALL = { SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY };

    private DayOfWeekType(int a, String value, String description) {
        super(a, value, description);
    }

    public static DayOfWeekType getDayOfWeekType(String s) {
        return find(ALL, s);
    }
}
