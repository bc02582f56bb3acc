// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.Store;
import com.primavera.integration.client.bo.enm.DocumentType;

public class Document extends BusinessObject {
    public Document(Session session) {
        super(session);
    }

    public static String[] getAllFields() {
        return Store.fields("Document", 0);
    }

    public static String[] getRequiredCreateFields() {
        return Store.fields("Document", 1);
    }

    public static String[] getFilterableFields() {
        return Store.fields("Document", 0);
    }

    public String getTitle() throws BusinessObjectException {
        return (String) get("Title");
    }

    public ObjectId getActivityObjectId() throws BusinessObjectException {
        return (ObjectId) get("ActivityObjectId");
    }

    public String getContentRepositoryDocumentInternalId() throws BusinessObjectException {
        return (String) get("ContentRepositoryDocumentInternalId");
    }

    public void setProjectObjectId(ObjectId value) throws BusinessObjectException {
        set("ProjectObjectId", value);
    }

    public void setDocumentType(DocumentType value) throws BusinessObjectException {
        set("DocumentType", value);
    }

    public void setTitle(String value) throws BusinessObjectException {
        set("Title", value);
    }

    public void setContentRepositoryDocumentInternalId(String value) throws BusinessObjectException {
        set("ContentRepositoryDocumentInternalId", value);
    }

    public void setPublicLocation(String value) throws BusinessObjectException {
        set("PublicLocation", value);
    }

    public void setPrivateLocation(String value) throws BusinessObjectException {
        set("PrivateLocation", value);
    }
}
