/*
 * Exercises the program's spreadsheet view through the ribbon's Spreadsheet task, right-click
 * popups on the row header, column header and sheet tabs, and Ctrl key presses on the grid. One
 * program is started for the whole class and its View is shared by every test. Before each test,
 * initWorkbook resets the workbook so no test sees another's sheets or cells. Many actions take
 * effect later, so results are checked with ProgramFixture.waitFor rather than read at once. The
 * helpers wrap the view's CellException, find ribbon buttons by predicate, and send key and mouse
 * events.
 */
package screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static screen.ProgramFixture.text;

import com.jxcell.CellException;
import com.jxcell.CellFormat;
import com.jxcell.View;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.JCommandMenuButton;
import org.pushingpixels.flamingo.api.common.popup.JCommandPopupMenu;
import org.pushingpixels.flamingo.api.ribbon.AbstractRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;

/** The program's sheet: the Spreadsheet ribbon, the header and sheet-tab popups, the keys. */
class SheetEditingJobTest {

    private static final String TASK = "Spreadsheet";

    /**
     * Set once in start and shared by every test.
     */
    private static MainPage page;

    private static View view;

    @BeforeAll
    static void start() throws Exception {
        page = ProgramFixture.start("admin", "admin");
        view = ProgramFixture.find(page, View.class, 0);
    }

    @BeforeEach
    void emptyWorkbook() throws Exception {
        // A fresh workbook before each test, so sheet counts and cell contents start from the same
        // state.
        edit(() -> view.initWorkbook());
    }

    @Test
    void sheetsAreAddedAndDeletedButNotTheLast() throws Exception {
        // The fresh workbook has one sheet: the ribbon and the tab popup each add one, and each
        // delete path removes one after the confirmation is answered Yes.
        ProgramFixture.ribbon(page, TASK, "New sheet");
        ProgramFixture.waitFor(() -> view.getSheetsCount() == 2);
        popupItem(tabs(), "Add sheet");
        ProgramFixture.waitFor(() -> view.getSheetsCount() == 3);
        ProgramFixture.ribbon(page, TASK, "Delete sheet");
        ProgramFixture.press(ProgramFixture.waitForDialog("Confirm deletion"), "Yes");
        ProgramFixture.waitFor(() -> view.getSheetsCount() == 2);
        popupItem(tabs(), "Delete current sheet");
        ProgramFixture.press(ProgramFixture.waitForDialog("Confirm deletion"), "Yes");
        ProgramFixture.waitFor(() -> view.getSheetsCount() == 1);

        // With one sheet left, delete is refused with a message and the count stays at 1.
        ProgramFixture.ribbon(page, TASK, "Delete sheet");
        JDialog message = ProgramFixture.waitForDialog("Message");
        assertEquals("You can not delete the last sheet.", ProgramFixture.find(message, JOptionPane.class, 0).getMessage());
        ProgramFixture.press(message, "OK");
        assertEquals(1, view.getSheetsCount());
    }

    @Test
    void cutCopyPasteAndFind() throws Exception {
        // A bold "alpha" in A1 is the source: plain Paste must bring the bold format to C3, while
        // Paste special at C5 brings the text without it.
        edit(() -> {
            view.setText(0, 0, "alpha");
            view.setActiveCell(0, 0);
            CellFormat bold = view.getCellFormat();
            bold.setFontBold(true);
            view.setCellFormat(bold);
        });
        ProgramFixture.ribbon(page, TASK, "Copy");
        at(2, 2);
        ProgramFixture.ribbon(page, TASK, "Paste");
        ProgramFixture.waitFor(() -> text(view, 2, 2).equals("alpha") && view.getCellFormat().isFontBold());
        at(4, 2);
        ProgramFixture.onEdt(() -> {
            JCommandButton paste = command(b -> b.getText().equals("Paste"));
            // Paste special is an item in the Paste button's popup panel, so the panel is built
            // from its callback and searched until the item turns up.
            JCommandPopupMenu menu = (JCommandPopupMenu) paste.getPopupCallback().getPopupPanel(paste);
            for (int i = 0; ; i++) {
                JCommandMenuButton item = ProgramFixture.find(menu, JCommandMenuButton.class, i);
                if (item.getText().equals("Paste special")) {
                    item.doActionClick();
                    break;
                }
            }
        });
        ProgramFixture.waitFor(() -> text(view, 4, 2).equals("alpha") && !view.getCellFormat().isFontBold());

        at(2, 2);
        // Ctrl+X empties C3, and Ctrl+V then puts the text at B7.
        key(KeyEvent.VK_X);
        ProgramFixture.waitFor(() -> text(view, 2, 2).isEmpty());
        at(6, 1);
        key(KeyEvent.VK_V);
        ProgramFixture.waitFor(() -> text(view, 6, 1).equals("alpha"));
        popupItem(columnHeader(), "Cut"); // column B
        ProgramFixture.waitFor(() -> text(view, 6, 1).isEmpty());

        // The search for upper-case ALPHA from A1 lands on C5, the next match once C3 and B7 were
        // emptied, so the match ignores case.
        at(0, 0);
        key(KeyEvent.VK_F);
        JDialog find = ProgramFixture.waitForDialog("Find");
        ProgramFixture.onEdt(() -> ProgramFixture.find(find, JTextField.class, 0).setText("ALPHA"));
        ProgramFixture.press(find, "Find Next");
        ProgramFixture.waitFor(() -> view.getRow() == 4 && view.getCol() == 2);
        ProgramFixture.onEdt(find::dispose);
    }

    @Test
    void rowsAndColumnsAreInsertedAndDeleted() throws Exception {
        edit(() -> {
            for (int r = 0; r < 10; r++) {
                view.setText(r, 0, "r" + r);
            }
        });
        // The insert happens at the active row, read back afterwards: that row becomes empty, and
        // its text moves down one until Delete row brings it back.
        popupItem(rowHeader(), "Insert rows(s)");
        int row = view.getRow();
        ProgramFixture.waitFor(() -> text(view, row, 0).isEmpty() && text(view, row + 1, 0).equals("r" + row));
        ProgramFixture.ribbon(page, TASK, "Delete row");
        ProgramFixture.waitFor(() -> text(view, row, 0).equals("r" + row));

        at(row, 0);
        // Inserting a column at A moves the text to column B; deleting column B from the header
        // popup then removes it.
        ProgramFixture.ribbon(page, TASK, "Insert column");
        ProgramFixture.waitFor(() -> text(view, row, 1).equals("r" + row) && text(view, row, 0).isEmpty());
        popupItem(columnHeader(), "Delete column(s)"); // column B
        ProgramFixture.waitFor(() -> text(view, row, 1).isEmpty());
    }

    @Test
    void formattingFollowsTheActiveCell() throws Exception {
        edit(() -> {
            view.setText(0, 0, "x");
            // Column B gets 240 characters, enough for the fitted width to reach the cap while
            // column A stays narrower.
            view.setText(3, 1, "a long text ".repeat(20));
        });
        at(0, 0);
        ProgramFixture.onEdt(() -> {
            page.getStyleBoldButton().doActionClick();
            page.getStyleItalicButton().doActionClick();
            page.getStyleUnderlineButton().doActionClick();
            page.getStyleStrikeThroughButton().doActionClick();
            page.getAlignRightButton().doActionClick();
        });
        // The toggles change the active cell at once, so the format is read without waiting;
        // underline reads 1, right alignment 3 and centre 2.
        CellFormat f = view.getCellFormat();
        assertTrue(f.isFontBold() && f.isFontItalic() && f.getFontUnderline() == 1 && f.isFontStrikeout());
        assertEquals(3, f.getHorizontalAlignment());
        ProgramFixture.onEdt(() -> page.getAlignCenterButton().doActionClick());
        assertEquals(2, view.getCellFormat().getHorizontalAlignment());
        // Two presses of more and one of less leave an indent of 1.
        indent("format_indent_more", 2);
        indent("format_indent_less", 1);
        assertEquals(1, view.getCellFormat().getIndent());

        // Moving to an unformatted cell and back checks that the ribbon's toggle states follow the
        // active cell's format.
        at(1, 0);
        ProgramFixture.waitFor(() -> !page.getStyleBoldButton().getActionModel().isSelected() && page.getAlignLeftButton().getActionModel().isSelected());
        at(0, 0);
        ProgramFixture.waitFor(() -> page.getStyleBoldButton().getActionModel().isSelected() && page.getAlignCenterButton().getActionModel().isSelected()
                && page.getStyleStrikeThroughButton().getActionModel().isSelected());

        ProgramFixture.ribbon(page, TASK, "Format cells");
        JDialog format = ProgramFixture.waitForDialog("Format Cells");
        // Unchecking Bold in Format Cells clears bold but leaves italic set.
        ProgramFixture.onEdt(() -> ((JCheckBox) ProgramFixture.findButton(format, "Bold")).setSelected(false));
        ProgramFixture.press(format, "OK");
        ProgramFixture.waitFor(() -> !view.getCellFormat().isFontBold() && view.getCellFormat().isFontItalic());

        ProgramFixture.ribbon(page, TASK, "Fit column width");
        // The fitted width is compared with OptionsForm.getMaxColumnWidth times 25.
        ProgramFixture.waitFor(() -> width(1) == OptionsForm.getMaxColumnWidth() * 25);
        assertTrue(width(0) < width(1));
    }

    /** Presses the indent button (icon class name) n times. */
    private static void indent(String icon, int times) throws Exception {
        ProgramFixture.onEdt(() -> {
            // The indent buttons are told apart by the simple class name of their icon.
            JCommandButton button = command(b -> b.getIcon().getClass().getSimpleName().equals(icon));
            for (int n = 0; n < times; n++) {
                button.doActionClick();
            }
        });
    }

    /** The first command button of the Spreadsheet task that matches. */
    private static JCommandButton command(Predicate<JCommandButton> match) {
        // Steps through the tasks by index until the title matches, selects that task, then scans
        // each band's control panel in order until find returns null.
        RibbonTask task = page.getRibbon().getTask(0);
        for (int t = 1; !task.getTitle().equals(TASK); t++) {
            task = page.getRibbon().getTask(t);
        }
        page.getRibbon().setSelectedTask(task);
        for (AbstractRibbonBand<?> band : task.getBands()) {
            for (int i = 0; ProgramFixture.find(band.getControlPanel(), JCommandButton.class, i) != null; i++) {
                JCommandButton b = ProgramFixture.find(band.getControlPanel(), JCommandButton.class, i);
                if (match.test(b)) {
                    return b;
                }
            }
        }
        throw new AssertionError("no such button in " + TASK);
    }

    /**
     * Lets a lambda call View methods that throw CellException; edit runs it on the EDT and
     * rethrows the exception as IllegalStateException.
     */
    private interface Edit {
        void run() throws CellException;
    }

    private static void edit(Edit edit) throws Exception {
        ProgramFixture.onEdt(() -> {
            try {
                edit.run();
            } catch (CellException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static void at(int row, int col) throws Exception {
        edit(() -> view.setActiveCell(row, col));
    }

    private static int width(int col) {
        try {
            return view.getColWidth(col);
        } catch (CellException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ctrl+key on the grid, as typed. */
    private static void key(int code) throws Exception {
        ProgramFixture.onEdt(() -> {
            // The event goes to the view's first JTable with only Ctrl held and no key character,
            // as a shortcut press.
            JTable grid = ProgramFixture.find(view, JTable.class, 0);
            grid.dispatchEvent(new KeyEvent(grid, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, code, KeyEvent.CHAR_UNDEFINED));
        });
    }

    // Points in the view where the panel's popups open (its hard-coded regions).
    private static Point rowHeader() {
        return new Point(20, 100);
    }

    private static Point columnHeader() {
        return new Point(130, 30);
    }

    private static Point tabs() {
        // Five pixels above the bottom edge of the view, on the sheet tabs.
        return new Point(100, view.getHeight() - 5);
    }

    /** Right-clicks the component under the point, then picks the item of the popup that opens. */
    private static void popupItem(Point at, String item) throws Exception {
        ProgramFixture.onEdt(() -> {
            // The deepest component under the point receives the events, with the point converted
            // to its coordinates; only the release carries the popup-trigger flag.
            Component c = SwingUtilities.getDeepestComponentAt(view, at.x, at.y);
            Point p = SwingUtilities.convertPoint(view, at, c);
            for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, p.x, p.y, 1,
                        id == MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3));
            }
        });
        AbstractButton[] found = new AbstractButton[1];
        // The popup can open in its own window, so every showing window is searched for a visible
        // button with the item's text.
        ProgramFixture.waitFor(() -> {
            for (Window window : Window.getWindows()) {
                AbstractButton b = window.isShowing() ? ProgramFixture.findButton(window, item) : null;
                if (b != null && b.isShowing()) {
                    found[0] = b;
                    return true;
                }
            }
            return false;
        });
        // The popup is hidden first, and the click is queued with invokeLater so the test thread
        // is not held by a modal dialog the item opens, such as the delete confirmation.
        ProgramFixture.onEdt(() -> SwingUtilities.getAncestorOfClass(JPopupMenu.class, found[0]).setVisible(false));
        SwingUtilities.invokeLater(found[0]::doClick);
    }
}
