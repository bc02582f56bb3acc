// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class ActivityStatus extends EnumType {
    public static final ActivityStatus NOT_STARTED = new ActivityStatus(0, "AS_NotStarted", "Not Started");
    public static final ActivityStatus IN_PROGRESS = new ActivityStatus(1, "AS_InProgress", "In Progress");
    public static final ActivityStatus COMPLETED = new ActivityStatus(2, "AS_Completed", "Completed");

    private static final ActivityStatus[] ALL = { NOT_STARTED, IN_PROGRESS, COMPLETED };

    private ActivityStatus(int a, String value, String description) {
        super(a, value, description);
    }

    public static ActivityStatus getActivityStatus(String s) {
        return find(ALL, s);
    }
}
