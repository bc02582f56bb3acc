// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class AssignmentStaffingPreference extends EnumType {
    public static final AssignmentStaffingPreference USE_CURRENT_RESOURCE = new AssignmentStaffingPreference(0, "SP_UseCurrentResource", "Use Current Resource");
    public static final AssignmentStaffingPreference USE_NEW_RESOURCE = new AssignmentStaffingPreference(1, "SP_UseNewResource", "Use New Resource");

    private static final AssignmentStaffingPreference[] ALL = { USE_CURRENT_RESOURCE, USE_NEW_RESOURCE };

    private AssignmentStaffingPreference(int a, String value, String description) {
        super(a, value, description);
    }

    public static AssignmentStaffingPreference getAssignmentStaffingPreference(String s) {
        return find(ALL, s);
    }
}
