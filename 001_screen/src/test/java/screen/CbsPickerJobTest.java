package screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static screen.ProgramFixture.text;

import com.bellaro.p6.P6Session;
import com.jxcell.CellException;
import com.jxcell.GRObject;
import com.jxcell.View;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** J20: the "..." button of an Activity sheet's CBS.Path column loads the project's CBS and writes the picked path. */
class CbsPickerJobTest {

    @Test
    void pickedCbsPathIsWrittenAndStays() throws Exception {
        MainPage page = ProgramFixture.start("admin", "admin");
        View view = ProgramFixture.find(page, View.class, 0);
        GRObject[] button = new GRObject[1];
        ProgramFixture.onEdt(() -> {
            try {
                view.setText(0, 0, "Activity"); // as an Activity load of project BLD-01 writes it
                view.setText(0, 1, "BLD-01");
                view.setText(1, 1, "Id");
                view.setText(1, 2, "CBS.Path");
                view.setActiveCell(2, 2);
            } catch (CellException e) {
                throw new IllegalStateException(e);
            }
        });
        ProgramFixture.waitFor(() -> (button[0] = ProgramFixture.firstObject(view)) != null);
        SwingUtilities.invokeLater(button[0]::doClick);

        JDialog picker = ProgramFixture.waitForDialog("CBS Selector");
        JTable codes = ProgramFixture.find(picker, JTable.class, 0);
        ProgramFixture.onEdt(() -> ProgramFixture.find(picker, JTextField.class, 0).setText("site"));
        ProgramFixture.waitFor(() -> codes.getRowCount() == 1);
        String path = "LAB" + P6Session.cbsSeparator + "SITE";
        assertEquals(path, codes.getValueAt(0, 0));
        ProgramFixture.onEdt(() -> codes.setRowSelectionInterval(0, 0));
        ProgramFixture.press(picker, "OK");
        ProgramFixture.waitFor(() -> !picker.isShowing() && text(view, 2, 2).equals(path));

        SwingUtilities.invokeLater(button[0]::doClick);
        JDialog again = ProgramFixture.waitForDialog("CBS Selector");
        ProgramFixture.press(again, "Cancel");
        ProgramFixture.waitFor(() -> !again.isShowing());
        assertEquals(path, text(view, 2, 2));
    }
}
