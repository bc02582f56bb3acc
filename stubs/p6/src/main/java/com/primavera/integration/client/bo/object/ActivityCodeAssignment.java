// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.Store;

public class ActivityCodeAssignment extends BusinessObject {
    public ActivityCodeAssignment(Session session) {
        super(session);
    }

    public static String[] getAllFields() {
        return Store.fields("ActivityCodeAssignment", 0);
    }

    public static String[] getRequiredCreateFields() {
        return Store.fields("ActivityCodeAssignment", 1);
    }

    public static String[] getFilterableFields() {
        return Store.fields("ActivityCodeAssignment", 0);
    }

    public ObjectId getActivityCodeTypeObjectId() throws BusinessObjectException {
        return (ObjectId) get("ActivityCodeTypeObjectId");
    }

    public String getActivityCodeTypeName() throws BusinessObjectException {
        return (String) get("ActivityCodeTypeName");
    }

    public ObjectId getProjectObjectId() throws BusinessObjectException {
        return (ObjectId) get("ProjectObjectId");
    }

    public ObjectId getActivityObjectId() throws BusinessObjectException {
        return (ObjectId) get("ActivityObjectId");
    }

    public String getActivityId() throws BusinessObjectException {
        return (String) get("ActivityId");
    }

    public String getActivityName() throws BusinessObjectException {
        return (String) get("ActivityName");
    }

    public String getActivityCodeValue() throws BusinessObjectException {
        return (String) get("ActivityCodeValue");
    }

    public void setActivityObjectId(ObjectId value) throws BusinessObjectException {
        set("ActivityObjectId", value);
    }

    public void setActivityCodeObjectId(ObjectId value) throws BusinessObjectException {
        set("ActivityCodeObjectId", value);
    }
}
