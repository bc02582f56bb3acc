// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

import java.util.EventObject;

public class ModifiedEvent extends EventObject {
    public ModifiedEvent(View source) {
        super(source);
    }
}
