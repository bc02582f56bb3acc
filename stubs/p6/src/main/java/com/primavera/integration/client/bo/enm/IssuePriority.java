// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class IssuePriority extends EnumType {
    public static final IssuePriority TOP = new IssuePriority(0, "IP_Top", "Top");
    public static final IssuePriority HIGH = new IssuePriority(1, "IP_High", "High");
    public static final IssuePriority NORMAL = new IssuePriority(2, "IP_Normal", "Normal");
    public static final IssuePriority LOW = new IssuePriority(3, "IP_Low", "Low");
    public static final IssuePriority LOWEST = new IssuePriority(4, "IP_Lowest", "Lowest");

    private static final IssuePriority[] ALL = { TOP, HIGH, NORMAL, LOW, LOWEST };

    private IssuePriority(int a, String value, String description) {
        super(a, value, description);
    }

    public static IssuePriority getIssuePriority(String s) {
        return find(ALL, s);
    }
}
