// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

import java.util.EventObject;

public class UpdateEvent extends EventObject {
    public UpdateEvent(View source) {
        super(source);
    }
}
