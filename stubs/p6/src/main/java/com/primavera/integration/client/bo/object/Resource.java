// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.Store;

public class Resource extends BusinessObject {
    public Resource(Session session) {
        super(session);
    }

    public static String[] getAllFields() {
        return Store.fields("Resource", 0);
    }

    public static String[] getRequiredCreateFields() {
        return Store.fields("Resource", 1);
    }

    public static String[] getFilterableFields() {
        return Store.fields("Resource", 0);
    }

    public ObjectId getUnitOfMeasureObjectId() throws BusinessObjectException {
        return (ObjectId) get("UnitOfMeasureObjectId");
    }

    public String getName() throws BusinessObjectException {
        return (String) get("Name");
    }

    public String getId() throws BusinessObjectException {
        return (String) get("Id");
    }
}
