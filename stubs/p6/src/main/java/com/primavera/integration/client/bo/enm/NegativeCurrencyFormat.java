// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class NegativeCurrencyFormat extends EnumType {
    public static final NegativeCurrencyFormat PARENTHESES = new NegativeCurrencyFormat(0, "NC_Paren", "(#1.1)");
    public static final NegativeCurrencyFormat MINUS_BEFORE_SYMBOL = new NegativeCurrencyFormat(1, "NC_MinusSymbol", "-#1.1");
    public static final NegativeCurrencyFormat MINUS_AFTER_SYMBOL = new NegativeCurrencyFormat(2, "NC_SymbolMinus", "#-1.1");
    public static final NegativeCurrencyFormat MINUS_AFTER = new NegativeCurrencyFormat(3, "NC_Trailing", "#1.1-");

    private static final NegativeCurrencyFormat[] ALL = { PARENTHESES, MINUS_BEFORE_SYMBOL, MINUS_AFTER_SYMBOL, MINUS_AFTER };

    private NegativeCurrencyFormat(int a, String value, String description) {
        super(a, value, description);
    }

    public static NegativeCurrencyFormat getNegativeCurrencyFormat(String s) {
        return find(ALL, s);
    }
}
