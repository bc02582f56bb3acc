// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class BudgetChangeStatus extends EnumType {
    public static final BudgetChangeStatus PENDING = new BudgetChangeStatus(0, "BS_Pending", "Pending");
    public static final BudgetChangeStatus APPROVED = new BudgetChangeStatus(1, "BS_Approved", "Approved");
    public static final BudgetChangeStatus NOT_APPROVED = new BudgetChangeStatus(2, "BS_NotApproved", "Not Approved");

    private static final BudgetChangeStatus[] ALL = { PENDING, APPROVED, NOT_APPROVED };

    private BudgetChangeStatus(int a, String value, String description) {
        super(a, value, description);
    }

    public static BudgetChangeStatus getBudgetChangeStatus(String s) {
        return find(ALL, s);
    }
}
