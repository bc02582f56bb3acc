// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class IntegratedObjectType extends EnumType {
    public static final IntegratedObjectType PROJECT = new IntegratedObjectType(0, "IO_Project", "Project");
    public static final IntegratedObjectType ACTIVITY = new IntegratedObjectType(1, "IO_Activity", "Activity");
    public static final IntegratedObjectType RESOURCE = new IntegratedObjectType(2, "IO_Resource", "Resource");

    private static final IntegratedObjectType[] ALL = { PROJECT, ACTIVITY, RESOURCE };

    private IntegratedObjectType(int a, String value, String description) {
        super(a, value, description);
    }

    public static IntegratedObjectType getIntegratedObjectType(String s) {
        return find(ALL, s);
    }
}
