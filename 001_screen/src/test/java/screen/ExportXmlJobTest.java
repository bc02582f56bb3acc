package screen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bellaro.p6.P6Session;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** J13: "Export XML" writes the chosen project to the file the user names, or says it failed. */
class ExportXmlJobTest {

    @TempDir
    Path dir;

    @Test
    void exportWritesProjectFileAndReportsFailure() throws Exception {
        MainPage page = ProgramFixture.start("admin", "admin");
        selectProject(page, "BLD-01");

        assertEquals("BLD-01.xml", export(page, new File(dir.toFile(), "plan")));
        assertEquals("Export succesfull. \nFile:" + new File(dir.toFile(), "plan.xml").getPath(), answer());
        Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dir.toFile(), "plan.xml"));
        Element project = (Element) xml.getDocumentElement().getElementsByTagName("Project").item(0);
        assertEquals("APIBusinessObjects BLD-01 300", xml.getDocumentElement().getTagName() + " " + project.getAttribute("Id") + " "
                + ((Element) xml.getElementsByTagName("Activity").item(0)).getAttribute("ProjectObjectId"));

        export(page, new File(dir.toFile(), "missing/plan.xml"));
        assertEquals("Export failed! Check log files.", answer());
    }

    /** Presses Export XML, names the file in the chooser and approves; returns the name the chooser offered. */
    private static String export(MainPage page, File file) throws Exception {
        ProgramFixture.ribbon(page, "P6 Project", "Export XML");
        JDialog dialog = ProgramFixture.waitForDialog("Select Export File Name");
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
        String[] text = new String[1];
        ProgramFixture.onEdt(() -> text[0] = String.valueOf(ProgramFixture.find(message, JOptionPane.class, 0).getMessage()));
        ProgramFixture.press(message, "OK");
        ProgramFixture.waitFor(() -> !message.isShowing());
        return text[0];
    }

    private static void selectProject(MainPage page, String projectId) throws Exception {
        JComboBox<?>[] combo = new JComboBox<?>[1];
        ProgramFixture.waitFor(() -> (combo[0] = projectCombo(page)) != null && combo[0].getItemCount() == 3);
        ProgramFixture.onEdt(() -> {
            for (int i = 1; i < combo[0].getItemCount(); i++) {
                if (((P6Session.P6ProjectRef) combo[0].getItemAt(i)).getId().equals(projectId)) {
                    combo[0].setSelectedIndex(i);
                }
            }
        });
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
