// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

/** A cell position, 0-based. */
public class CellRef {
    private final int row;
    private final int col;

    CellRef(int row, int col) {
        this.row = row;
        this.col = col;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }
}
