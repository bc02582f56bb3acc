// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.object;

import com.primavera.ServerException;
import com.primavera.common.value.ObjectId;
import com.primavera.common.value.spread.ResourceAssignmentSpread;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.Store;
import com.primavera.integration.client.bo.enm.SpreadPeriodType;
import com.primavera.integration.client.bo.helper.BOHelperMap;
import com.primavera.integration.client.bo.helper.ProjectHelper;
import com.primavera.integration.network.NetworkException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In this stub, loadAllResourceAssignments, loadAllResources,
 * loadAllResourceAssignmentPeriodActuals, loadDocuments and
 * loadAllResourceAssignmentsWithLiveSpread never read their fields argument, and the live-spread
 * method also passes its fields to the assignment load without effect. In the P6 Integration API,
 * these loads fetch only the fields named in that argument.
 */
public class Project extends BusinessObject {
    public Project(Session session) {
        super(session);
    }

    public static String[] getAllFields() {
        return Store.fields("Project", 0);
    }

    public static String[] getRequiredCreateFields() {
        return Store.fields("Project", 1);
    }

    public static String[] getFilterableFields() {
        return Store.fields("Project", 0);
    }

    public String getId() throws BusinessObjectException {
        return (String) get("Id");
    }

    public Date getDataDate() throws BusinessObjectException {
        return (Date) get("DataDate");
    }

    public Date getStartDate() throws BusinessObjectException {
        return (Date) get("StartDate");
    }

    public Date getFinishDate() throws BusinessObjectException {
        return (Date) get("FinishDate");
    }

    public static Project load(Session session, String[] fields, ObjectId id) throws ServerException, NetworkException, BusinessObjectException {
        return ((ProjectHelper) BOHelperMap.getBOHelper("Project")).load(session, fields, id);
    }

    public BOIterator<ResourceAssignment> loadAllResourceAssignments(String[] fields, String where, String orderBy)
            throws ServerException, NetworkException, BusinessObjectException {
        return Store.load(session, "ResourceAssignment", getObjectId(), where, orderBy);
    }

    /** Resources assigned to this project's activities. */
    public BOIterator<Resource> loadAllResources(String[] fields, String where, String orderBy) throws ServerException, NetworkException, BusinessObjectException {
        Set<Object> used = new HashSet<>();
        for (Map<String, Object> ra : Store.query("ResourceAssignment", getObjectId(), null, null)) {
            used.add(ra.get("ResourceObjectId"));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : Store.query("Resource", null, where, orderBy)) {
            if (used.contains(r.get("ObjectId"))) {
                rows.add(r);
            }
        }
        return Store.iterator(session, "Resource", rows);
    }

    public BOIterator<ResourceAssignmentPeriodActual> loadAllResourceAssignmentPeriodActuals(String[] fields, String where, String orderBy)
            throws ServerException, NetworkException, BusinessObjectException {
        return Store.load(session, "ResourceAssignmentPeriodActual", getObjectId(), where, orderBy);
    }

    /** The project's assignments, each carrying its spread over the given periods between start and end. */
    public BOIterator<ResourceAssignment> loadAllResourceAssignmentsWithLiveSpread(String[] fields, String where, String orderBy, String[] spreadFields,
            SpreadPeriodType periodType, Date start, Date end, boolean includeCumulative) throws ServerException, NetworkException, BusinessObjectException {
        BOIterator<ResourceAssignment> it = loadAllResourceAssignments(fields, where, orderBy);
        FinancialPeriod[] periods = session.getGlobalObjectManager().loadFinancialPeriods(null, null, "StartDate").getAll();
        for (ResourceAssignment ra : it.getAll()) {
            ra.spread = new ResourceAssignmentSpread(ra, getDataDate(), spreadFields, periodType, start, end, includeCumulative, periods);
        }
        return it;
    }

    public BOIterator<Document> loadDocuments(String[] fields, String where, String orderBy) throws ServerException, NetworkException, BusinessObjectException {
        return Store.load(session, "Document", getObjectId(), where, orderBy);
    }
}
