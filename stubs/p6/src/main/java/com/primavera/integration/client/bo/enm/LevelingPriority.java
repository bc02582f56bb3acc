// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class LevelingPriority extends EnumType {
    public static final LevelingPriority TOP = new LevelingPriority(0, "LP_Top", "Top");
    public static final LevelingPriority HIGH = new LevelingPriority(1, "LP_High", "High");
    public static final LevelingPriority NORMAL = new LevelingPriority(2, "LP_Normal", "Normal");
    public static final LevelingPriority LOW = new LevelingPriority(3, "LP_Low", "Low");
    public static final LevelingPriority LOWEST = new LevelingPriority(4, "LP_Lowest", "Lowest");

    private static final LevelingPriority[] ALL = { TOP, HIGH, NORMAL, LOW, LOWEST };

    private LevelingPriority(int a, String value, String description) {
        super(a, value, description);
    }

    public static LevelingPriority getLevelingPriority(String s) {
        return find(ALL, s);
    }
}
