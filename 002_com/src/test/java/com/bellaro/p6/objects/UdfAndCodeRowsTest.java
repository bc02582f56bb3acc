package com.bellaro.p6.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.primavera.session.PrimaveraSessionManager;
import com.bellaro.metadata.P6Connection;
import com.bellaro.p6.P6Session;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.DynaBean;
import org.junit.jupiter.api.Test;

/**
 * The rules the UDF value and code assignment sheets rest on (J15, J16): key columns then one
 * column per type, one row per object with typed values, and the "updated,created#deleted" result
 * of a transfer, where cleared values are only counted and unknown codes are skipped.
 */
class UdfAndCodeRowsTest {

    @Test
    void udfRowsAreTypedPerObjectAndClearedValuesAreOnlyCounted() throws Exception {
        P6Connection conn = login();
        P6Session.wbsSeparator = ".";
        P6Session.getInstance().setUdfTypes(BusinessObjectSource.create(conn, "com.primavera.integration.client.bo.object.UDFType")
                .loadObjects(new String[] {"ObjectId", "Title", "SubjectArea", "DataType"}, null, null));
        String[] names = {"Priority", "Handover Date"};
        String[] headers = new UdfObjectLoader(conn).getExcelHeaders("Project", names);
        assertEquals("[Project.Id, Project.Name, Priority, Handover Date]", Arrays.toString(headers));
        List<DynaBean> rows = projectUdfRows(conn, headers);
        assertEquals("[BLD-01 Office Building 1 2024-09-27, INF-01 Bridge Repair 2 null]", show(rows, headers));
        assertEquals(Integer.class, rows.get(0).getDynaClass().getDynaProperty("Priority").getType());
        assertEquals(Date.class, rows.get(0).getDynaClass().getDynaProperty("Handover Date").getType());

        rows.get(0).set("Priority", null);
        rows.get(1).set("Handover Date", new SimpleDateFormat("yyyy-MM-dd").parse("2024-08-30"));
        assertEquals("2,1#1", new UdfObjectLoader(conn).transferUdfValues(rows, "Global", "Project", Arrays.asList(headers)));
        assertEquals("[BLD-01 Office Building 1 2024-09-27, INF-01 Bridge Repair 2 2024-08-30]", show(projectUdfRows(conn, headers), headers));

        // WBS rows are keyed by the code path under the project; Usage lists the titles in use.
        UdfObjectLoader wbs = new UdfObjectLoader(conn);
        String[] wbsHeaders = wbs.getExcelHeaders("WBS", new String[] {"Status Flag"});
        assertEquals("[BLD-01.CON.STR Structure Yellow]", show(wbs.mergeRows("WBS", wbsHeaders,
                wbs.fetchUdfValues(300, "WBS", new String[] {"Status Flag"}, null, null)), wbsHeaders));
        assertEquals("[] [Status Flag]", new UdfObjectLoader(conn).getUsedUdfTitles("Activity", 301) + " "
                + new UdfObjectLoader(conn).getUsedUdfTitles("WBS", 300));
    }

    @Test
    void codeRowsHoldOneValuePerTypeAndUnknownCodesAreSkipped() throws Exception {
        P6Connection conn = login();
        String[] names = {"Skill", "Vendor"};
        String[] headers = new ObjectTypeFactory(conn).getExcelHeaders("Resource", names);
        List<DynaBean> rows = resourceCodeRows(conn, headers);
        assertEquals("[CRANE Mobile Crane null ACME, CREW01 Site Crew A JUNIOR null, ENG01 Alice Engineer SENIOR null]", show(rows, headers));

        rows.get(0).set("Vendor", null);
        rows.get(1).set("Skill", "NOSUCH");
        rows.get(2).set("Vendor", "ACME");
        assertEquals("1,1#1", new ObjectTypeFactory(conn).transferCodeAssignments(rows, "Global", "Resource", Arrays.asList(headers)));
        assertEquals("[CRANE Mobile Crane null ACME, CREW01 Site Crew A JUNIOR null, ENG01 Alice Engineer SENIOR ACME]",
                show(resourceCodeRows(conn, headers), headers));
    }

    private static List<DynaBean> projectUdfRows(P6Connection conn, String[] headers) {
        UdfObjectLoader loader = new UdfObjectLoader(conn);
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
                cells.add(value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd").format(value) : String.valueOf(value));
            }
            shown.add(String.join(" ", cells));
        }
        return shown.toString();
    }

    private static P6Connection login() throws Exception {
        PrimaveraSessionManager conn = new PrimaveraSessionManager();
        P6Connection.LoginInfo login = new P6Connection.LoginInfo();
        login.userName = "admin";
        login.password = "admin";
        conn.login(new P6Connection.ConnectionInfo(), login);
        return conn;
    }
}
