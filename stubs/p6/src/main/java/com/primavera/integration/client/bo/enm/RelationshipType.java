// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class RelationshipType extends EnumType {
    public static final RelationshipType FINISH_TO_START = new RelationshipType(0, "PR_FinishtoStart", "Finish to Start");
    public static final RelationshipType FINISH_TO_FINISH = new RelationshipType(1, "PR_FinishtoFinish", "Finish to Finish");
    public static final RelationshipType START_TO_START = new RelationshipType(2, "PR_StarttoStart", "Start to Start");
    public static final RelationshipType START_TO_FINISH = new RelationshipType(3, "PR_StarttoFinish", "Start to Finish");

    private static final RelationshipType[] ALL = { FINISH_TO_START, FINISH_TO_FINISH, START_TO_START, START_TO_FINISH };

    private RelationshipType(int a, String value, String description) {
        super(a, value, description);
    }

    public static RelationshipType getRelationshipType(String s) {
        return find(ALL, s);
    }
}
