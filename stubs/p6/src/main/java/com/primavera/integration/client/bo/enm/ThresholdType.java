// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class ThresholdType extends EnumType {
    public static final ThresholdType LOWER = new ThresholdType(0, "TT_Lower", "Lower");
    public static final ThresholdType UPPER = new ThresholdType(1, "TT_Upper", "Upper");

    private static final ThresholdType[] ALL = { LOWER, UPPER };

    private ThresholdType(int a, String value, String description) {
        super(a, value, description);
    }

    public static ThresholdType getThresholdType(String s) {
        return find(ALL, s);
    }
}
