/*
 * Checks the "..." note button on a sheet laid out like a Resource load. The sheet gets a title in
 * cell (0,0), headers in row 1 with ResourceNotes in column 3, and a note in row 2. Activating
 * that cell makes the program add a "..." object to the sheet, and clicking it opens the HTML
 * editor. OK writes the edited text back, keeping the earlier markup. Moving to a column that is
 * not a note column removes the button again.
 */
package screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static screen.ProgramFixture.text;

import com.jxcell.CellException;
import com.jxcell.GRObject;
import com.jxcell.View;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** On a Resource sheet a ResourceNotes cell gets a "..." button; it edits the cell's text as HTML and OK writes it back. */
class HtmlNoteJobTest {

    @Test
    void noteCellIsEditedInTheHtmlEditor() throws Exception {
        MainPage page = ProgramFixture.start("admin", "admin");
        View view = ProgramFixture.find(page, View.class, 0);
        GRObject[] button = new GRObject[1];
        ProgramFixture.onEdt(() -> {
            try {
                view.setText(0, 0, "Resource"); // as a Resource load writes it
                view.setText(1, 2, "Name");
                view.setText(1, 3, "ResourceNotes");
                view.setText(2, 3, "old <b>note</b>");
                view.setActiveCell(2, 3);
            } catch (CellException e) {
                throw new IllegalStateException(e);
            }
        });
        // The button appears asynchronously. The assignment inside the condition keeps the object
        // that was found.
        ProgramFixture.waitFor(() -> (button[0] = ProgramFixture.firstObject(view)) != null);
        assertEquals("...", button[0].getText());
        // invokeLater is used because the editor is modal and would block a synchronous click.
        SwingUtilities.invokeLater(button[0]::doClick);

        JDialog editor = ProgramFixture.waitForDialog("HTML Editor");
        JEditorPane pane = ProgramFixture.find(editor, JEditorPane.class, 0);
        ProgramFixture.onEdt(() -> {
            try {
                javax.swing.text.Document doc = pane.getDocument();
                // The offset is taken from the document's plain text, and the 4 is the length of
                // "note". For "old note" the insert lands at 8, right after the word.
                doc.insertString(doc.getText(0, doc.getLength()).indexOf("note") + 4, " & more", null);
            } catch (javax.swing.text.BadLocationException e) {
                throw new IllegalStateException(e);
            }
        });
        ProgramFixture.press(editor, "OK");
        ProgramFixture.waitFor(() -> text(view, 2, 3).contains("& more"));
        // The assertion's message shows the cell text, so a failure reveals what was actually
        // written.
        assertTrue(text(view, 2, 3).contains("old <b>note</b>"), text(view, 2, 3));

        ProgramFixture.onEdt(() -> {
            try {
                view.setActiveCell(2, 2); // not a note column
            } catch (CellException e) {
                throw new IllegalStateException(e);
            }
        });
        // Polls until the sheet has no object left, which shows that leaving the note column
        // removes the button.
        ProgramFixture.waitFor(() -> ProgramFixture.firstObject(view) == null);
    }
}
