// Stand-in for JIDE Grids, written from this project's calls.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

public interface MultiTableModel extends TableModel {
    /** 0 for a regular column (main table), 1 for a header column (row-header table). */
    int getColumnType(int columnIndex);
}
