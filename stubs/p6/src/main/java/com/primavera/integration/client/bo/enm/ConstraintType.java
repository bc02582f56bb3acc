// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class ConstraintType extends EnumType {
    public static final ConstraintType NONE = new ConstraintType(0, "CS_None", "None");
    public static final ConstraintType START_ON = new ConstraintType(1, "CS_StartOn", "Start On");
    public static final ConstraintType START_ON_OR_BEFORE = new ConstraintType(2, "CS_StartOnorBefore", "Start On or Before");
    public static final ConstraintType START_ON_OR_AFTER = new ConstraintType(3, "CS_StartOnorAfter", "Start On or After");
    public static final ConstraintType FINISH_ON = new ConstraintType(4, "CS_FinishOn", "Finish On");
    public static final ConstraintType FINISH_ON_OR_BEFORE = new ConstraintType(5, "CS_FinishOnorBefore", "Finish On or Before");
    public static final ConstraintType FINISH_ON_OR_AFTER = new ConstraintType(6, "CS_FinishOnorAfter", "Finish On or After");
    public static final ConstraintType AS_LATE_AS_POSSIBLE = new ConstraintType(7, "CS_AsLateAsPossible", "As Late As Possible");
    public static final ConstraintType MANDATORY_START = new ConstraintType(8, "CS_MandatoryStart", "Mandatory Start");
    public static final ConstraintType MANDATORY_FINISH = new ConstraintType(9, "CS_MandatoryFinish", "Mandatory Finish");

    private static final ConstraintType[] ALL = { NONE, START_ON, START_ON_OR_BEFORE, START_ON_OR_AFTER, FINISH_ON, FINISH_ON_OR_BEFORE, FINISH_ON_OR_AFTER, AS_LATE_AS_POSSIBLE, MANDATORY_START, MANDATORY_FINISH };

    private ConstraintType(int a, String value, String description) {
        super(a, value, description);
    }

    public static ConstraintType getConstraintType(String s) {
        return find(ALL, s);
    }
}
