// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class UnitType extends EnumType {
    public static final UnitType QUANTITY = new UnitType(0, "UT_Quantity", "Quantity");
    public static final UnitType PERCENTAGE = new UnitType(1, "UT_Percentage", "Percentage");

    private static final UnitType[] ALL = { QUANTITY, PERCENTAGE };

    private UnitType(int a, String value, String description) {
        super(a, value, description);
    }

    public static UnitType getUnitType(String s) {
        return find(ALL, s);
    }
}
