// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class EarnedValueComputeType extends EnumType {
    public static final EarnedValueComputeType ACTIVITY_PERCENT_COMPLETE = new EarnedValueComputeType(0, "EV_ActivityPercentComplete", "Activity Percent Complete");
    public static final EarnedValueComputeType ZERO_HUNDRED = new EarnedValueComputeType(1, "EV_0100", "0 / 100");
    public static final EarnedValueComputeType FIFTY_FIFTY = new EarnedValueComputeType(2, "EV_5050", "50 / 50");
    public static final EarnedValueComputeType CUSTOM_PERCENT_COMPLETE = new EarnedValueComputeType(3, "EV_CustomPercentComplete", "Custom Percent Complete");
    public static final EarnedValueComputeType WBS_MILESTONES_PERCENT_COMPLETE = new EarnedValueComputeType(4, "EV_WBSMilestonesPercentComplete", "WBS Milestones Percent Complete");

    private static final EarnedValueComputeType[] ALL = { ACTIVITY_PERCENT_COMPLETE, ZERO_HUNDRED, FIFTY_FIFTY, CUSTOM_PERCENT_COMPLETE, WBS_MILESTONES_PERCENT_COMPLETE };

    private EarnedValueComputeType(int a, String value, String description) {
        super(a, value, description);
    }

    public static EarnedValueComputeType getEarnedValueComputeType(String s) {
        return find(ALL, s);
    }
}
