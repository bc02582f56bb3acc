// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.Store;

public class ProjectDocument extends BusinessObject {
    public ProjectDocument(Session session) {
        super(session);
    }

    public static String[] getAllFields() {
        return Store.fields("ProjectDocument", 0);
    }

    public static String[] getRequiredCreateFields() {
        return Store.fields("ProjectDocument", 1);
    }

    public static String[] getFilterableFields() {
        return Store.fields("ProjectDocument", 0);
    }

    public void setProjectObjectId(ObjectId value) throws BusinessObjectException {
        set("ProjectObjectId", value);
    }

    public void setActivityObjectId(ObjectId value) throws BusinessObjectException {
        set("ActivityObjectId", value);
    }

    public void setIsWorkProduct(boolean value) throws BusinessObjectException {
        set("IsWorkProduct", value);
    }
}
