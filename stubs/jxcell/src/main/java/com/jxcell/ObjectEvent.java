// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

import java.util.EventObject;

/** Sent when an object placed on a sheet (a button) is used. */
public class ObjectEvent extends EventObject {
    private final GRObject object;

    public ObjectEvent(View source, GRObject object) {
        super(source);
        this.object = object;
    }

    public GRObject getObject() {
        return object;
    }
}
