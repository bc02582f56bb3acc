// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class DiscountApplicationPeriod extends EnumType {
    public static final DiscountApplicationPeriod CURRENT_PERIOD = new DiscountApplicationPeriod(0, "DP_CurrentPeriod", "Current Period");
    public static final DiscountApplicationPeriod ALL_PERIODS = new DiscountApplicationPeriod(1, "DP_AllPeriods", "All Periods");

    private static final DiscountApplicationPeriod[] ALL = { CURRENT_PERIOD, ALL_PERIODS };

    private DiscountApplicationPeriod(int a, String value, String description) {
        super(a, value, description);
    }

    public static DiscountApplicationPeriod getDiscountApplicationPeriod(String s) {
        return find(ALL, s);
    }
}
