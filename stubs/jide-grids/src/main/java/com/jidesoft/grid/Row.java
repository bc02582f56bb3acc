// Stand-in for JIDE Grids, written from this project's calls.
package com.jidesoft.grid;

public interface Row {
    Object getValueAt(int columnIndex);

    Row getParent();
}
