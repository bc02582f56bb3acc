// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class TimesheetApprovingAs extends EnumType {
    public static final TimesheetApprovingAs RESOURCE_MANAGER = new TimesheetApprovingAs(0, "TA_ResourceManager", "Resource Manager");
    public static final TimesheetApprovingAs PROJECT_MANAGER = new TimesheetApprovingAs(1, "TA_ProjectManager", "Project Manager");

    private static final TimesheetApprovingAs[] ALL = { RESOURCE_MANAGER, PROJECT_MANAGER };

    private TimesheetApprovingAs(int a, String value, String description) {
        super(a, value, description);
    }

    public static TimesheetApprovingAs getTimesheetApprovingAs(String s) {
        return find(ALL, s);
    }
}
