package module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bellaro.metadata.P6FactoryApi;
import com.bellaro.p6.P6Session;
import com.bellaro.p6.objects.BusinessObjectSource;
import com.bellaro.p6.objects.ResourceSpreadFactory;
import com.jxcell.View;

import java.awt.Window;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.apache.commons.beanutils.DynaBean;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.pushingpixels.flamingo.api.ribbon.AbstractRibbonBand;

import screen.MainPage;
import screen.ProgramFixture;
import screen.ResultsDialog;

/** J18: DeleteObjectsTask, called with the program's factory, sheet and a ResultsDialog, deletes the listed objects. */
class DeleteObjectsTaskTest {

    private static final String BO = "com.primavera.integration.client.bo.object.";
    private static MainPage page;
    private static View view;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("prefs").toString());
        page = ProgramFixture.start("admin", "admin");
        view = ProgramFixture.find(page, View.class, 0);
    }

    @Test
    void deletesTheGlobalObjectsListed() throws Exception {
        load("P6 Global", "Resource rates", "ResourceRate");
        Set<Integer> left = keepRows(2, 3);
        String results = delete(BusinessObjectSource.create(page.getSession(), BO + "ResourceRate"));
        assertTrue(results.endsWith("Deleting: (2) objects.\n* (2) objects deleted\nDelete completed successfully.\n"), results);
        assertEquals(left, ids(BusinessObjectSource.create(page.getSession(), BO + "ResourceRate")));
    }

    @Test
    void deletesTheWbsListedTopLevelAndNested() throws Exception {
        chooseProject("BLD-01");
        load("P6 Project", "WBS", "WBS");
        assertEquals("DES|CON.STR", text(2, 1) + "|" + text(4, 1));
        Set<Integer> left = keepRows(2, 4); // a top-level WBS and a nested one
        String results = delete(ResourceSpreadFactory.create(page.getSession(), BO + "WBS", "BLD-01"));
        assertTrue(results.endsWith("Deleting: (2) objects.\nDelete completed successfully.\n"), results);
        assertEquals(left, ids(ResourceSpreadFactory.create(page.getSession(), BO + "WBS", "BLD-01")));
    }

    /** Runs the task as a caller would, on a worker thread with a fresh ResultsDialog; returns its text. */
    private static String delete(P6FactoryApi factory) throws Exception {
        ResultsDialog dialog = new ResultsDialog();
        Thread worker = new Thread(new DeleteObjectsTask(factory, view, dialog));
        worker.start();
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
                for (int r = view.getLastRow(); r >= 2; r--) {
                    if (r != first && r != second) {
                        cleared.add(Integer.valueOf(text(r, 0)));
                        view.clearRange(r, 0, r, view.getLastCol(), (short) 7);
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return cleared;
    }

    private static void load(String task, String button, String objectName) throws Exception {
        ProgramFixture.ribbon(page, task, button);
        ProgramFixture.waitFor(() -> dialog("Confirmation") != null || dialog("Filter And Order") != null);
        if (dialog("Confirmation") != null) {
            ProgramFixture.press(dialog("Confirmation"), "Yes");
        }
        ProgramFixture.press(ProgramFixture.waitForDialog("Filter And Order"), "OK");
        ProgramFixture.waitFor(() -> dialog("Filter And Order") == null && objectName.equals(text(0, 0)) && view.getLastRow() >= 2);
    }

    private static String text(int row, int col) {
        try {
            return view.getText(row, col);
        } catch (Exception e) {
            return "";
        }
    }

    private static JDialog dialog(String title) {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                return (JDialog) window;
            }
        }
        return null;
    }

    private static void chooseProject(String id) throws Exception {
        ProgramFixture.waitFor(() -> {
            for (int t = 0; t < page.getRibbon().getTaskCount(); t++) {
                for (AbstractRibbonBand<?> band : page.getRibbon().getTask(t).getBands()) {
                    JComboBox<?> box = ProgramFixture.find(band.getControlPanel(), JComboBox.class, 0);
                    for (int i = 0; box != null && i < box.getItemCount(); i++) {
                        if (box.getItemAt(i) instanceof P6Session.P6ProjectRef && id.equals(((P6Session.P6ProjectRef) box.getItemAt(i)).getId())) {
                            box.setSelectedIndex(i);
                            return true;
                        }
                    }
                }
            }
            return false;
        });
    }
}
