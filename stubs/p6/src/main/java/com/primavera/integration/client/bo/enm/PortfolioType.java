// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class PortfolioType extends EnumType {
    public static final PortfolioType MANUAL = new PortfolioType(0, "PT_Manual", "Manual");
    public static final PortfolioType FILTERED = new PortfolioType(1, "PT_Filtered", "Filtered");

    private static final PortfolioType[] ALL = { MANUAL, FILTERED };

    private PortfolioType(int a, String value, String description) {
        super(a, value, description);
    }

    public static PortfolioType getPortfolioType(String s) {
        return find(ALL, s);
    }
}
