package module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static screen.ProgramFixture.text;

import com.jxcell.View;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import screen.MainPage;
import screen.OptionsForm;
import screen.ProgramFixture;

/** "Send to P6" writes the edited sheet back; reloading shows the server's new state. */
class TransferTaskTest {

    private static MainPage page;
    private static View view;

    @BeforeAll
    static void start() throws Exception {
        ProgramFixture.ownSettings();
        page = ProgramFixture.start("admin", "admin");
        view = ProgramFixture.find(page, View.class, 0);
    }

    @Test
    void sendUpdatesCreatesDeletesAndReportsFailingRows() throws Exception {
        ProgramFixture.load(page, view, "P6 Global", "Resource rates", "ResourceRate");
        // rows by Resource.Id: 615 CONC, 612 CRANE, 611 CREW01, 610 ENG01, 613 ENG01, 614 STEEL
        ProgramFixture.onEdt(() -> {
            try {
                // Row 2 is CONC (615); its rate becomes 175.
                view.setNumber(2, 3, 175);
                // Row 1 names column 4 as the delete marker, and the "Y" below marks row 3, CRANE
                // (612), for deletion.
                view.setText(1, 4, "Delete");
                view.setText(3, 4, "Y");
                // Row 8 is the first empty row below the six data rows, so this creates a new
                // rate.
                view.setText(8, 1, "LAB");
                view.setNumber(8, 2, 45444); // 2024-06-01
                view.setNumber(8, 3, 70);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        String results = send("P6 Global", true);
        // All five kept rows count as updated, whether changed or not. Only CONC actually changed.
        assertTrue(results.contains("* (5) objects updated\n* (1) objects created\n* (1) objects deleted\nTransfer completed"), results);

        ProgramFixture.load(page, view, "P6 Global", "Resource rates", "ResourceRate");
        String rows = rows(0, 1, 3);
        // Six rows, one deleted and one added, leave the last data row at 7.
        assertTrue(rows.startsWith("615|CONC|175 ") && !rows.contains("612|") && rows.contains("|LAB|70 ") && view.getLastRow() == 7, rows);

        // a new row without its required EffectiveDate: the bulk write fails and says why ...
        ProgramFixture.onEdt(() -> {
            try {
                // Row 8 is empty again after the reload, so this is another new row, this time
                // without EffectiveDate.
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
                // Gives the one-by-one run a visible update that the reload below can check.
                view.setNumber(2, 3, 180);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        results = send("P6 Global", false);
        OptionsForm.setProcessOneByOne(false);
        assertTrue(results.contains("Erroneous object Id = null"), results);
        ProgramFixture.load(page, view, "P6 Global", "Resource rates", "ResourceRate");
        assertTrue(rows(0, 1, 3).startsWith("615|CONC|180 "), rows(0, 1, 3));
        // Still 7 rows, because the dateless new row was not created.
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
        ProgramFixture.chooseProject(page, "BLD-01");
        ProgramFixture.load(page, view, "P6 Project", "WBS", "WBS");
        // CON.MEP.HVAC's parent, CON.MEP, is created in the same send, so placement must find it
        // among this run's rows.
        addRows(1, new String[][] {{"CON.MEP", "MEP", "Mechanical"}, {"CON.MEP.HVAC", "HVAC", "Air handling"}});
        String results = send("P6 Project", false);
        assertTrue(results.contains("Transferring: (6) objects.\nTransfer completed successfully."), results);
        ProgramFixture.load(page, view, "P6 Project", "WBS", "WBS");
        String rows = rows(1, 2, 3);
        assertTrue(rows.contains("CON.MEP|MEP|Mechanical ") && rows.contains("CON.MEP.HVAC|HVAC|Air handling "), rows);

        // code values are keyed under their code type, which the row names by ProjectCodeType.Name
        ProgramFixture.load(page, view, "P6 Global", "Project codes", "ProjectCode");
        // EAST.METRO nests under EAST, which is also created in this run.
        addRows(1, new String[][] {{"Region", "EAST", "EAST"}, {"Region", "EAST.METRO", "METRO"}});
        send("P6 Global", false);
        ProgramFixture.load(page, view, "P6 Global", "Project codes", "ProjectCode");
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

    /** Sends as ProgramFixture.send does, then waits for the results dialog to close. */
    private static String send(String task, boolean deleting) throws Exception {
        String text = ProgramFixture.send(page, task, deleting);
        // Waits for the dialog to close so the next edit or send doesn't overlap this run.
        ProgramFixture.waitFor(() -> ProgramFixture.dialog("Results") == null);
        return text;
    }

    /** The data rows' cells of these columns, joined by "|", each row followed by " ". */
    private static String rows(int... cols) {
        StringBuilder all = new StringBuilder();
        // Data rows start at 2, after the two rows above them.
        for (int r = 2; r <= view.getLastRow(); r++) {
            for (int c = 0; c < cols.length; c++) {
                // A separator goes only between cells, never before the first.
                all.append(c == 0 ? "" : "|").append(text(view, r, cols[c]));
            }
            all.append(' ');
        }
        return all.toString();
    }
}
