// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class ActivityCodeTypeScope extends EnumType {
    public static final ActivityCodeTypeScope GLOBAL = new ActivityCodeTypeScope(0, "AS_Global", "Global");
    public static final ActivityCodeTypeScope EPS = new ActivityCodeTypeScope(1, "AS_EPS", "EPS");
    public static final ActivityCodeTypeScope PROJECT = new ActivityCodeTypeScope(2, "AS_Project", "Project");

    private static final ActivityCodeTypeScope[] ALL = { GLOBAL, EPS, PROJECT };

    private ActivityCodeTypeScope(int a, String value, String description) {
        super(a, value, description);
    }

    public static ActivityCodeTypeScope getActivityCodeTypeScope(String s) {
        return find(ALL, s);
    }
}
