// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class ScheduleRelationshipLagCalendar extends EnumType {
    public static final ScheduleRelationshipLagCalendar PREDECESSOR_ACTIVITY_CALENDAR = new ScheduleRelationshipLagCalendar(0, "SL_PredecessorActivityCalendar", "Predecessor Activity Calendar");
    public static final ScheduleRelationshipLagCalendar SUCCESSOR_ACTIVITY_CALENDAR = new ScheduleRelationshipLagCalendar(1, "SL_SuccessorActivityCalendar", "Successor Activity Calendar");
    public static final ScheduleRelationshipLagCalendar HOUR_24_CALENDAR = new ScheduleRelationshipLagCalendar(2, "SL_24HourCalendar", "24 Hour Calendar");
    public static final ScheduleRelationshipLagCalendar PROJECT_DEFAULT_CALENDAR = new ScheduleRelationshipLagCalendar(3, "SL_ProjectDefaultCalendar", "Project Default Calendar");

    private static final ScheduleRelationshipLagCalendar[] ALL = { PREDECESSOR_ACTIVITY_CALENDAR, SUCCESSOR_ACTIVITY_CALENDAR, HOUR_24_CALENDAR, PROJECT_DEFAULT_CALENDAR };

    private ScheduleRelationshipLagCalendar(int a, String value, String description) {
        super(a, value, description);
    }

    public static ScheduleRelationshipLagCalendar getScheduleRelationshipLagCalendar(String s) {
        return find(ALL, s);
    }
}
