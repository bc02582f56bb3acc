// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class CurrencySeparator extends EnumType {
    public static final CurrencySeparator COMMA = new CurrencySeparator(0, "CS_Comma", "Comma");
    public static final CurrencySeparator PERIOD = new CurrencySeparator(1, "CS_Period", "Period");
    public static final CurrencySeparator SPACE = new CurrencySeparator(2, "CS_Space", "Space");

    private static final CurrencySeparator[] ALL = { COMMA, PERIOD, SPACE };

    private CurrencySeparator(int a, String value, String description) {
        super(a, value, description);
    }

    public static CurrencySeparator getCurrencySeparator(String s) {
        return find(ALL, s);
    }
}
