/*
 * Builds a two-list Swing picker for choosing the fields of one metadata class, with candidates on
 * the left and the chosen fields on the right. The constructor builds the components and wires the
 * add, add-all, move and filter handlers. setupForClass then loads a class: it fills the right
 * list from saved preferences and the left list from the class's writable fields, and adds remove
 * handlers that refuse fields needed for creation. possibleFields keeps every candidate, so
 * filterAvailableFields can rebuild the left list from it, leaving out what is already selected.
 * Two FilteredListSync objects are wired crosswise, each listening on the other list's model, and
 * saveSelectedFields writes the right list back to preferences keyed by class name.
 */
package screen;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import com.bellaro.metadata.FieldResolver;
import com.bellaro.metadata.ObjectMetadataRegistry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Not itself a component; callers embed the panel returned by getRootPanel or getComponent, and
 * both return the same root.
 */
public class FieldSelectionPanel {
    private JPanel rootPanel;
    private JButton addAllButton;
    private JButton addButton;
    private JButton removeButton;
    private JButton removeAllButton;
    private JList availableList;
    private JList selectedList;
    private JPanel leftPanel;
    private JPanel rightPanel;
    private JButton moveUpButton;
    private JButton moveDownButton;
    private JTextField filterField;
    /**
     * Every candidate field loaded by setupForClass, including ones currently selected.
     * filterAvailableFields rebuilds the available list only from this list, so a field missing
     * here can never come back through filtering.
     */
    private ArrayList<String> possibleFields;
    private String className;
    /**
     * Metadata looked up in setClassName and null until then. The renderer and setupForClass
     * dereference it, so setClassName must find the class in the registry first.
     */
    private ObjectMetadataRegistry.ObjectMeta classInfo;
    /**
     * Each sync is built on one list, but the constructor attaches its listener to the other
     * list's model, so a change in one list's contents notifies the sync of the opposite list.
     */
    private FilteredListSync selectedListSync;
    private FilteredListSync availableListSync;

    public JList getAvailableList() {
        return availableList;
    }

    public JList getSelectedList() {
        return selectedList;
    }

    public ArrayList<String> getPossibleFields() {
        return possibleFields;
    }

    /**
     * Replaces the candidate list only; the list models stay as they are until the next
     * filterAvailableFields call rebuilds the available list from it.
     */
    public void setPossibleFields(ArrayList<String> possibleFields) {
        this.possibleFields = possibleFields;
    }


    /**
     * initComponents must run first, because every handler below captures fields that it assigns.
     */
    public FieldSelectionPanel() {
        initComponents();
        possibleFields = new ArrayList<>();


        // Copies the selected available entries into the selected list, walking the selection from
        // last to first, so picking A, B and C appends C, B, A.
        ActionListener addActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int size = availableList.getSelectedValuesList().size();
                if (size > 0) {
                    for (int i = size - 1; i >= 0; i--) {
                        addSelectedElement(availableList.getSelectedValuesList().get(i));
                    }
                }
            }

            // Empty strings are skipped silently, while an entry that is already selected shows a
            // message with no parent window and is not added again.
            private void addSelectedElement(Object o) {
                String elementToAdd = (String) o;
                if (!((DefaultListModel) selectedList.getModel()).contains(elementToAdd)) {
                    if (!StringUtils.isEmpty(elementToAdd)) {
                        ((DefaultListModel) selectedList.getModel()).addElement(elementToAdd);
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "Selected element exists.");
                }
            }
        };
        // A double click runs the same handler as the add button, passing a null event, which
        // works because the handler never reads its event.
        availableList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    addActionListener.actionPerformed(null);
                }

            }
        });

        addButton.addActionListener(addActionListener);

        // Every edit to the filter text, including clearing it, rebuilds the available list at
        // once.
        filterField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
                filterAvailableFields();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                filterAvailableFields();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                filterAvailableFields();
            }
        });
        // Clears the placeholder text on the first focus only and then unregisters itself, so
        // later focus changes keep what the user typed. Clearing the text also fires the document
        // listener above, which rebuilds the available list.
        filterField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                JTextField source = (JTextField) e.getComponent();
                source.setText("");
                source.setForeground(Color.BLACK);
                source.removeFocusListener(this);
            }
        });

        // Add-all walks the available model from the end and skips entries already selected, so
        // duplicates are dropped without the message the add button shows. The order comes out
        // reversed: available A, B, C are appended as C, B, A.
        addAllButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                DefaultListModel<String> model = (DefaultListModel) availableList.getModel();
                DefaultListModel<String> modelSelected = (DefaultListModel) selectedList.getModel();
                for (int k = model.getSize() - 1; k >= 0; k--) {
                    String elementToAdd = model.getElementAt(k);
                    if (!modelSelected.contains(elementToAdd)) {
                        modelSelected.addElement(elementToAdd);
                    }
                }
            }
        });
        moveUpButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Move-up needs a selected row below the first one; with the first row or no
                // selection (-1) nothing moves.
                int moveMe = selectedList.getSelectedIndex();
                if (moveMe < 1) {
                    return;
                }
                swapElements((DefaultListModel) selectedList.getModel(), moveMe, moveMe - 1);
                // The selection follows the moved entry, so repeated clicks keep moving the same
                // field, and the list scrolls to keep it in view.
                selectedList.setSelectedIndex(moveMe - 1);
                selectedList.ensureIndexIsVisible(moveMe - 1);
            }
        });
        moveDownButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Move-down likewise needs a selected row above the last one.
                int moveMe = selectedList.getSelectedIndex();
                if (moveMe < 0 || moveMe >= selectedList.getModel().getSize() - 1) {
                    return;
                }
                swapElements((DefaultListModel) selectedList.getModel(), moveMe, moveMe + 1);
                selectedList.setSelectedIndex(moveMe + 1);
                selectedList.ensureIndexIsVisible(moveMe + 1);
            }
        });


        // Multiple-interval selection lets the add handler take several separate rows in one
        // action.
        availableList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Both models are replaced here, after the handlers exist but before the sync listeners
        // are attached, so the listeners sit on these final models; the model set in
        // initComponents is discarded.
        availableList.setModel(new DefaultListModel<String>());
        selectedList.setModel(new DefaultListModel<String>());

        selectedListSync = new FilteredListSync(selectedList, filterField);
		availableListSync = new FilteredListSync(availableList, filterField);
        // Crosswise wiring: additions to the available model notify selectedListSync, and changes
        // to the selected model notify availableListSync. filterAvailableFields must repeat the
        // first of these two lines whenever it installs a new available model.
        availableList.getModel().addListDataListener(selectedListSync.getListener());
        selectedList.getModel().addListDataListener(availableListSync.getListener());

        possibleFields = new ArrayList<>();
    }

    public String getClassName() {
        return className;
    }

    /**
     * Reads the fields stored for the current class and strips every WbsPath entry and every null
     * or empty string. The index advances only when an entry is kept, because a removal shifts
     * later entries down; for example {Name, "", WbsPath, Id} becomes {Name, Id}. className must
     * be set before this is called.
     */
    public String[] getSavedFields() {
        String[] res = OptionsForm.getSelectedFields(className);
        for (int i = 0; i < res.length; ) {
            if ("WbsPath".equals(res[i])) {
                res = ArrayUtils.remove(res, i);
            } else if (StringUtils.isEmpty(res[i])) {
                res = ArrayUtils.remove(res, i);
            } else {
                i++;
            }

        }
        return res;
    }

    /**
     * Stores the names under the class name as key. ArrayUtils.toString gives the braced,
     * comma-separated form, so {Name, Id} is stored as "{Name,Id}", and a null array stores the
     * empty string.
     */
    public void saveFields(String[] fieldNames) {
        String fieldNamesString = ArrayUtils.toString(fieldNames, "");
        OptionsForm.getPreferences().put(className, fieldNamesString);
    }

    /**
     * setupForClass and the remove handlers read className, and the renderer reads classInfo, so
     * this must run before them; a class absent from the registry leaves classInfo null.
     */
    public void setClassName(String className) {
        this.className = className;
        this.classInfo = ObjectMetadataRegistry.getMetadataMap().get(className);
    }

    public JPanel getRootPanel() {
        return rootPanel;
    }

    /**
     * Exchanges two entries through two set calls on the model, each firing its own change event.
     * Both indices must be valid, which the move handlers check before calling.
     */
    private void swapElements(DefaultListModel listModel, int from, int to) {
        Object fromObject = listModel.getElementAt(from);
        Object toObject = listModel.getElementAt(to);
        listModel.set(from, toObject);
        listModel.set(to, fromObject);
    }

    /**
     * Wires remove handlers with no required-field check: each selected entry that is not already
     * in the available model is added there. Each call registers new listeners alongside any
     * already on the buttons and the list, including those from setupForClass.
     */
    public void bindRemoveListeners() {
        ActionListener removeActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int size = selectedList.getSelectedValuesList().size();
                if (size > 0) {
                    // Walks the selection from last to first and reads the current selection again
                    // on each pass.
                    for (int i = size - 1; i >= 0; i--) {
                        Object obj = selectedList.getSelectedValuesList().get(i);
                        if (!((DefaultListModel) availableList.getModel()).contains(obj)) {
                            ((DefaultListModel) availableList.getModel()).addElement(obj);
                        }
                    }
                }
                selectedList.repaint();
            }
        };
        selectedList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    removeActionListener.actionPerformed(null);
                }
            }
        });

        removeButton.addActionListener(removeActionListener);
        removeAllButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Remove-all adds every selected entry to the available model, from last to first,
                // without checking whether it is already there.
                for (int i = selectedList.getModel().getSize() - 1; i >= 0; i--) {
                    Object obj = ((DefaultListModel) selectedList.getModel()).getElementAt(i);
                    ((DefaultListModel) availableList.getModel()).addElement(obj);
                }
            }
        });


    }


    /**
     * Loads one class into the panel. It sets className and classInfo, installs remove handlers
     * that keep creation-required fields, sets the shared cell renderer, and fills the selected
     * list from saved fields and the available list from writable fields. Calling it again adds
     * entries and listeners without clearing the earlier ones.
     */
    public void setupForClass(String clazzName) {
        setClassName(clazzName);

        ActionListener removeActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e1) {
                // The create fields are fetched on every click, so they follow whatever className
                // is current at that moment.
                String[] createFields = FieldResolver.getCreateFields(getClassName());
                int size = selectedList.getSelectedValuesList().size();
                if (size > 0) {
                    for (int i = size - 1; i >= 0; i--) {
                        // isRemovable checks the entry against the expanded create-field list; a
                        // refused entry gets a message naming it and is not added to the available
                        // model.
                        boolean removeAllowed = isRemovable(createFields, selectedList.getSelectedValuesList().get(i).toString());
                        if (removeAllowed) {
                            Object obj = selectedList.getSelectedValuesList().get(i);
                            ((DefaultListModel) availableList.getModel()).addElement(obj);

                        } else {
                            JOptionPane.showMessageDialog(null, "You can not remove this field. This field is required for object creation. [" + selectedList.getSelectedValuesList().get(i) + "]");
                        }
                    }
                }
            }
        };
        selectedList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    removeActionListener.actionPerformed(null);
                }
            }
        });

        removeButton.addActionListener(removeActionListener);
        removeAllButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e1) {
                String[] createFields = FieldResolver.getCreateFields(getClassName());
                DefaultListModel<String> model = (DefaultListModel) availableList.getModel();
                DefaultListModel<String> modelSelected = (DefaultListModel) selectedList.getModel();

                // i advances only for entries that stay, meaning empty strings and required
                // fields. After a removable entry is added to the available model, i stays put,
                // and the next pass reads whatever is then at i in the selected model.
                for (int i = 0; i < modelSelected.getSize(); ) {
                    String s = modelSelected.getElementAt(i);
                    if (StringUtils.isNotEmpty(s)) {
                        boolean removeAllowed = isRemovable(createFields, s);
                        if (removeAllowed) {
                            model.addElement(s);
                        } else {
                            // it's not allowed to remove.
                            i++;
                            continue;
                        }
                    } else {
                        i++;
                    }
                }

            }
        });
        // Dotted names get a green background and turn blue when they resolve to a writable field.
        // Plain names turn blue when writable, and fields required for creation are drawn bold. The super call
        // resets colors and font on every call, so styling never carries over from one row to the
        // next.
        ListCellRenderer cellRenderer = new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (((String) value).contains(".")) {
                    setBackground(Color.GREEN);
                    // findRelationKey maps a dotted name to the key whose writability is checked;
                    // a null key leaves the default foreground on the green background.
                    if (classInfo.findRelationKey((String) value) != null && classInfo.isWritableField(classInfo.findRelationKey((String) value))){
                        setForeground(Color.BLUE);
                    }

                } else if (classInfo.isWritableField((String) value)) {
                    setForeground(Color.BLUE);
                }
                // Bold is applied after the color is chosen, so a required field can be both blue
                // and bold. The new font keeps the current font name and size.
                if (ArrayUtils.contains(classInfo.getRequiredCreateFields(), value)) {
                    Font font = getFont();
                    setFont(new Font(font.getFontName(), Font.BOLD, font.getSize()));
                }
                return c;
            }
        };
        // One renderer instance serves both lists; the selected list only gets it at the end of
        // this method.
        availableList.setCellRenderer(cellRenderer);

        DefaultListModel availableModel = (DefaultListModel) availableList.getModel();
        DefaultListModel selectedModel = (DefaultListModel) selectedList.getModel();
        // Previously saved fields seed the selected list through expandFieldList. The same array
        // later keeps those fields out of the available list.
        String[] savedFields = getSavedFields();

        // expandFieldList turns the saved names into the entries shown here. The raw savedFields
        // array, not this expanded result, is what later keeps fields out of the available list.
        for (String s : FieldResolver.expandFieldList(className, savedFields)) {
            selectedModel.addElement(s);
        }


        // A class with a parent object id also gets an entry named after its simple class name, so
        // a class a.b.Task gains Task.Path. ArrayUtils.add builds a new array even when its input
        // is null.
        String[] writableFields = FieldResolver.getWritableFields(className);
        if (classInfo.getParentObjectIdFieldName() != null) {
            writableFields = ArrayUtils.add(writableFields, StringUtils.substringAfterLast(clazzName, ".") + ".Path");
        }

        // Without a parent id, a null result from getWritableFields leaves the available list
        // empty and adds nothing to possibleFields.
        if (writableFields != null) {
            for (String s : writableFields) {
                // Per-class exclusions. These fields reach neither list nor possibleFields, so
                // filtering can never bring them back.
                if ("com.primavera.integration.client.bo.object.User".equals(className)) {
                    if ("DateFormatType".equals(s)
                            || "DateSeparator".equals(s)
                            || "TertiaryBaselines".equals(s)
                            || "SecondaryBaselines".equals(s)
                            || "PrimaryBaselines".equals(s)
                            || "DateTimeFormatType".equals(s)
                            || "DurationDecimalCount".equals(s)
                            || "ResourceRequests".equals(s)
                            || "SmallScaleDecimalCount".equals(s)) {

                        continue;
                    }
                } else if ("com.primavera.integration.client.bo.object.Activity".equals(className)){
                    if (("OwnerIDArray".equals(s)
                            || "OwnerNamesArray".equals(s)
                            || "UnreadCommentCount".equals(s))){
                        continue;
                    }
                } else if ("com.primavera.integration.client.bo.object.ResourceAssignment".equals(className)){
                    if (("ActualCurve".equals(s)
                            || "PlannedCurve".equals(s)
                            || "RemainingCurve".equals(s))){
                        continue;
                    }
                }

                // Saved fields are kept out of the available list but still recorded in
                // possibleFields. Once removed from the selection, they can reappear when the
                // list is filtered.
                if (!ArrayUtils.contains(savedFields, s)) {
                    availableModel.addElement(s);
                }
                // possibleFields receives every field that passes the exclusions, whether or not
                // it was saved, so filtering can show it again once it leaves the selected list.
                possibleFields.add(s);
            }
        }
        selectedList.setCellRenderer(cellRenderer);

    }

    /**
     * Setting empty text fires the filter's document listener, so the available list is rebuilt
     * from every candidate that is not already selected.
     */
    public void clearFilter() {
        filterField.setText("");

    }

    /**
     * Returns false when val equals, case-sensitively, any entry of the expanded create-field
     * list. For example, with an expanded list of {Name, Id}, "Id" is refused and "Code" is
     * allowed.
     */
    private boolean isRemovable(String[] createFields, String val) {
        boolean removeAllowed = true;
        for (String s : FieldResolver.expandFieldList(getClassName(), createFields)) {
            if (s.equals(val)) {
                removeAllowed = false;
                break;
            }
        }
        return removeAllowed;
    }

    /**
     * Rebuilds the available list in the order of possibleFields, not in the previous display
     * order.
     */
    public void filterAvailableFields() {
        // A fresh model replaces the old one instead of being cleared, so the sync listener has to
        // be attached again. It is attached before any entry is added, so the rebuild itself
        // already notifies selectedListSync.
        availableList.setModel(new DefaultListModel<String>());
        DefaultListModel availableModel = (DefaultListModel) availableList.getModel();
        availableModel.addListDataListener(selectedListSync.getListener());

        DefaultListModel selectedModel = (DefaultListModel) selectedList.getModel();
        for (String str : possibleFields) {
            // Matching ignores case and uses a plain substring test, so an empty filter lets every
            // entry through. Entries already in the selected list are left out, as are duplicates
            // in possibleFields. For example, filter "dat" keeps "StartDate" but drops "Name".
            if (!selectedModel.contains(str) && str.toUpperCase().contains(filterField.getText().toUpperCase()) && !availableModel.contains(str)) {
                availableModel.addElement(str);
            }
        }

    }

    /**
     * Copies the selected list in display order, so the order set with the move buttons is what
     * gets saved. Empty entries are kept here and dropped on the next getSavedFields.
     */
    public void saveSelectedFields() {
        String[] selectedFields = new String[selectedList.getModel().getSize()];
        for (int i = 0; i < selectedList.getModel().getSize(); i++) {
            selectedFields[i] = (String) selectedList.getModel().getElementAt(i);
        }
        saveFields(selectedFields);

    }



    /**
     * Builds the Swing component tree of this panel.
     */
    private void initComponents() {
        // The root holds a single grid cell filled by a split pane whose divider starts 224 pixels
        // from the left, with the available list on the left and the selected list on the right.
        JPanel mainPanel = new JPanel();
        rootPanel = mainPanel;
        mainPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        JSplitPane splitPane = new JSplitPane();
        splitPane.setDividerLocation(224);
        splitPane.setOneTouchExpandable(false);
        mainPanel.add(splitPane, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(200, 200), null));
        JPanel selectedPanel = new JPanel();
        rightPanel = selectedPanel;
        // The right side is a one-row grid: the list spans columns 0 and 1, and the move buttons
        // sit in column 2.
        selectedPanel.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        splitPane.setRightComponent(selectedPanel);
        JScrollPane selectedScrollPane = new JScrollPane();
        selectedPanel.add(selectedScrollPane, new GridConstraints(0, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, new Dimension(120, -1), null, null));
        JList selectedListView = new JList();
        selectedList = selectedListView;
        selectedListView.setLayoutOrientation(JList.VERTICAL);
        selectedScrollPane.setViewportView(selectedListView);
        JPanel moveButtonsPanel = new JPanel();
        moveButtonsPanel.setLayout(new GridLayoutManager(3, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        // The move-button column is held at 30 pixels for minimum, preferred and maximum width.
        // The spacer in row 2 takes the spare height, so the buttons stay at the top.
        selectedPanel.add(moveButtonsPanel, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(30, -1), new Dimension(30, -1), new Dimension(30, -1)));
        JButton moveUpBtn = new JButton();
        moveUpButton = moveUpBtn;
        // The leading slash makes getResource look up the icon from the classpath root rather than
        // relative to the screen package.
        moveUpBtn.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_open2.png")));
        moveUpBtn.setText("");
        moveButtonsPanel.add(moveUpBtn, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(24, 24), new Dimension(26, -1)));
        final Spacer moveSpacer = new Spacer();
        moveButtonsPanel.add(moveSpacer, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        JButton moveDownBtn = new JButton();
        moveDownButton = moveDownBtn;
        moveDownBtn.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_close2.png")));
        moveDownBtn.setText("");
        moveButtonsPanel.add(moveDownBtn, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, new Dimension(26, -1)));
        JPanel availablePanel = new JPanel();
        leftPanel = availablePanel;
        // The left side is a two-by-two grid: the filter field in row 0, column 0, the available
        // list below it, and the transfer buttons in row 1, column 1.
        availablePanel.setLayout(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        splitPane.setLeftComponent(availablePanel);
        final JScrollPane availableScrollPane = new JScrollPane();
        availableScrollPane.setEnabled(true);
        availablePanel.add(availableScrollPane, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, new Dimension(120, -1), null, null));
        JList availableListView = new JList();
        availableList = availableListView;
        availableListView.setEnabled(true);
        availableListView.setLayoutOrientation(JList.VERTICAL);
        // This model is replaced by the constructor before any handler uses it.
        DefaultListModel defaultListModel1 = new DefaultListModel();
        availableListView.setModel(defaultListModel1);
        availableScrollPane.setViewportView(availableListView);
        JPanel transferOuterPanel = new JPanel();
        transferOuterPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        availablePanel.add(transferOuterPanel, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        JPanel transferButtonsPanel = new JPanel();
        // Five rows: add-all, add, remove and remove-all, then a spacer that takes the extra
        // height.
        transferButtonsPanel.setLayout(new GridLayoutManager(5, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        transferOuterPanel.add(transferButtonsPanel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(30, -1), new Dimension(30, -1), new Dimension(30, -1)));
        JButton addAllBtn = new JButton();
        addAllButton = addAllBtn;
        addAllBtn.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_right216x16.png")));
        addAllBtn.setText("");
        addAllBtn.putClientProperty("hideActionText", Boolean.FALSE);
        transferButtonsPanel.add(addAllBtn, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(24, 24), new Dimension(26, -1)));
        JButton addBtn = new JButton();
        addButton = addBtn;
        addBtn.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_right16x16.png")));
        addBtn.setText("");
        transferButtonsPanel.add(addBtn, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, new Dimension(26, -1)));
        JButton removeBtn = new JButton();
        removeButton = removeBtn;
        removeBtn.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_left16x16.png")));
        removeBtn.setText("");
        transferButtonsPanel.add(removeBtn, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, new Dimension(26, -1)));
        JButton removeAllBtn = new JButton();
        removeAllButton = removeAllBtn;
        removeAllBtn.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_left216x16.png")));
        removeAllBtn.setText("");
        // Unlike the other transfer buttons, remove-all has a fixed size in both directions.
        transferButtonsPanel.add(removeAllBtn, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, new Dimension(26, -1)));
        final Spacer transferSpacer = new Spacer();
        transferButtonsPanel.add(transferSpacer, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        // The field starts with placeholder text in a custom color, which the constructor's focus
        // listener clears on first focus. The document listener is attached only after this text
        // is set, so the placeholder does not trigger filtering.
        JTextField filterTextField = new JTextField();
        filterField = filterTextField;
        filterTextField.setForeground(new Color(-3618616));
        filterTextField.setText("Type text to filter");
        filterTextField.setToolTipText("Type text to filter");
        availablePanel.add(filterTextField, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
    }

    /**
     * Returns the same root panel as getRootPanel.
     */
    public JComponent getComponent() {
        return rootPanel;
    }
}
