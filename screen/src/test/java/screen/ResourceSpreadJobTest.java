/*
 * Drives the resource spread feature through the running program and directly through
 * ResourceSpreadFactory against a logged-in P6 session. The form test opens the options form for
 * project BLD-01. It checks the default dates and the refusal of an empty resource list, fills the
 * form, and reads the written sheet from the program's View. It then reopens the form to see the
 * stored choices and to exercise the list buttons. The factory tests call readResourceSpreads with
 * a period name, a date range, resources and an ordered field map, then compare compact renderings
 * of the returned DynaBeans. Swing state is only read or changed inside ProgramFixture.onEdt, and
 * results come out through one-element arrays or lists.
 */
package screen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.primavera.session.PrimaveraSessionManager;
import com.bellaro.metadata.P6Connection;
import com.bellaro.p6.objects.ResourceSpreadFactory;
import com.jxcell.ChartShape;
import com.jxcell.View;
import com.primavera.common.value.ObjectId;
import com.primavera.common.value.Unit;
import com.primavera.integration.client.bo.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JSpinner;

import org.apache.commons.beanutils.DynaBean;
import org.junit.jupiter.api.Test;

/** The resource spread form, the ProjectResourceSpread sheet with its chart, and the rules they rest on. */
class ResourceSpreadJobTest {

    /**
     * Fully qualified business-object class name handed to ResourceSpreadFactory.create; both
     * factory tests build their factory for this type.
     */
    private static final String PROJECT_RESOURCE = "com.primavera.integration.client.bo.object.ProjectResource";

    @Test
    void formWritesSpreadSheetWithChartAndKeepsOptionsForTheProject() throws Exception {
        // The form keeps its choices in these preferences under the ProjectResourceSpread key. The
        // old value is saved and the key cleared so the form starts from its defaults. The finally
        // block puts back exactly what was there, or removes the key if there was nothing.
        Preferences prefs = OptionsForm.getPreferences();
        String storedFields = prefs.get("ProjectResourceSpread", null);
        prefs.remove("ProjectResourceSpread");
        try {
            MainPage page = ProgramFixture.start("admin", "admin");
            ProgramFixture.chooseProject(page, "BLD-01");
            ProgramFixture.ribbon(page, "P6 Project", "Resource spread");
            JDialog form = ProgramFixture.waitForDialog("Resource Spread Options");
            // Default dates: earliest start and latest finish of the first project resource (ENG01).
            assertEquals("2024-01-08 2024-03-29", day(form, 0) + " " + day(form, 1));

            // With no resource chosen, OK is refused with a message dialog and the form stays open
            // for the steps that follow.
            ProgramFixture.press(form, "OK");
            JDialog refused = ProgramFixture.waitForDialog("Message");
            assertEquals("Select at least one Resource", ProgramFixture.message(refused));
            ProgramFixture.press(refused, "OK");

            // Indices passed to find are positional as this test uses them: combo 0 is the period,
            // list 0 the available resources and list 2 the available fields. All the clicks run
            // in one EDT task, so the form sees them in this order before OK is pressed.
            ProgramFixture.onEdt(() -> {
                ProgramFixture.find(form, JComboBox.class, 0).setSelectedItem("QUARTER");
                JList<?> available = ProgramFixture.find(form, JList.class, 0);
                // indexOf throws an AssertionError when an entry is missing, so a renamed resource
                // fails here rather than leaving an empty selection.
                available.setSelectedIndices(new int[] {indexOf(available, "ENG01 - Alice Engineer"), indexOf(available, "CREW01 - Site Crew A")});
                iconButton(form, 1).doClick(); // adds the selected resources
                iconButton(form, 7).doClick(); // fields back to StartDate, ResourceName
                ProgramFixture.find(form, JList.class, 2).setSelectedValue("PlannedCost", false);
                iconButton(form, 5).doClick(); // adds the selected field
                ProgramFixture.findButton(form, "Draw Chart").doClick();
            });
            ProgramFixture.press(form, "OK");

            View view = ProgramFixture.find(page, View.class, 0);
            // The sheet appears later, so the test waits for a ChartShape in the page before
            // reading any cell.
            ProgramFixture.waitFor(() -> ProgramFixture.find(page, ChartShape.class, 0) != null);
            // Row 0 holds the sheet name and the project, row 1 the field headers in their chosen
            // order, and rows 2 and 3 one line per resource; the values leave the EDT task through
            // these arrays.
            String[][] cells = new String[4][3];
            double[] cost = new double[2];
            ProgramFixture.onEdt(() -> {
                try {
                    for (int r = 0; r < 4; r++) {
                        for (int c = 0; c < 3; c++) {
                            cells[r][c] = view.getText(r, c);
                        }
                    }
                    cost[0] = view.getNumber(2, 2);
                    cost[1] = view.getNumber(3, 2);
                } catch (Exception e) {
                    // getText and getNumber throw checked exceptions that the Runnable cannot pass
                    // on, so they are wrapped to fail the task.
                    throw new IllegalStateException(e);
                }
            });
            assertEquals(Arrays.asList("ProjectResourceSpread", "BLD-01"), Arrays.asList(cells[0]).subList(0, 2));
            assertEquals(Arrays.asList("StartDate", "ResourceName", "PlannedCost"), Arrays.asList(cells[1]));
            assertEquals(Arrays.asList("2024-01-08", "Alice Engineer"), Arrays.asList(cells[2]).subList(0, 2));
            assertEquals(Arrays.asList("2024-01-08", "Site Crew A"), Arrays.asList(cells[3]).subList(0, 2));
            // Alice's PlannedCost is expected as the sum of three amounts, while Site Crew A's
            // cell reads 0.
            assertEquals(13680 + 15960 + 15960, cost[0]);
            assertEquals(0, cost[1]);

            // Next time, for the same project: period, resources and fields come back.
            ProgramFixture.ribbon(page, "P6 Project", "Resource spread");
            // Reopening the form for BLD-01 shows the stored period, the chosen resources in list
            // 1 (CREW01 now before ENG01) and the chosen fields in list 3 in their saved order.
            JDialog again = ProgramFixture.waitForDialog("Resource Spread Options");
            List<Object> shown = new ArrayList<>();
            ProgramFixture.onEdt(() -> {
                shown.add(ProgramFixture.find(again, JComboBox.class, 0).getSelectedItem());
                shown.add(items(ProgramFixture.find(again, JList.class, 1)));
                shown.add(items(ProgramFixture.find(again, JList.class, 3)));
            });
            assertEquals(Arrays.asList("QUARTER", Arrays.asList("CREW01 - Site Crew A", "ENG01 - Alice Engineer"),
                    Arrays.asList("StartDate", "ResourceName", "PlannedCost")), shown);
            int[] sizes = new int[2];
            ProgramFixture.onEdt(() -> {
                iconButton(again, 3).doClick(); // removes all resources: every one is offered again
                sizes[0] = ProgramFixture.find(again, JList.class, 0).getModel().getSize();
                sizes[1] = ProgramFixture.find(again, JList.class, 1).getModel().getSize();
            });
            // After removing all resources, five are available and none is chosen, so the two
            // added earlier are back among the others.
            assertEquals("5 0", sizes[0] + " " + sizes[1]);
            // Moving fields: nothing happens with no field selected or at either end of the list.
            List<Object> moved = new ArrayList<>();
            // Starting from StartDate, ResourceName, PlannedCost: up and down change nothing with
            // no selection, up on index 0 and down on index 2 change nothing, and up on index 2
            // swaps PlannedCost above ResourceName.
            ProgramFixture.onEdt(() -> {
                JList<?> fields = ProgramFixture.find(again, JList.class, 3);
                fields.clearSelection();
                iconButton(again, 9).doClick(); // up
                iconButton(again, 8).doClick(); // down
                fields.setSelectedIndex(0);
                iconButton(again, 9).doClick();
                fields.setSelectedIndex(2);
                iconButton(again, 8).doClick();
                iconButton(again, 9).doClick();
                moved.addAll(items(fields));
            });
            assertEquals(Arrays.asList("StartDate", "PlannedCost", "ResourceName"), moved);
            ProgramFixture.press(again, "Cancel");
        } finally {
            if (storedFields == null) {
                prefs.remove("ProjectResourceSpread");
            } else {
                prefs.put("ProjectResourceSpread", storedFields);
            }
        }
    }

    /** Rows are keyed by resource and period: one row per key, the assignments of a key summed. */
    @Test
    void spreadRowsAreBucketedByResourceAndPeriodKey() throws Exception {
        ResourceSpreadFactory spreadFactory = ResourceSpreadFactory.create(login(), PROJECT_RESOURCE, 300);
        // The keys name the bean properties and the values their type names; rows reads StartDate
        // and PlannedUnits back from each bean.
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        fields.put("StartDate", "String");
        fields.put("PlannedUnits", "Double");
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
        Date start = ymd.parse("2024-02-01");
        Date finish = ymd.parse("2024-02-29");
        // Only resource object id 601 is read, the id the project test maps to Alice Engineer.
        List<Integer> alice = List.of(601);
        // Two assignments of ENG01 meet in February (2 + 19 working days of 8 h): one month row.
        assertEquals("[2024-02-01=168.0]", rows(spreadFactory.readResourceSpreads("MONTH", start, finish, alice, false, fields)));
        // By week the same 168 hours split into 16 for the partial week from the range start,
        // three full weeks of 40 and a 32-hour tail: 16 + 40 + 40 + 40 + 32 = 168.
        assertEquals("[2024-02-01=16.0, 2024-02-04=40.0, 2024-02-11=40.0, 2024-02-18=40.0, 2024-02-25=32.0]",
                rows(spreadFactory.readResourceSpreads("WEEK", start, finish, alice, false, fields)));
        // By day every calendar day from 1 to 29 February has a row, days without work included.
        assertEquals(29, spreadFactory.readResourceSpreads("DAY", start, finish, alice, false, fields).size());
        // 2024-12-29..31 lies in week 1 of 2025: its own row, not merged with the first week of 2024.
        assertEquals(53, spreadFactory.readResourceSpreads("WEEK", ymd.parse("2024-01-01"), ymd.parse("2024-12-31"), alice, false, fields).size());
        // With the flag set to true, the same February range sums to 312 instead of 168, and YEAR
        // still gives one row keyed by the range start.
        assertEquals("[2024-02-01=312.0]", rows(spreadFactory.readResourceSpreads("YEAR", start, finish, alice, true, fields)));
        // Periods finer than a day: one row per hour.
        assertEquals(24, spreadFactory.readResourceSpreads("HOUR", start, start, alice, false, fields).size());
    }

    /**
     * The project spread keyed by resource and month: period actuals, then the remaining units, for a
     * factory built from the project's Id.
     */
    @Test
    void projectSpreadRowsJoinActualsAndRemainingUnits() throws Exception {
        // Built from the project Id, the factory is read through the overload that takes start and
        // finish dates per resource, keyed by the resource object id as text.
        ResourceSpreadFactory spreadFactory = ResourceSpreadFactory.create(login(), PROJECT_RESOURCE, "BLD-01");
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        fields.put("Activity Definition", "String");
        fields.put("StartDate", "String");
        fields.put("Period", "String");
        fields.put("Actual Units", "Double");
        fields.put("Remaining Units", "Double");
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
        Date start = ymd.parse("2024-01-01");
        Date finish = ymd.parse("2024-03-31");
        HashMap<String, Date> starts = new HashMap<>(Map.of("601", ymd.parse("2024-01-08")));
        // Period comes out as year and month: January and February carry only actuals (144 and
        // 168), while March carries only the 200 remaining units.
        String alice = "[Alice Engineer 202401 144.0 0.0, Alice Engineer 202402 168.0 0.0, Alice Engineer 202403 0.0 200.0]";
        assertEquals(alice, projectRows(spreadFactory.readResourceSpreads("MONTH", start, finish, starts,
                new HashMap<>(Map.of("601", ymd.parse("2024-03-29"))), false, fields)));
        // Without a finish date every period of the resource is kept.
        assertEquals(alice, projectRows(spreadFactory.readResourceSpreads("MONTH", start, finish, starts, new HashMap<>(), false, fields)));
        // A resource with no assignments has no rows, though the project has period actuals.
        assertEquals("[]", projectRows(spreadFactory.readResourceSpreads("MONTH", start, finish, new HashMap<>(Map.of("600", start)),
                new HashMap<>(), false, fields)));

        // The last days of December fall in the first week of the next year.
        Map<String, Object> assignment = Map.of("ActivityObjectId", new ObjectId(505), "ResourceObjectId", new ObjectId(603),
                "StartDate", ymd.parse("2024-12-23"), "FinishDate", ymd.parse("2025-01-10"), "RemainingUnits", new Unit(120),
                "ActualThisPeriodUnits", new Unit(0));
        // A temporary assignment of resource 603 across the year end is stored for the week check
        // and deleted in finally even when the assertion fails.
        ObjectId id = Store.create("ResourceAssignment", assignment, assignment.keySet());
        try {
            // The week from 22 December is 202452, the week from 29 December to 4 January is
            // 202501, and the next is 202502, with 40 remaining units each.
            assertEquals("[Mobile Crane 202452 0.0 40.0, Mobile Crane 202501 0.0 40.0, Mobile Crane 202502 0.0 40.0]",
                    projectRows(spreadFactory.readResourceSpreads("WEEK", ymd.parse("2024-12-22"), ymd.parse("2025-01-11"),
                            new HashMap<>(Map.of("603", start)), new HashMap<>(), false, fields)));
        } finally {
            Store.delete("ResourceAssignment", id);
        }
    }

    /**
     * Logs in as admin with a default ConnectionInfo and returns the session manager as the
     * P6Connection the factory needs.
     */
    private static P6Connection login() throws Exception {
        PrimaveraSessionManager conn = new PrimaveraSessionManager();
        P6Connection.LoginInfo login = new P6Connection.LoginInfo();
        login.userName = "admin";
        login.password = "admin";
        conn.login(new P6Connection.ConnectionInfo(), login);
        return conn;
    }

    /**
     * Renders each bean as definition, period, actual and remaining units joined by spaces; no
     * beans give "[]".
     */
    private static String projectRows(Collection<DynaBean> beans) {
        List<String> rows = new ArrayList<>();
        for (DynaBean bean : beans) {
            rows.add(bean.get("Activity Definition") + " " + bean.get("Period") + " " + bean.get("Actual Units") + " " + bean.get("Remaining Units"));
        }
        return rows.toString();
    }

    private static String rows(Collection<DynaBean> beans) {
        List<String> rows = new ArrayList<>();
        for (DynaBean bean : beans) {
            rows.add(bean.get("StartDate") + "=" + bean.get("PlannedUnits"));
        }
        return rows.toString();
    }

    /**
     * Spinner 0 holds the start date and spinner 1 the finish; the value is read on the EDT and
     * formatted as yyyy-MM-dd.
     */
    private static String day(JDialog form, int index) throws Exception {
        String[] text = new String[1];
        ProgramFixture.onEdt(() -> text[0] = new SimpleDateFormat("yyyy-MM-dd").format(ProgramFixture.find(form, JSpinner.class, index).getValue()));
        return text[0];
    }

    /** The form's list buttons carry icons and no text (the date spinners' arrow buttons have none). */
    private static JButton iconButton(JDialog form, int index) {
        for (int i = 0, found = 0;; i++) {
            JButton button = ProgramFixture.find(form, JButton.class, i);
            // found only counts buttons that carry an icon, so buttons without one are skipped
            // without shifting the index.
            if (button.getIcon() != null && found++ == index) {
                return button;
            }
        }
    }

    private static int indexOf(JList<?> list, String item) {
        for (int i = 0; i < list.getModel().getSize(); i++) {
            if (item.equals(list.getModel().getElementAt(i))) {
                return i;
            }
        }
        throw new AssertionError("no " + item);
    }

    /**
     * Copies the model's entries in order so they can be compared outside the EDT.
     */
    private static List<Object> items(JList<?> list) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            items.add(list.getModel().getElementAt(i));
        }
        return items;
    }
}
