/*
 * Modal picker that lists resources in a filterable, sortable table and reports which one the user
 * chose. show builds a dialog around a new form, wires its listeners and installs
 * ResourceTableModel. It then blocks in setVisible until the dialog is disposed, after which the
 * caller reads isConfirmed and getSelectedResource. A double click or OK on a selected row stores
 * that row's first model column, sets confirmed and disposes the dialog. Cancel, Escape and the
 * window's close button dispose it with confirmed left false. Text typed in the filter field
 * narrows the rows through the table's row sorter.
 */
package screen;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.jxcell.View;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

public class ResourceSelectorForm {
    private JTable resourceTable;
    private JPanel rootPanel;
    private JPanel filterPanel;
    private JPanel buttonPanel;
    private JTextField filterField;
    private JButton okButton;
    private JButton cancelButton;
    public static String filterText="";
    private String selectedResource;
    /**
     * Stays false unless a row is accepted by a double click or OK.
     */
    private boolean confirmed = false;

    public ResourceSelectorForm() {
        initComponents();
    }

    public static ResourceSelectorForm show(View view){
        // The owner is a fresh JFrame that is never shown; modal true makes setVisible below block
        // until the dialog is disposed.
        JDialog dialog = new JDialog(new JFrame("Resource Selector"), "Resource Selector", true);
        final ResourceSelectorForm form = new ResourceSelectorForm();
        //Set the window icon
        URL imageURL = MainScreen.class.getResource("resource/prm_icon.png");
        ImageIcon myAppImage = new ImageIcon(imageURL);
        dialog.setIconImage(myAppImage.getImage());
        form.bindListeners(dialog);
        dialog.setContentPane(form.rootPanel);
        // Must follow setContentPane: only then does rootPanel sit inside the dialog's root pane,
        // so getRootPane is not null. Enter then presses OK.
        form.rootPanel.getRootPane().setDefaultButton(form.okButton);
        // Escape and Cancel both raise a window-closing event, so every close path ends here and
        // disposes the dialog.
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        };
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // WHEN_IN_FOCUSED_WINDOW lets Escape work whichever component holds focus, including the
        // filter field and the table.
        dialog.getRootPane().registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Set after bindListeners turned on auto row sorting, so setModel also installs a
        // TableRowSorter for this model, which updateFilter casts and filters.
        form.resourceTable.setModel(new ResourceTableModel());
        form.resourceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        form.resourceTable.clearSelection();
        dialog.pack();
        // Centres the dialog over the spreadsheet's top-level focus root.
        dialog.setLocationRelativeTo(view.getFocusCycleRootAncestor());
        // Blocks here until a listener or the close button disposes the dialog.
        dialog.setVisible(true);
        // The dialog is disposed when it closes; its hidden owner frame is disposed here.
        dialog.getOwner().dispose();
        // The form outlives the disposed dialog, so its selection and flag can still be read.
        return form;
    }

    /**
     * Wires selection, filtering and closing to the given dialog, which each accepting handler
     * disposes directly.
     */
    private void bindListeners(JDialog dialog) {
        resourceTable.addMouseListener(new MouseAdapter(){
            @Override
            public void mousePressed(MouseEvent mouseEvent) {
                JTable table =(JTable) mouseEvent.getSource();
                // getClickCount counts presses in quick succession, so only the second press of a
                // double click acts, and only when a row is selected.
                if (mouseEvent.getClickCount() == 2 &&   table.getSelectedRow() != -1) {
                    // The view's row index is converted, so a sorted or filtered table gives its own row.
                    setSelectedResource((String) resourceTable.getModel().getValueAt(resourceTable.convertRowIndexToModel(resourceTable.getSelectedRow()),0));
                    setConfirmed(true);
                    dialog.dispose();
                }
            }
        });

        // Must be on before setModel runs in show, because a row sorter is created for a new model
        // only while this flag is set.
        resourceTable.setAutoCreateRowSorter(true);

        filterField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent e) {
               updateFilter();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateFilter();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                updateFilter();
            }

            public void updateFilter(){
                // The filter is kept in a static field rather than passed in, so it is shared by
                // every form. It filters the rows on the table's sorter, which keeps the sort.
                filterText = filterField.getText();
                ((TableRowSorter<?>) resourceTable.getRowSorter()).setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(filterText)));
            }
        });

        filterField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                JTextField source = (JTextField)e.getComponent();
                source.setText("");
                source.setForeground(Color.BLACK);
                source.removeFocusListener(this);
            }
        });

        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // With no row selected, OK does nothing and the dialog stays open.
                if(resourceTable.getSelectedRow() >-1){
                    // Same view-to-model row conversion as the double-click handler.
                    setSelectedResource((String) resourceTable.getModel().getValueAt(resourceTable.convertRowIndexToModel(resourceTable.getSelectedRow()),0));
                    setConfirmed(true);
                    dialog.dispose();
                }
            }
        });

        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancel takes the same closing path as Escape and leaves confirmed false.
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        });
    }

    public String getSelectedResource(){
        return selectedResource;
    }

    public void setSelectedResource(String text){
        selectedResource=text;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean ok) {
        confirmed=ok;
    }

    private static Object[][] createEmptyData(){
        return null;
    }

    //== Inner classes ==============================================
    public static class ResourceTableModel extends AbstractTableModel {
        /**
         * Five columns; the first holds the resource id that a confirmed selection returns.
         */
        private String[] columnNames= { "ResourceId",
                "ResourceName",
                "Usage",
                "Project Usage",
                "Total" };

        private Object[][] rows = createEmptyData();

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return rows.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return rows[row][col];
        }


        /**
         * The class of a column is read from row 0, so the sorter and renderers use the type of
         * the first row's value; this needs at least one row with a non-null value in that column.
         */
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        /*
        * Only the first two columns are read-only.
        */
        public boolean isCellEditable(int row, int col) {
            if (col < 2) {
                return false;
            } else {
                return true;
            }
        }
    }
    // End of inner class ----------------------------------------

    // Builds the form's layout.
    private void initComponents() {
        // Root grid with three rows: the filter bar in row 0, the table in row 1 and the buttons
        // in row 2.
        rootPanel = new JPanel();
        rootPanel.setLayout(new GridLayoutManager(3, 1, new Insets(3, 3, 3, 3), -1, -1, false, false));
        filterPanel = new JPanel();
        filterPanel.setLayout(new GridLayoutManager(1, 3, new Insets(3, 3, 3, 3), -1, -1, false, false));
        rootPanel.add(filterPanel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        filterField = new JTextField();
        filterField.setBackground(new Color(-3618616));
        // Placeholder text, cleared by the focus listener in bindListeners on first focus.
        filterField.setText("Type text to filter");
        filterPanel.add(filterField, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        final Spacer spacer1 = new Spacer();
        // The spacer takes the spare width, so the label and the field stay on the left.
        filterPanel.add(spacer1, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final JLabel label1 = new JLabel();
        label1.setText("Search...");
        filterPanel.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayoutManager(1, 3, new Insets(3, 3, 3, 3), -1, -1, false, false));
        rootPanel.add(buttonPanel, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        cancelButton = new JButton();
        // Icons are loaded by absolute classpath path, so both files must be present under
        // screen/resource in the built classpath.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_cross16x16.png")));
        cancelButton.setText("Cancel");
        buttonPanel.add(cancelButton, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer2 = new Spacer();
        // The spacer in column 0 pushes OK and Cancel to the right edge.
        buttonPanel.add(spacer2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        okButton = new JButton();
        okButton.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_check16x16.png")));
        okButton.setText("OK");
        buttonPanel.add(okButton, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 1, new Insets(3, 3, 3, 3), -1, -1, false, false));
        rootPanel.add(panel1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final JScrollPane scrollPane1 = new JScrollPane();
        // The horizontal scroll bar is always shown; the vertical one appears only when the rows
        // overflow.
        scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        panel1.add(scrollPane1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        resourceTable = new JTable();
        scrollPane1.setViewportView(resourceTable);
    }

    /**
     * @noinspection ALL
     */
    public JComponent getRootComponent() {
        // Returns the top panel that holds the whole layout.
        return rootPanel;
    }

}
