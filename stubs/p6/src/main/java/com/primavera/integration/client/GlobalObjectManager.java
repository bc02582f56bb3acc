// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client;

import com.primavera.ServerException;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.Store;
import com.primavera.integration.client.bo.object.FinancialPeriod;
import com.primavera.integration.client.bo.object.Project;
import com.primavera.integration.client.bo.object.UnitOfMeasure;
import com.primavera.integration.network.NetworkException;

/** Loads of global objects. */
public class GlobalObjectManager {
    private final Session session;

    GlobalObjectManager(Session session) {
        this.session = session;
    }

    /**
     * The fields argument is dropped, so every field answers; P6 loads only the named fields and
     * fails when another is read.
     */
    public BOIterator<Project> loadProjects(String[] fields, String where, String orderBy) throws ServerException, NetworkException, BusinessObjectException {
        return Store.load(session, "Project", null, where, orderBy);
    }

    public BOIterator<UnitOfMeasure> loadUnitOfMeasures(String[] fields, String where, String orderBy)
            throws ServerException, NetworkException, BusinessObjectException {
        return Store.load(session, "UnitOfMeasure", null, where, orderBy);
    }

    public BOIterator<FinancialPeriod> loadFinancialPeriods(String[] fields, String where, String orderBy)
            throws ServerException, NetworkException, BusinessObjectException {
        return Store.load(session, "FinancialPeriod", null, where, orderBy);
    }
}
