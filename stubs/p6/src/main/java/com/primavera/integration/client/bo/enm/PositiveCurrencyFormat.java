// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class PositiveCurrencyFormat extends EnumType {
    public static final PositiveCurrencyFormat SYMBOL_BEFORE = new PositiveCurrencyFormat(0, "PC_SymbolBefore", "#1.1");
    public static final PositiveCurrencyFormat SYMBOL_AFTER = new PositiveCurrencyFormat(1, "PC_SymbolAfter", "1.1#");
    public static final PositiveCurrencyFormat SYMBOL_SPACE_BEFORE = new PositiveCurrencyFormat(2, "PC_SymbolSpaceBefore", "# 1.1");
    public static final PositiveCurrencyFormat SYMBOL_SPACE_AFTER = new PositiveCurrencyFormat(3, "PC_SymbolSpaceAfter", "1.1 #");

    private static final PositiveCurrencyFormat[] ALL = { SYMBOL_BEFORE, SYMBOL_AFTER, SYMBOL_SPACE_BEFORE, SYMBOL_SPACE_AFTER };

    private PositiveCurrencyFormat(int a, String value, String description) {
        super(a, value, description);
    }

    public static PositiveCurrencyFormat getPositiveCurrencyFormat(String s) {
        return find(ALL, s);
    }
}
