// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

import java.util.EventListener;

/** Told of every change to cell contents, formats or the workbook structure (not of New or Open). */
public interface ModifiedListener extends EventListener {
    void modified(ModifiedEvent e);
}
