// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

import java.util.EventObject;

public class SelectionChangedEvent extends EventObject {
    public SelectionChangedEvent(View source) {
        super(source);
    }
}
