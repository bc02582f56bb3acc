// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

import java.util.EventObject;

/** Sent before a cell editor opens; a listener that cancels it keeps the editor closed. */
public class StartEditEvent extends EventObject {
    private boolean canceled;

    public StartEditEvent(View source) {
        super(source);
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
