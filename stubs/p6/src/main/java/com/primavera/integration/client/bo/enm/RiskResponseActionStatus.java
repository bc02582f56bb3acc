// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class RiskResponseActionStatus extends EnumType {
    public static final RiskResponseActionStatus PROPOSED = new RiskResponseActionStatus(0, "RA_Proposed", "Proposed");
    public static final RiskResponseActionStatus SANCTIONED = new RiskResponseActionStatus(1, "RA_Sanctioned", "Sanctioned");
    public static final RiskResponseActionStatus REJECTED = new RiskResponseActionStatus(2, "RA_Rejected", "Rejected");
    public static final RiskResponseActionStatus STARTED = new RiskResponseActionStatus(3, "RA_Started", "Started");
    public static final RiskResponseActionStatus COMPLETED = new RiskResponseActionStatus(4, "RA_Completed", "Completed");

    private static final RiskResponseActionStatus[] ALL = { PROPOSED, SANCTIONED, REJECTED, STARTED, COMPLETED };

    private RiskResponseActionStatus(int a, String value, String description) {
        super(a, value, description);
    }

    public static RiskResponseActionStatus getRiskResponseActionStatus(String s) {
        return find(ALL, s);
    }
}
