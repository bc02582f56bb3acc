/*
 * Checks the P6 Project band against a program started once for the class with settings of its
 * own. The first test shows that band buttons refuse to work with no project chosen, then loads
 * each object type for BLD-01 and checks the title row, the header row and sample rows. The second
 * test drives the Filter And Order form: a filter with an order narrows and sorts the rows, Cancel
 * leaves the sheet as it was, and unchecking fetch writes headers only. `openForm` answers the
 * sheet-clear question when it appears and returns the form. Each test selects its own project, so
 * neither depends on the other having run first.
 */
package screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static screen.ProgramFixture.comboBox;
import static screen.ProgramFixture.dialog;
import static screen.ProgramFixture.row;
import static screen.ProgramFixture.text;

import com.jxcell.View;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Project band loads the chosen project's objects; the Filter And Order form narrows and sorts them. */
class LoadProjectJobTest {

    /**
     * Shared by both tests and set once in `start`. This is why each test chooses the project
     * again instead of relying on earlier state.
     */
    private static MainPage page;
    private static View view;

    @BeforeAll
    static void start() throws Exception {
        // The separate store must be set before the program starts, so it reads default settings,
        // which show the filter form.
        ProgramFixture.ownSettings();
        page = ProgramFixture.start("admin", "admin");
        view = ProgramFixture.find(page, View.class, 0);
    }

    @Test
    void projectButtonsNeedAProjectAndWriteItsObjects() throws Exception {
        // A null Id selects the combo's empty entry, so the WBS button below answers "Select a
        // project first".
        ProgramFixture.chooseProject(page, null);
        ProgramFixture.ribbon(page, "P6 Project", "WBS");
        JDialog message = ProgramFixture.waitForDialog("Message");
        assertEquals("Select a project first", ProgramFixture.find(message, JOptionPane.class, 0).getMessage());
        ProgramFixture.press(message, "OK");
        ProgramFixture.chooseProject(page, "BLD-01");
        String[][] buttons = {
            {"WBS", "WBS"}, {"Activities", "Activity"}, {"Resource assignments", "ResourceAssignment"},
            {"Activity code assignments", "ActivityCodeAssignment"}, {"Risks", "Risk"}, {"CBS", "CBS"}, {"Activity notes", "ActivityNote"},
        };
        for (String[] button : buttons) {
            ProgramFixture.load(page, view, "P6 Project", button[0], button[1]);
            // The expected headers come from the same field selection the program uses for that
            // class.
            String[] fields = OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object." + button[1]);
            // Row 0 holds the object name followed by the project Id.
            assertEquals(button[1] + "|BLD-01", row(view, 0, 2));
            assertEquals(String.join("|", fields), row(view, 1, fields.length), button[1]);
            // A non-empty cell at (2,0) shows that at least one data row was written below the
            // headers.
            assertFalse(text(view, 2, 0).isEmpty(), button[1]);
            if (button[1].equals("WBS")) {
                assertEquals("402|CON.STR|STR|Structure", row(view, 4, 4));
            } else if (button[1].equals("Activity")) {
                // Only the chosen project's activities, ordered by Id.
                assertEquals("500|A1000|Concept Design", row(view, 2, 3));
                // Data starts at row 2, so a last row of 7 means six activities.
                assertEquals(7, view.getLastRow());
            } else if (button[1].equals("Risk")) {
                // The date is a spreadsheet serial number, where 45292 is 2024-01-01, so 45306 is
                // 2024-01-15.
                assertEquals(45306.0, view.getNumber(2, 3));
            }
        }
    }

    @Test
    void filterFormNarrowsAndSortsRowsCancelKeepsSheetFetchOffWritesHeaders() throws Exception {
        ProgramFixture.chooseProject(page, "BLD-01");
        // Name like 'design' or Id = 'A9000', ordered by Name. The form's combos in order: field, option,
        // value (x3 with connectors before rows 2 and 3), then order field (11).
        JDialog form = openForm("Activities");
        ProgramFixture.onEdt(() -> {
            comboBox(form, 0).setSelectedItem("Name");
            comboBox(form, 1).setSelectedItem("like");
            comboBox(form, 2).getEditor().setItem("design");
            comboBox(form, 3).setSelectedItem("or");
            comboBox(form, 4).setSelectedItem("Id");
            comboBox(form, 6).getEditor().setItem("A9000");
            comboBox(form, 11).setSelectedItem("Name");
        });
        ProgramFixture.press(form, "OK");
        // All three conditions are needed: the form has closed, the sheet now shows Activity, and
        // the last row is 4, which means three matching rows in rows 2–4.
        ProgramFixture.waitFor(() -> dialog("Filter And Order") == null && "Activity".equals(text(view, 0, 0)) && view.getLastRow() == 4);
        // Column 2 holds Name, and the three names come out in alphabetical order because the form
        // orders by Name.
        assertEquals("Concept Design|Detailed Design|Handover", text(view, 2, 2) + "|" + text(view, 3, 2) + "|" + text(view, 4, 2));

        ProgramFixture.press(openForm("Risks"), "Cancel");
        ProgramFixture.waitFor(() -> dialog("Filter And Order") == null);
        assertEquals("Activity|BLD-01", row(view, 0, 2));
        // The Activity sheet from the previous step is untouched: still three rows.
        assertEquals(4, view.getLastRow());

        JDialog noFetch = openForm("Risks");
        // The form's first check box is the fetch switch. Clicking it turns fetching off, so only
        // the title and headers are written.
        ProgramFixture.onEdt(() -> ProgramFixture.find(noFetch, JCheckBox.class, 0).doClick());
        ProgramFixture.press(noFetch, "OK");
        ProgramFixture.waitFor(() -> "Risk".equals(text(view, 0, 0)));
        assertEquals("ObjectId|Id|Name", row(view, 1, 3));
        // A last row of 1 means nothing follows the header row.
        assertEquals(1, view.getLastRow());
    }

    /** Presses a Project band button, answers the sheet-clear question and returns the filter form. */
    private static JDialog openForm(String button) throws Exception {
        ProgramFixture.ribbon(page, "P6 Project", button);
        // A Confirmation can come before the form, so the test waits for whichever shows first and
        // answers Yes if needed.
        ProgramFixture.waitFor(() -> dialog("Confirmation") != null || dialog("Filter And Order") != null);
        if (dialog("Confirmation") != null) {
            ProgramFixture.press(dialog("Confirmation"), "Yes");
        }
        return ProgramFixture.waitForDialog("Filter And Order");
    }
}
