// Stand-in for JIDE Grids, written from this project's calls.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/** The table TableScrollPane builds: cell styles from a StyleModel, sorting by header clicks. */
class StyleTable extends JTable {
    /** A left click on a header cycles the sort order of a SortableTreeTableModel. */
    private static final MouseAdapter SORTER = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            JTableHeader header = (JTableHeader) e.getSource();
            int column = header.columnAtPoint(e.getPoint());
            if (!e.isConsumed() && SwingUtilities.isLeftMouseButton(e) && column >= 0
                    && header.getTable().getModel() instanceof SortableTreeTableModel) {
                ((SortableTreeTableModel) header.getTable().getModel())
                        .toggleSort(header.getTable().convertColumnIndexToModel(column));
            }
        }
    };

    StyleTable(TableModel model) {
        super(model);
    }

    public void setTableHeader(JTableHeader header) {
        if (getTableHeader() != null) {
            getTableHeader().removeMouseListener(SORTER);
        }
        super.setTableHeader(header);
        if (header != null) {
            header.addMouseListener(SORTER);
        }
    }

    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        if (getModel() instanceof StyleModel && ((StyleModel) getModel()).isCellStyleOn()) {
            CellStyle style = ((StyleModel) getModel()).getCellStyleAt(row, convertColumnIndexToModel(column));
            if (style != null) {
                if (!isCellSelected(row, column)) {
                    if (style.background != null) {
                        c.setBackground(style.background);
                    }
                    if (style.foreground != null) {
                        c.setForeground(style.foreground);
                    }
                }
                if (style.fontStyle >= 0) {
                    c.setFont(c.getFont().deriveFont(style.fontStyle));
                }
                if (style.horizontalAlignment >= 0 && c instanceof JLabel) {
                    ((JLabel) c).setHorizontalAlignment(style.horizontalAlignment);
                }
            }
        }
        return c;
    }
}
