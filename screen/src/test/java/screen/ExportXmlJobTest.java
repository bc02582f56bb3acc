/*
 * Checks the P6 Project band's "Export XML" command. `export` presses the ribbon button, reads the
 * file name the chooser offers, names another file and approves. `answer` then reads the resulting
 * message and closes it. A good export is parsed back as XML to check its root, project Id and
 * activity link. A second export into a directory that does not exist has to report failure.
 */
package screen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** "Export XML" writes the chosen project to the file the user names, or says it failed. */
class ExportXmlJobTest {

    /**
     * JUnit gives each test a fresh, empty directory here.
     */
    @TempDir
    Path dir;

    @Test
    void exportWritesProjectFileAndReportsFailure() throws Exception {
        MainPage page = ProgramFixture.start("admin", "admin");
        ProgramFixture.chooseProject(page, "BLD-01");

        // The chooser offers the project Id plus ".xml". The test names "plan" without an
        // extension, and the next assertion expects the program to have added ".xml".
        assertEquals("BLD-01.xml", export(page, new File(dir.toFile(), "plan")));
        assertEquals("Export succesfull. \nFile:" + new File(dir.toFile(), "plan.xml").getPath(), answer());
        Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dir.toFile(), "plan.xml"));
        Element project = (Element) xml.getDocumentElement().getElementsByTagName("Project").item(0);
        assertEquals("APIBusinessObjects BLD-01 300", xml.getDocumentElement().getTagName() + " " + project.getAttribute("Id") + " "
                + ((Element) xml.getElementsByTagName("Activity").item(0)).getAttribute("ProjectObjectId"));

        // The parent directory "missing" is never created, so the write fails and the failure
        // message must follow.
        export(page, new File(dir.toFile(), "missing/plan.xml"));
        assertEquals("Export failed! Check log files.", answer());
    }

    /** Presses Export XML, names the file in the chooser and approves; returns the name the chooser offered. */
    private static String export(MainPage page, File file) throws Exception {
        ProgramFixture.ribbon(page, "P6 Project", "Export XML");
        JDialog dialog = ProgramFixture.waitForDialog("Select Export File Name");
        // A one-element array carries the offered name out of the event-thread lambda.
        String[] offered = new String[1];
        ProgramFixture.onEdt(() -> {
            JFileChooser chooser = ProgramFixture.find(dialog, JFileChooser.class, 0);
            offered[0] = chooser.getSelectedFile().getName();
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        return offered[0];
    }

    /** The text of the message the program answers with; the message is closed. */
    private static String answer() throws Exception {
        JDialog message = ProgramFixture.waitForDialog("Message");
        String text = ProgramFixture.message(message);
        ProgramFixture.press(message, "OK");
        // Waiting for the message to close keeps the next "Message" lookup from finding this same
        // dialog.
        ProgramFixture.waitFor(() -> !message.isShowing());
        return text;
    }
}
