// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class AccrualType extends EnumType {
    public static final AccrualType START_OF_ACTIVITY = new AccrualType(0, "AT_StartofActivity", "Start of Activity");
    public static final AccrualType END_OF_ACTIVITY = new AccrualType(1, "AT_EndofActivity", "End of Activity");
    public static final AccrualType UNIFORM = new AccrualType(2, "AT_Uniform", "Uniform");

    private static final AccrualType[] ALL = { START_OF_ACTIVITY, END_OF_ACTIVITY, UNIFORM };

    private AccrualType(int a, String value, String description) {
        super(a, value, description);
    }

    public static AccrualType getAccrualType(String s) {
        return find(ALL, s);
    }
}
