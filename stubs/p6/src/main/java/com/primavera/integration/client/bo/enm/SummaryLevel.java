// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class SummaryLevel extends EnumType {
    public static final SummaryLevel WBS_LEVEL = new SummaryLevel(0, "SL_WBSLevel", "WBS Level");
    public static final SummaryLevel ACTIVITY_LEVEL = new SummaryLevel(1, "SL_ActivityLevel", "Activity Level");
    public static final SummaryLevel ASSIGNMENT_LEVEL = new SummaryLevel(2, "SL_AssignmentLevel", "Assignment Level");

    private static final SummaryLevel[] ALL = { WBS_LEVEL, ACTIVITY_LEVEL, ASSIGNMENT_LEVEL };

    private SummaryLevel(int a, String value, String description) {
        super(a, value, description);
    }

    public static SummaryLevel getSummaryLevel(String s) {
        return find(ALL, s);
    }
}
