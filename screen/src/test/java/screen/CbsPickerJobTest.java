/*
 * Stores a saved column layout for Activity sheets in the preferences before the program starts,
 * so the loaded sheet has a CBS.Path column, then drives the picker button the sheet shows for
 * that column's cell. The picker is filtered and confirmed, which must write EQP into the cell. A
 * second opening is cancelled and must leave the cell unchanged. A Send followed by a reload then
 * shows that the new path reached the server.
 */
package screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static screen.ProgramFixture.text;

import com.jxcell.CellException;
import com.jxcell.GRObject;
import com.jxcell.View;

import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The "..." button of an Activity sheet's CBS.Path column writes the picked path, and Send saves it. */
class CbsPickerJobTest {

    @Test
    void pickedCbsPathIsWrittenAndSaved() throws Exception {
        ProgramFixture.ownSettings();
        // Written and flushed before start so the program sees them when it starts; the Activity
        // key lists the columns to load.
        Preferences saved = Preferences.userRoot().node("/screen");
        saved.put("program.version", "1.0");
        saved.put("com.primavera.integration.client.bo.object.Activity", "{Id,Name,PlannedDuration,CBS.Path}");
        saved.flush();
        MainPage page = ProgramFixture.start("planner", "plan2024");
        View view = ProgramFixture.find(page, View.class, 0);
        ProgramFixture.chooseProject(page, "INF-01");
        ProgramFixture.load(page, view, "P6 Project", "Activities", "Activity");
        // ObjectId comes first although the saved layout does not list it.
        assertEquals("ObjectId|Id|Name|PlannedDuration|CBS.Path", ProgramFixture.row(view, 1, 5));
        assertEquals("511|B2000|Deck Repair|600|LAB", ProgramFixture.row(view, 3, 5));

        GRObject[] button = new GRObject[1];
        ProgramFixture.onEdt(() -> {
            try {
                // Row 3, column 4 is the CBS.Path cell of B2000; making it active is what brings
                // up the button polled for below.
                view.setActiveCell(3, 4);
            } catch (CellException e) {
                throw new IllegalStateException(e);
            }
        });
        // A one-element array lets the lambda hand the button out.
        ProgramFixture.waitFor(() -> (button[0] = ProgramFixture.firstObject(view)) != null);
        // Clicked through invokeLater rather than onEdt, because the modal picker would block the
        // call until it closed.
        SwingUtilities.invokeLater(button[0]::doClick);

        JDialog picker = ProgramFixture.waitForDialog("CBS Selector");
        JTable codes = ProgramFixture.find(picker, JTable.class, 0);
        // The lower-case filter still matches EQP, so the picker's filtering ignores case.
        ProgramFixture.onEdt(() -> ProgramFixture.find(picker, JTextField.class, 0).setText("eqp"));
        ProgramFixture.waitFor(() -> codes.getRowCount() == 1);
        assertEquals("EQP", codes.getValueAt(0, 0));
        ProgramFixture.onEdt(() -> codes.setRowSelectionInterval(0, 0));
        ProgramFixture.press(picker, "OK");
        ProgramFixture.waitFor(() -> !picker.isShowing() && text(view, 3, 4).equals("EQP"));

        SwingUtilities.invokeLater(button[0]::doClick);
        JDialog again = ProgramFixture.waitForDialog("CBS Selector");
        ProgramFixture.press(again, "Cancel");
        ProgramFixture.waitFor(() -> !again.isShowing());
        assertEquals("EQP", text(view, 3, 4));

        String results = ProgramFixture.send(page, "P6 Project", false);
        // "rror" catches both "Error" and "error" in the results text.
        assertTrue(results.contains("objects updated") && !results.contains("rror"), results);
        ProgramFixture.load(page, view, "P6 Project", "Activities", "Activity");
        assertEquals("511|B2000|Deck Repair|600|EQP", ProgramFixture.row(view, 3, 5));
    }
}
