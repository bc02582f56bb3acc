// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class ImpactLevel extends EnumType {
    public static final ImpactLevel VERY_LOW = new ImpactLevel(0, "IL_VeryLow", "Very Low");
    public static final ImpactLevel LOW = new ImpactLevel(1, "IL_Low", "Low");
    public static final ImpactLevel MEDIUM = new ImpactLevel(2, "IL_Medium", "Medium");
    public static final ImpactLevel HIGH = new ImpactLevel(3, "IL_High", "High");
    public static final ImpactLevel VERY_HIGH = new ImpactLevel(4, "IL_VeryHigh", "Very High");

    private static final ImpactLevel[] ALL = { VERY_LOW, LOW, MEDIUM, HIGH, VERY_HIGH };

    private ImpactLevel(int a, String value, String description) {
        super(a, value, description);
    }

    public static ImpactLevel getImpactLevel(String s) {
        return find(ALL, s);
    }
}
