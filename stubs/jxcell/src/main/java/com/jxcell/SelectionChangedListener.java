// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

import java.util.EventListener;

/** Told (on the event thread, once per burst of changes) when the active cell, selection or sheet changed. */
public interface SelectionChangedListener extends EventListener {
    void selectionChanged(SelectionChangedEvent e);
}
