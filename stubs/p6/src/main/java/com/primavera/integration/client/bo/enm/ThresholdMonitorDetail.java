// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class ThresholdMonitorDetail extends EnumType {
    public static final ThresholdMonitorDetail ACTIVITY = new ThresholdMonitorDetail(0, "TD_Activity", "Activity");
    public static final ThresholdMonitorDetail WBS = new ThresholdMonitorDetail(1, "TD_WBS", "WBS");

    private static final ThresholdMonitorDetail[] ALL = { ACTIVITY, WBS };

    private ThresholdMonitorDetail(int a, String value, String description) {
        super(a, value, description);
    }

    public static ThresholdMonitorDetail getThresholdMonitorDetail(String s) {
        return find(ALL, s);
    }
}
