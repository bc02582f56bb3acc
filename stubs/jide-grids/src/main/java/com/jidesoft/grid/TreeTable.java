// Stand-in for JIDE Grids, written from this project's calls.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/** A table over a tree model; model column 0 shows the tree with indentation and expand handles. */
public class TreeTable extends StyleTable {
    private static final int INDENT = 16;

    private boolean expandAllAllowed = true;
    private boolean showTreeLines;
    private boolean exportCollapsedRowsToExcel;

    private final DefaultTableCellRenderer treeRenderer = new DefaultTableCellRenderer() {
        private int row;

        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
                int row, int column) {
            super.getTableCellRendererComponent(table, value, selected, focus, row, column);
            this.row = row;
            setBorder(BorderFactory.createEmptyBorder(0, (depth(row) + 1) * INDENT, 0, 0));
            return this;
        }

        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            DefaultExpandableRow r = (DefaultExpandableRow) getRowAt(row);
            int depth = r.depth();
            int x = depth * INDENT + INDENT / 2;
            int y = getHeight() / 2;
            if (showTreeLines) {
                g.setColor(UIManager.getColor("Tree.hash") != null ? UIManager.getColor("Tree.hash") : Color.GRAY);
                for (int level = 0; level < depth; level++) {
                    if (continues(row, level)) {
                        g.drawLine(level * INDENT + INDENT / 2, 0, level * INDENT + INDENT / 2, getHeight());
                    }
                }
                g.drawLine(x, row > 0 ? 0 : y, x, continues(row, depth) ? getHeight() : y);
                g.drawLine(x, y, x + INDENT / 2, y);
            }
            if (r.getChildrenCount() > 0) {
                Icon icon = UIManager.getIcon(r.expanded ? "Tree.expandedIcon" : "Tree.collapsedIcon");
                if (icon != null) {
                    icon.paintIcon(this, g, x - icon.getIconWidth() / 2, y - icon.getIconHeight() / 2);
                }
            }
        }
    };

    public TreeTable(TableModel model) {
        super(model);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                int r = rowAtPoint(e.getPoint());
                int c = columnAtPoint(e.getPoint());
                if (r < 0 || c < 0 || convertColumnIndexToModel(c) != 0) {
                    return;
                }
                DefaultExpandableRow row = (DefaultExpandableRow) getRowAt(r);
                int x = e.getX() - getCellRect(r, c, false).x - row.depth() * INDENT;
                if (x >= 0 && x < INDENT && row.getChildrenCount() > 0) {
                    row.expanded = !row.expanded;
                    ((RowTableModel) getModel()).refreshAll();
                    setSelectedRow(row);
                }
            }
        });
    }

    private int depth(int row) {
        return ((DefaultExpandableRow) getRowAt(row)).depth();
    }

    /** Whether a row below this one, before the tree climbs above the level, sits at the level. */
    private boolean continues(int row, int level) {
        for (int r = row + 1; r < getRowCount(); r++) {
            if (depth(r) <= level) {
                return depth(r) == level;
            }
        }
        return false;
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
        return convertColumnIndexToModel(column) == 0 ? treeRenderer : super.getCellRenderer(row, column);
    }

    public void setExpandAllAllowed(boolean expandAllAllowed) {
        this.expandAllAllowed = expandAllAllowed;
    }

    public void expandAll() {
        if (expandAllAllowed) {
            expand(((RowTableModel) getModel()).getRoot());
            ((RowTableModel) getModel()).refreshAll();
        }
    }

    private static void expand(DefaultExpandableRow row) {
        row.expanded = true;
        for (DefaultExpandableRow child : row.children) {
            expand(child);
        }
    }

    /**
     * This stub only stores the flag and nothing reads it, whereas in JIDE the flag decides
     * whether rows hidden under collapsed parents are included when a tree table is exported to
     * Excel.
     */
    public void setExportCollapsedRowsToExcel(boolean exportCollapsedRowsToExcel) {
        this.exportCollapsedRowsToExcel = exportCollapsedRowsToExcel;
    }

    public void setShowTreeLines(boolean showTreeLines) {
        this.showTreeLines = showTreeLines;
        repaint();
    }

    /** Selects the row, or clears the selection for null or a row not shown. */
    public void setSelectedRow(Row row) {
        int index = row == null ? -1 : ((RowTableModel) getModel()).indexOf(row);
        if (index < 0) {
            clearSelection();
        } else {
            setRowSelectionInterval(index, index);
            scrollRectToVisible(getCellRect(index, 0, true));
        }
    }

    public Row getRowAt(int row) {
        return ((RowTableModel) getModel()).getRowAt(row);
    }
}
