// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class ThresholdParameterType extends EnumType {
    public static final ThresholdParameterType START_DATE_VARIANCE = new ThresholdParameterType(0, "TP_StartDateVariance", "Start Date Variance");
    public static final ThresholdParameterType FINISH_DATE_VARIANCE = new ThresholdParameterType(1, "TP_FinishDateVariance", "Finish Date Variance");
    public static final ThresholdParameterType TOTAL_FLOAT = new ThresholdParameterType(2, "TP_TotalFloat", "Total Float");
    public static final ThresholdParameterType COST_VARIANCE = new ThresholdParameterType(3, "TP_CostVariance", "Cost Variance");
    public static final ThresholdParameterType SCHEDULE_VARIANCE = new ThresholdParameterType(4, "TP_ScheduleVariance", "Schedule Variance");
    public static final ThresholdParameterType COST_PERFORMANCE_INDEX = new ThresholdParameterType(5, "TP_CostPerformanceIndex", "Cost Performance Index");
    public static final ThresholdParameterType SCHEDULE_PERFORMANCE_INDEX = new ThresholdParameterType(6, "TP_SchedulePerformanceIndex", "Schedule Performance Index");

    private static final ThresholdParameterType[] ALL = { START_DATE_VARIANCE, FINISH_DATE_VARIANCE, TOTAL_FLOAT, COST_VARIANCE, SCHEDULE_VARIANCE, COST_PERFORMANCE_INDEX, SCHEDULE_PERFORMANCE_INDEX };

    private ThresholdParameterType(int a, String value, String description) {
        super(a, value, description);
    }

    public static ThresholdParameterType getThresholdParameterType(String s) {
        return find(ALL, s);
    }
}
