// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class ProjectRiskLevel extends EnumType {
    public static final ProjectRiskLevel VERY_LOW = new ProjectRiskLevel(0, "PR_VeryLow", "Very Low");
    public static final ProjectRiskLevel LOW = new ProjectRiskLevel(1, "PR_Low", "Low");
    public static final ProjectRiskLevel MEDIUM = new ProjectRiskLevel(2, "PR_Medium", "Medium");
    public static final ProjectRiskLevel HIGH = new ProjectRiskLevel(3, "PR_High", "High");
    public static final ProjectRiskLevel VERY_HIGH = new ProjectRiskLevel(4, "PR_VeryHigh", "Very High");

    private static final ProjectRiskLevel[] ALL = { VERY_LOW, LOW, MEDIUM, HIGH, VERY_HIGH };

    private ProjectRiskLevel(int a, String value, String description) {
        super(a, value, description);
    }

    public static ProjectRiskLevel getProjectRiskLevel(String s) {
        return find(ALL, s);
    }
}
