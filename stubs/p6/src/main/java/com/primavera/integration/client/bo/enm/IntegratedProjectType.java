// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class IntegratedProjectType extends EnumType {
    public static final IntegratedProjectType NOT_INTEGRATED = new IntegratedProjectType(0, "IP_NotIntegrated", "Not Integrated");
    public static final IntegratedProjectType INTEGRATED = new IntegratedProjectType(1, "IP_Integrated", "Integrated");

    private static final IntegratedProjectType[] ALL = { NOT_INTEGRATED, INTEGRATED };

    private IntegratedProjectType(int a, String value, String description) {
        super(a, value, description);
    }

    public static IntegratedProjectType getIntegratedProjectType(String s) {
        return find(ALL, s);
    }
}
