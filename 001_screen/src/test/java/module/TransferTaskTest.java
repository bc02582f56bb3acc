package module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bellaro.p6.P6Session;
import com.jxcell.View;

import java.awt.Window;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.pushingpixels.flamingo.api.ribbon.AbstractRibbonBand;

import screen.MainPage;
import screen.OptionsForm;
import screen.ProgramFixture;
import screen.ResultsDialog;

/** J17: "Send to P6" writes the edited sheet back; reloading shows the server's new state. */
class TransferTaskTest {

    private static MainPage page;
    private static View view;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("prefs").toString());
        page = ProgramFixture.start("admin", "admin");
        view = ProgramFixture.find(page, View.class, 0);
    }

    @Test
    void sendUpdatesCreatesDeletesAndReportsFailingRows() throws Exception {
        load("P6 Global", "Resource rates", "ResourceRate");
        // rows by Resource.Id: 615 CONC, 612 CRANE, 611 CREW01, 610 ENG01, 613 ENG01, 614 STEEL
        ProgramFixture.onEdt(() -> {
            try {
                view.setNumber(2, 3, 175);
                view.setText(1, 4, "Delete");
                view.setText(3, 4, "Y");
                view.setText(8, 1, "LAB");
                view.setNumber(8, 2, 45444); // 2024-06-01
                view.setNumber(8, 3, 70);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        String results = send("P6 Global", true);
        assertTrue(results.contains("* (5) objects updated\n* (1) objects created\n* (1) objects deleted\nTransfer completed"), results);

        load("P6 Global", "Resource rates", "ResourceRate");
        String rows = rows(0, 1, 3);
        assertTrue(rows.startsWith("615|CONC|175 ") && !rows.contains("612|") && rows.contains("|LAB|70 ") && view.getLastRow() == 7, rows);

        // a new row without its required EffectiveDate: the bulk write fails and says why ...
        ProgramFixture.onEdt(() -> {
            try {
                view.setText(8, 1, "LAB");
                view.setNumber(8, 3, 80);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        results = send("P6 Global", false);
        assertTrue(results.contains("* Failure transferring objects. Error message is:\nResourceRate: required field EffectiveDate is not set"), results);
        // ... while "one by one" writes the other rows and names the failing object (a new one has no id)
        OptionsForm.setProcessOneByOne(true);
        ProgramFixture.onEdt(() -> {
            try {
                view.setNumber(2, 3, 180);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        results = send("P6 Global", false);
        OptionsForm.setProcessOneByOne(false);
        assertTrue(results.contains("Erroneous object Id = null"), results);
        load("P6 Global", "Resource rates", "ResourceRate");
        assertTrue(rows(0, 1, 3).startsWith("615|CONC|180 "), rows(0, 1, 3));
        assertEquals(7, view.getLastRow());

        // a run that breaks unexpectedly (A1 names no P6 class) still says so and lets the dialog close
        ProgramFixture.onEdt(() -> {
            try {
                view.setText(0, 0, "Rate");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        results = send("P6 Global", false);
        assertTrue(results.contains("* Exception transferring objects."), results);
    }

    @Test
    void newRowsArePlacedByTheirPathAlsoUnderARowOfTheSameRun() throws Exception {
        chooseProject("BLD-01");
        load("P6 Project", "WBS", "WBS");
        addRows(1, new String[][] {{"CON.MEP", "MEP", "Mechanical"}, {"CON.MEP.HVAC", "HVAC", "Air handling"}});
        String results = send("P6 Project", false);
        assertTrue(results.contains("Transferring: (6) objects.\nTransfer completed successfully."), results);
        load("P6 Project", "WBS", "WBS");
        String rows = rows(1, 2, 3);
        assertTrue(rows.contains("CON.MEP|MEP|Mechanical ") && rows.contains("CON.MEP.HVAC|HVAC|Air handling "), rows);

        // code values are keyed under their code type, which the row names by ProjectCodeType.Name
        load("P6 Global", "Project codes", "ProjectCode");
        addRows(1, new String[][] {{"Region", "EAST", "EAST"}, {"Region", "EAST.METRO", "METRO"}});
        send("P6 Global", false);
        load("P6 Global", "Project codes", "ProjectCode");
        rows = rows(1, 2, 3);
        assertTrue(rows.contains("Region|EAST|EAST ") && rows.contains("Region|EAST.METRO|METRO "), rows);
    }

    /** Types these rows below the last one, starting at this column. */
    private static void addRows(int col, String[][] added) throws Exception {
        ProgramFixture.onEdt(() -> {
            try {
                int row = view.getLastRow() + 1;
                for (String[] cells : added) {
                    for (int c = 0; c < cells.length; c++) {
                        view.setText(row, col + c, cells[c]);
                    }
                    row++;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Presses a load button, answers the questions and waits for the fresh rows. */
    private static void load(String task, String button, String objectName) throws Exception {
        ProgramFixture.ribbon(page, task, button);
        ProgramFixture.waitFor(() -> dialog("Confirmation") != null || dialog("Filter And Order") != null);
        if (dialog("Confirmation") != null) {
            ProgramFixture.press(dialog("Confirmation"), "Yes");
        }
        ProgramFixture.press(ProgramFixture.waitForDialog("Filter And Order"), "OK");
        ProgramFixture.waitFor(() -> dialog("Filter And Order") == null && objectName.equals(text(0, 0)) && view.getLastRow() >= 2);
    }

    /** Presses Send to P6, confirms (and the deletion warning), waits for Finish and returns the results text. */
    private static String send(String task, boolean deleting) throws Exception {
        ProgramFixture.ribbon(page, task, "Send to P6");
        ProgramFixture.press(ProgramFixture.waitForDialog("Confirmation"), "Yes");
        if (deleting) {
            ProgramFixture.press(ProgramFixture.waitForDialog("Warning"), "  Yes   ");
        }
        ResultsDialog results = (ResultsDialog) ProgramFixture.waitForDialog("Results");
        ProgramFixture.waitFor(() -> results.getFinishButton().isEnabled());
        String[] text = new String[1];
        ProgramFixture.onEdt(() -> text[0] = ProgramFixture.find(results, JTextArea.class, 0).getText());
        ProgramFixture.press(results, "Finish");
        ProgramFixture.waitFor(() -> !results.isShowing());
        return text[0];
    }

    /** The data rows' cells of these columns, joined by "|", each row followed by " ". */
    private static String rows(int... cols) {
        StringBuilder all = new StringBuilder();
        for (int r = 2; r <= view.getLastRow(); r++) {
            for (int c = 0; c < cols.length; c++) {
                all.append(c == 0 ? "" : "|").append(text(r, cols[c]));
            }
            all.append(' ');
        }
        return all.toString();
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
