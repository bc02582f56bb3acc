// Stand-in for JIDE Grids, written from this project's calls.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

import com.jidesoft.comparator.ObjectComparatorManager;

/** Sorts the children of every row by one column, keeping the hierarchy. */
public class SortableTreeTableModel extends RowTableModel {
    private int sortColumn = -1;
    private boolean ascending;

    public SortableTreeTableModel(TableModel model) {
        super(model);
    }

    /** Sorts by the model column, or unsorts with -1. */
    void sort(int column, boolean ascending) {
        sortColumn = column;
        this.ascending = ascending;
        tableChanged(null);
    }

    /** Cycles ascending, descending, unsorted for the clicked column. */
    void toggleSort(int column) {
        if (column != sortColumn) {
            sort(column, true);
        } else {
            sort(ascending ? column : -1, false);
        }
    }

    List<DefaultExpandableRow> children(DefaultExpandableRow parent) {
        List<DefaultExpandableRow> list = new ArrayList<>(super.children(parent));
        if (sortColumn >= 0) {
            list.sort((a, b) -> ObjectComparatorManager.compare(a.getValueAt(sortColumn), b.getValueAt(sortColumn))
                    * (ascending ? 1 : -1));
        }
        return list;
    }
}
