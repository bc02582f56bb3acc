// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.Store;

public class ResourceCodeAssignment extends BusinessObject {
    public ResourceCodeAssignment(Session session) {
        super(session);
    }

    public static String[] getAllFields() {
        return Store.fields("ResourceCodeAssignment", 0);
    }

    public static String[] getRequiredCreateFields() {
        return Store.fields("ResourceCodeAssignment", 1);
    }

    public static String[] getFilterableFields() {
        return Store.fields("ResourceCodeAssignment", 0);
    }

    public ObjectId getResourceCodeTypeObjectId() throws BusinessObjectException {
        return (ObjectId) get("ResourceCodeTypeObjectId");
    }

    public String getResourceCodeTypeName() throws BusinessObjectException {
        return (String) get("ResourceCodeTypeName");
    }

    public ObjectId getResourceObjectId() throws BusinessObjectException {
        return (ObjectId) get("ResourceObjectId");
    }

    public String getResourceId() throws BusinessObjectException {
        return (String) get("ResourceId");
    }

    public String getResourceName() throws BusinessObjectException {
        return (String) get("ResourceName");
    }

    public String getResourceCodeValue() throws BusinessObjectException {
        return (String) get("ResourceCodeValue");
    }

    public void setResourceObjectId(ObjectId value) throws BusinessObjectException {
        set("ResourceObjectId", value);
    }

    public void setResourceCodeObjectId(ObjectId value) throws BusinessObjectException {
        set("ResourceCodeObjectId", value);
    }
}
