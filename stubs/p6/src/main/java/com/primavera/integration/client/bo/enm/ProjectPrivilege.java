// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class ProjectPrivilege extends EnumType {
    public static final ProjectPrivilege EDIT_PROJECT_DETAILS = new ProjectPrivilege(0, "PP_EditProjectDetails", "Edit Project Details");
    public static final ProjectPrivilege ADD_ACTIVITIES = new ProjectPrivilege(1, "PP_AddActivities", "Add Activities");
    public static final ProjectPrivilege DELETE_ACTIVITIES = new ProjectPrivilege(2, "PP_DeleteActivities", "Delete Activities");
    public static final ProjectPrivilege SCHEDULE_PROJECT = new ProjectPrivilege(3, "PP_ScheduleProject", "Schedule Project");
    public static final ProjectPrivilege LEVEL_RESOURCES = new ProjectPrivilege(4, "PP_LevelResources", "Level Resources");
    public static final ProjectPrivilege VIEW_PROJECT_COSTS = new ProjectPrivilege(5, "PP_ViewProjectCosts", "View Project Costs");

    private static final ProjectPrivilege[] ALL = { EDIT_PROJECT_DETAILS, ADD_ACTIVITIES, DELETE_ACTIVITIES, SCHEDULE_PROJECT, LEVEL_RESOURCES, VIEW_PROJECT_COSTS };

    private ProjectPrivilege(int a, String value, String description) {
        super(a, value, description);
    }

    public static ProjectPrivilege getProjectPrivilege(String s) {
        return find(ALL, s);
    }
}
