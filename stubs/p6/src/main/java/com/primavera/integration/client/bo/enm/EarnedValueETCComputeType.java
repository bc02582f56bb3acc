// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class EarnedValueETCComputeType extends EnumType {
    public static final EarnedValueETCComputeType REMAINING_COST_FOR_ACTIVITY = new EarnedValueETCComputeType(0, "EE_RemainingCostforActivity", "Remaining Cost for Activity");
    public static final EarnedValueETCComputeType PF_ONE = new EarnedValueETCComputeType(1, "EE_PF1", "PF = 1");
    public static final EarnedValueETCComputeType PF_CUSTOM = new EarnedValueETCComputeType(2, "EE_PFCustom", "PF = Custom Value");
    public static final EarnedValueETCComputeType PF_CPI = new EarnedValueETCComputeType(3, "EE_PFCPI", "PF = 1 / CPI");
    public static final EarnedValueETCComputeType PF_CPI_SPI = new EarnedValueETCComputeType(4, "EE_PFCPISPI", "PF = 1 / (CPI * SPI)");

    private static final EarnedValueETCComputeType[] ALL = { REMAINING_COST_FOR_ACTIVITY, PF_ONE, PF_CUSTOM, PF_CPI, PF_CPI_SPI };

    private EarnedValueETCComputeType(int a, String value, String description) {
        super(a, value, description);
    }

    public static EarnedValueETCComputeType getEarnedValueETCComputeType(String s) {
        return find(ALL, s);
    }
}
