// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One worksheet: its cells, column widths, frozen panes, active cell and selection, objects and
 * charts. All state is guarded by the owning View's lock.
 */
public class Sheet {
    static final int DEFAULT_WIDTH = 2048; // 8 characters, in 1/256 of a character (as POI)

    /** A cell: a value (String, Double, Boolean, or Byte for an error code), a formula kept as text, a format. */
    static class Cell {
        Object value;
        String formula; // without '='; value then holds the cached result, if any
        CellFormat format;

        Cell copy() {
            Cell c = new Cell();
            c.value = value;
            c.formula = formula;
            c.format = format;
            return c;
        }

        boolean isEmpty() {
            return value == null && formula == null && format == null;
        }
    }

    interface Visit {
        void at(int row, int col, Cell cell);
    }

    private final View view;
    String name;
    final TreeMap<Integer, TreeMap<Integer, Cell>> rows = new TreeMap<>();
    final TreeMap<Integer, Integer> widths = new TreeMap<>();
    final List<GRObject> objects = new ArrayList<>();
    final List<ChartShape> charts = new ArrayList<>();
    final Map<Rectangle, DataValidation> validations = new LinkedHashMap<>();
    int fixedRows, fixedCols;
    int row, col, r1, c1, r2, c2; // active cell and selection
    private int lastCol = -1; // cached, -1 = not known

    Sheet(View view, String name) {
        this.view = view;
        this.name = name;
    }

    public String getName() {
        synchronized (view) {
            return name;
        }
    }

    /** Renames the sheet; the name must be 1-31 characters without []:*?/\ and unique in the workbook. */
    public void setName(String name) throws CellException {
        synchronized (view) {
            if (name == null || name.isEmpty() || name.length() > 31 || name.matches(".*[\\[\\]:*?/\\\\].*")) {
                throw new CellException("Invalid sheet name: " + name);
            }
            for (Sheet s : view.sheets) {
                if (s != this && s.name.equalsIgnoreCase(name)) {
                    throw new CellException("Duplicate sheet name: " + name);
                }
            }
            this.name = name;
            view.changed(true);
        }
    }

    Cell get(int r, int c) {
        TreeMap<Integer, Cell> m = rows.get(r);
        return m == null ? null : m.get(c);
    }

    /** The cell at r, c, created if missing. */
    Cell cell(int r, int c) {
        lastCol = -1;
        return rows.computeIfAbsent(r, k -> new TreeMap<>()).computeIfAbsent(c, k -> new Cell());
    }

    /** Puts a cell (null removes it). */
    void put(int r, int c, Cell cell) {
        if (cell == null || cell.isEmpty()) {
            TreeMap<Integer, Cell> m = rows.get(r);
            if (m != null && m.remove(c) != null) {
                prune(r, c);
            }
        } else {
            cell(r, c);
            rows.get(r).put(c, cell);
        }
    }

    /** Drops the cell at r, c if it holds nothing. */
    void prune(int r, int c) {
        TreeMap<Integer, Cell> m = rows.get(r);
        if (m != null) {
            Cell cell = m.get(c);
            if (cell != null && cell.isEmpty()) {
                m.remove(c);
            }
            if (m.isEmpty()) {
                rows.remove(r);
            }
            lastCol = -1;
        }
    }

    int lastRow() {
        return rows.isEmpty() ? 0 : rows.lastKey();
    }

    int lastCol() {
        if (lastCol < 0) {
            lastCol = 0;
            for (TreeMap<Integer, Cell> m : rows.values()) {
                lastCol = Math.max(lastCol, m.lastKey());
            }
        }
        return lastCol;
    }

    /** Visits the existing cells of a rectangle row by row; the visitor may change or prune them. */
    void forEach(int r1, int c1, int r2, int c2, Visit v) {
        for (Map.Entry<Integer, TreeMap<Integer, Cell>> re : new ArrayList<>(rows.subMap(r1, true, r2, true).entrySet())) {
            for (Map.Entry<Integer, Cell> ce : new ArrayList<>(re.getValue().subMap(c1, true, c2, true).entrySet())) {
                v.at(re.getKey(), ce.getKey(), ce.getValue());
            }
        }
    }

    /** n > 0 inserts n rows before row {@code at}; n < 0 deletes rows at .. at-n-1. Objects move with the rows. */
    void shiftRows(int at, int n) {
        shift(rows, at, n);
        for (GRObject o : objects) {
            o.y1 = moved(o.y1, at, n);
            o.y2 = moved(o.y2, at, n);
        }
        for (ChartShape ch : charts) {
            ch.y1 = moved(ch.y1, at, n);
            ch.y2 = moved(ch.y2, at, n);
        }
        lastCol = -1;
    }

    /** Like shiftRows, for columns; widths move too. */
    void shiftCols(int at, int n) {
        for (TreeMap<Integer, Cell> m : rows.values()) {
            shift(m, at, n);
        }
        rows.values().removeIf(TreeMap::isEmpty);
        shift(widths, at, n);
        for (GRObject o : objects) {
            o.x1 = moved(o.x1, at, n);
            o.x2 = moved(o.x2, at, n);
        }
        for (ChartShape ch : charts) {
            ch.x1 = moved(ch.x1, at, n);
            ch.x2 = moved(ch.x2, at, n);
        }
        lastCol = -1;
    }

    private static double moved(double x, int at, int n) {
        return x < at ? x : Math.max(at, x + n);
    }

    private static <V> void shift(TreeMap<Integer, V> m, int at, int n) {
        TreeMap<Integer, V> tail = new TreeMap<>(m.tailMap(at));
        m.tailMap(at).clear();
        tail.forEach((k, v) -> {
            if (n > 0 || k >= at - n) {
                m.put(k + n, v);
            }
        });
    }
}
