// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class UDFSummaryMethodType extends EnumType {
    public static final UDFSummaryMethodType SUM = new UDFSummaryMethodType(0, "SM_Sum", "Sum");
    public static final UDFSummaryMethodType AVERAGE = new UDFSummaryMethodType(1, "SM_Average", "Average");
    public static final UDFSummaryMethodType MINIMUM = new UDFSummaryMethodType(2, "SM_Minimum", "Minimum");
    public static final UDFSummaryMethodType MAXIMUM = new UDFSummaryMethodType(3, "SM_Maximum", "Maximum");

    private static final UDFSummaryMethodType[] ALL = { SUM, AVERAGE, MINIMUM, MAXIMUM };

    private UDFSummaryMethodType(int a, String value, String description) {
        super(a, value, description);
    }

    public static UDFSummaryMethodType getUDFSummaryMethodType(String s) {
        return find(ALL, s);
    }
}
