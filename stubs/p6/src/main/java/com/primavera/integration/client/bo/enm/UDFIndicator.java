// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class UDFIndicator extends EnumType {
    public static final UDFIndicator NONE = new UDFIndicator(0, "UI_None", "None");
    public static final UDFIndicator RED = new UDFIndicator(1, "UI_Red", "Red");
    public static final UDFIndicator YELLOW = new UDFIndicator(2, "UI_Yellow", "Yellow");
    public static final UDFIndicator GREEN = new UDFIndicator(3, "UI_Green", "Green");
    public static final UDFIndicator BLUE = new UDFIndicator(4, "UI_Blue", "Blue");

    private static final UDFIndicator[] ALL = { NONE, RED, YELLOW, GREEN, BLUE };

    private UDFIndicator(int a, String value, String description) {
        super(a, value, description);
    }

    public static UDFIndicator getUDFIndicator(String s) {
        return find(ALL, s);
    }
}
