// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.object;

import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.Store;

public class UnitOfMeasure extends BusinessObject {
    public UnitOfMeasure(Session session) {
        super(session);
    }

    public static String[] getAllFields() {
        return Store.fields("UnitOfMeasure", 0);
    }

    public static String[] getRequiredCreateFields() {
        return Store.fields("UnitOfMeasure", 1);
    }

    public static String[] getFilterableFields() {
        return Store.fields("UnitOfMeasure", 0);
    }

    public String getAbbreviation() throws BusinessObjectException {
        return (String) get("Abbreviation");
    }
}
