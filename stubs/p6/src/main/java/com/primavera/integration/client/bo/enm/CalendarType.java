// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class CalendarType extends EnumType {
    public static final CalendarType GLOBAL = new CalendarType(0, "CA_Global", "Global");
    public static final CalendarType PROJECT = new CalendarType(1, "CA_Project", "Project");
    public static final CalendarType RESOURCE = new CalendarType(2, "CA_Resource", "Resource");

    private static final CalendarType[] ALL = { GLOBAL, PROJECT, RESOURCE };

    private CalendarType(int a, String value, String description) {
        super(a, value, description);
    }

    public static CalendarType getCalendarType(String s) {
        return find(ALL, s);
    }
}
