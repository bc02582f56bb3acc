// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.object;

import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.Store;

public class WBSCategory extends BusinessObject {
    public WBSCategory(Session session) {
        super(session);
    }

    public static String[] getAllFields() {
        return Store.fields("WBSCategory", 0);
    }

    public static String[] getRequiredCreateFields() {
        return Store.fields("WBSCategory", 1);
    }

    public static String[] getFilterableFields() {
        return Store.fields("WBSCategory", 0);
    }
}
