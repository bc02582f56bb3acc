package screen;

import com.bellaro.p6.P6Session;
import com.jxcell.GRObject;
import com.jxcell.View;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.pushingpixels.flamingo.api.common.AbstractCommandButton;
import org.pushingpixels.flamingo.api.ribbon.AbstractRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;

/**
 * Test support: starts the program as the README does (MainScreen.main), answers its dialogs and
 * presses its ribbon buttons the way a user would. Each test class runs in its own JVM.
 */
public final class ProgramFixture {

    private ProgramFixture() {
    }

    /** Starts the program and logs in; returns the main window once the background loads are done. */
    public static MainPage start(String user, String password) throws Exception {
        MainScreen.main(new String[0]);
        login(user, password);
        MainPage page = mainPage();
        // Projects and UDF types load in the background after login, and tests read them at once.
        waitFor(() -> page.getSession().isLoggedIn() && !com.bellaro.p6.P6Session.getInstance().getProjects().isEmpty()
                && com.bellaro.p6.P6Session.getInstance().getUdfTypes() != null);
        return page;
    }

    public static void login(String user, String password) throws Exception {
        JDialog dialog = waitForDialog("P6 Login");
        onEdt(() -> {
            find(dialog, JTextField.class, 0).setText(user);
            find(dialog, JPasswordField.class, 0).setText(password);
        });
        press(dialog, "OK");
    }

    public static MainPage mainPage() throws Exception {
        waitFor(() -> findMainPage() != null);
        return findMainPage();
    }

    private static MainPage findMainPage() {
        for (Frame frame : Frame.getFrames()) {
            // Only a showing MainPage counts, so a hidden or disposed one is passed over.
            if (frame instanceof MainPage && frame.isShowing()) {
                return (MainPage) frame;
            }
        }
        return null;
    }

    /** Waits for a showing dialog with this title. */
    public static JDialog waitForDialog(String title) throws Exception {
        JDialog[] found = new JDialog[1];
        // The one-element array lets the lambda hand the found dialog out of waitFor.
        waitFor(() -> (found[0] = dialog(title)) != null);
        return found[0];
    }

    /** The showing dialog with this title, or null. */
    public static JDialog dialog(String title) {
        for (Window window : Window.getWindows()) {
            // When two showing dialogs share a title, the first in Window.getWindows order wins.
            if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                return (JDialog) window;
            }
        }
        return null;
    }

    /** The message text of this option-pane dialog, read on the event thread. */
    public static String message(JDialog dialog) throws Exception {
        String[] text = new String[1];
        onEdt(() -> text[0] = String.valueOf(find(dialog, JOptionPane.class, 0).getMessage()));
        return text[0];
    }

    /** Presses the button with this text inside the container, without waiting for what it opens. */
    public static void press(Container container, String text) throws Exception {
        AbstractButton button = findButton(container, text);
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        // invokeLater, so that a modal dialog opened by the click does not block the caller.
        // Callers then wait for that dialog themselves.
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Presses a ribbon button of the task with this title, without waiting for what it opens. */
    public static void ribbon(MainPage page, String taskTitle, String buttonText) throws Exception {
        AbstractCommandButton[] found = new AbstractCommandButton[1];
        onEdt(() -> {
            for (int i = 0; i < page.getRibbon().getTaskCount(); i++) {
                RibbonTask task = page.getRibbon().getTask(i);
                if (task.getTitle().equals(taskTitle)) {
                    // Every task with this title is searched. Of the buttons found, the first is
                    // kept.
                    page.getRibbon().setSelectedTask(task);
                    for (AbstractRibbonBand<?> band : task.getBands()) {
                        AbstractCommandButton button = findCommand(band.getControlPanel(), buttonText);
                        if (button != null && found[0] == null) {
                            found[0] = button;
                        }
                    }
                }
            }
        });
        if (found[0] == null) {
            throw new AssertionError("no ribbon button " + taskTitle + "/" + buttonText);
        }
        SwingUtilities.invokeLater(found[0]::doActionClick);
    }

    private static AbstractCommandButton findCommand(Container container, String text) {
        for (Component child : container.getComponents()) {
            // Depth first, exact text match, so texts with padding spaces must be given exactly
            // (see "  Yes   " in send).
            if (child instanceof AbstractCommandButton && text.equals(((AbstractCommandButton) child).getText())) {
                return (AbstractCommandButton) child;
            }
            if (child instanceof Container) {
                AbstractCommandButton button = findCommand((Container) child, text);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    public static AbstractButton findButton(Container container, String text) {
        for (Component child : container.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton button = findButton((Container) child, text);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    /** The index-th component of this type inside the container, depth first. */
    public static <T extends Component> T find(Container container, Class<T> type, int index) {
        // The one-element array is a countdown shared across the recursion. With index 2, the
        // third match in depth-first order is returned. With fewer matches the result is null, and
        // type.cast passes null through.
        int[] left = {index};
        return type.cast(find(container, type, left));
    }

    private static Component find(Container container, Class<?> type, int[] left) {
        for (Component child : container.getComponents()) {
            // The post-decrement compares before counting down, so index 0 is the first match. A
            // container that matches but is not chosen is still searched into.
            if (type.isInstance(child) && left[0]-- == 0) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void onEdt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    /** Polls the condition (on the event thread) for up to 20 seconds. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        boolean[] met = new boolean[1];
        for (int i = 0; i < 200; i++) {
            // The condition runs on the event thread so it sees Swing state consistently. 200
            // polls of 100 ms give the 20 seconds. An exception in the condition comes back
            // wrapped in InvocationTargetException and ends the wait.
            onEdt(() -> met[0] = condition.getAsBoolean());
            if (met[0]) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Keeps this JVM's saved settings in a fresh store of their own under target. */
    public static void ownSettings() throws Exception {
        // This must be set before Preferences is first used, or the default store is used. The
        // target directory must already exist, or createTempDirectory throws.
        System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory(Path.of("target"), "prefs").toString());
    }

    /** Turns the program's System.exit into a SecurityException, handing on its status; returns the manager to put back. */
    @SuppressWarnings("removal")
    public static SecurityManager blockExit(IntConsumer exitStatus) {
        SecurityManager previous = System.getSecurityManager();
        // The empty checkPermission allows everything else, so only exits are checked.
        // setSecurityManager throws unless the JVM allows a manager to be installed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Only Runtime.exit is stopped (JFrame.setDefaultCloseOperation asks too).
                if (StackWalker.getInstance().walk(s -> s.anyMatch(f -> f.getClassName().equals("java.lang.Runtime")))) {
                    // The status is handed on before the throw, so a waitFor on it succeeds even
                    // though the JVM never exits.
                    exitStatus.accept(status);
                    throw new SecurityException("exit " + status);
                }
            }
        });
        return previous;
    }

    /** The ribbon's combo of projects (its item 1 is a project), or null. */
    public static JComboBox<?> projectCombo(MainPage page) {
        for (int t = 0; t < page.getRibbon().getTaskCount(); t++) {
            for (AbstractRibbonBand<?> band : page.getRibbon().getTask(t).getBands()) {
                JComboBox<?> box = find(band.getControlPanel(), JComboBox.class, 0);
                // Item 0 is the empty entry, so a combo counts once item 1 is a project reference.
                if (box != null && box.getItemCount() > 1 && box.getItemAt(1) instanceof P6Session.P6ProjectRef) {
                    return box;
                }
            }
        }
        return null;
    }

    /** Selects the project with this Id in the project combo once it is listed; null selects the empty entry. */
    public static void chooseProject(MainPage page, String id) throws Exception {
        waitFor(() -> {
            JComboBox<?> combo = projectCombo(page);
            for (int i = 0; combo != null && i < combo.getItemCount(); i++) {
                // && binds tighter than ||: a null id matches only index 0, and otherwise only a
                // project with that Id matches.
                if (id == null && i == 0 || combo.getItemAt(i) instanceof P6Session.P6ProjectRef && id.equals(((P6Session.P6ProjectRef) combo.getItemAt(i)).getId())) {
                    combo.setSelectedIndex(i);
                    return true;
                }
            }
            return false;
        });
    }

    /** The index-th combo box inside the container, typed so that items can be set. */
    @SuppressWarnings("unchecked")
    public static JComboBox<Object> comboBox(Container container, int index) {
        // Unchecked cast from the raw JComboBox that find returns.
        return find(container, JComboBox.class, index);
    }

    /**
     * Opens a UDF or code selection dialog from the "P6 UDF and Codes" task, picks the project in its
     * "..." chooser and moves every available item to the selection; returns the dialog.
     */
    public static JDialog selectAllForProject(MainPage page, String buttonText, String dialogTitle, String projectId,
            String projectName) throws Exception {
        ribbon(page, "P6 UDF and Codes", buttonText);
        JDialog dialog = waitForDialog(dialogTitle);
        press(dialog, "...");
        JDialog chooser = waitForDialog("Open project ...");
        // Polled, because the chooser's table fills only after the chooser opens.
        waitFor(() -> selectRow(chooser, projectId));
        press(chooser, "OK");
        // The dialog's first text field showing the project name means the chooser's pick has
        // arrived.
        waitFor(() -> projectName.equals(find(dialog, JTextField.class, 0).getText()));
        onEdt(() -> {
            JList<?> available = find(dialog, JList.class, 1);
            available.setSelectionInterval(0, available.getModel().getSize() - 1);
            doubleClick(available);
        });
        return dialog;
    }

    /** Selects the chooser's row with this Id; false while the table is not filled yet. */
    public static boolean selectRow(Container chooser, String id) {
        boolean found = false;
        // Every table is searched. setRowSelectionInterval replaces the selection, so the last
        // matching row stays selected.
        for (int t = 0; find(chooser, JTable.class, t) != null; t++) {
            JTable table = find(chooser, JTable.class, t);
            for (int r = 0; r < table.getRowCount(); r++) {
                if (id.equals(String.valueOf(table.getValueAt(r, 0)))) {
                    table.setRowSelectionInterval(r, r);
                    found = true;
                }
            }
        }
        return found;
    }

    /** Double-clicks the component (a list acts on its selected items). */
    public static void doubleClick(Component component) {
        // A single MOUSE_CLICKED event with clickCount 2 at (5,5), with no press or release. It
        // goes straight to this component's listeners, and callers send it on the event thread.
        component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
    }

    /** Presses the ribbon button, answers the sheet-clear question and the filter form, and waits for the sheet. */
    public static void load(MainPage page, View view, String task, String button, String objectName) throws Exception {
        ribbon(page, task, button);
        // Either dialog may come first: the clear question only sometimes comes, and the filter
        // form follows it.
        waitFor(() -> dialog("Confirmation") != null || dialog("Filter And Order") != null);
        if (dialog("Confirmation") != null) {
            press(dialog("Confirmation"), "Yes");
        }
        press(waitForDialog("Filter And Order"), "OK");
        // Row 2 means at least one data row below the header. The filter form must also be gone.
        waitFor(() -> objectName.equals(text(view, 0, 0)) && view.getLastRow() >= 2 && dialog("Filter And Order") == null);
    }

    /** Presses the task's "Send to P6", confirms (and the deletion warning), and returns the results text once Finish is enabled. */
    public static String send(MainPage page, String task, boolean deleting) throws Exception {
        ribbon(page, task, "Send to P6");
        press(waitForDialog("Confirmation"), "Yes");
        if (deleting) {
            press(waitForDialog("Warning"), "  Yes   ");
        }
        JDialog results = waitForDialog("Results");
        // Finish becomes enabled when the send is done, so the results text is read only after
        // that.
        waitFor(() -> findButton(results, "Finish").isEnabled());
        String[] text = new String[1];
        onEdt(() -> text[0] = find(results, JTextArea.class, 0).getText());
        press(results, "Finish");
        return text[0];
    }

    /** The text of the view's cell; a failing read fails the test. */
    public static String text(View view, int row, int col) {
        try {
            return view.getText(row, col);
        } catch (Exception e) {
            // Wrapped so it can be called inside lambdas such as BooleanSupplier, which cannot
            // throw checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    /** The row's first cols cells, joined by "|" (read on the event thread). */
    public static String row(View view, int row, int cols) throws Exception {
        List<String> cells = new ArrayList<>();
        onEdt(() -> {
            for (int c = 0; c < cols; c++) {
                cells.add(text(view, row, c));
            }
        });
        return String.join("|", cells);
    }

    /** The sheet's first object (a cell's "..." button), or null. */
    public static GRObject firstObject(View view) {
        try {
            return view.getFirstObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
