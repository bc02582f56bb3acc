// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class RiskScoreMatrixMethod extends EnumType {
    public static final RiskScoreMatrixMethod HIGHEST_IMPACT = new RiskScoreMatrixMethod(0, "RM_HighestImpact", "Highest Impact");
    public static final RiskScoreMatrixMethod AVERAGE_IMPACT = new RiskScoreMatrixMethod(1, "RM_AverageImpact", "Average Impact");
    public static final RiskScoreMatrixMethod AVERAGE_INDIVIDUAL_IMPACT_SCORES = new RiskScoreMatrixMethod(2, "RM_AverageIndividualImpactScores", "Average Individual Impact Scores");

    private static final RiskScoreMatrixMethod[] ALL = { HIGHEST_IMPACT, AVERAGE_IMPACT, AVERAGE_INDIVIDUAL_IMPACT_SCORES };

    private RiskScoreMatrixMethod(int a, String value, String description) {
        super(a, value, description);
    }

    public static RiskScoreMatrixMethod getRiskScoreMatrixMethod(String s) {
        return find(ALL, s);
    }
}
