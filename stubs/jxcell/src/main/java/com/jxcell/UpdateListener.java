// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

import java.util.EventListener;

/** Told after the view has brought the screen up to date with the workbook. */
public interface UpdateListener extends EventListener {
    void update(UpdateEvent e);
}
