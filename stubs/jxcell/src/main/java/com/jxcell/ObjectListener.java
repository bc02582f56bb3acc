// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

import java.util.EventListener;

/** Told when an object on a sheet is used; buttons send objectClicked. */
public interface ObjectListener extends EventListener {
    void objectClicked(ObjectEvent e);

    void objectDblClicked(ObjectEvent e);

    void objectValueChanged(ObjectEvent e);

    void objectGotFocus(ObjectEvent e);

    void objectLostFocus(ObjectEvent e);
}
