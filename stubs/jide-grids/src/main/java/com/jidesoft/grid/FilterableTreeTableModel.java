// Stand-in for JIDE Grids, written from this project's calls.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.table.TableModel;

/** Keeps the rows that pass every filter, with their ancestors. */
public class FilterableTreeTableModel extends RowTableModel {
    final Map<Object, Predicate<Row>> filters = new LinkedHashMap<>();

    public FilterableTreeTableModel(TableModel model) {
        super(model);
    }

    /** Sets (or with null removes) the filter under the key, expands the ancestors of matching rows and refreshes. */
    void setFilter(Object key, Predicate<Row> filter) {
        if (filter == null) {
            filters.remove(key);
        } else {
            filters.put(key, filter);
        }
        if (!filters.isEmpty()) {
            expandMatches(root);
        }
        refreshAll();
    }

    private void expandMatches(DefaultExpandableRow parent) {
        for (DefaultExpandableRow row : super.children(parent)) {
            if (matches(row)) {
                for (DefaultExpandableRow p = row.parent; p != null; p = p.parent) {
                    p.expanded = true;
                }
            }
            expandMatches(row);
        }
    }

    private boolean matches(Row row) {
        for (Predicate<Row> filter : filters.values()) {
            if (!filter.test(row)) {
                return false;
            }
        }
        return true;
    }

    private boolean visible(DefaultExpandableRow row) {
        if (matches(row)) {
            return true;
        }
        for (DefaultExpandableRow child : super.children(row)) {
            if (visible(child)) {
                return true;
            }
        }
        return false;
    }

    List<DefaultExpandableRow> children(DefaultExpandableRow parent) {
        List<DefaultExpandableRow> list = new ArrayList<>();
        for (DefaultExpandableRow row : super.children(parent)) {
            if (visible(row)) {
                list.add(row);
            }
        }
        return list;
    }

    /** The rows this layer filters, at any depth, whether expanded or not. */
    void collectAll(DefaultExpandableRow parent, List<Row> out) {
        for (DefaultExpandableRow row : super.children(parent)) {
            out.add(row);
            collectAll(row, out);
        }
    }
}
