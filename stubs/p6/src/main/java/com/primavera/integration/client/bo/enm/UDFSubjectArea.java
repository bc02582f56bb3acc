// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class UDFSubjectArea extends EnumType {
    public static final UDFSubjectArea ACTIVITY = new UDFSubjectArea(0, "SA_Activity", "Activity");
    public static final UDFSubjectArea ACTIVITY_EXPENSE = new UDFSubjectArea(1, "SA_ActivityExpense", "Activity Expense");
    public static final UDFSubjectArea ACTIVITY_STEP = new UDFSubjectArea(2, "SA_ActivityStep", "Activity Step");
    public static final UDFSubjectArea PROJECT = new UDFSubjectArea(3, "SA_Project", "Project");
    public static final UDFSubjectArea PROJECT_ISSUE = new UDFSubjectArea(4, "SA_ProjectIssue", "Project Issue");
    public static final UDFSubjectArea PROJECT_RISK = new UDFSubjectArea(5, "SA_ProjectRisk", "Project Risk");
    public static final UDFSubjectArea RESOURCE = new UDFSubjectArea(6, "SA_Resource", "Resource");
    public static final UDFSubjectArea RESOURCE_ASSIGNMENT = new UDFSubjectArea(7, "SA_ResourceAssignment", "Resource Assignment");
    public static final UDFSubjectArea WBS = new UDFSubjectArea(8, "SA_WBS", "WBS");
    public static final UDFSubjectArea WORK_PRODUCTS_AND_DOCUMENTS = new UDFSubjectArea(9, "SA_WorkProductsandDocuments", "Work Products and Documents");

    private static final UDFSubjectArea[] ALL = { ACTIVITY, ACTIVITY_EXPENSE, ACTIVITY_STEP, PROJECT, PROJECT_ISSUE, PROJECT_RISK, RESOURCE, RESOURCE_ASSIGNMENT, WBS, WORK_PRODUCTS_AND_DOCUMENTS };

    private UDFSubjectArea(int a, String value, String description) {
        super(a, value, description);
    }

    public static UDFSubjectArea getUDFSubjectArea(String s) {
        return find(ALL, s);
    }
}
