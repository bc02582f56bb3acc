// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class SummarySpreadInterval extends EnumType {
    public static final SummarySpreadInterval DAY = new SummarySpreadInterval(0, "SI_Day", "Day");
    public static final SummarySpreadInterval WEEK = new SummarySpreadInterval(1, "SI_Week", "Week");
    public static final SummarySpreadInterval MONTH = new SummarySpreadInterval(2, "SI_Month", "Month");
    public static final SummarySpreadInterval QUARTER = new SummarySpreadInterval(3, "SI_Quarter", "Quarter");
    public static final SummarySpreadInterval YEAR = new SummarySpreadInterval(4, "SI_Year", "Year");
    public static final SummarySpreadInterval FINANCIAL_PERIOD = new SummarySpreadInterval(5, "SI_FinancialPeriod", "Financial Period");

    private static final SummarySpreadInterval[] ALL = { DAY, WEEK, MONTH, QUARTER, YEAR, FINANCIAL_PERIOD };

    private SummarySpreadInterval(int a, String value, String description) {
        super(a, value, description);
    }

    public static SummarySpreadInterval getSummarySpreadInterval(String s) {
        return find(ALL, s);
    }
}
