// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.ObjectId;
import com.primavera.common.value.Unit;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.Store;

public class ResourceAssignmentPeriodActual extends BusinessObject {
    public ResourceAssignmentPeriodActual(Session session) {
        super(session);
    }

    public static String[] getAllFields() {
        return Store.fields("ResourceAssignmentPeriodActual", 0);
    }

    public static String[] getRequiredCreateFields() {
        return Store.fields("ResourceAssignmentPeriodActual", 1);
    }

    public static String[] getFilterableFields() {
        return Store.fields("ResourceAssignmentPeriodActual", 0);
    }

    public ObjectId getResourceAssignmentObjectId() throws BusinessObjectException {
        return (ObjectId) get("ResourceAssignmentObjectId");
    }

    public ObjectId getFinancialPeriodObjectId() throws BusinessObjectException {
        return (ObjectId) get("FinancialPeriodObjectId");
    }

    public Unit getActualUnits() throws BusinessObjectException {
        return (Unit) get("ActualUnits");
    }
}
