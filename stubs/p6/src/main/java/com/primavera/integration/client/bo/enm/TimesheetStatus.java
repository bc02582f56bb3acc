// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class TimesheetStatus extends EnumType {
    public static final TimesheetStatus ACTIVE = new TimesheetStatus(0, "TS_Active", "Active");
    public static final TimesheetStatus SUBMITTED = new TimesheetStatus(1, "TS_Submitted", "Submitted");
    public static final TimesheetStatus APPROVED = new TimesheetStatus(2, "TS_Approved", "Approved");
    public static final TimesheetStatus REJECTED = new TimesheetStatus(3, "TS_Rejected", "Rejected");

    private static final TimesheetStatus[] ALL = { ACTIVE, SUBMITTED, APPROVED, REJECTED };

    private TimesheetStatus(int a, String value, String description) {
        super(a, value, description);
    }

    public static TimesheetStatus getTimesheetStatus(String s) {
        return find(ALL, s);
    }
}
