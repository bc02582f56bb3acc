/*
 * Drives the running program through its UI against a P6 connection. It logs in as admin and fills
 * the first View sheet through the UDF selection dialog for project BLD-01. It edits three cells,
 * sends the sheet to P6 and checks the reported counts, then clears the values and loads them
 * back. Last, it rewrites the sheet's titles so that the same dialog must rebuild itself from
 * them. Every cell read or write runs on the event dispatch thread, with View's checked exceptions
 * rethrown unchecked.
 */
package screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static screen.ProgramFixture.row;
import static screen.ProgramFixture.text;

import app.spreadsheet.ExcelBeanReader;
import com.jxcell.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** UDF values of the chosen UDF types into the sheet, edited, sent to P6 and loaded again. */
class UdfValuesJobTest {

    @Test
    void udfValuesGoToTheSheetAndBackToP6() throws Exception {
        MainPage page = ProgramFixture.start("admin", "admin");
        // The first View in the page is the one sheet that every step below reads and writes.
        View view = ProgramFixture.find(page, View.class, 0);
        // The Activity area (first) needs a project: "..." opens the EPS chooser.
        JDialog dialog = ProgramFixture.selectAllForProject(page, "UDF values", "UDF Selection", "BLD-01", "Office Building");
        ProgramFixture.press(dialog, "OK");
        // The last row reaches 4 once the two title rows (0 and 1) and the three activity rows (2
        // to 4) are written.
        ProgramFixture.waitFor(() -> view.getLastRow() == 4);
        assertEquals("UDFValue|BLD-01|Activity", row(view, 0, 3));
        assertEquals("Activity.Id|Activity.Name|Risk Level|Review Date|Budget Reserve", row(view, 1, 5));
        assertEquals("A1010|Detailed Design|Medium", row(view, 2, 3));
        // The Review Date cell holds a date serial, not text, so day() turns it back into a date
        // before comparing.
        assertEquals("2024-03-15", day(view, 2, 3));
        assertEquals("A2000|Foundations|High||", row(view, 3, 5));
        assertEquals("A2010|Steel Frame|||25000", row(view, 4, 5));
        assertEquals(25000.0, number(view, 4, 4));

        ProgramFixture.onEdt(() -> {
            try {
                view.setText(2, 2, "Severe");
                view.setText(4, 2, "Low");
                // The date goes in as a serial number through toSerial, so that day() can read it
                // back after the round trip through P6.
                view.setNumber(3, 3, ExcelBeanReader.toSerial(new SimpleDateFormat("yyyy-MM-dd").parse("2024-04-01")));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        String results = ProgramFixture.send(page, "P6 UDF and Codes", false);
        // The counts follow from the sheet. The four values loaded earlier (A1010's level and
        // date, A2000's level, A2010's reserve) count as updated. The two cells that were empty
        // and are now filled (A2000's date, A2010's level) count as created.
        assertTrue(results.contains("* (4) UDFValue objects updated\n* (2) UDFValue objects created\n* (0) UDFValue objects seems deleted"), results);

        // Reopened on the UDF sheet, the dialog shows the sheet's area, project and titles; the
        // values are cleared first so that the ones seen next come from P6.
        ProgramFixture.onEdt(() -> {
            try {
                // Only data rows 2 to 4 are cleared; title rows 0 and 1 stay, because the reopened
                // dialog takes its area, project and UDF titles from them.
                view.clearRange(2, 0, 4, 4, (short) 2);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        ProgramFixture.ribbon(page, "P6 UDF and Codes", "UDF values");
        // The ribbon shows the same JDialog instance found on the first opening, so waiting on its
        // visibility is enough.
        ProgramFixture.waitFor(() -> dialog.isShowing());
        // Gathers the first list's entries in order, then the first text field's text, to compare
        // both in one assertion.
        List<Object> restored = new ArrayList<>();
        ProgramFixture.onEdt(() -> {
            JList<?> selected = ProgramFixture.find(dialog, JList.class, 0);
            for (int i = 0; i < selected.getModel().getSize(); i++) {
                restored.add(selected.getModel().getElementAt(i));
            }
            restored.add(ProgramFixture.find(dialog, JTextField.class, 0).getText());
        });
        assertEquals(List.of("Risk Level", "Review Date", "Budget Reserve", "Office Building"), restored);
        ProgramFixture.press(dialog, "OK");
        // Loading over a sheet that already has content asks for confirmation first.
        ProgramFixture.press(ProgramFixture.waitForDialog("Confirmation"), "Yes");
        // "Severe" at row 2, column 2 can only come from P6, so it marks that the load has
        // finished.
        ProgramFixture.waitFor(() -> "Severe".equals(text(view, 2, 2)));
        assertEquals("A2000|Foundations|High", row(view, 3, 3));
        assertEquals("2024-04-01", day(view, 3, 3));
        assertEquals("A2010|Steel Frame|Low", row(view, 4, 3));

        // A Project Risk sheet reopens the dialog as well (that area is the Risk class).
        ProgramFixture.onEdt(() -> {
            try {
                // This clear starts at row 1, so the old titles go as well before the Risk area
                // and its single UDF title are written.
                view.clearRange(1, 0, 4, 4, (short) 2);
                view.setText(0, 2, "Project Risk");
                view.setText(1, 0, "Risk.Id");
                view.setText(1, 1, "Risk.Name");
                view.setText(1, 2, "Exposure");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        ProgramFixture.ribbon(page, "P6 UDF and Codes", "UDF values");
        // Waits until the dialog's first list starts with Exposure, the title just written in
        // column 2, so that the rebuilt dialog is checked, not the earlier one.
        ProgramFixture.waitFor(() -> dialog.isShowing() && ProgramFixture.find(dialog, JList.class, 0).getModel().getSize() > 0
                && "Exposure".equals(ProgramFixture.find(dialog, JList.class, 0).getModel().getElementAt(0)));
        // Cancel closes the dialog without loading anything.
        ProgramFixture.press(dialog, "Cancel");
    }

    /**
     * The one-element array carries the value out of the lambda, which cannot assign a local
     * variable.
     */
    private static double number(View view, int row, int col) throws Exception {
        double[] value = new double[1];
        ProgramFixture.onEdt(() -> {
            try {
                value[0] = view.getNumber(row, col);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return value[0];
    }

    /**
     * fromSerial undoes the toSerial used when writing, and the pattern matches the expected
     * strings in the assertions.
     */
    private static String day(View view, int row, int col) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd").format(ExcelBeanReader.fromSerial(number(view, row, col)));
    }
}
