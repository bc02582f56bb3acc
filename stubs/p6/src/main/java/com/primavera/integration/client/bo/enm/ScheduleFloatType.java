// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class ScheduleFloatType extends EnumType {
    public static final ScheduleFloatType FINISH_FLOAT = new ScheduleFloatType(0, "SF_FinishFloat", "Finish Float");
    public static final ScheduleFloatType START_FLOAT = new ScheduleFloatType(1, "SF_StartFloat", "Start Float");
    public static final ScheduleFloatType SMALLEST_OF_START_FLOAT_AND_FINISH_FLOAT = new ScheduleFloatType(2, "SF_SmallestofStartFloatandFinishFloat", "Smallest of Start Float and Finish Float");

    private static final ScheduleFloatType[] ALL = { FINISH_FLOAT, START_FLOAT, SMALLEST_OF_START_FLOAT_AND_FINISH_FLOAT };

    private ScheduleFloatType(int a, String value, String description) {
        super(a, value, description);
    }

    public static ScheduleFloatType getScheduleFloatType(String s) {
        return find(ALL, s);
    }
}
