package screen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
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
            if (frame instanceof MainPage && frame.isShowing()) {
                return (MainPage) frame;
            }
        }
        return null;
    }

    /** Waits for a showing dialog with this title. */
    public static JDialog waitForDialog(String title) throws Exception {
        JDialog[] found = new JDialog[1];
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                    found[0] = (JDialog) window;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Presses the button with this text inside the container, without waiting for what it opens. */
    public static void press(Container container, String text) throws Exception {
        AbstractButton button = findButton(container, text);
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Presses a ribbon button of the task with this title, without waiting for what it opens. */
    public static void ribbon(MainPage page, String taskTitle, String buttonText) throws Exception {
        AbstractCommandButton[] found = new AbstractCommandButton[1];
        onEdt(() -> {
            for (int i = 0; i < page.getRibbon().getTaskCount(); i++) {
                RibbonTask task = page.getRibbon().getTask(i);
                if (task.getTitle().equals(taskTitle)) {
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
        int[] left = {index};
        return type.cast(find(container, type, left));
    }

    private static Component find(Container container, Class<?> type, int[] left) {
        for (Component child : container.getComponents()) {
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
            onEdt(() -> met[0] = condition.getAsBoolean());
            if (met[0]) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("condition not met in time");
    }
}
