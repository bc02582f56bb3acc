/*
 * Walks one round trip of activity code assignments: all code types are picked for a project and
 * loaded into the sheet, two cells are edited and sent, and the dialog is reopened to check that
 * it restores its choice from the sheet before loading again. Row 0 holds the assignment type, the
 * project and the code object, row 1 the headers, and rows 2 to 6 the five activities.
 */
package screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static screen.ProgramFixture.row;
import static screen.ProgramFixture.text;

import com.jxcell.View;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** Code assignments of the chosen code types into the sheet, edited, sent to P6 and loaded again. */
class CodeAssignmentsJobTest {

    @Test
    void codeAssignmentsGoToTheSheetAndBackToP6() throws Exception {
        MainPage page = ProgramFixture.start("admin", "admin");
        View view = ProgramFixture.find(page, View.class, 0);
        // Activity codes (first) need a project: "..." opens the EPS chooser.
        JDialog dialog = ProgramFixture.selectAllForProject(page, "Code assignments", "Activity Code Selection", "BLD-01", "Office Building");
        ProgramFixture.press(dialog, "OK");
        // Last row 6 means the five activities are in.
        ProgramFixture.waitFor(() -> view.getLastRow() == 6);
        assertEquals("ActivityCodeAssignment|BLD-01|Activity", row(view, 0, 3));
        assertEquals("Activity.Id|Activity.Name|Responsibility|Phase", row(view, 1, 4));
        assertEquals("A1000|Concept Design|ENG|DES", row(view, 2, 4));
        assertEquals("A1010|Detailed Design||DES", row(view, 3, 4));
        assertEquals("A2000|Foundations|SUB|CON", row(view, 4, 4));
        assertEquals("A3000|Interior Finishes||CON", row(view, 6, 4));

        ProgramFixture.onEdt(() -> {
            try {
                view.setText(3, 2, "SUB");
                view.setText(4, 3, "DES");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        String results = ProgramFixture.send(page, "P6 UDF and Codes", false);
        assertTrue(results.contains("* (7) Code Assignments objects updated\n* (1) Code Assignments objects created\n"
                + "* (0) Code Assignments objects seems deleted"), results);

        // Reopened on the assignments sheet, the dialog shows its code object, project and code
        // types; the values are cleared first so that the ones seen next come from P6.
        ProgramFixture.onEdt(() -> {
            try {
                view.clearRange(2, 0, 6, 3, (short) 2);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        ProgramFixture.ribbon(page, "P6 UDF and Codes", "Code assignments");
        ProgramFixture.waitFor(() -> dialog.isShowing());
        List<Object> restored = new ArrayList<>();
        ProgramFixture.onEdt(() -> {
            // The first JList found is read as the selected list, and the first text field as the
            // project name.
            JList<?> selected = ProgramFixture.find(dialog, JList.class, 0);
            for (int i = 0; i < selected.getModel().getSize(); i++) {
                restored.add(selected.getModel().getElementAt(i));
            }
            restored.add(ProgramFixture.find(dialog, JTextField.class, 0).getText());
        });
        // Only the two code types come back, not the Activity key columns, followed by the
        // project's name.
        assertEquals(List.of("Responsibility", "Phase", "Office Building"), restored);
        ProgramFixture.press(dialog, "OK");
        // Loading over a filled sheet asks for confirmation first.
        ProgramFixture.press(ProgramFixture.waitForDialog("Confirmation"), "Yes");
        ProgramFixture.waitFor(() -> view.getLastRow() == 6 && "A1010".equals(text(view, 3, 0)));
        // The edited values came back from P6, not from the sheet, whose values were cleared
        // before the reload.
        assertEquals("A1010|Detailed Design|SUB|DES", row(view, 3, 4));
        assertEquals("A2000|Foundations|SUB|DES", row(view, 4, 4));
    }
}
