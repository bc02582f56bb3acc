/*
 * Checks that stored preferences drive later loads, and that field selection in Options changes
 * the columns. Values are written into the node the program reads before it starts: no filter
 * form, fetch on, ISO dates, "~" CBS separator, column width limit 2 and three Resource fields.
 * Loads then check columns, widths and date text. The Options dialog is read back, and the
 * Resource field lists are edited: two fields added, a refused removal of the required Id, and one
 * field moved to the top. The saved preference and the next load's headers follow that edit.
 * Finally, with the form off, unchecking fetch yields headers only.
 */
package screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static screen.ProgramFixture.dialog;
import static screen.ProgramFixture.row;
import static screen.ProgramFixture.text;

import com.jxcell.View;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Settings saved by an earlier run come back and decide the loads; field selection decides the next load's columns. */
class OptionsJobTest {

    @Test
    void savedSettingsComeBackAndFieldSelectionDecidesColumns() throws Exception {
        // What an earlier run saved: no filter form, fetch data, ISO dates, "~" CBS separator,
        // one by one, columns at most 2 (x25) wide, Resource columns ResourceType, Id, Name.
        ProgramFixture.ownSettings();
        // The node lies in the separate store that ownSettings set up, so nothing outside this run
        // is touched.
        Preferences saved = Preferences.userRoot().node("/screen");
        String[][] settings = {{"program.version", "1.0"}, {"p6.filter.order.form", "false"}, {"p6.fetchData", "true"},
            {"formatString.Date", "yyyy-MM-dd"}, {"p6.cbs.separator", "~"}, {"p6.processOneByOne", "true"}, {"MaxColumnWidth", "2"},
            {"com.primavera.integration.client.bo.object.Resource", "{ResourceType,Id,Name}"}};
        for (String[] setting : settings) {
            saved.put(setting[0], setting[1]);
        }
        // The values are flushed before start so the program finds them when it reads its
        // settings.
        saved.flush();
        MainPage page = ProgramFixture.start("admin", "admin");
        View view = ProgramFixture.find(page, View.class, 0);

        load(page, view, "P6 Global", "Resources", "Resource");
        // ObjectId comes first, followed by the three stored fields in their stored order.
        assertEquals("ObjectId|ResourceType|Id|Name", row(view, 1, 4));
        assertEquals("605|Material|CONC|Concrete", row(view, 2, 4));
        for (int c = 0; c < 4; c++) {
            // A limit of 2 in units of 25 caps every column at 50.
            assertTrue(view.getColWidth(c) <= 50, "column " + c);
        }
        load(page, view, "P6 Global", "Financial periods", "FinancialPeriod");
        // With the "yyyy-MM-dd" format, the first period start appears as text instead of serial
        // number 45292.
        assertEquals("2024-01-01", text(view, 2, 2));

        ProgramFixture.ribbon(page, "File", "Options");
        JDialog options = ProgramFixture.waitForDialog("Program Options");
        List<Object> general = new ArrayList<>();
        ProgramFixture.onEdt(() -> {
            // The four text fields and three check boxes are read in the order given in the
            // comment below the loop.
            for (int i = 0; i < 4; i++) {
                general.add(ProgramFixture.find(options, JTextField.class, i).getText());
            }
            for (int i = 0; i < 3; i++) {
                general.add(ProgramFixture.find(options, JCheckBox.class, i).isSelected());
            }
        });
        // date, WBS separator, max width, CBS separator; fetch data, filter form, one by one
        assertEquals(List.of("yyyy-MM-dd", ".", "2", "~", true, false, true), general);

        // Resource fields: add Resource.Path and CalendarName, remove the required Id with
        // CalendarName (Id stays), move Resource.Path to the top.
        Container panel = resourcePanel(options);
        // Each list is found by a field it holds. Id is already selected, and Resource.Path is
        // only in the available list.
        JList<?> selected = list(panel, "Id");
        JList<?> available = list(panel, "Resource.Path");
        // Each double-click moves the selected field to the selected list. Afterwards it holds
        // ResourceType, Id, Name, Resource.Path and CalendarName.
        for (String field : new String[] {"Resource.Path", "CalendarName"}) {
            ProgramFixture.onEdt(() -> {
                available.setSelectedValue(field, false);
                ProgramFixture.doubleClick(available);
            });
        }
        // Indices 1 and 4 are Id and CalendarName. invokeLater is used because removing Id brings
        // up a modal refusal.
        SwingUtilities.invokeLater(() -> {
            selected.setSelectedIndices(new int[] {1, 4});
            ProgramFixture.doubleClick(selected);
        });
        JDialog refused = ProgramFixture.waitForDialog("Message");
        assertTrue(String.valueOf(ProgramFixture.find(refused, JOptionPane.class, 0).getMessage()).endsWith("[Id]"));
        ProgramFixture.press(refused, "OK");
        // Four fields remain, because CalendarName was removed and Id was kept.
        ProgramFixture.waitFor(() -> selected.getModel().getSize() == 4);
        // Resource.Path starts at index 3, and three presses of this button move it to index 0.
        for (int i = 0; i < 3; i++) {
            ProgramFixture.onEdt(() -> {
                selected.setSelectedValue("Resource.Path", false);
                button(panel, "navigate_open2.png").doClick();
            });
        }
        ProgramFixture.press(options, "OK");
        ProgramFixture.waitFor(() -> !options.isShowing());
        // The preference holds the new order, which the next Resource load's headers must follow.
        assertEquals("{Resource.Path,ResourceType,Id,Name}", OptionsForm.getPreferences().get("com.primavera.integration.client.bo.object.Resource", null));

        load(page, view, "P6 Global", "Resources", "Resource");
        assertEquals("ObjectId|Resource.Path|ResourceType|Id|Name", row(view, 1, 5));
        // Resource.Path is built from the parent resources, so crew CREW01 under LAB gives
        // "LAB.CREW01".
        assertEquals("602|LAB.CREW01|Labor|CREW01|Site Crew A", row(view, 4, 5));

        ProgramFixture.chooseProject(page, "BLD-01");
        load(page, view, "P6 Project", "WBS", "WBS");
        assertEquals("402|CON.STR|STR|Structure", row(view, 4, 4));

        // Without the filter form, the Options "Fetch data" box alone decides.
        ProgramFixture.ribbon(page, "File", "Options");
        JDialog again = ProgramFixture.waitForDialog("Program Options");
        // Check box 0 is "Fetch data". With the filter form off, this box alone decides whether
        // rows are fetched.
        ProgramFixture.onEdt(() -> ProgramFixture.find(again, JCheckBox.class, 0).setSelected(false));
        ProgramFixture.press(again, "OK");
        ProgramFixture.waitFor(() -> !again.isShowing());
        load(page, view, "P6 Global", "Shifts", "Shift");
        assertEquals("ObjectId|Name", row(view, 1, 2));
        // Only the title and header rows remain.
        assertEquals(1, view.getLastRow());
    }

    /** Presses the button, answers the sheet-clear question and waits for the sheet (no filter form here). */
    private static void load(MainPage page, View view, String task, String button, String objectName) throws Exception {
        ProgramFixture.ribbon(page, task, button);
        // Waits for either a Confirmation or the finished sheet, because the question appears only
        // in some cases.
        ProgramFixture.waitFor(() -> dialog("Confirmation") != null || objectName.equals(text(view, 0, 0)));
        if (dialog("Confirmation") != null) {
            ProgramFixture.press(dialog("Confirmation"), "Yes");
        }
        ProgramFixture.waitFor(() -> objectName.equals(text(view, 0, 0)));
    }

    private static Container resourcePanel(JDialog options) {
        JTabbedPane main = ProgramFixture.find(options, JTabbedPane.class, 0);
        // The Global tab holds a second tabbed pane, whose tabs are told apart by tooltip.
        JTabbedPane global = (JTabbedPane) ((Container) main.getComponentAt(main.indexOfTab("Global"))).getComponent(0);
        for (int i = 0; i < global.getTabCount(); i++) {
            if ("Resource".equals(global.getToolTipTextAt(i))) {
                return (Container) global.getComponentAt(i);
            }
        }
        throw new AssertionError("no Resource tab");
    }

    /** The panel's list holding this field. */
    private static JList<?> list(Container panel, String field) {
        // Lists are taken by depth-first index until find returns null.
        for (int i = 0; ProgramFixture.find(panel, JList.class, i) != null; i++) {
            JList<?> list = ProgramFixture.find(panel, JList.class, i);
            if (((DefaultListModel<?>) list.getModel()).contains(field)) {
                return list;
            }
        }
        throw new AssertionError("no list with " + field);
    }

    private static AbstractButton button(Container panel, String icon) {
        // The panel's buttons are scanned by depth-first index, matching the end of the icon's
        // description.
        for (int i = 0; ; i++) {
            AbstractButton b = ProgramFixture.find(panel, AbstractButton.class, i);
            if (b.getIcon() instanceof ImageIcon && ((ImageIcon) b.getIcon()).getDescription().endsWith(icon)) {
                return b;
            }
        }
    }
}
