// Stand-in for JIDE Grids, written from this project's calls.
package com.jidesoft.grid;

public class RootExpandableRow extends DefaultExpandableRow {
    public RootExpandableRow() {
        expanded = true;
    }

    public Object getValueAt(int columnIndex) {
        return null;
    }
}
