// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class DurationType extends EnumType {
    public static final DurationType FIXED_UNITS_TIME = new DurationType(0, "DT_FixedUnitsTime", "Fixed Units/Time");
    public static final DurationType FIXED_DURATION_AND_UNITS_TIME = new DurationType(1, "DT_FixedDurationandUnitsTime", "Fixed Duration and Units/Time");
    public static final DurationType FIXED_UNITS = new DurationType(2, "DT_FixedUnits", "Fixed Units");
    public static final DurationType FIXED_DURATION_AND_UNITS = new DurationType(3, "DT_FixedDurationandUnits", "Fixed Duration and Units");

    private static final DurationType[] ALL = { FIXED_UNITS_TIME, FIXED_DURATION_AND_UNITS_TIME, FIXED_UNITS, FIXED_DURATION_AND_UNITS };

    private DurationType(int a, String value, String description) {
        super(a, value, description);
    }

    public static DurationType getDurationType(String s) {
        return find(ALL, s);
    }
}
