package screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static screen.ProgramFixture.comboBox;

import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The where and order text the Filter And Order form builds from its three condition rows and order box. */
class FilterOrderFormTest {

    /**
     * Choices are remembered per object class, and both tests use the same class.
     */
    private static final String ACTIVITY = "com.primavera.integration.client.bo.object.Activity";

    @BeforeAll
    static void ownSettings() throws Exception {
        // The store is set once for the class, so what one test remembers can show in the other.
        ProgramFixture.ownSettings();
    }

    @Test
    void conditionsAreJoinedQuotedAndRemembered() throws Exception {
        FilterOrderForm form = show("Id", d -> {
            set(d, 0, "Name");
            set(d, 1, "like");
            // Values are typed into the combo's editor rather than picked from its list.
            comboBox(d, 2).getEditor().setItem("O'Brien");
            set(d, 3, "or");
            set(d, 4, "Id");
            // Row 2's option is left unset and gives "=".
            comboBox(d, 6).getEditor().setItem("A9000");
            set(d, 11, "Name");
        }, "OK");
        assertTrue(form.isAccepted());
        assertTrue(form.isFetchData());
        // like wraps the value in %, and the apostrophe inside is doubled.
        assertEquals("Name like '%O''Brien%' or Id = 'A9000'", form.getFilterText());
        assertEquals("Name", form.getOrderText());
        // The next form for the class starts with the remembered field, option and order.
        Object[] shown = new Object[3];
        show("Id", d -> {
            shown[0] = comboBox(d, 0).getSelectedItem();
            shown[1] = comboBox(d, 1).getSelectedItem();
            shown[2] = comboBox(d, 11).getSelectedItem();
        }, "Cancel");
        assertEquals("Name|like|Name", shown[0] + "|" + shown[1] + "|" + shown[2]);
    }

    @Test
    void laterConditionsStandAloneWithoutFirstAndEmptyOrderGivesNone() throws Exception {
        FilterOrderForm second = show("Id", d -> {
            set(d, 3, "and");
            set(d, 4, "Id");
            comboBox(d, 6).getEditor().setItem("A1000");
            set(d, 7, "or");
            set(d, 8, "Id");
            comboBox(d, 10).getEditor().setItem("A2000");
        }, "OK");
        // Row 1 is empty, so row 2's "and" is dropped and row 3's "or" is kept.
        assertEquals("Id = 'A1000' or Id = 'A2000'", second.getFilterText());
        FilterOrderForm third = show("Id", d -> {
            set(d, 3, "and");
            set(d, 7, "or");
            set(d, 8, "Id");
            comboBox(d, 10).getEditor().setItem("A2000");
            // -1 clears the order field, so getOrderText gives null.
            comboBox(d, 11).setSelectedIndex(-1);
        }, "OK");
        // Row 2 has a connector but no field, so it is skipped along with its "and".
        assertEquals("Id = 'A2000'", third.getFilterText());
        assertNull(third.getOrderText());
        // An empty order does not stop the form from being accepted.
        assertTrue(third.isAccepted());
    }

    /** Opens the form for Activity, fills it on the event thread and closes it with the button. */
    private static FilterOrderForm show(String order, Consumer<JDialog> fill, String button) throws Exception {
        FilterOrderForm[] form = new FilterOrderForm[1];
        // show returns only once the dialog closes, so it runs later on the event thread and its
        // result is read after the button press.
        SwingUtilities.invokeLater(() -> form[0] = FilterOrderForm.show(null, ACTIVITY, order));
        JDialog dialog = ProgramFixture.waitForDialog("Filter And Order");
        ProgramFixture.onEdt(() -> fill.accept(dialog));
        ProgramFixture.press(dialog, button);
        ProgramFixture.waitFor(() -> form[0] != null);
        return form[0];
    }

    /** Combos in order: field, option, value of row 1 (0-2), connector, field, option, value of rows 2 (3-6) and 3 (7-10), order (11). */
    private static void set(JDialog dialog, int index, String item) {
        comboBox(dialog, index).setSelectedItem(item);
    }
}
