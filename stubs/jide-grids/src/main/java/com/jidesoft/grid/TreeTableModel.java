// Stand-in for JIDE Grids, written from this project's calls.
package com.jidesoft.grid;

import java.util.List;

/** The bottom of the model chain: the given rows hang under one RootExpandableRow. */
public abstract class TreeTableModel<T extends DefaultExpandableRow> extends RowTableModel {
    public TreeTableModel(List<T> rows) {
        super(null);
        root = new RootExpandableRow();
        for (T row : rows) {
            root.addChild(row);
        }
    }

    public abstract int getColumnCount();
}
