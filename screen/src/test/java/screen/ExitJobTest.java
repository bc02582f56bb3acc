/*
 * Exercises the main window's close handling end to end. ProgramFixture starts the program and
 * logs in, the test edits a cell so the sheet counts as modified, and `answer` closes the window
 * the way its close box does and picks each choice on the "Exit confirmation" prompt in turn. The
 * fixture's security manager turns System.exit into a recorded status, so the exit can be checked
 * without ending the JVM. The order matters: Cancel, closing the prompt and Yes all keep the
 * program running, and No comes last because it ends the session.
 */
package screen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Closing with unsaved changes asks Yes/No/Cancel; Cancel or closing the prompt stays, Yes saves, No logs out and exits. */
class ExitJobTest {

    /**
     * Stays null until the program calls Runtime.exit. It is volatile because the exiting thread
     * writes it and the polling on the event thread reads it.
     */
    private static volatile Integer exitStatus;

    @Test
    @SuppressWarnings("removal")
    void closeAsksThenSavesOrLogsOutAndExits(@TempDir Path dir) throws Exception {
        MainPage page = ProgramFixture.start("admin", "admin");
        SpreadsheetPanel sheet = ProgramFixture.find(page.getContentPane(), SpreadsheetPanel.class, 0);
        // The manager is installed before any close is tried, so an exit at any later step is
        // recorded instead of stopping the test run.
        SecurityManager previous = ProgramFixture.blockExit(status -> exitStatus = status);
        try {
            edit(sheet, 2);
            answer(page, "Cancel");
            answer(page, null);
            assertTrue(page.isShowing() && sheet.isModified());

            File file = dir.resolve("book.xlsx").toFile();
            answer(page, "Yes");
            JDialog save = ProgramFixture.waitForDialog("Save");
            ProgramFixture.onEdt(() -> {
                JFileChooser chooser = ProgramFixture.find(save, JFileChooser.class, 0);
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            });
            ProgramFixture.waitFor(() -> !sheet.isModified());
            // Neither Cancel, closing the prompt nor Yes logged out or exited.
            assertTrue(Files.size(file.toPath()) > 0 && page.getSession().isLoggedIn());
            assertNull(exitStatus);

            // The save cleared the modified flag, so a fresh edit is needed to make the prompt
            // appear again.
            edit(sheet, 3);
            answer(page, "No");
            ProgramFixture.waitFor(() -> Integer.valueOf(0).equals(exitStatus));
            assertFalse(page.getSession().isLoggedIn());
        } finally {
            // Puts the earlier manager back even when an assertion fails, so exits behave normally
            // for the rest of the JVM.
            System.setSecurityManager(previous);
        }
    }

    private static void edit(SpreadsheetPanel sheet, int row) throws Exception {
        ProgramFixture.onEdt(() -> {
            try {
                // Any CellException is wrapped, because the Runnable passed to onEdt cannot throw
                // checked exceptions.
                sheet.getView().setText(row, 1, "changed");
            } catch (com.jxcell.CellException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Closes the window as its close box does and answers the exit prompt (null = closes the prompt). */
    private static void answer(MainPage page, String button) throws Exception {
        // This uses invokeLater rather than onEdt because the prompt is modal. invokeAndWait would
        // block until the prompt was answered.
        SwingUtilities.invokeLater(() -> page.dispatchEvent(new WindowEvent(page, WindowEvent.WINDOW_CLOSING)));
        JDialog prompt = ProgramFixture.waitForDialog("Exit confirmation");
        if (button == null) {
            SwingUtilities.invokeLater(() -> prompt.dispatchEvent(new WindowEvent(prompt, WindowEvent.WINDOW_CLOSING)));
        } else {
            ProgramFixture.press(prompt, button);
        }
        // The next step waits until the prompt has gone, so the following close finds a fresh
        // prompt rather than this one.
        ProgramFixture.waitFor(() -> !prompt.isShowing());
    }
}
