// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class EarnedValueCalculationType extends EnumType {
    public static final EarnedValueCalculationType AT_COMPLETION_VALUES_WITH_CURRENT_DATES = new EarnedValueCalculationType(0, "EC_AtCompletionValueswithCurrentDates", "At Completion Values with Current Dates");
    public static final EarnedValueCalculationType BUDGETED_VALUES_WITH_PLANNED_DATES = new EarnedValueCalculationType(1, "EC_BudgetedValueswithPlannedDates", "Budgeted Values with Planned Dates");
    public static final EarnedValueCalculationType BUDGETED_VALUES_WITH_CURRENT_DATES = new EarnedValueCalculationType(2, "EC_BudgetedValueswithCurrentDates", "Budgeted Values with Current Dates");

    private static final EarnedValueCalculationType[] ALL = { AT_COMPLETION_VALUES_WITH_CURRENT_DATES, BUDGETED_VALUES_WITH_PLANNED_DATES, BUDGETED_VALUES_WITH_CURRENT_DATES };

    private EarnedValueCalculationType(int a, String value, String description) {
        super(a, value, description);
    }

    public static EarnedValueCalculationType getEarnedValueCalculationType(String s) {
        return find(ALL, s);
    }
}
