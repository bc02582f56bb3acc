// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.ObjectId;
import com.primavera.common.value.Unit;
import com.primavera.common.value.spread.ResourceAssignmentSpread;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.Store;
import java.util.Date;

public class ResourceAssignment extends BusinessObject {
    ResourceAssignmentSpread spread;

    public ResourceAssignment(Session session) {
        super(session);
    }

    public static String[] getAllFields() {
        return Store.fields("ResourceAssignment", 0);
    }

    public static String[] getRequiredCreateFields() {
        return Store.fields("ResourceAssignment", 1);
    }

    public static String[] getFilterableFields() {
        return Store.fields("ResourceAssignment", 0);
    }

    public ObjectId getResourceObjectId() throws BusinessObjectException {
        return (ObjectId) get("ResourceObjectId");
    }

    public Unit getActualThisPeriodUnits() throws BusinessObjectException {
        return (Unit) get("ActualThisPeriodUnits");
    }

    public String getResourceName() throws BusinessObjectException {
        return (String) get("ResourceName");
    }

    public String getResourceId() throws BusinessObjectException {
        return (String) get("ResourceId");
    }

    public Date getStartDate() throws BusinessObjectException {
        return (Date) get("StartDate");
    }

    public Date getFinishDate() throws BusinessObjectException {
        return (Date) get("FinishDate");
    }

    /** The fields a live spread can carry. */
    public static String[] getSpreadFields() {
        // A fixed list of six fields, whereas the P6 API returns a longer list of spread fields
        // than these.
        return new String[] { "PlannedUnits", "ActualUnits", "RemainingUnits", "PlannedCost", "ActualCost", "RemainingCost" };
    }

    /** Set only on assignments loaded with a live spread. */
    public ResourceAssignmentSpread getResourceAssignmentSpread() {
        return spread;
    }
}
