// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.object;

import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.Store;

public class WBS extends BusinessObject {
    public WBS(Session session) {
        super(session);
    }

    public static String[] getAllFields() {
        return Store.fields("WBS", 0);
    }

    public static String[] getRequiredCreateFields() {
        return Store.fields("WBS", 1);
    }

    public static String[] getFilterableFields() {
        return Store.fields("WBS", 0);
    }
}
