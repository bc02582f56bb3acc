// Stand-in for JIDE Grids, written from this project's calls.
package com.jidesoft.grid;

import java.util.stream.IntStream;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;

import com.jidesoft.converter.ObjectConverterManager;

/**
 * A text field filtering its display model: a row stays when one of the searched columns contains
 * the typed text, ignoring case (ancestors of such rows stay too).
 */
public class QuickTableFilterField extends JTextField {
    private final FilterableTreeTableModel displayModel;
    private int[] columns;
    private boolean objectConverterManagerEnabled;
    private JTable table;

    public QuickTableFilterField(TableModel model) {
        displayModel = new FilterableTreeTableModel(model);
        // Every edit filters at once, and the text is matched only as a plain substring; JIDE's
        // field waits a short delay after typing and supports wildcards.
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                applyFilter();
            }

            public void removeUpdate(DocumentEvent e) {
                applyFilter();
            }

            public void changedUpdate(DocumentEvent e) {
                applyFilter();
            }
        });
    }

    private void applyFilter() {
        String text = getText().trim().toLowerCase();
        RowTableModel shown = table != null && table.getModel() instanceof RowTableModel ? (RowTableModel) table.getModel() : null;
        Row selected = shown == null ? null : shown.getRowAt(table.getSelectedRow());
        displayModel.setFilter(this, text.isEmpty() ? null : row -> {
            int[] searched = columns != null ? columns : IntStream.range(0, displayModel.getColumnCount()).toArray();
            for (int column : searched) {
                Object value = row.getValueAt(column);
                String s = objectConverterManagerEnabled ? ObjectConverterManager.toString(value) : String.valueOf(value);
                if (s != null && s.toLowerCase().contains(text)) {
                    return true;
                }
            }
            return false;
        });
        int index = selected == null ? -1 : shown.indexOf(selected);
        if (index >= 0) {
            table.setRowSelectionInterval(index, index);
        }
    }

    public void setSearchingColumnIndices(int[] columns) {
        this.columns = columns;
    }

    public void setObjectConverterManagerEnabled(boolean objectConverterManagerEnabled) {
        this.objectConverterManagerEnabled = objectConverterManagerEnabled;
    }

    public TableModel getDisplayTableModel() {
        return displayModel;
    }

    public void setTable(JTable table) {
        this.table = table;
    }
}
