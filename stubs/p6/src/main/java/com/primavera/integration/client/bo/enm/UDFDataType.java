// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class UDFDataType extends EnumType {
    public static final UDFDataType TEXT = new UDFDataType(0, "FT_Text", "Text");
    public static final UDFDataType START_DATE = new UDFDataType(1, "FT_StartDate", "Start Date");
    public static final UDFDataType FINISH_DATE = new UDFDataType(2, "FT_FinishDate", "Finish Date");
    public static final UDFDataType COST = new UDFDataType(3, "FT_Cost", "Cost");
    public static final UDFDataType DOUBLE = new UDFDataType(4, "FT_Double", "Double");
    public static final UDFDataType INTEGER = new UDFDataType(5, "FT_Integer", "Integer");
    public static final UDFDataType INDICATOR = new UDFDataType(6, "FT_Indicator", "Indicator");
    public static final UDFDataType CODE = new UDFDataType(7, "FT_Code", "Code");

    private static final UDFDataType[] ALL = { TEXT, START_DATE, FINISH_DATE, COST, DOUBLE, INTEGER, INDICATOR, CODE };

    private UDFDataType(int a, String value, String description) {
        super(a, value, description);
    }

    public static UDFDataType getUDFDataType(String s) {
        return find(ALL, s);
    }
}
