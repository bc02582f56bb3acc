// Stand-in for JIDE Grids, written from this project's calls.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import com.jidesoft.converter.ObjectConverterManager;

/**
 * A header whose cells get a drop-down arrow at the right; it lists "(All)" and the distinct
 * values of the column, and the choice filters the FilterableTreeTableModel under the table.
 */
public class AutoFilterTableHeader extends JTableHeader {
    private static final int BUTTON = 12;

    private boolean autoFilterEnabled;
    private boolean useNativeHeaderRenderer;

    public AutoFilterTableHeader(JTable table) {
        super(table.getColumnModel());
        setTable(table);
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int column = columnAtPoint(e.getPoint());
                if (autoFilterEnabled && column >= 0 && filterModel() != null
                        && e.getX() >= getHeaderRect(column).getMaxX() - BUTTON) {
                    e.consume();
                    showValues(column);
                }
            }
        });
    }

    /** The outermost FilterableTreeTableModel in the table's model chain. */
    private FilterableTreeTableModel filterModel() {
        TableModel model = getTable().getModel();
        while (model instanceof RowTableModel && !(model instanceof FilterableTreeTableModel)) {
            model = ((RowTableModel) model).model;
        }
        return model instanceof FilterableTreeTableModel ? (FilterableTreeTableModel) model : null;
    }

    private void showValues(int column) {
        FilterableTreeTableModel model = filterModel();
        int modelColumn = getTable().convertColumnIndexToModel(column);
        List<Row> rows = new ArrayList<>();
        model.collectAll(model.getRoot(), rows);
        TreeSet<String> values = new TreeSet<>();
        for (Row row : rows) {
            values.add(ObjectConverterManager.toString(row.getValueAt(modelColumn)));
        }
        JPopupMenu popup = new JPopupMenu();
        popup.add("(All)").addActionListener(e -> model.setFilter(modelColumn, null));
        for (String value : values) {
            popup.add(value).addActionListener(e -> model.setFilter(modelColumn,
                    row -> Objects.equals(value, ObjectConverterManager.toString(row.getValueAt(modelColumn)))));
        }
        Rectangle r = getHeaderRect(column);
        popup.show(this, r.x, r.y + r.height);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        FilterableTreeTableModel model = autoFilterEnabled ? filterModel() : null;
        if (model == null) {
            return;
        }
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            Rectangle r = getHeaderRect(i);
            boolean active = model.filters.containsKey(getTable().convertColumnIndexToModel(i));
            int x = r.x + r.width - BUTTON;
            int y = r.y + r.height / 2 - 2;
            g.setColor(active ? Color.BLUE : Color.DARK_GRAY);
            g.fillPolygon(new int[] {x + 2, x + 9, x + 5}, new int[] {y, y, y + 4}, 3);
        }
    }

    public void setAutoFilterEnabled(boolean autoFilterEnabled) {
        this.autoFilterEnabled = autoFilterEnabled;
        repaint();
    }

    /**
     * In this stub the flag is stored but never read, so the header always paints with the
     * standard renderer; in JIDE Grids it decides whether the look and feel's native header
     * renderer is used.
     */
    public void setUseNativeHeaderRenderer(boolean useNativeHeaderRenderer) {
        this.useNativeHeaderRenderer = useNativeHeaderRenderer;
    }
}
