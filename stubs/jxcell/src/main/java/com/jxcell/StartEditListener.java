// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

import java.util.EventListener;

/** Told before the in-cell editor or the edit bar starts editing the active cell. */
public interface StartEditListener extends EventListener {
    void startEdit(StartEditEvent e);
}
