/*
 * Presses File/About after a normal start and checks that the "Message" dialog shows the program's
 * text, then closes it with OK.
 */
package screen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

/** About shows the program's message. */
class HelpJobTest {

    @Test
    void aboutShowsTheProgramMessage() throws Exception {
        MainPage page = ProgramFixture.start("admin", "admin");
        ProgramFixture.ribbon(page, "File", "About");
        JDialog about = ProgramFixture.waitForDialog("Message");
        assertEquals("Sheet Bridge, by Example Soft.", ProgramFixture.find(about, JOptionPane.class, 0).getMessage());
        ProgramFixture.press(about, "OK");
    }
}
