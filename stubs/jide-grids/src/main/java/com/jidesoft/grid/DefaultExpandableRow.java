// Stand-in for JIDE Grids, written from this project's calls.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

public abstract class DefaultExpandableRow implements Row {
    DefaultExpandableRow parent;
    final List<DefaultExpandableRow> children = new ArrayList<>();
    boolean expanded;

    public DefaultExpandableRow() {
    }

    public DefaultExpandableRow getParent() {
        return parent;
    }

    public List<?> getChildren() {
        return children;
    }

    public int getChildrenCount() {
        return children.size();
    }

    public Row addChild(Row child) {
        DefaultExpandableRow row = (DefaultExpandableRow) child;
        row.parent = this;
        children.add(row);
        return row;
    }

    /** Number of ancestors below the root: 0 for a top-level row. */
    int depth() {
        int depth = -1;
        for (DefaultExpandableRow p = parent; p != null; p = p.parent) {
            depth++;
        }
        return depth;
    }
}
