// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class PercentCompleteType extends EnumType {
    public static final PercentCompleteType PHYSICAL = new PercentCompleteType(0, "CP_Physical", "Physical");
    public static final PercentCompleteType DURATION = new PercentCompleteType(1, "CP_Duration", "Duration");
    public static final PercentCompleteType UNITS = new PercentCompleteType(2, "CP_Units", "Units");

    private static final PercentCompleteType[] ALL = { PHYSICAL, DURATION, UNITS };

    private PercentCompleteType(int a, String value, String description) {
        super(a, value, description);
    }

    public static PercentCompleteType getPercentCompleteType(String s) {
        return find(ALL, s);
    }
}
