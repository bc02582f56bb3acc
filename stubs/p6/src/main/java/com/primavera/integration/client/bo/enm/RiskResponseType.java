// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class RiskResponseType extends EnumType {
    public static final RiskResponseType ACCEPT = new RiskResponseType(0, "RR_Accept", "Accept");
    public static final RiskResponseType AVOID = new RiskResponseType(1, "RR_Avoid", "Avoid");
    public static final RiskResponseType REDUCE = new RiskResponseType(2, "RR_Reduce", "Reduce");
    public static final RiskResponseType TRANSFER = new RiskResponseType(3, "RR_Transfer", "Transfer");
    public static final RiskResponseType ENHANCE = new RiskResponseType(4, "RR_Enhance", "Enhance");
    public static final RiskResponseType EXPLOIT = new RiskResponseType(5, "RR_Exploit", "Exploit");
    public static final RiskResponseType SHARE = new RiskResponseType(6, "RR_Share", "Share");

    private static final RiskResponseType[] ALL = { ACCEPT, AVOID, REDUCE, TRANSFER, ENHANCE, EXPLOIT, SHARE };

    private RiskResponseType(int a, String value, String description) {
        super(a, value, description);
    }

    public static RiskResponseType getRiskResponseType(String s) {
        return find(ALL, s);
    }
}
