/*
 * Shows a modal dialog that lists CBS codes from CbsCodeMap in a filterable, read-only table and
 * records the row the user confirms. showSelector wires the filter field, buttons, double-click
 * and Escape to fillTable, confirm and dispose. It blocks while the dialog is open and then
 * returns the form holding the result.
 */
package screen;

import app.planning.CbsCodeMap;
import com.jxcell.View;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

/**
 * A modal picker for a CBS code path among the leaf codes loaded into CbsCodeMap. After
 * showSelector returns, callers read isConfirmed and getSelectedCode.
 */
public class CostCodeSelector {
    /**
     * Static, so the filter typed in one dialog is kept and pre-filled the next time showSelector
     * runs; fillTable reads it on each rebuild.
     */
    public static String filterText = "";
    private final JTable codeTable = new JTable();
    private String selectedCode;
    private boolean confirmed = false;

    public static CostCodeSelector showSelector(View view) {
        // The dialog is modal and owned by a fresh frame that is never shown, which is disposed
        // once the dialog closes.
        JDialog dialog = new JDialog(new JFrame("CBS Selector"), "CBS Selector", true);
        CostCodeSelector form = new CostCodeSelector();
        dialog.setIconImage(new ImageIcon(MainPage.class.getResource("resource/prm_icon.png")).getImage());
        JTextField filterField = new JTextField(filterText, 20);
        filterField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
                updateFilter();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateFilter();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                updateFilter();
            }

            // Each edit of the field stores its text in filterText and rebuilds the whole table
            // model, so any row selection is dropped.
            private void updateFilter() {
                filterText = filterField.getText();
                form.fillTable();
            }
        });
        JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        filterPanel.add(new JLabel("Search..."));
        filterPanel.add(filterField);
        JButton okButton = new JButton("OK", new ImageIcon(CostCodeSelector.class.getResource("/screen/resource/navigate_check16x16.png")));
        JButton cancelButton = new JButton("Cancel", new ImageIcon(CostCodeSelector.class.getResource("/screen/resource/navigate_cross16x16.png")));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        JPanel rootPanel = new JPanel(new BorderLayout());
        rootPanel.add(filterPanel, BorderLayout.NORTH);
        rootPanel.add(new JScrollPane(form.codeTable), BorderLayout.CENTER);
        rootPanel.add(buttonPanel, BorderLayout.SOUTH);
        dialog.setContentPane(rootPanel);
        dialog.getRootPane().setDefaultButton(okButton);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        okButton.addActionListener(e -> form.confirm(dialog));
        form.codeTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent mouseEvent) {
                if (mouseEvent.getClickCount() == 2) {
                    form.confirm(dialog);
                }
            }
        });
        // Cancel and Escape close without calling confirm, so isConfirmed stays false and
        // getSelectedCode stays null.
        ActionListener closeListener = e -> dialog.dispose();
        cancelButton.addActionListener(closeListener);
        dialog.getRootPane().registerKeyboardAction(closeListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        form.codeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        form.fillTable();
        dialog.pack();
        dialog.setLocationRelativeTo(view.getFocusCycleRootAncestor());
        // Because the dialog is modal, setVisible blocks here until confirm, Cancel, Escape or the
        // close box disposes it; only then is the owner frame disposed and the form returned.
        dialog.setVisible(true);
        dialog.getOwner().dispose();
        return form;
    }

    /**
     * Lists the leaf code paths, sorted, whose path or description contains the filter text
     * (ignoring case).
     */
    private void fillTable() {
        // Cells are made non-editable so a double-click selects and confirms rather than opening
        // an editor.
        DefaultTableModel model = new DefaultTableModel(new String[]{"CBS Code", "Description"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // Upper-casing the filter and both fields makes the match ignore case; an empty filter
        // matches every row, since contains of an empty string is true.
        String filter = filterText.toUpperCase();
        // Copying the keys into a TreeSet lists codes in natural String order; a code with no
        // description shows an empty one. For example, with filter "ab", a code "X.AB" matches on
        // its path.
        for (String code : new TreeSet<>(CbsCodeMap.objectIdByCode.keySet())) {
            String description = CbsCodeMap.descriptionByCode.getOrDefault(code, "");
            if (code.toUpperCase().contains(filter) || description.toUpperCase().contains(filter)) {
                model.addRow(new Object[]{code, description});
            }
        }
        codeTable.setModel(model);
    }

    private void confirm(JDialog dialog) {
        // getSelectedRow is -1 with no selection; with no sorter set, the view row equals the
        // model row, and column 0 holds the code.
        if (codeTable.getSelectedRow() > -1) {
            selectedCode = (String) codeTable.getValueAt(codeTable.getSelectedRow(), 0);
            confirmed = true;
            dialog.dispose();
        }
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public String getSelectedCode() {
        return selectedCode;
    }
}
