package screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bellaro.p6.P6Session;

import java.awt.Frame;
import java.security.Permission;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

/** J1: the login dialog, a wrong password, then a good login filling the caches in the background; Cancel exits. */
class LoginJobTest {

    private static volatile Integer exitStatus;

    @Test
    void wrongPasswordShowsErrorAndDialogAgainThenLoginFillsLists() throws Exception {
        MainScreen.main(new String[0]);
        ProgramFixture.login("admin", "wrong");
        JDialog error = ProgramFixture.waitForDialog("Message");
        String[] message = new String[1];
        ProgramFixture.onEdt(() -> message[0] = String.valueOf(ProgramFixture.find(error, JOptionPane.class, 0).getMessage()));
        assertTrue(message[0].startsWith("Unable to login."), message[0]);
        ProgramFixture.press(error, "OK");

        ProgramFixture.login("admin", "admin");
        MainPage page = ProgramFixture.mainPage();
        ProgramFixture.waitFor(() -> page.getSession().isLoggedIn() && P6Session.getInstance().getUdfTypes() != null
                && P6Session.getInstance().getProjects().size() == 2 && !P6Session.getInstance().getEpsList().isEmpty());
        JComboBox<?>[] combo = new JComboBox<?>[1];
        ProgramFixture.waitFor(() -> (combo[0] = projectCombo(page)) != null && combo[0].getItemCount() == 3);
        assertEquals("admin", OptionsForm.getLoginName());
        assertFalse(P6Session.getInstance().getUdfTypes().isEmpty());
    }

    @Test
    @SuppressWarnings("removal")
    void cancelExitsWithoutLogin() throws Exception {
        SecurityManager previous = System.getSecurityManager();
        // Turns the program's System.exit into an exception on the event thread, noting the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Only Runtime.exit is stopped (JFrame.setDefaultCloseOperation asks too).
                if (StackWalker.getInstance().walk(s -> s.anyMatch(f -> f.getClassName().equals("java.lang.Runtime")))) {
                    exitStatus = status;
                    throw new SecurityException("exit " + status);
                }
            }
        });
        try {
            MainScreen.main(new String[0]);
            ProgramFixture.press(ProgramFixture.waitForDialog("P6 Login"), "Cancel");
            ProgramFixture.waitFor(() -> Integer.valueOf(0).equals(exitStatus));
        } finally {
            System.setSecurityManager(previous);
            ProgramFixture.onEdt(() -> {
                for (Frame frame : Frame.getFrames()) {
                    if (frame instanceof MainPage && !((MainPage) frame).getSession().isLoggedIn()) {
                        frame.dispose();
                    }
                }
            });
        }
    }

    private static JComboBox<?> projectCombo(MainPage page) {
        for (int t = 0; t < page.getRibbon().getTaskCount(); t++) {
            for (org.pushingpixels.flamingo.api.ribbon.AbstractRibbonBand<?> band : page.getRibbon().getTask(t).getBands()) {
                JComboBox<?> box = ProgramFixture.find(band.getControlPanel(), JComboBox.class, 0);
                if (box != null && box.getItemCount() > 1 && box.getItemAt(1) instanceof P6Session.P6ProjectRef) {
                    return box;
                }
            }
        }
        return null;
    }
}
