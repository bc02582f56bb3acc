// Stand-in for JIDE Grids, written from this project's calls.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Common base of the tree table models. All layers share one tree of rows; each layer may filter or
 * reorder the children of a row, and shows the depth-first flattening of the expanded rows.
 */
abstract class RowTableModel extends AbstractTableModel implements MultiTableModel, TableModelListener {
    final TableModel model;
    RootExpandableRow root;
    private List<DefaultExpandableRow> rows;

    RowTableModel(TableModel model) {
        this.model = model;
        if (model != null) {
            root = ((RowTableModel) model).root;
            model.addTableModelListener(this);
        }
    }

    /** The children of a row as this layer shows them. */
    List<DefaultExpandableRow> children(DefaultExpandableRow parent) {
        return model == null ? parent.children : ((RowTableModel) model).children(parent);
    }

    private List<DefaultExpandableRow> rows() {
        if (rows == null) {
            rows = new ArrayList<>();
            flatten(root);
        }
        return rows;
    }

    private void flatten(DefaultExpandableRow parent) {
        for (DefaultExpandableRow row : children(parent)) {
            rows.add(row);
            if (row.expanded) {
                flatten(row);
            }
        }
    }

    int indexOf(Row row) {
        return rows().indexOf(row);
    }

    public void tableChanged(TableModelEvent e) {
        rows = null;
        fireTableDataChanged();
    }

    /** Recomputes every layer from the bottom up, after expanded states changed. */
    void refreshAll() {
        if (model != null) {
            ((RowTableModel) model).refreshAll();
        } else {
            tableChanged(null);
        }
    }

    public RootExpandableRow getRoot() {
        return root;
    }

    public Row getRowAt(int rowIndex) {
        return rowIndex < 0 || rowIndex >= rows().size() ? null : rows().get(rowIndex);
    }

    public int getRowCount() {
        return rows().size();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return rows().get(rowIndex).getValueAt(columnIndex);
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName(int column) {
        return model == null ? super.getColumnName(column) : model.getColumnName(column);
    }

    public Class<?> getColumnClass(int columnIndex) {
        return model == null ? super.getColumnClass(columnIndex) : model.getColumnClass(columnIndex);
    }

    public int getColumnType(int columnIndex) {
        return model instanceof MultiTableModel ? ((MultiTableModel) model).getColumnType(columnIndex) : 0;
    }
}
