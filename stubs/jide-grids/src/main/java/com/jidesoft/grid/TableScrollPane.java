// Stand-in for JIDE Grids, written from this project's calls.
package com.jidesoft.grid;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Shows the header columns (type 1) of a MultiTableModel in a row-header table and the regular
 * columns (type 0) in the main table; both share one model and one selection.
 */
public class TableScrollPane extends JScrollPane {
    private JTable mainTable;
    private JTable rowHeaderTable;

    public TableScrollPane(TableModel model, boolean sortable) {
        TableModel shown = sortable ? createSortableTableModel((MultiTableModel) model, sortable) : model;
        // Only types 1 and 0 get a table, so columns of any other type show nowhere; JIDE's
        // TableScrollPane shows footer columns (type 2) in a row-footer table.
        rowHeaderTable = hasType(shown, 1) ? buildTable(shown, sortable, 1) : null;
        mainTable = buildTable(shown, sortable, 0);
        setViewportView(mainTable);
        if (rowHeaderTable != null) {
            mainTable.setSelectionModel(rowHeaderTable.getSelectionModel());
            setRowHeaderView(rowHeaderTable);
            rowHeaderTable.addPropertyChangeListener("tableHeader",
                    e -> setCorner(UPPER_LEFT_CORNER, rowHeaderTable.getTableHeader()));
            setCorner(UPPER_LEFT_CORNER, rowHeaderTable.getTableHeader());
        }
    }

    private static int typeOf(TableModel model, int column) {
        return model instanceof MultiTableModel ? ((MultiTableModel) model).getColumnType(column) : 0;
    }

    private static boolean hasType(TableModel model, int type) {
        for (int i = 0; i < model.getColumnCount(); i++) {
            if (typeOf(model, i) == type) {
                return true;
            }
        }
        return false;
    }

    /** Creates the table, then drops every column of another type that createTable left in place. */
    private JTable buildTable(TableModel model, boolean sortable, int type) {
        JTable table = createTable(model, sortable, type);
        TableColumnModel columns = table.getColumnModel();
        for (int i = columns.getColumnCount() - 1; i >= 0; i--) {
            if (typeOf(model, columns.getColumn(i).getModelIndex()) != type) {
                columns.removeColumn(columns.getColumn(i));
            }
        }
        table.setAutoCreateColumnsFromModel(false);
        TableCustomizer customizer = getTableCustomizer();
        if (customizer != null) {
            customizer.customize(table);
        }
        return table;
    }

    protected JTable createTable(TableModel model, boolean sortable, int type) {
        return new StyleTable(model);
    }

    protected TableModel createSortableTableModel(MultiTableModel model, boolean sortable) {
        return new SortableTreeTableModel(model);
    }

    public TableCustomizer getTableCustomizer() {
        return null;
    }

    public JTable getMainTable() {
        return mainTable;
    }

    public JTable getRowHeaderTable() {
        return rowHeaderTable;
    }

    /** Sizes the row header to its columns' preferred widths once the columns are final. */
    public void addNotify() {
        super.addNotify();
        if (rowHeaderTable != null) {
            int width = 0;
            for (int i = 0; i < rowHeaderTable.getColumnCount(); i++) {
                width += rowHeaderTable.getColumnModel().getColumn(i).getPreferredWidth();
            }
            rowHeaderTable.setPreferredScrollableViewportSize(new Dimension(width, 0));
        }
    }
}
