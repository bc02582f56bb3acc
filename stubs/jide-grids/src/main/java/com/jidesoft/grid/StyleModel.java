// Stand-in for JIDE Grids, written from this project's calls.
package com.jidesoft.grid;

public interface StyleModel {
    CellStyle getCellStyleAt(int rowIndex, int columnIndex);

    boolean isCellStyleOn();
}
