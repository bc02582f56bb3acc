// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class ProjectStatus extends EnumType {
    public static final ProjectStatus PLANNED = new ProjectStatus(0, "PS_Planned", "Planned");
    public static final ProjectStatus ACTIVE = new ProjectStatus(1, "PS_Active", "Active");
    public static final ProjectStatus INACTIVE = new ProjectStatus(2, "PS_Inactive", "Inactive");
    public static final ProjectStatus WHAT_IF = new ProjectStatus(3, "PS_WhatIf", "What-If");
    public static final ProjectStatus REQUESTED = new ProjectStatus(4, "PS_Requested", "Requested");
    public static final ProjectStatus TEMPLATE = new ProjectStatus(5, "PS_Template", "Template");

    private static final ProjectStatus[] ALL = { PLANNED, ACTIVE, INACTIVE, WHAT_IF, REQUESTED, TEMPLATE };

    private ProjectStatus(int a, String value, String description) {
        super(a, value, description);
    }

    public static ProjectStatus getProjectStatus(String s) {
        return find(ALL, s);
    }
}
