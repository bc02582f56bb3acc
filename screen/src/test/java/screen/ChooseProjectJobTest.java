package screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bellaro.p6.P6Session;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.grid.TreeTable;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** "Open project" shows the EPS tree; OK on an EPS row is refused, OK on a project selects it in the combo. */
class ChooseProjectJobTest {

    @Test
    void openProjectSelectsProjectInCombo() throws Exception {
        MainPage page = ProgramFixture.start("admin", "admin");
        JComboBox<?>[] combo = new JComboBox<?>[1];
        // Waits until the session holds all three EPS and the combo holds three items, so the
        // dialog opens with the whole tree.
        ProgramFixture.waitFor(() -> P6Session.getInstance().getEpsList().size() == 3
                && (combo[0] = ProgramFixture.projectCombo(page)) != null
                && combo[0].getItemCount() == 3);
        ProgramFixture.ribbon(page, "P6 Project", "Open project");
        JDialog dialog = ProgramFixture.waitForDialog("Open project ...");
        TreeTable tree = ProgramFixture.find(dialog, TreeTable.class, 0);
        JTable main = ProgramFixture.find(dialog, TableScrollPane.class, 0).getMainTable();
        // Row counts before and after filtering, read on the event thread.
        int[] rows = new int[2];
        ProgramFixture.onEdt(() -> {
            // EPS ENT > BLD > BLD-01, ENT > INF > INF-01; the filter on "Bridge" keeps INF-01 and its parents.
            rows[0] = tree.getRowCount();
            ProgramFixture.find(dialog, QuickTableFilterField.class, 0).setText("Bridge");
            rows[1] = tree.getRowCount();
            // The filter is cleared so that select() below sees all five rows.
            ProgramFixture.find(dialog, QuickTableFilterField.class, 0).setText("");
        });
        assertEquals(5, rows[0]);
        assertEquals(3, rows[1]);
        assertEquals(1, main.getColumnCount()); // Name; the duplicate id is not shown

        // OK on an EPS row only brings the "EPS Selected" message; the dialog must stay open.
        select(tree, main, "BLD");
        ProgramFixture.press(dialog, "OK");
        ProgramFixture.press(ProgramFixture.waitForDialog("EPS Selected"), "OK");
        select(tree, main, "INF-01");
        assertTrue(dialog.isShowing());
        ProgramFixture.press(dialog, "OK");
        ProgramFixture.waitFor(() -> !dialog.isShowing() && combo[0].getSelectedItem() instanceof P6Session.P6ProjectRef);
        assertEquals("INF-01", ((P6Session.P6ProjectRef) combo[0].getSelectedItem()).getId());
    }

    /** Selects the visible row whose Id is this, as a click on the row does. */
    private static void select(TreeTable tree, JTable main, String id) throws Exception {
        ProgramFixture.onEdt(() -> {
            for (int i = 0; i < tree.getRowCount(); i++) {
                if (id.equals(tree.getValueAt(i, 0))) {
                    // The tree's row index is used on the main table, so both must list the same
                    // rows in the same order; with no match the selection is unchanged.
                    main.setRowSelectionInterval(i, i);
                }
            }
        });
    }
}
