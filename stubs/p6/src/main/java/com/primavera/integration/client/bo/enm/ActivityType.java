// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class ActivityType extends EnumType {
    public static final ActivityType TASK_DEPENDENT = new ActivityType(0, "TT_TaskDependent", "Task Dependent");
    public static final ActivityType RESOURCE_DEPENDENT = new ActivityType(1, "TT_ResourceDependent", "Resource Dependent");
    public static final ActivityType LEVEL_OF_EFFORT = new ActivityType(2, "TT_LevelofEffort", "Level of Effort");
    public static final ActivityType START_MILESTONE = new ActivityType(3, "TT_StartMilestone", "Start Milestone");
    public static final ActivityType FINISH_MILESTONE = new ActivityType(4, "TT_FinishMilestone", "Finish Milestone");
    public static final ActivityType WBS_SUMMARY = new ActivityType(5, "TT_WBSSummary", "WBS Summary");

    private static final ActivityType[] ALL = { TASK_DEPENDENT, RESOURCE_DEPENDENT, LEVEL_OF_EFFORT, START_MILESTONE, FINISH_MILESTONE, WBS_SUMMARY };

    private ActivityType(int a, String value, String description) {
        super(a, value, description);
    }

    public static ActivityType getActivityType(String s) {
        return find(ALL, s);
    }
}
