// Stand-in for JIDE Grids, written from this project's calls.
package com.jidesoft.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/** Shows a popup menu on the table's header (following header replacement), built by customizeMenuItems. */
public class TableHeaderPopupMenuInstaller {
    private final MouseAdapter listener = new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
            showPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            showPopup(e);
        }
    };

    public TableHeaderPopupMenuInstaller(JTable table) {
        if (table.getTableHeader() != null) {
            table.getTableHeader().addMouseListener(listener);
        }
        table.addPropertyChangeListener("tableHeader", e -> {
            if (e.getOldValue() != null) {
                ((JTableHeader) e.getOldValue()).removeMouseListener(listener);
            }
            if (e.getNewValue() != null) {
                ((JTableHeader) e.getNewValue()).addMouseListener(listener);
            }
        });
    }

    private void showPopup(MouseEvent e) {
        JTableHeader header = (JTableHeader) e.getSource();
        int column = header.columnAtPoint(e.getPoint());
        if (e.isPopupTrigger() && column >= 0) {
            JPopupMenu popup = new JPopupMenu();
            customizeMenuItems(header, popup, header.getTable().convertColumnIndexToModel(column));
            if (popup.getComponentCount() > 0) {
                popup.show(header, e.getX(), e.getY());
            }
        }
    }

    /** Adds sort items when the table's model sorts. */
    protected void customizeMenuItems(JTableHeader header, JPopupMenu popup, int clickingColumn) {
        if (header.getTable().getModel() instanceof SortableTreeTableModel) {
            SortableTreeTableModel model = (SortableTreeTableModel) header.getTable().getModel();
            popup.add("Sort Ascending").addActionListener(e -> model.sort(clickingColumn, true));
            popup.add("Sort Descending").addActionListener(e -> model.sort(clickingColumn, false));
            popup.add("Unsort").addActionListener(e -> model.sort(-1, false));
        }
    }

    public static void addSeparatorIfNecessary(JPopupMenu popup) {
        int n = popup.getComponentCount();
        if (n > 0 && !(popup.getComponent(n - 1) instanceof JSeparator)) {
            popup.addSeparator();
        }
    }
}
