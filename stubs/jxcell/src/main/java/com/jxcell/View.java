// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.TextAttribute;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.poi.ss.usermodel.BuiltinFormats;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaError;

import O.PZ;

/**
 * A spreadsheet component: an edit bar, a grid with column and row headers (frozen rows above
 * the scrolling part), sheet tabs, and a workbook of several sheets behind them.
 * <p>
 * Rows and columns are 0-based. The workbook is guarded by this object's lock, so cells can be
 * read from any thread; the screen is brought up to date on the event thread, once per burst of
 * changes. Every change of cells, formats or structure sends ModifiedEvent at once (New and Open
 * do not); a change of active cell, selection or sheet sends SelectionChangedEvent later on the
 * event thread, once per burst. Key and mouse listeners added to the view receive the events of
 * the grid, headers and sheet tabs, mouse positions in the view's coordinates. The grid does not
 * bind Ctrl+C/X/V itself: the host's key listener calls editCopy/editCut/editPaste (Delete clears
 * the selected values; the view's own context menu, when shown, has Cut/Copy/Paste too).
 */
public class View extends JPanel {
    private static final int MAX_ROW = 1048575, MAX_COL = 16383, HEADER_WIDTH = 40, HEADER_HEIGHT = 18, EDIT_BAR_HEIGHT = 22;
    private static final String NUMBER = "[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?";
    private static final Pattern REF = Pattern.compile("([A-Z]{1,3})([0-9]{1,7})");
    private static final CellFormat PLAIN = new CellFormat();
    private static final Color SELECTED = new Color(0xCC, 0xDD, 0xFF), HEADER = new Color(0xEE, 0xEE, 0xEE);

    final List<Sheet> sheets = new ArrayList<>();
    private int sel;
    private final DataFormatter formatter = new DataFormatter();
    private Sheet.Cell[][] clipCells;
    private String clipText;
    private boolean refreshPending, rebuildPending, scrollPending, selectionPending;

    // screen state, event thread only
    private boolean syncing, contextMenus;
    private int rowsShown, colsShown, shownFixed, editRow, editCol;
    private final Font[] fonts = new Font[16];
    private JPopupMenu menu;
    private final GridModel mainModel = new GridModel(false), topModel = new GridModel(true);
    private final JTextField refField = new JTextField(), editField = new JTextField();
    private final JPanel editBar = new JPanel(new BorderLayout()), tabs = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 1));

    private final MouseAdapter forwarder = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
            for (MouseListener l : View.this.getMouseListeners()) {
                l.mousePressed(SwingUtilities.convertMouseEvent(e.getComponent(), e, View.this));
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            for (MouseListener l : View.this.getMouseListeners()) {
                l.mouseReleased(SwingUtilities.convertMouseEvent(e.getComponent(), e, View.this));
            }
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            for (MouseListener l : View.this.getMouseListeners()) {
                l.mouseClicked(SwingUtilities.convertMouseEvent(e.getComponent(), e, View.this));
            }
        }
    };

    private final KeyListener keys = new KeyListener() {
        @Override
        public void keyPressed(KeyEvent e) {
            for (KeyListener l : View.this.getKeyListeners()) {
                l.keyPressed(e);
            }
        }

        @Override
        public void keyReleased(KeyEvent e) {
            for (KeyListener l : View.this.getKeyListeners()) {
                l.keyReleased(e);
            }
        }

        @Override
        public void keyTyped(KeyEvent e) {
            for (KeyListener l : View.this.getKeyListeners()) {
                l.keyTyped(e);
            }
        }
    };

    private final MouseAdapter popup = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
            mouseReleased(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (!e.isPopupTrigger() || !contextMenus || !isEnabled()) {
                return;
            }
            Grid g = (Grid) e.getComponent();
            int r = g.rowAtPoint(e.getPoint()), c = g.columnAtPoint(e.getPoint());
            synchronized (View.this) {
                Sheet s = sheet();
                if (r >= 0 && c >= 0 && (r + g.off() < s.r1 || r + g.off() > s.r2 || c < s.c1 || c > s.c2)) {
                    select(r + g.off(), c, r + g.off(), c, r + g.off(), c, false);
                }
            }
            menu().show(g, e.getX(), e.getY());
        }
    };

    private final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
        @Override
        public Component getTableCellRendererComponent(JTable t, Object v, boolean isSelected, boolean hasFocus, int r, int c) {
            int row = r + ((Grid) t).off();
            String text;
            CellFormat f;
            boolean number, inSelection, active;
            synchronized (View.this) {
                Sheet s = sheet();
                Sheet.Cell cell = s.get(row, c);
                text = text(cell);
                f = cell == null || cell.format == null ? PLAIN : cell.format;
                number = cell != null && cell.value instanceof Double;
                inSelection = row >= s.r1 && row <= s.r2 && c >= s.c1 && c <= s.c2;
                active = row == s.row && c == s.col;
            }
            super.getTableCellRendererComponent(t, text, false, false, r, c);
            setFont(font(t.getFont(), f));
            setForeground(f.color == null ? Color.BLACK : f.color);
            setBackground(inSelection && !active ? SELECTED : Color.WHITE);
            setHorizontalAlignment(f.align == 2 ? CENTER : f.align == 3 || (f.align == 0 && number) ? RIGHT : LEFT);
            setBorder(active ? BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.BLACK, 2), BorderFactory.createEmptyBorder(0, 8 * f.indent, 0, 0))
                    : BorderFactory.createEmptyBorder(0, 2 + 8 * f.indent, 0, 2));
            return this;
        }
    };

    private final Grid grid, top;
    private final JScrollPane scroll;
    private final RowHeader rowHeader, topRowHeader;

    /** An empty workbook with one sheet. */
    public View() {
        super(new BorderLayout());
        sheets.add(new Sheet(this, "Sheet1"));
        grid = new Grid(mainModel, null);
        top = new Grid(topModel, grid.getColumnModel());
        rowHeader = new RowHeader(grid);
        topRowHeader = new RowHeader(top);
        JPanel columnHeader = new JPanel(new BorderLayout());
        columnHeader.add(grid.getTableHeader(), BorderLayout.NORTH);
        columnHeader.add(top, BorderLayout.CENTER);
        JPanel corner = new JPanel(new BorderLayout());
        corner.add(Box.createVerticalStrut(HEADER_HEIGHT), BorderLayout.NORTH);
        corner.add(topRowHeader, BorderLayout.CENTER);
        scroll = new JScrollPane(grid);
        scroll.setColumnHeaderView(columnHeader);
        scroll.setRowHeaderView(rowHeader);
        scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, corner);

        refField.setEditable(false);
        refField.setPreferredSize(new Dimension(60, EDIT_BAR_HEIGHT));
        editBar.add(refField, BorderLayout.WEST);
        editBar.add(editField, BorderLayout.CENTER);
        editBar.setPreferredSize(new Dimension(0, EDIT_BAR_HEIGHT));
        editField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                synchronized (View.this) {
                    editRow = sheet().row;
                    editCol = sheet().col;
                }
                if (!fireStartEdit()) {
                    grid.requestFocusInWindow();
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                input(editRow, editCol, editField.getText());
            }
        });
        editField.addActionListener(e -> (editRow < shownFixed ? top : grid).requestFocusInWindow());
        editField.getInputMap().put(KeyStroke.getKeyStroke("ESCAPE"), "jx-revert");
        editField.getActionMap().put("jx-revert", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateEditBar(true);
                grid.requestFocusInWindow();
            }
        });
        tabs.setBorder(BorderFactory.createEmptyBorder(0, 36, 0, 0));
        tabs.addMouseListener(forwarder);
        add(editBar, BorderLayout.NORTH);
        add(scroll, BorderLayout.CENTER);
        add(tabs, BorderLayout.SOUTH);

        JTableHeader header = grid.getTableHeader();
        header.addMouseListener(forwarder);
        header.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                int c = header.columnAtPoint(e.getPoint());
                if (c >= 0 && header.getCursor().getType() != Cursor.E_RESIZE_CURSOR) {
                    synchronized (View.this) {
                        select(0, c, MAX_ROW, c, 0, c, false);
                    }
                }
            }
        });
        grid.getColumnModel().getSelectionModel().addListSelectionListener(e -> fromGrid(grid.getSelectionModel().isSelectionEmpty() ? top : grid));
        grid.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
            @Override
            public void columnMarginChanged(ChangeEvent e) {
                TableColumn tc = header.getResizingColumn();
                if (!syncing && tc != null) {
                    synchronized (View.this) {
                        sheet().widths.put(tc.getModelIndex(), units(tc.getWidth()));
                        changed(false);
                    }
                }
            }

            @Override
            public void columnAdded(TableColumnModelEvent e) {
            }

            @Override
            public void columnRemoved(TableColumnModelEvent e) {
            }

            @Override
            public void columnMoved(TableColumnModelEvent e) {
            }

            @Override
            public void columnSelectionChanged(ListSelectionEvent e) {
            }
        });
        rebuildPending = true;
        refresh();
    }

    // ---------------------------------------------------------------- listeners

    public void addModifiedListener(ModifiedListener l) {
        listenerList.add(ModifiedListener.class, l);
    }

    public void addUpdateListener(UpdateListener l) {
        listenerList.add(UpdateListener.class, l);
    }

    public void addSelectionChangedListener(SelectionChangedListener l) {
        listenerList.add(SelectionChangedListener.class, l);
    }

    public void addObjectListener(ObjectListener l) {
        listenerList.add(ObjectListener.class, l);
    }

    public void addStartEditListener(StartEditListener l) {
        listenerList.add(StartEditListener.class, l);
    }

    // ---------------------------------------------------------------- cell content

    /** Displayed text of the cell ("" when empty): numbers in their number format. */
    public synchronized String getText(int row, int col) throws CellException {
        check(row, col);
        return text(sheet().get(row, col));
    }

    /** Stores the text as it is (no number parsing); null or "" empties the value. */
    public synchronized void setText(int row, int col, String text) throws CellException {
        check(row, col);
        store(sheet(), row, col, text == null ? "" : text, true);
        changed(false);
    }

    public synchronized String getText() throws CellException {
        return getText(sheet().row, sheet().col);
    }

    public synchronized void setText(String text) throws CellException {
        setText(sheet().row, sheet().col, text);
    }

    /** Numbers as they are, TRUE/FALSE as 1/0, empty as 0, numeric text parsed; other content throws. */
    public synchronized double getNumber(int row, int col) throws CellException {
        check(row, col);
        Sheet.Cell c = sheet().get(row, col);
        Object v = c == null ? null : c.value;
        if (v instanceof Double d) {
            return d;
        } else if (v instanceof Boolean b) {
            return b ? 1 : 0;
        } else if (v instanceof String s && s.trim().matches(NUMBER)) {
            return Double.parseDouble(s.trim());
        } else if (v == null && (c == null || c.formula == null)) {
            return 0;
        }
        throw new CellException("Not a number in " + a1(row, col) + ": " + text(c));
    }

    public synchronized void setNumber(int row, int col, double value) throws CellException {
        check(row, col);
        Sheet.Cell c = sheet().cell(row, col);
        c.value = value;
        c.formula = null;
        changed(false);
    }

    /** 0 empty, 1 number, 2 text, 3 logical, 4 error (for a formula: its cached result; text when none). */
    public synchronized short getType(int row, int col) throws CellException {
        check(row, col);
        Sheet.Cell c = sheet().get(row, col);
        Object v = c == null ? null : c.value;
        return (short) (v instanceof Double ? 1 : v instanceof String ? 2 : v instanceof Boolean ? 3 : v instanceof Byte ? 4
                : c != null && c.formula != null ? 2 : 0);
    }

    /** Mode bits: 1 formats (and validations), 2 values, 4 charts inside the range; 7 clears everything. */
    public synchronized void clearRange(int r1, int c1, int r2, int c2, short mode) throws CellException {
        check(r1, c1);
        check(r2, c2);
        Sheet s = sheet();
        s.forEach(r1, c1, r2, c2, (r, c, cell) -> {
            if ((mode & 2) != 0) {
                cell.value = null;
                cell.formula = null;
            }
            if ((mode & 1) != 0) {
                cell.format = null;
            }
            s.prune(r, c);
        });
        if ((mode & 1) != 0) {
            s.validations.keySet().removeIf(v -> v.intersects(new Rectangle(c1, r1, c2 - c1 + 1, r2 - r1 + 1)));
        }
        if ((mode & 4) != 0) {
            s.charts.removeIf(ch -> ch.x1 >= c1 && ch.x2 <= c2 + 1 && ch.y1 >= r1 && ch.y2 <= r2 + 1);
        }
        changed(false);
    }

    /** Last used row, inclusive (0 for an empty sheet). */
    public synchronized int getLastRow() {
        return sheet().lastRow();
    }

    /** Last used column, inclusive (0 for an empty sheet). */
    public synchronized int getLastCol() {
        return sheet().lastCol();
    }

    /** Last used column of a row, -1 when the row is empty. */
    public synchronized int getLastColForRow(int row) throws CellException {
        check(row, 0);
        return sheet().rows.containsKey(row) ? sheet().rows.get(row).lastKey() : -1;
    }

    public int getMaxRow() {
        return MAX_ROW;
    }

    public int getMaxCol() {
        return MAX_COL;
    }

    // ---------------------------------------------------------------- active cell and selection

    public synchronized CellRef getActiveCell() throws CellException {
        return new CellRef(sheet().row, sheet().col);
    }

    /** Makes the cell active and the whole selection; the grid does not scroll to it. */
    public synchronized void setActiveCell(int row, int col) throws CellException {
        check(row, col);
        select(row, col, row, col, row, col, false);
    }

    public synchronized int getRow() {
        return sheet().row;
    }

    public synchronized int getCol() {
        return sheet().col;
    }

    /** Selects an A1 range ("B3", "A1:C10", optionally "Sheet!..."), makes its first cell active and scrolls to it; "" changes nothing. */
    public synchronized void setSelection(String ref) throws CellException {
        if (ref == null || ref.isBlank()) {
            return;
        }
        String[] p = ref.substring(ref.lastIndexOf('!') + 1).replace("$", "").toUpperCase().split(":");
        int[] a = cellRef(p[0]), b = p.length > 1 ? cellRef(p[1]) : a;
        select(a[0], a[1], b[0], b[1], a[0], a[1], true);
    }

    // ---------------------------------------------------------------- sheets

    public synchronized int getSheetsCount() {
        return sheets.size();
    }

    public synchronized Sheet getSelSheet() throws CellException {
        return sheet();
    }

    /** Adds a new, uniquely named sheet after the selected one and selects it. */
    public synchronized void editInsertSheets() throws CellException {
        int n = sheets.size() + 1;
        while (sheet("Sheet" + n) != null) {
            n++;
        }
        sheets.add(++sel, new Sheet(this, "Sheet" + n));
        selectionChanged(false);
        changed(true);
    }

    /** Deletes the selected sheet (not the last one). */
    public synchronized void editDeleteSheets() throws CellException {
        if (sheets.size() < 2) {
            throw new CellException("A workbook keeps at least one sheet");
        }
        sheets.remove(sel);
        sel = Math.min(sel, sheets.size() - 1);
        selectionChanged(false);
        changed(true);
    }

    /** Starts over with one empty sheet (no ModifiedEvent). */
    public synchronized void initWorkbook() throws CellException {
        sheets.clear();
        sheets.add(new Sheet(this, "Sheet1"));
        sel = 0;
        selectionChanged(false);
        schedule(true);
    }

    private synchronized void selectSheet(int index) {
        if (index != sel) {
            sel = index;
            selectionChanged(false);
            schedule(true);
        }
    }

    // ---------------------------------------------------------------- rows and columns

    /** 3 inserts as many entire rows as the selection has, at the selection; 4 the same for columns. */
    public synchronized void editInsert(short how) throws CellException {
        edit(how, 1);
    }

    /** 3 deletes the selected rows entirely, 4 the selected columns. */
    public synchronized void editDelete(short how) throws CellException {
        edit(how, -1);
    }

    private void edit(short how, int sign) throws CellException {
        Sheet s = sheet();
        if ((how == 3 && s.r2 == MAX_ROW) || (how == 4 && s.c2 == MAX_COL)) {
            throw new CellException("Select the rows or columns to insert or delete");
        } else if (how == 3) {
            s.shiftRows(s.r1, sign * (s.r2 - s.r1 + 1));
        } else if (how == 4) {
            s.shiftCols(s.c1, sign * (s.c2 - s.c1 + 1));
        } else {
            throw new CellException("Unsupported insert/delete mode " + how);
        }
        changed(true);
    }

    /** Width in 1/256 of a character. */
    public synchronized int getColWidth(int col) throws CellException {
        check(0, col);
        return sheet().widths.getOrDefault(col, Sheet.DEFAULT_WIDTH);
    }

    public synchronized void setColWidth(int col, int width) throws CellException {
        check(0, col);
        if (width < 0 || width > 255 * 256) {
            throw new CellException("Column width out of range: " + width);
        }
        sheet().widths.put(col, width);
        changed(false);
    }

    /** Fits columns c1..c2 to the widest text in rows r1..r2; columns with no text keep their width. */
    public synchronized void setColWidthAuto(int r1, int c1, int r2, int c2, boolean fit) throws CellException {
        check(r1, c1);
        check(r2, c2);
        Sheet s = sheet();
        Map<Integer, Integer> widest = new HashMap<>();
        s.forEach(r1, c1, r2, c2, (r, c, cell) -> {
            String t = text(cell);
            if (!t.isEmpty()) {
                widest.merge(c, getFontMetrics(font(grid.getFont(), cell.format == null ? PLAIN : cell.format)).stringWidth(t), Math::max);
            }
        });
        widest.forEach((c, px) -> s.widths.put(c, Math.min(255 * 256, units(px + 12))));
        changed(false);
    }

    /** Rows 0..n-1 stay in view above the scrolling rows. */
    public synchronized void setFixedRows(int n) throws CellException {
        check(n, 0);
        sheet().fixedRows = n;
        changed(true);
    }

    /** Kept with the sheet and saved as the freeze pane; the grid does not freeze columns. */
    public synchronized void setFixedCols(int n) throws CellException {
        check(0, n);
        // This stub only records the count, and its grid keeps scrolling these columns, whereas
        // JXCell's grid freezes them on screen as it does with fixed rows.
        sheet().fixedCols = n;
        changed(false);
    }

    // ---------------------------------------------------------------- formats

    /** A copy of the active cell's format; setCellFormat applies only what is set on it afterwards. */
    public synchronized CellFormat getCellFormat() {
        Sheet.Cell c = sheet().get(sheet().row, sheet().col);
        return c == null || c.format == null ? new CellFormat() : c.format.copy();
    }

    /** Applies the format to the selection (entire rows or columns: as far as the used area). */
    public synchronized void setCellFormat(CellFormat f) throws CellException {
        Sheet s = sheet();
        setCellFormat(f, s.r1, s.c1, s.r2 == MAX_ROW ? Math.max(s.lastRow(), s.r1) : s.r2, s.c2 == MAX_COL ? Math.max(s.lastCol(), s.c1) : s.c2);
    }

    public synchronized void setCellFormat(CellFormat f, int r1, int c1, int r2, int c2) throws CellException {
        check(r1, c1);
        check(r2, c2);
        Sheet s = sheet();
        for (int r = r1; r <= r2; r++) {
            for (int c = c1; c <= c2; c++) {
                Sheet.Cell cell = s.cell(r, c);
                CellFormat merged = f.mergeInto(cell.format);
                cell.format = merged.isDefault() ? null : merged;
                s.prune(r, c);
            }
        }
        changed(false);
    }

    // ---------------------------------------------------------------- clipboard

    /** Copies the selection: tab-separated displayed text to the system clipboard, cells with formats kept inside. */
    public synchronized void editCopy() throws CellException {
        Sheet s = sheet();
        int r2 = Math.min(s.r2, Math.max(s.lastRow(), s.r1)), c2 = Math.min(s.c2, Math.max(s.lastCol(), s.c1));
        clipCells = new Sheet.Cell[r2 - s.r1 + 1][c2 - s.c1 + 1];
        StringBuilder b = new StringBuilder();
        for (int r = s.r1; r <= r2; r++) {
            for (int c = s.c1; c <= c2; c++) {
                Sheet.Cell cell = s.get(r, c);
                clipCells[r - s.r1][c - s.c1] = cell == null ? null : cell.copy();
                b.append(c > s.c1 ? "\t" : "").append(text(cell));
            }
            b.append('\n');
        }
        clipText = b.toString();
        try {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(clipText), null);
        } catch (RuntimeException e) { // no system clipboard (headless) or busy: the copy stays inside
        }
    }

    /** Copies the selection, then clears its values and formats. */
    public synchronized void editCut() throws CellException {
        editCopy();
        Sheet s = sheet();
        clearRange(s.r1, s.c1, s.r1 + clipCells.length - 1, s.c1 + clipCells[0].length - 1, (short) 3);
    }

    /** Pastes at the active cell: this view's own copy with formats, or tab-separated text as if typed. */
    public synchronized void editPaste() throws CellException {
        paste(false);
    }

    /** 2 pastes the clipboard's tab-separated text as plain text (no numbers or formulas recognised, no formats). */
    public synchronized void editPasteSpecial(short what) throws CellException {
        paste(what == 2);
    }

    private void paste(boolean asText) throws CellException {
        String text = null;
        try {
            text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        } catch (Exception e) { // no system clipboard, or no text on it
        }
        Sheet s = sheet();
        int rows = 0, cols = 0;
        if (!asText && clipCells != null && (text == null || text.equals(clipText))) {
            rows = clipCells.length;
            cols = clipCells[0].length;
            check(s.row + rows - 1, s.col + cols - 1);
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    s.put(s.row + i, s.col + j, clipCells[i][j] == null ? null : clipCells[i][j].copy());
                }
            }
        } else if (text != null || clipText != null) {
            String[] lines = (text != null ? text : clipText).split("\r?\n");
            for (int i = 0; i < lines.length; i++) {
                String[] fields = lines[i].split("\t", -1);
                check(s.row + i, s.col + fields.length - 1);
                for (int j = 0; j < fields.length; j++) {
                    store(s, s.row + i, s.col + j, fields[j], asText);
                }
                cols = Math.max(cols, fields.length);
            }
            rows = lines.length;
        }
        if (rows > 0 && cols > 0) {
            select(s.row, s.col, s.row + rows - 1, s.col + cols - 1, s.row, s.col, false);
            changed(false);
        }
    }

    // ---------------------------------------------------------------- files

    /** Opens a workbook file (.xls or .xlsx, whichever the content is); no ModifiedEvent. */
    public void read(String path) throws IOException, CellException {
        load(path);
    }

    public void readXLSX(String path) throws IOException, CellException {
        load(path);
    }

    private void load(String path) throws IOException, CellException {
        List<Sheet> loaded = new ArrayList<>();
        int active = WorkbookFiles.read(this, path, loaded);
        if (loaded.isEmpty()) {
            throw new CellException("No sheets in " + path);
        }
        synchronized (this) {
            sheets.clear();
            sheets.addAll(loaded);
            sel = Math.max(0, Math.min(active, loaded.size() - 1));
            selectionChanged(false);
            schedule(true);
        }
    }

    /** Saves as .xls. Objects and charts are not saved. */
    public synchronized void write(String path) throws IOException, CellException {
        WorkbookFiles.write(sheets, sel, path, false);
    }

    /** Saves as .xlsx. Objects and charts are not saved. */
    public synchronized void writeXLSX(String path) throws IOException, CellException {
        WorkbookFiles.write(sheets, sel, path, true);
    }

    // ---------------------------------------------------------------- objects, charts, validation

    /** Places an object on the selected sheet; type 6 is a push button (the only type). */
    public synchronized GRObject addObject(short type, double x1, double y1, double x2, double y2) throws CellException {
        // This stub creates only push buttons and rejects every other type with a CellException,
        // whereas JXCell's addObject also places other kinds of drawing and control objects.
        if (type != 6) {
            throw new CellException("Unsupported object type " + type);
        }
        GRObject o = new GRObject(this, x1, y1, x2, y2);
        sheet().objects.add(o);
        return o;
    }

    /** Removes the object from its sheet; nothing happens if it is gone already. */
    public synchronized void removeObject(GRObject o) throws CellException {
        drop(o);
    }

    synchronized void drop(GRObject o) {
        for (Sheet s : sheets) {
            s.objects.remove(o);
        }
        schedule(false);
    }

    public synchronized GRObject getFirstObject() throws CellException {
        List<GRObject> objects = sheet().objects;
        return objects.isEmpty() ? null : objects.get(0);
    }

    /** Places a chart on the selected sheet, from column x1 / row y1 to column x2 / row y2. */
    public synchronized ChartShape addChart(double x1, double y1, double x2, double y2) throws CellException {
        if (x1 < 0 || y1 < 0 || x2 <= x1 || y2 <= y1) {
            throw new CellException("Bad chart position");
        }
        ChartShape ch = new ChartShape(this, x1, y1, x2, y2);
        sheet().charts.add(ch);
        schedule(false);
        return ch;
    }

    public synchronized DataValidation CreateDataValidation() throws CellException {
        return new DataValidation();
    }

    /** Attaches the validation to the selection (kept with the sheet, not enforced or saved). */
    public synchronized void setDataValidation(DataValidation dv) throws CellException {
        Sheet s = sheet();
        s.validations.put(new Rectangle(s.c1, s.r1, s.c2 - s.c1 + 1, s.r2 - s.r1 + 1), dv);
        changed(false);
    }

    /** Values of a range formula such as "Sheet1!$B$3:$B$12", NaN where a cell holds no number. */
    synchronized double[] rangeValues(String formula) {
        List<Sheet.Cell> cells = range(formula);
        double[] d = new double[cells.size()];
        for (int i = 0; i < d.length; i++) {
            d[i] = cells.get(i) != null && cells.get(i).value instanceof Double v ? v : Double.NaN;
        }
        return d;
    }

    /** Displayed texts of a range formula. */
    synchronized String[] rangeTexts(String formula) {
        return range(formula).stream().map(this::text).toArray(String[]::new);
    }

    private List<Sheet.Cell> range(String formula) {
        List<Sheet.Cell> out = new ArrayList<>();
        int bang = formula == null ? -1 : formula.lastIndexOf('!');
        Sheet s = formula == null ? null : bang < 0 ? sheet() : sheet(formula.substring(0, bang).replaceAll("^'|'$", ""));
        if (s != null) {
            try {
                String[] p = formula.substring(bang + 1).replace("$", "").toUpperCase().split(":");
                int[] a = cellRef(p[0]), b = p.length > 1 ? cellRef(p[1]) : a;
                for (int r = a[0]; r <= b[0]; r++) {
                    for (int c = a[1]; c <= b[1]; c++) {
                        out.add(s.get(r, c));
                    }
                }
            } catch (CellException e) { // not a range: nothing to show
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- component

    /** Shows or hides the bar above the grid with the active cell's reference and content. */
    public void setShowEditBar(boolean show) {
        editBar.setVisible(show);
        revalidate();
    }

    /** Turns on the view's own right-click menu over the cells (cut, copy, paste, clear, format). */
    public void setShowContextMenus(boolean show) {
        contextMenus = show;
    }

    /** The grid view: this component. */
    public View getView() {
        return this;
    }

    /** Bounds of the grid area (headers and cells, without edit bar and sheet tabs) in this view's coordinates. */
    public void getClientRect(PZ r) {
        r.setBounds(scroll.getBounds());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        grid.setEnabled(enabled);
        top.setEnabled(enabled);
        editField.setEnabled(enabled);
    }

    @Override
    public void requestFocus() {
        grid.requestFocus();
    }

    @Override
    public boolean requestFocusInWindow() {
        return grid.requestFocusInWindow();
    }

    // ---------------------------------------------------------------- model helpers (lock held)

    Sheet sheet() {
        return sheets.get(sel);
    }

    private Sheet sheet(String name) {
        return sheets.stream().filter(s -> s.name.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    private static void check(int row, int col) throws CellException {
        if (row < 0 || col < 0 || row > MAX_ROW || col > MAX_COL) {
            throw new CellException("Cell out of range: row " + row + ", column " + col);
        }
    }

    private static int[] cellRef(String a1) throws CellException {
        Matcher m = REF.matcher(a1.trim());
        if (!m.matches()) {
            throw new CellException("Bad cell reference: " + a1);
        }
        int col = 0;
        for (char ch : m.group(1).toCharArray()) {
            col = col * 26 + ch - 'A' + 1;
        }
        int[] rc = {Integer.parseInt(m.group(2)) - 1, col - 1};
        check(rc[0], rc[1]);
        return rc;
    }

    private static String a1(int row, int col) {
        StringBuilder b = new StringBuilder();
        for (int c = col + 1; c > 0; c = (c - 1) / 26) {
            b.insert(0, (char) ('A' + (c - 1) % 26));
        }
        return b.append(row + 1).toString();
    }

    /** Displayed text of a cell. */
    String text(Sheet.Cell c) {
        Object v = c == null ? null : c.value;
        if (v == null) {
            return c == null || c.formula == null ? "" : "=" + c.formula;
        } else if (v instanceof Double d) {
            String code = c.format == null ? "General" : c.format.numberFormat;
            return formatter.formatRawCellContents(d, BuiltinFormats.getBuiltinFormat(code), code);
        } else if (v instanceof Boolean b) {
            return b ? "TRUE" : "FALSE";
        } else if (v instanceof Byte e) {
            return FormulaError.forInt(e).getString();
        }
        return (String) v;
    }

    /** Text shown to edit a cell; typing it back gives the same cell. */
    private String editText(Sheet.Cell c) {
        if (c != null && c.formula != null) {
            return "=" + c.formula;
        } else if (c != null && c.value instanceof Double d && (c.format == null || !c.format.isDate())) {
            return Double.isFinite(d) ? BigDecimal.valueOf(d).stripTrailingZeros().toPlainString() : String.valueOf(d);
        } else if (c != null && c.value instanceof String s && (s.startsWith("=") || s.startsWith("'") || !(parse(s, null) instanceof String))) {
            return "'" + s;
        }
        return text(c);
    }

    /** A typed entry: a number, TRUE/FALSE, a date in a date-formatted cell, or text ('text stays text). */
    private Object parse(String s, CellFormat f) {
        String t = s.trim();
        if (t.isEmpty()) {
            return null;
        } else if (s.startsWith("'")) {
            return s.substring(1);
        } else if (t.matches(NUMBER)) {
            return Double.valueOf(t);
        } else if (t.equalsIgnoreCase("TRUE") || t.equalsIgnoreCase("FALSE")) {
            return Boolean.valueOf(t);
        } else if (f != null && f.isDate()) {
            for (String p : new String[]{f.datePattern, new SimpleDateFormat().toPattern(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
                ParsePosition pos = new ParsePosition(0);
                Date d = p == null ? null : new SimpleDateFormat(p).parse(t, pos);
                if (d != null && pos.getIndex() == t.length()) {
                    return DateUtil.getExcelDate(d);
                }
            }
        }
        return s;
    }

    private void store(Sheet s, int row, int col, String text, boolean literal) {
        Sheet.Cell c = s.cell(row, col);
        // A formula is stored only as text and its value is left null, because this stub never
        // calculates formulas. As a result, getText shows "=..." for the cell and getNumber throws
        // for it, whereas JXCell evaluates the formula and reports its result.
        c.formula = !literal && text.length() > 1 && text.startsWith("=") ? text.substring(1) : null;
        c.value = c.formula != null ? null : literal ? (text.isEmpty() ? null : text) : parse(text, c.format);
        s.prune(row, col);
    }

    /** A user's entry into a cell; an unchanged entry leaves the cell as it is. */
    private synchronized void input(int row, int col, String text) {
        Sheet s = sheet();
        if (!text.equals(editText(s.get(row, col)))) {
            store(s, row, col, text, false);
            changed(false);
        }
    }

    private void select(int r1, int c1, int r2, int c2, int row, int col, boolean scroll) {
        Sheet s = sheet();
        s.r1 = Math.min(r1, r2);
        s.r2 = Math.max(r1, r2);
        s.c1 = Math.min(c1, c2);
        s.c2 = Math.max(c1, c2);
        s.row = Math.max(s.r1, Math.min(row, s.r2));
        s.col = Math.max(s.c1, Math.min(col, s.c2));
        selectionChanged(scroll);
    }

    // ---------------------------------------------------------------- events and screen updates

    /** After a change: sends ModifiedEvent now and brings the screen up to date later. */
    void changed(boolean structure) {
        schedule(structure);
        ModifiedEvent e = new ModifiedEvent(this);
        for (ModifiedListener l : listenerList.getListeners(ModifiedListener.class)) {
            l.modified(e);
        }
    }

    void layoutLater() {
        schedule(false);
    }

    private synchronized void schedule(boolean structure) {
        rebuildPending |= structure;
        if (!refreshPending) {
            refreshPending = true;
            SwingUtilities.invokeLater(this::refresh);
        }
    }

    private synchronized void selectionChanged(boolean scroll) {
        scrollPending |= scroll;
        schedule(false);
        if (!selectionPending) {
            selectionPending = true;
            SwingUtilities.invokeLater(() -> {
                synchronized (this) {
                    selectionPending = false;
                }
                SelectionChangedEvent e = new SelectionChangedEvent(this);
                for (SelectionChangedListener l : listenerList.getListeners(SelectionChangedListener.class)) {
                    l.selectionChanged(e);
                }
            });
        }
    }

    private boolean fireStartEdit() {
        StartEditEvent e = new StartEditEvent(this);
        for (StartEditListener l : listenerList.getListeners(StartEditListener.class)) {
            l.startEdit(e);
        }
        return !e.isCanceled();
    }

    void fireObjectClicked(GRObject o) {
        ObjectEvent e = new ObjectEvent(this, o);
        for (ObjectListener l : listenerList.getListeners(ObjectListener.class)) {
            l.objectClicked(e);
        }
    }

    /** Event thread: brings grids, headers, objects, tabs and edit bar up to date with the workbook. */
    private void refresh() {
        boolean full;
        int rows, cols, fixed;
        Sheet s;
        synchronized (this) {
            refreshPending = false;
            full = rebuildPending;
            rebuildPending = false;
            s = sheet();
            rows = Math.max(1000, Math.max(s.lastRow(), s.row) + 101);
            cols = Math.max(40, Math.max(s.lastCol(), s.col) + 11);
            fixed = s.fixedRows;
        }
        syncing = true;
        try {
            if (full || cols > colsShown || fixed != shownFixed) {
                for (Grid g : new Grid[]{grid, top}) {
                    if (g.isEditing()) {
                        g.getCellEditor().cancelCellEditing();
                    }
                }
                rowsShown = rows;
                colsShown = cols;
                shownFixed = fixed;
                mainModel.fireTableStructureChanged();
                topModel.fireTableStructureChanged();
                rebuildTabs();
            } else if (rows > rowsShown) {
                int old = rowsShown - shownFixed;
                rowsShown = rows;
                mainModel.fireTableRowsInserted(old, rowsShown - shownFixed - 1);
            }
            for (int i = 0; i < colsShown; i++) {
                TableColumn tc = grid.getColumnModel().getColumn(i);
                int w;
                synchronized (this) {
                    w = px(s.widths.getOrDefault(i, Sheet.DEFAULT_WIDTH));
                }
                if (tc.getWidth() != w) {
                    tc.setPreferredWidth(w);
                    tc.setWidth(w);
                }
            }
            layoutObjects(s);
            syncSelection(s);
            updateEditBar(false);
        } finally {
            syncing = false;
        }
        rowHeader.revalidate();
        topRowHeader.revalidate();
        revalidate();
        repaint();
        UpdateEvent e = new UpdateEvent(this);
        for (UpdateListener l : listenerList.getListeners(UpdateListener.class)) {
            l.update(e);
        }
    }

    private void layoutObjects(Sheet s) {
        List<JComponent> items = new ArrayList<>();
        synchronized (this) {
            items.addAll(s.objects);
            items.addAll(s.charts);
        }
        for (Component c : grid.getComponents()) {
            if ((c instanceof GRObject || c instanceof ChartShape) && !items.contains(c)) {
                grid.remove(c);
            }
        }
        for (JComponent c : items) {
            if (c.getParent() != grid) {
                grid.add(c);
            }
            synchronized (this) {
                if (c instanceof GRObject o) {
                    c.setBounds(bounds(o.x1, o.y1, o.x2, o.y2));
                } else if (c instanceof ChartShape ch) {
                    c.setBounds(bounds(ch.x1, ch.y1, ch.x2, ch.y2));
                }
            }
        }
        grid.repaint();
    }

    private Rectangle bounds(double x1, double y1, double x2, double y2) {
        int x = xAt(x1), y = yAt(y1);
        return new Rectangle(x, y, Math.max(1, xAt(x2) - x), Math.max(1, yAt(y2) - y));
    }

    private int xAt(double x) {
        int c = (int) Math.floor(x);
        Rectangle r = grid.getCellRect(0, Math.min(c, colsShown - 1), true);
        return c >= colsShown ? r.x + r.width : r.x + (int) Math.round((x - c) * r.width);
    }

    private int yAt(double y) {
        return (int) Math.round((y - shownFixed) * grid.getRowHeight());
    }

    /** Puts the workbook's active cell and selection into the grid that shows them. */
    private void syncSelection(Sheet s) {
        int row, col, er, ec;
        boolean scroll;
        synchronized (this) {
            row = s.row;
            col = s.col;
            er = row == s.r1 ? s.r2 : s.r1;
            ec = Math.min(col == s.c1 ? s.c2 : s.c1, colsShown - 1);
            scroll = scrollPending;
            scrollPending = false;
        }
        Grid g = row < shownFixed ? top : grid, other = g == top ? grid : top;
        ListSelectionModel rs = g.getSelectionModel(), cs = g.getColumnModel().getSelectionModel();
        er = Math.max(0, Math.min(er - g.off(), g.getRowCount() - 1));
        if (rs.getAnchorSelectionIndex() != row - g.off() || cs.getAnchorSelectionIndex() != col || rs.getLeadSelectionIndex() != er
                || cs.getLeadSelectionIndex() != ec || !other.getSelectionModel().isSelectionEmpty()) {
            other.getSelectionModel().clearSelection();
            g.setAutoscrolls(false);
            g.changeSelection(row - g.off(), col, false, false);
            g.changeSelection(er, ec, false, true);
            g.setAutoscrolls(true);
        }
        if (scroll) {
            g.scrollRectToVisible(g.getCellRect(row - g.off(), col, true));
        }
    }

    /** A selection made in a grid becomes the workbook's selection; its anchor is the active cell. */
    private void fromGrid(Grid g) {
        ListSelectionModel rs = g.getSelectionModel(), cs = g.getColumnModel().getSelectionModel();
        if (syncing || rs.isSelectionEmpty() || cs.isSelectionEmpty()) {
            return;
        }
        Grid other = g == top ? grid : top;
        if (!other.getSelectionModel().isSelectionEmpty()) {
            syncing = true;
            other.getSelectionModel().clearSelection();
            syncing = false;
        }
        int off = g.off();
        synchronized (this) {
            select(rs.getMinSelectionIndex() + off, cs.getMinSelectionIndex(), rs.getMaxSelectionIndex() + off, cs.getMaxSelectionIndex(),
                    Math.max(0, rs.getAnchorSelectionIndex()) + off, Math.max(0, cs.getAnchorSelectionIndex()), false);
        }
        grid.repaint();
        top.repaint();
        updateEditBar(false);
    }

    private void updateEditBar(boolean force) {
        String ref, text;
        synchronized (this) {
            Sheet s = sheet();
            ref = a1(s.row, s.col);
            text = editText(s.get(s.row, s.col));
        }
        refField.setText(ref);
        if (force || !editField.isFocusOwner()) {
            editField.setText(text);
        }
    }

    private void rebuildTabs() {
        tabs.removeAll();
        ButtonGroup group = new ButtonGroup();
        synchronized (this) {
            for (int i = 0; i < sheets.size(); i++) {
                JToggleButton b = new JToggleButton(sheets.get(i).name, i == sel);
                int index = i;
                b.setMargin(new Insets(1, 8, 1, 8));
                b.setFocusable(false);
                b.addActionListener(e -> selectSheet(index));
                b.addMouseListener(forwarder);
                group.add(b);
                tabs.add(b);
            }
        }
        tabs.revalidate();
        tabs.repaint();
    }

    private JPopupMenu menu() {
        if (menu == null) {
            menu = new JPopupMenu();
            item("Cut", this::editCut);
            item("Copy", this::editCopy);
            item("Paste", this::editPaste);
            menu.addSeparator();
            item("Clear contents", this::clearSelected);
            item("Format cells...", () -> new J.W(this, 127).setVisible(true));
        }
        return menu;
    }

    private interface Op {
        void run() throws CellException;
    }

    private void item(String label, Op op) {
        JMenuItem item = new JMenuItem(label);
        item.addActionListener(e -> {
            try {
                op.run();
            } catch (CellException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
        });
        menu.add(item);
    }

    private synchronized void clearSelected() throws CellException {
        Sheet s = sheet();
        clearRange(s.r1, s.c1, s.r2, s.c2, (short) 2);
    }

    private Font font(Font base, CellFormat f) {
        int i = (f.bold ? 1 : 0) | (f.italic ? 2 : 0) | (f.underline > 0 ? 4 : 0) | (f.strike ? 8 : 0);
        if (fonts[i] == null) {
            Map<TextAttribute, Object> a = new HashMap<>();
            a.put(TextAttribute.WEIGHT, f.bold ? TextAttribute.WEIGHT_BOLD : TextAttribute.WEIGHT_REGULAR);
            a.put(TextAttribute.POSTURE, f.italic ? TextAttribute.POSTURE_OBLIQUE : TextAttribute.POSTURE_REGULAR);
            if (f.underline > 0) {
                a.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
            }
            a.put(TextAttribute.STRIKETHROUGH, f.strike);
            fonts[i] = base.deriveFont(a);
        }
        return fonts[i];
    }

    private static int px(int units) {
        return Math.round(units * 7 / 256f) + 5;
    }

    private static int units(int px) {
        return Math.max(0, Math.round((px - 5) * 256 / 7f));
    }

    /** Table model of one grid: the frozen rows (top) or the rows below them. */
    private class GridModel extends AbstractTableModel {
        private final boolean top;

        GridModel(boolean top) {
            this.top = top;
        }

        private int off() {
            return top ? 0 : shownFixed;
        }

        @Override
        public int getRowCount() {
            return top ? shownFixed : Math.max(0, rowsShown - shownFixed);
        }

        @Override
        public int getColumnCount() {
            return colsShown;
        }

        @Override
        public Object getValueAt(int r, int c) {
            synchronized (View.this) {
                return editText(sheet().get(r + off(), c));
            }
        }

        @Override
        public boolean isCellEditable(int r, int c) {
            return View.this.isEnabled();
        }

        @Override
        public void setValueAt(Object value, int r, int c) {
            input(r + off(), c, String.valueOf(value));
        }
    }

    /** One of the two grids; it paints from the workbook and reports selections and edits to it. */
    private class Grid extends JTable {
        Grid(GridModel model, TableColumnModel columns) {
            super(model, columns);
            setAutoResizeMode(AUTO_RESIZE_OFF);
            setCellSelectionEnabled(true);
            setGridColor(new Color(0xD4, 0xD4, 0xD4));
            setDefaultRenderer(Object.class, renderer);
            putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
            getTableHeader().setReorderingAllowed(false);
            Action none = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                }
            };
            for (String key : new String[]{"copy", "cut", "paste"}) {
                getActionMap().put(key, none);
            }
            getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("DELETE"), "jx-clear");
            getActionMap().put("jx-clear", new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        clearSelected();
                    } catch (CellException ex) {
                        Toolkit.getDefaultToolkit().beep();
                    }
                }
            });
            crossing("selectNextRow", true);
            crossing("selectPreviousRow", false);
            getSelectionModel().addListSelectionListener(e -> fromGrid(this));
            addMouseListener(forwarder);
            addMouseListener(popup);
            addKeyListener(keys);
        }

        int off() {
            return getModel() == topModel ? 0 : shownFixed;
        }

        /** Down from the last frozen row, or up from the first row below them, moves to the other grid. */
        private void crossing(String name, boolean down) {
            Action move = getActionMap().get(name);
            getActionMap().put(name, new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    int lead = getSelectionModel().getLeadSelectionIndex(), col = getColumnModel().getSelectionModel().getLeadSelectionIndex();
                    boolean top = getModel() == topModel;
                    if (col < 0 || (down ? !top || lead != getRowCount() - 1 : top || lead != 0 || shownFixed == 0)) {
                        move.actionPerformed(e);
                        return;
                    }
                    synchronized (View.this) {
                        int r = lead + off() + (down ? 1 : -1);
                        select(r, col, r, col, r, col, true);
                    }
                    (top ? grid : View.this.top).requestFocusInWindow();
                }
            });
        }

        @Override
        public boolean editCellAt(int row, int col, EventObject e) {
            TableCellEditor editor = getCellEditor(row, col);
            if (View.this.isEnabled() && editor != null && editor.isCellEditable(e) && !fireStartEdit()) {
                if (isEditing()) {
                    getCellEditor().stopCellEditing();
                }
                return false;
            }
            boolean editing = super.editCellAt(row, col, e);
            // typing into a cell replaces its text, as in a spreadsheet
            if (editing && e instanceof KeyEvent && getEditorComponent() instanceof JTextField) {
                ((JTextField) getEditorComponent()).setText("");
            }
            return editing;
        }

        @Override
        protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
            // a shortcut with no binding of its own must not start editing the cell
            if ((e.getModifiersEx() & (InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.META_DOWN_MASK)) != 0
                    && condition == WHEN_ANCESTOR_OF_FOCUSED_COMPONENT && getInputMap(condition).get(ks) == null) {
                return false;
            }
            return super.processKeyBinding(ks, e, condition, pressed);
        }

        @Override
        protected JTableHeader createDefaultTableHeader() {
            return new JTableHeader(columnModel) {
                @Override
                public Dimension getPreferredSize() {
                    return new Dimension(super.getPreferredSize().width, HEADER_HEIGHT);
                }
            };
        }

        @Override
        protected void configureEnclosingScrollPane() {
            // the view sets up the scroll pane's headers itself
        }

        @Override
        protected void unconfigureEnclosingScrollPane() {
        }
    }

    /** Row numbers beside one grid; pressing one selects that entire row. */
    private class RowHeader extends JComponent {
        private final Grid g;

        RowHeader(Grid g) {
            this.g = g;
            addMouseListener(forwarder);
            addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    int r = e.getY() / g.getRowHeight();
                    if (r < g.getRowCount()) {
                        synchronized (View.this) {
                            select(r + g.off(), 0, r + g.off(), MAX_COL, r + g.off(), 0, false);
                        }
                    }
                }
            });
        }

        @Override
        public Dimension getPreferredSize() {
            return new Dimension(HEADER_WIDTH, g.getRowCount() * g.getRowHeight());
        }

        @Override
        protected void paintComponent(Graphics gr) {
            Rectangle clip = gr.getClipBounds();
            int h = g.getRowHeight();
            gr.setColor(HEADER);
            gr.fillRect(clip.x, clip.y, clip.width, clip.height);
            gr.setFont(g.getTableHeader().getFont());
            FontMetrics fm = gr.getFontMetrics();
            for (int r = clip.y / h; r * h < clip.y + clip.height && r < g.getRowCount(); r++) {
                String t = String.valueOf(r + g.off() + 1);
                gr.setColor(Color.GRAY);
                gr.drawLine(0, r * h + h - 1, getWidth(), r * h + h - 1);
                gr.setColor(Color.BLACK);
                gr.drawString(t, (getWidth() - fm.stringWidth(t)) / 2, r * h + (h + fm.getAscent()) / 2 - 1);
            }
            gr.setColor(Color.GRAY);
            gr.drawLine(getWidth() - 1, clip.y, getWidth() - 1, clip.y + clip.height);
        }
    }
}
