// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class OutOfSequenceScheduleType extends EnumType {
    public static final OutOfSequenceScheduleType RETAINED_LOGIC = new OutOfSequenceScheduleType(0, "OS_RetainedLogic", "Retained Logic");
    public static final OutOfSequenceScheduleType PROGRESS_OVERRIDE = new OutOfSequenceScheduleType(1, "OS_ProgressOverride", "Progress Override");
    public static final OutOfSequenceScheduleType ACTUAL_DATES = new OutOfSequenceScheduleType(2, "OS_ActualDates", "Actual Dates");

    private static final OutOfSequenceScheduleType[] ALL = { RETAINED_LOGIC, PROGRESS_OVERRIDE, ACTUAL_DATES };

    private OutOfSequenceScheduleType(int a, String value, String description) {
        super(a, value, description);
    }

    public static OutOfSequenceScheduleType getOutOfSequenceScheduleType(String s) {
        return find(ALL, s);
    }
}
