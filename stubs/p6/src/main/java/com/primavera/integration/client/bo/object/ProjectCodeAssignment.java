// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.Store;

public class ProjectCodeAssignment extends BusinessObject {
    public ProjectCodeAssignment(Session session) {
        super(session);
    }

    public static String[] getAllFields() {
        return Store.fields("ProjectCodeAssignment", 0);
    }

    public static String[] getRequiredCreateFields() {
        return Store.fields("ProjectCodeAssignment", 1);
    }

    public static String[] getFilterableFields() {
        return Store.fields("ProjectCodeAssignment", 0);
    }

    public ObjectId getProjectCodeTypeObjectId() throws BusinessObjectException {
        return (ObjectId) get("ProjectCodeTypeObjectId");
    }

    public String getProjectCodeTypeName() throws BusinessObjectException {
        return (String) get("ProjectCodeTypeName");
    }

    public ObjectId getProjectObjectId() throws BusinessObjectException {
        return (ObjectId) get("ProjectObjectId");
    }

    public String getProjectId() throws BusinessObjectException {
        return (String) get("ProjectId");
    }

    public String getProjectName() throws BusinessObjectException {
        return (String) get("ProjectName");
    }

    public String getProjectCodeValue() throws BusinessObjectException {
        return (String) get("ProjectCodeValue");
    }

    public void setProjectObjectId(ObjectId value) throws BusinessObjectException {
        set("ProjectObjectId", value);
    }

    public void setProjectCodeObjectId(ObjectId value) throws BusinessObjectException {
        set("ProjectCodeObjectId", value);
    }
}
