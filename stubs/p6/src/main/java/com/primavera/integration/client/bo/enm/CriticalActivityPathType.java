// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class CriticalActivityPathType extends EnumType {
    public static final CriticalActivityPathType CRITICAL_FLOAT = new CriticalActivityPathType(0, "CP_CriticalFloat", "Critical Float");
    public static final CriticalActivityPathType LONGEST_PATH = new CriticalActivityPathType(1, "CP_LongestPath", "Longest Path");

    private static final CriticalActivityPathType[] ALL = { CRITICAL_FLOAT, LONGEST_PATH };

    private CriticalActivityPathType(int a, String value, String description) {
        super(a, value, description);
    }

    public static CriticalActivityPathType getCriticalActivityPathType(String s) {
        return find(ALL, s);
    }
}
