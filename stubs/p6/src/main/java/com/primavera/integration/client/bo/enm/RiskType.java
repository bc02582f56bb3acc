// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class RiskType extends EnumType {
    public static final RiskType THREAT = new RiskType(0, "RY_Threat", "Threat");
    public static final RiskType OPPORTUNITY = new RiskType(1, "RY_Opportunity", "Opportunity");

    private static final RiskType[] ALL = { THREAT, OPPORTUNITY };

    private RiskType(int a, String value, String description) {
        super(a, value, description);
    }

    public static RiskType getRiskType(String s) {
        return find(ALL, s);
    }
}
