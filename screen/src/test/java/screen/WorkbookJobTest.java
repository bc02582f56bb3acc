package screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static screen.ProgramFixture.text;

import com.jxcell.View;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Save with the chosen type (overwrite asked), New asks, Open brings back cells and formats; the title shows the file; failures are told. */
class WorkbookJobTest {

    @Test
    void savedWorkbookOpensAgainWithCellsAndFormats(@TempDir Path dir) throws Exception {
        MainPage page = ProgramFixture.start("admin", "admin");
        View view = ProgramFixture.find(page, View.class, 0);
        ProgramFixture.onEdt(() -> cells(view, "Hello", "42"));
        ProgramFixture.onEdt(() -> page.getStyleBoldButton().doActionClick()); // bold A1

        File file = dir.resolve("book.xls").toFile();
        choose(page, "Save", "Save", dir.resolve("book").toFile()); // the type adds .xls
        // The title carries the saved file's full path.
        ProgramFixture.waitFor(() -> page.getTitle().equals("SheetBridge - " + file.getPath()) && file.length() > 0);
        assertEquals((byte) 0xD0, Files.readAllBytes(file.toPath())[0]); // OLE2, not a zip

        // Saving over it asks; closing the question with X keeps the file as it was.
        ProgramFixture.onEdt(() -> cells(view, "Hello", "changed"));
        choose(page, "Save", "Save", file);
        JDialog overwrite = ProgramFixture.waitForDialog("Confirm overwrite");
        ProgramFixture.onEdt(() -> overwrite.dispatchEvent(new WindowEvent(overwrite, WindowEvent.WINDOW_CLOSING)));

        // New asks first. After Yes, the cells are empty and the title no longer shows a file.
        ProgramFixture.ribbon(page, "File", "New");
        ProgramFixture.press(ProgramFixture.waitForDialog("Confirmation"), "Yes");
        ProgramFixture.waitFor(() -> text(view, 0, 0).isEmpty() && page.getTitle().equals("SheetBridge - Example Soft"));

        choose(page, "Open", "Open", file);
        // Reading "42" rather than "changed" shows that the declined overwrite kept the saved
        // file.
        ProgramFixture.waitFor(() -> text(view, 0, 0).equals("Hello"));
        assertEquals("42", text(view, 1, 0));
        assertTrue(view.getCellFormat().isFontBold());
        assertEquals("SheetBridge - " + file.getPath(), page.getTitle());

        // A write that fails and a file that can't be read are told; the title and the cells stay.
        choose(page, "Save", "Save", dir.resolve("missing").resolve("book").toFile());
        JDialog unsaved = ProgramFixture.waitForDialog("Message");
        assertTrue(ProgramFixture.message(unsaved).startsWith("Unable to save file."));
        ProgramFixture.press(unsaved, "OK");
        // A text file under an .xls name, which is not a workbook.
        choose(page, "Open", "Open", Files.writeString(dir.resolve("broken.xls"), "not a workbook").toFile());
        JDialog unread = ProgramFixture.waitForDialog("Message");
        assertTrue(ProgramFixture.message(unread).startsWith("Unable to open file: "));
        ProgramFixture.press(unread, "OK");
        assertEquals("SheetBridge - " + file.getPath(), page.getTitle());
        assertEquals("Hello", text(view, 0, 0));
    }

    /** Presses the File button, picks "XLS files" and the file in the chooser, approves. */
    private static void choose(MainPage page, String button, String title, File file) throws Exception {
        ProgramFixture.ribbon(page, "File", button);
        JDialog dialog = ProgramFixture.waitForDialog(title);
        ProgramFixture.onEdt(() -> {
            JFileChooser chooser = ProgramFixture.find(dialog, JFileChooser.class, 0);
            // No break: if several filters match, the last one stays; if none matches, the chooser
            // keeps its current filter.
            for (javax.swing.filechooser.FileFilter filter : chooser.getChoosableFileFilters()) {
                if (filter.getDescription().equals("XLS files")) {
                    chooser.setFileFilter(filter);
                }
            }
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    private static void cells(View view, String a1, String a2) {
        try {
            view.setText(0, 0, a1);
            view.setText(1, 0, a2);
            // A1 is made active so that the bold button pressed later applies to it.
            view.setActiveCell(0, 0);
        } catch (com.jxcell.CellException e) {
            throw new IllegalStateException(e);
        }
    }
}
