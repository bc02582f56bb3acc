/*
 * Loads a P6 sheet into the running program, keeps two data rows and clears the rest, then runs
 * DeleteObjectsTask on the sheet. Afterwards the server's remaining ObjectIds must equal exactly
 * those of the cleared rows, so only the objects of the two kept rows were deleted. One test
 * covers a global type, the other the WBS rows of one project. Both share the program and sheet
 * set once in start through static fields.
 */
package module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static screen.ProgramFixture.text;

import com.bellaro.metadata.P6FactoryApi;
import com.bellaro.p6.objects.BusinessObjectSource;
import com.bellaro.p6.objects.ResourceSpreadFactory;
import com.jxcell.View;

import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.beanutils.DynaBean;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import screen.MainPage;
import screen.ProgramFixture;
import screen.ResultsDialog;

/** DeleteObjectsTask, called with the program's factory, sheet and a ResultsDialog, deletes the listed objects. */
class DeleteObjectsTaskTest {

    /**
     * Joined with a simple type name to give the business-object class, e.g. BO + "WBS".
     */
    private static final String BO = "com.primavera.integration.client.bo.object.";
    private static MainPage page;
    private static View view;

    @BeforeAll
    static void start() throws Exception {
        ProgramFixture.ownSettings();
        page = ProgramFixture.start("admin", "admin");
        view = ProgramFixture.find(page, View.class, 0);
    }

    @Test
    void deletesTheGlobalObjectsListed() throws Exception {
        ProgramFixture.load(page, view, "P6 Global", "Resource rates", "ResourceRate");
        // Rows 2 and 3 stay on the sheet; their objects are the ones the task must delete.
        Set<Integer> left = keepRows(2, 3);
        String results = delete(BusinessObjectSource.create(page.getSession(), BO + "ResourceRate"));
        assertTrue(results.endsWith("Deleting: (2) objects.\n* (2) objects deleted\nDelete completed successfully.\n"), results);
        assertEquals(left, ids(BusinessObjectSource.create(page.getSession(), BO + "ResourceRate")));
    }

    @Test
    void deletesTheWbsListedTopLevelAndNested() throws Exception {
        ProgramFixture.chooseProject(page, "BLD-01");
        ProgramFixture.load(page, view, "P6 Project", "WBS", "WBS");
        assertEquals("DES|CON.STR", text(view, 2, 1) + "|" + text(view, 4, 1));
        Set<Integer> left = keepRows(2, 4); // a top-level WBS and a nested one
        String results = delete(ResourceSpreadFactory.create(page.getSession(), BO + "WBS", "BLD-01"));
        // Unlike the global case, the expected text for WBS has no line with a deleted count.
        assertTrue(results.endsWith("Deleting: (2) objects.\nDelete completed successfully.\n"), results);
        assertEquals(left, ids(ResourceSpreadFactory.create(page.getSession(), BO + "WBS", "BLD-01")));
    }

    /** Runs the task as a caller would, on a worker thread with a fresh ResultsDialog; returns its text. */
    private static String delete(P6FactoryApi factory) throws Exception {
        ResultsDialog dialog = new ResultsDialog();
        Thread worker = new Thread(new DeleteObjectsTask(factory, view, dialog));
        worker.start();
        // The join waits at most 60 seconds; after that the finish button being enabled is taken
        // as the end of the run.
        worker.join(60000);
        ProgramFixture.waitFor(() -> dialog.getFinishButton().isEnabled());
        return dialog.getResultsArea().getText();
    }

    private static Set<Integer> ids(P6FactoryApi factory) {
        Set<Integer> ids = new TreeSet<>();
        for (DynaBean bean : factory.loadObjects(new String[] {"ObjectId"}, null, null)) {
            ids.add(Integer.valueOf(bean.get("ObjectId").toString()));
        }
        return ids;
    }

    /** Clears every data row except these two, as a user would; returns the ObjectIds of the cleared rows. */
    private static Set<Integer> keepRows(int first, int second) throws Exception {
        Set<Integer> cleared = new TreeSet<>();
        ProgramFixture.onEdt(() -> {
            try {
                // Stops at row 2, the first data row, so the header rows above it are never
                // cleared.
                for (int r = view.getLastRow(); r >= 2; r--) {
                    if (r != first && r != second) {
                        // Column 0 holds the ObjectId, which is recorded before the row is
                        // cleared.
                        cleared.add(Integer.valueOf(text(view, r, 0)));
                        view.clearRange(r, 0, r, view.getLastCol(), (short) 7);
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return cleared;
    }
}
