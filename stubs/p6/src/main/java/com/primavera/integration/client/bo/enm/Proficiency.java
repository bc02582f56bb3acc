// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class Proficiency extends EnumType {
    public static final Proficiency MASTER = new Proficiency(0, "PR_1", "1 - Master");
    public static final Proficiency EXPERT = new Proficiency(1, "PR_2", "2 - Expert");
    public static final Proficiency SKILLED = new Proficiency(2, "PR_3", "3 - Skilled");
    public static final Proficiency PROFICIENT = new Proficiency(3, "PR_4", "4 - Proficient");
    public static final Proficiency INEXPERIENCED = new Proficiency(4, "PR_5", "5 - Inexperienced");

    private static final Proficiency[] ALL = { MASTER, EXPERT, SKILLED, PROFICIENT, INEXPERIENCED };

    private Proficiency(int a, String value, String description) {
        super(a, value, description);
    }

    public static Proficiency getProficiency(String s) {
        return find(ALL, s);
    }
}
