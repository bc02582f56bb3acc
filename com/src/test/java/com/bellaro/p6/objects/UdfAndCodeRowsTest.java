/*
 * Tests UdfObjectLoader and ObjectTypeFactory, which share one sheet layout. getExcelHeaders gives
 * two key columns, the object kind's Id and Name, then one column per requested type.
 * fetchUdfValues or fetchCodeValues reads stored values, mergeRows folds them into one DynaBean
 * per object, and the transfer methods write edited rows back and return counts. After a transfer
 * the helpers rebuild rows from the server, so each write is checked by reading it back. login
 * opens a session with admin credentials and a default ConnectionInfo, and other test classes
 * reuse it.
 */
package com.bellaro.p6.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.primavera.session.PrimaveraSessionManager;
import com.bellaro.metadata.P6Connection;
import com.bellaro.p6.P6Session;
import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BOHelper;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.helper.BOHelperMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.DynaBean;
import org.junit.jupiter.api.Test;

/**
 * The rules the UDF value and code assignment sheets rest on: key columns then one
 * column per type, one row per object with typed values, and the "updated,created#deleted" result
 * of a transfer, where cleared values are only counted and unknown codes are skipped.
 */
class UdfAndCodeRowsTest {

    @Test
    void udfRowsAreTypedPerObjectAndClearedValuesAreOnlyCounted() throws Exception {
        P6Connection conn = login();
        P6Session.wbsSeparator = ".";
        // Registers every UDFType, with the four fields named here, on the shared P6Session before
        // any UDF call in this test.
        P6Session.getInstance().setUdfTypes(BusinessObjectSource.create(conn, "com.primavera.integration.client.bo.object.UDFType")
                .loadObjects(new String[] {"ObjectId", "Title", "SubjectArea", "DataType"}, null, null));
        String[] names = {"Priority", "Handover Date"};
        String[] headers = new UdfObjectLoader(conn).getExcelHeaders("Project", names);
        assertEquals("[Project.Id, Project.Name, Priority, Handover Date]", Arrays.toString(headers));
        List<DynaBean> rows = projectUdfRows(conn, headers);
        // BLD-01 holds Priority 1 and a handover date; INF-01 holds Priority 2 and no date, which
        // shows as null.
        assertEquals("[BLD-01 Office Building 1 2024-09-27, INF-01 Bridge Repair 2 null]", show(rows, headers));
        // Column types follow the UDF data types, so Priority is an Integer column and the date is
        // a Date column.
        assertEquals(Integer.class, rows.get(0).getDynaClass().getDynaProperty("Priority").getType());
        assertEquals(Date.class, rows.get(0).getDynaClass().getDynaProperty("Handover Date").getType());

        rows.get(0).set("Priority", null);
        rows.get(1).set("Handover Date", new SimpleDateFormat("yyyy-MM-dd").parse("2024-08-30"));
        // Traced: BLD-01's kept date and INF-01's kept Priority give 2 updated, INF-01's new date
        // gives 1 created, and BLD-01's cleared Priority gives 1 deleted.
        assertEquals("2,1#1", new UdfObjectLoader(conn).transferUdfValues(rows, "Global", "Project", Arrays.asList(headers)));
        // BLD-01 still shows Priority 1, because a cleared value is only counted and is not
        // removed.
        assertEquals("[BLD-01 Office Building 1 2024-09-27, INF-01 Bridge Repair 2 2024-08-30]", show(projectUdfRows(conn, headers), headers));

        // WBS rows are keyed by the code path under the project; Usage lists the titles in use.
        UdfObjectLoader wbs = new UdfObjectLoader(conn);
        String[] wbsHeaders = wbs.getExcelHeaders("WBS", new String[] {"Status Flag"});
        // The WBS key is the code path under project 300, BLD-01.CON.STR, joined with the "." set
        // above.
        assertEquals("[BLD-01.CON.STR Structure Yellow]", show(wbs.mergeRows("WBS", wbsHeaders,
                wbs.fetchUdfValues(300, "WBS", new String[] {"Status Flag"}, null, null)), wbsHeaders));
        // Activities of project 301 use no UDF, while WBS elements of project 300 use Status Flag.
        assertEquals("[] [Status Flag]", new UdfObjectLoader(conn).getUsedUdfTitles("Activity", 301) + " "
                + new UdfObjectLoader(conn).getUsedUdfTitles("WBS", 300));
    }

    @Test
    void codeRowsHoldOneValuePerTypeAndUnknownCodesAreSkipped() throws Exception {
        P6Connection conn = login();
        String[] names = {"Skill", "Vendor"};
        String[] headers = new ObjectTypeFactory(conn).getExcelHeaders("Resource", names);
        List<DynaBean> rows = resourceCodeRows(conn, headers);
        // Each resource has at most one code per type here: CRANE holds only a Vendor, and the
        // other two hold only a Skill.
        assertEquals("[CRANE Mobile Crane null ACME, CREW01 Site Crew A JUNIOR null, ENG01 Alice Engineer SENIOR null]", show(rows, headers));

        rows.get(0).set("Vendor", null);
        rows.get(1).set("Skill", "NOSUCH");
        rows.get(2).set("Vendor", "ACME");
        // Traced: ENG01's unchanged SENIOR gives 1 updated, its new ACME gives 1 created, and
        // CRANE's cleared Vendor gives 1 deleted; CREW01's unknown NOSUCH is skipped and not
        // counted.
        assertEquals("1,1#1", new ObjectTypeFactory(conn).transferCodeAssignments(rows, "Global", "Resource", Arrays.asList(headers)));
        // The read-back matches: CRANE keeps ACME because the clear was only counted, and CREW01
        // keeps JUNIOR.
        assertEquals("[CRANE Mobile Crane null ACME, CREW01 Site Crew A JUNIOR null, ENG01 Alice Engineer SENIOR ACME]",
                show(resourceCodeRows(conn, headers), headers));
    }

    @Test
    void rowsOfUnknownObjectsAreSkipped() throws Exception {
        P6Connection conn = login();
        P6Session.getInstance().setUdfTypes(BusinessObjectSource.create(conn, "com.primavera.integration.client.bo.object.UDFType")
                .loadObjects(new String[] {"ObjectId", "Title", "SubjectArea", "DataType"}, null, null));
        String[] udfHeaders = new UdfObjectLoader(conn).getExcelHeaders("Project", new String[] {"Priority"});
        DynaBean project = new UdfObjectLoader(conn).createDynaClass("Project", Arrays.asList(udfHeaders)).newInstance();
        project.set("Project.Id", "NOSUCH");
        project.set("Priority", 3);
        // No project has Id NOSUCH, so the whole row is skipped and even its valid Priority is not
        // counted.
        assertEquals("0,0#0", new UdfObjectLoader(conn).transferUdfValues(List.of(project), "Global", "Project", Arrays.asList(udfHeaders)));

        String[] codeHeaders = new ObjectTypeFactory(conn).getExcelHeaders("Resource", new String[] {"Skill"});
        DynaBean resource = new ObjectTypeFactory(conn).createDynaClass("Resource", Arrays.asList(codeHeaders)).newInstance();
        resource.set("Resource.Id", "NOSUCH");
        resource.set("Skill", "SENIOR");
        // The same holds for code assignments: a valid code on an unknown resource gives no
        // counts.
        assertEquals("0,0#0", new ObjectTypeFactory(conn).transferCodeAssignments(List.of(resource), "Global", "Resource", Arrays.asList(codeHeaders)));
    }

    @Test
    void projectCodeTypesAndSameNamedCodesOfTwoObjectKinds() throws Exception {
        P6Connection conn = login();
        // "Area" is an activity code type of project BLD-01 only.
        ObjectTypeFactory areas = new ObjectTypeFactory(conn);
        String[] areaHeaders = areas.getExcelHeaders("Activity", new String[] {"Area"});
        // Fetching for project 300 finds the project-level type, and A2010 is the only activity
        // holding an Area code.
        assertEquals("[A2010 Steel Frame N]", show(areas.mergeRows("Activity", areaHeaders,
                areas.fetchCodeValues(300, "Activity", new String[] {"Area"}, null, null)), areaHeaders));

        // A project code type and code named like the activity code type "Phase" and its code "DES".
        Session session = (Session) conn.getSession();
        BOHelper<?> typeHelper = BOHelperMap.getBOHelper("ProjectCodeType");
        BusinessObject type = typeHelper.newBusinessObject(session);
        typeHelper.setValue(type, "Name", "Phase");
        // create returns the new ids, and the first one links the code below to this type.
        ObjectId typeId = typeHelper.create(session, List.of(type))[0];
        BOHelper<?> codeHelper = BOHelperMap.getBOHelper("ProjectCode");
        BusinessObject code = codeHelper.newBusinessObject(session);
        codeHelper.setValue(code, "CodeTypeObjectId", typeId.toString());
        codeHelper.setValue(code, "CodeValue", "DES");
        codeHelper.create(session, List.of(code));

        ObjectTypeFactory factory = new ObjectTypeFactory(conn);
        String[] activityHeaders = factory.getExcelHeaders("Activity", new String[] {"Phase"});
        DynaBean activity = factory.createDynaClass("Activity", Arrays.asList(activityHeaders)).newInstance();
        activity.set("Activity.Id", "A1010");
        activity.set("Phase", "DES");
        // Under project BLD-01, the activity's DES is counted as one updated value and nothing is
        // created, so the same-named project code type does not take the assignment.
        assertEquals("1,0#0", factory.transferCodeAssignments(List.of(activity), "BLD-01", "Activity", Arrays.asList(activityHeaders)));
        String[] projectHeaders = factory.getExcelHeaders("Project", new String[] {"Phase"});
        DynaBean project = factory.createDynaClass("Project", Arrays.asList(projectHeaders)).newInstance();
        project.set("Project.Id", "BLD-01");
        project.set("Phase", "DES");
        // For the project itself, Phase resolves to the new project code type, and the assignment
        // is one created value.
        assertEquals("0,1#0", factory.transferCodeAssignments(List.of(project), "Global", "Project", Arrays.asList(projectHeaders)));
        ObjectTypeFactory reader = new ObjectTypeFactory(conn);
        // A fresh factory with a null project reads back the project's Phase as DES.
        assertEquals("[BLD-01 Office Building DES]", show(reader.mergeRows("Project", projectHeaders,
                reader.fetchCodeValues(null, "Project", new String[] {"Phase"}, null, null)), projectHeaders));
    }

    private static List<DynaBean> projectUdfRows(P6Connection conn, String[] headers) {
        UdfObjectLoader loader = new UdfObjectLoader(conn);
        // Skips the two key columns, so this relies on getExcelHeaders putting Id and Name first.
        String[] names = Arrays.copyOfRange(headers, 2, headers.length);
        return loader.mergeRows("Project", headers, loader.fetchUdfValues(null, "Project", names, null, null));
    }

    private static List<DynaBean> resourceCodeRows(P6Connection conn, String[] headers) {
        ObjectTypeFactory factory = new ObjectTypeFactory(conn);
        String[] names = Arrays.copyOfRange(headers, 2, headers.length);
        return factory.mergeRows("Resource", headers, factory.fetchCodeValues(null, "Resource", names, null, null));
    }

    private static String show(List<DynaBean> rows, String[] headers) {
        List<String> shown = new ArrayList<>();
        for (DynaBean row : rows) {
            List<String> cells = new ArrayList<>();
            for (String header : headers) {
                Object value = row.get(header);
                // Dates are shown as yyyy-MM-dd, so the comparison looks only at the day and not
                // at the time.
                cells.add(value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd").format(value) : String.valueOf(value));
            }
            shown.add(String.join(" ", cells));
        }
        return shown.toString();
    }

    static PrimaveraSessionManager login() throws Exception {
        PrimaveraSessionManager conn = new PrimaveraSessionManager();
        P6Connection.LoginInfo login = new P6Connection.LoginInfo();
        login.userName = "admin";
        login.password = "admin";
        // A default ConnectionInfo with only user name and password set, unlike the local login
        // spelled out in ProjectDocumentServiceTest.
        conn.login(new P6Connection.ConnectionInfo(), login);
        return conn;
    }
}
