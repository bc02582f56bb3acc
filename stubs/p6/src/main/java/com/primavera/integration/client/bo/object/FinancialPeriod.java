// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.object;

import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.Store;
import java.util.Date;

public class FinancialPeriod extends BusinessObject {
    public FinancialPeriod(Session session) {
        super(session);
    }

    public static String[] getAllFields() {
        return Store.fields("FinancialPeriod", 0);
    }

    public static String[] getRequiredCreateFields() {
        return Store.fields("FinancialPeriod", 1);
    }

    public static String[] getFilterableFields() {
        return Store.fields("FinancialPeriod", 0);
    }

    public Date getStartDate() throws BusinessObjectException {
        return (Date) get("StartDate");
    }

    public Date getEndDate() throws BusinessObjectException {
        return (Date) get("EndDate");
    }
}
