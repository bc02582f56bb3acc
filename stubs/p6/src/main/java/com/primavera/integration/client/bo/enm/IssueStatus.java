// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class IssueStatus extends EnumType {
    public static final IssueStatus OPEN = new IssueStatus(0, "IS_Open", "Open");
    public static final IssueStatus ON_HOLD = new IssueStatus(1, "IS_OnHold", "On Hold");
    public static final IssueStatus CLOSED = new IssueStatus(2, "IS_Closed", "Closed");

    private static final IssueStatus[] ALL = { OPEN, ON_HOLD, CLOSED };

    private IssueStatus(int a, String value, String description) {
        super(a, value, description);
    }

    public static IssueStatus getIssueStatus(String s) {
        return find(ALL, s);
    }
}
