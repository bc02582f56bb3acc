// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class RiskStatus extends EnumType {
    public static final RiskStatus PROPOSED = new RiskStatus(0, "RK_Proposed", "Proposed");
    public static final RiskStatus OPEN = new RiskStatus(1, "RK_Open", "Open");
    public static final RiskStatus ACTIVE = new RiskStatus(2, "RK_Active", "Active");
    public static final RiskStatus REJECTED = new RiskStatus(3, "RK_Rejected", "Rejected");
    public static final RiskStatus MANAGED = new RiskStatus(4, "RK_Managed", "Managed");
    public static final RiskStatus IMPACTED = new RiskStatus(5, "RK_Impacted", "Impacted");

    private static final RiskStatus[] ALL = { PROPOSED, OPEN, ACTIVE, REJECTED, MANAGED, IMPACTED };

    private RiskStatus(int a, String value, String description) {
        super(a, value, description);
    }

    public static RiskStatus getRiskStatus(String s) {
        return find(ALL, s);
    }
}
