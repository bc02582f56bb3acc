/*
 * Runs the login flow from MainScreen.main. A wrong password has to produce an "Unable to login."
 * message, after which the login dialog returns. A good login then has to fill P6Session's caches
 * (UDF types, two projects, the EPS list) and the ribbon's project combo in the background. A
 * second test presses Cancel on the login dialog and expects exit status 0, which the fixture's
 * security manager intercepts.
 */
package screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bellaro.p6.P6Session;

import java.awt.Frame;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

/** The login dialog, a wrong password, then a good login filling the caches in the background; Cancel exits. */
class LoginJobTest {

    /**
     * Null until an exit is intercepted. It is volatile because the exiting thread writes it and
     * the event-thread polling reads it.
     */
    private static volatile Integer exitStatus;

    @Test
    void wrongPasswordShowsErrorAndDialogAgainThenLoginFillsLists() throws Exception {
        MainScreen.main(new String[0]);
        ProgramFixture.login("admin", "wrong");
        JDialog error = ProgramFixture.waitForDialog("Message");
        String message = ProgramFixture.message(error);
        assertTrue(message.startsWith("Unable to login."), message);
        ProgramFixture.press(error, "OK");

        ProgramFixture.login("admin", "admin");
        MainPage page = ProgramFixture.mainPage();
        // The caches fill in the background after login, so the test polls until all of them are
        // present.
        ProgramFixture.waitFor(() -> page.getSession().isLoggedIn() && P6Session.getInstance().getUdfTypes() != null
                && P6Session.getInstance().getProjects().size() == 2 && !P6Session.getInstance().getEpsList().isEmpty());
        JComboBox<?>[] combo = new JComboBox<?>[1];
        // Three items means the empty first entry plus the two projects counted above.
        ProgramFixture.waitFor(() -> (combo[0] = ProgramFixture.projectCombo(page)) != null && combo[0].getItemCount() == 3);
        assertEquals("admin", OptionsForm.getLoginName());
        assertFalse(P6Session.getInstance().getUdfTypes().isEmpty());
    }

    @Test
    @SuppressWarnings("removal")
    void cancelExitsWithoutLogin() throws Exception {
        SecurityManager previous = ProgramFixture.blockExit(status -> exitStatus = status);
        try {
            MainScreen.main(new String[0]);
            ProgramFixture.press(ProgramFixture.waitForDialog("P6 Login"), "Cancel");
            // Exit status 0 after Cancel shows the program ended normally without logging in.
            ProgramFixture.waitFor(() -> Integer.valueOf(0).equals(exitStatus));
        } finally {
            System.setSecurityManager(previous);
            // Main windows that never logged in are disposed, so that later lookups of the showing
            // main window in this JVM cannot pick them up.
            ProgramFixture.onEdt(() -> {
                for (Frame frame : Frame.getFrames()) {
                    if (frame instanceof MainPage && !((MainPage) frame).getSession().isLoggedIn()) {
                        frame.dispose();
                    }
                }
            });
        }
    }
}
