// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class ThresholdStatus extends EnumType {
    public static final ThresholdStatus ENABLED = new ThresholdStatus(0, "TS_Enabled", "Enabled");
    public static final ThresholdStatus DISABLED = new ThresholdStatus(1, "TS_Disabled", "Disabled");

    private static final ThresholdStatus[] ALL = { ENABLED, DISABLED };

    private ThresholdStatus(int a, String value, String description) {
        super(a, value, description);
    }

    public static ThresholdStatus getThresholdStatus(String s) {
        return find(ALL, s);
    }
}
