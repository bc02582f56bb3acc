// Stand-in for JIDE Grids, written from this project's calls.
package com.jidesoft.grid;

import javax.swing.JTable;

public interface TableCustomizer {
    void customize(JTable table);
}
