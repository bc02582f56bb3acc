/*
 * Drives ProjectDocumentService after a local login. The first test counts the ProjectDocument
 * rows linked to activity 501 before and after createProjectDocument(300, 501), expects exactly
 * one more, and checks that the added row carries project 300. It then checks the report printed
 * for project 300 and activity 500. The second test stores a Document with a title and a project
 * but no activity, and expects it to be listed with a null activity id. The printed helper
 * captures standard output around printProjectDetails and always restores it.
 */
package com.bellaro.p6.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.primavera.session.PrimaveraSessionManager;
import com.bellaro.metadata.P6Connection;
import com.primavera.integration.client.bo.BOHelper;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.helper.BOHelperMap;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The public document calls, which nothing in the ribbon starts, against the stand-in after a login. */
class ProjectDocumentServiceTest {

    @Test
    void createsProjectDocumentAndPrintsWhatItReads() throws Exception {
        PrimaveraSessionManager conn = new PrimaveraSessionManager();
        P6Connection.ConnectionInfo info = new P6Connection.ConnectionInfo();
        // Unlike the shared login helper, this login sets the local connection mode and a database
        // id explicitly.
        info.connectionType = P6Connection.MODE_LOCAL;
        P6Connection.LoginInfo login = new P6Connection.LoginInfo();
        login.userName = "admin";
        login.password = "admin";
        login.databaseId = "1";
        conn.login(info, login);
        BOHelper<?> helper = BOHelperMap.getBOHelper("ProjectDocument");
        String[] fields = {"ObjectId", "ProjectObjectId"};
        // Count taken before the call, so the check after it does not depend on how many documents
        // the data already holds.
        int before = helper.load(conn.getSession(), null, fields, "ActivityObjectId = 501", null).getAll().length;

        ProjectDocumentService service = ProjectDocumentService.create(conn);
        service.createProjectDocument(300, 501);

        BusinessObject[] created = helper.load(conn.getSession(), null, fields, "ActivityObjectId = 501", null).getAll();
        assertEquals(before + 1, created.length);
        // created[before] is the first row past the old count, so this assumes the load returns
        // the new document last.
        assertEquals("300", helper.getValue(created[before], "ProjectObjectId"));

        String text = printed(service, 300, 500);
        assertTrue(text.contains("Document Title: Design Brief, ActivityObjectId:500"), text);
        // The report is checked for its heading line and its closing marker, not only for one
        // document entry.
        assertTrue(text.contains("DOCUMENTS OF ACTIVITY 500") && text.contains("End...."), text);
    }

    @Test
    void listsProjectDocumentsWithoutActivity() throws Exception {
        PrimaveraSessionManager conn = UdfAndCodeRowsTest.login();
        BOHelper<?> helper = BOHelperMap.getBOHelper("Document");
        BusinessObject document = helper.newBusinessObject(conn.getSession());
        helper.setValue(document, "Title", "Site Photos");
        helper.setValue(document, "ProjectObjectId", "301");
        // The Document is created straight through the helper with no activity set, so the service
        // must list it from the project alone.
        helper.create(conn.getSession(), List.of(document));

        // Activity 510 is printed in the heading even though the listed document has no activity.
        String text = printed(ProjectDocumentService.create(conn), 301, 510);
        assertTrue(text.contains("Document Title: Site Photos, ActivityObjectId:null"), text);
        assertTrue(text.contains("DOCUMENTS OF ACTIVITY 510") && text.contains("End...."), text);
    }

    /** What printProjectDetails prints for the project and activity; it is also echoed. */
    private static String printed(ProjectDocumentService service, int projectObjectId, int activityObjectId) throws Exception {
        // Kept so the console can be put back after capturing, whatever printProjectDetails does.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on so everything printed is in the buffer by the time it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            service.printProjectDetails(projectObjectId, activityObjectId);
        } finally {
            // Restored in finally, so a failing call does not leave later tests writing into the
            // buffer.
            System.setOut(out);
        }
        // Echoes the captured text to the real console so it is still visible in the test output.
        out.print(printed);
        return printed.toString();
    }
}
