/*
 * Shows a modal dialog where the user builds a filter of up to three conditions and picks one
 * order field for an entity class, then returns the form so the caller can read the result. show
 * creates the form, and the constructor builds the components and wires the listeners that fill
 * value lists and enable each later condition row only when its connector is chosen. show then
 * fills the field lists from FieldResolver and ObjectMetadataRegistry, restores earlier choices
 * from OptionsForm preferences, and blocks until the dialog closes. The OK handler assembles
 * filterText and orderText, saves the choices back to preferences and sets accepted. Cancel,
 * Escape and the close box end the dialog with accepted left false.
 */
package screen;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.bellaro.metadata.FieldResolver;
import com.bellaro.metadata.ObjectMetadataRegistry;
import com.bellaro.p6.P6Session;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.lang3.StringUtils;
import org.pushingpixels.flamingo.api.ribbon.JRibbonFrame;

public class FilterOrderForm {
    /**
     * Frame that opened the dialog, set by show. No code in this class reads it back.
     */
    private MainPage mainPage;

    /**
     * All components below are created and laid out in initComponents. Unsuffixed boxes belong to
     * the first condition row; boxes ending in 2 or 3 belong to the second and third rows.
     */
    private JPanel contentPanel;
    private JPanel criteriaPanel;
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JButton okButton;
    private JComboBox filterFieldBox;
    private JComboBox orderFieldBox;
    private JComboBox filterOptionBox;
    private JComboBox filterValueBox;
    /**
     * Connector between the first and second conditions. A blank choice keeps the second and third
     * rows disabled and cleared.
     */
    private JComboBox connector1Box;
    private JComboBox connector2Box;
    private JComboBox filterField3Box;
    private JComboBox filterOption3Box;
    private JComboBox filterValue3Box;
    private JComboBox filterField2Box;
    private JComboBox filterOption2Box;
    private JComboBox filterValue2Box;
    private JPanel orderPanel;
    /**
     * Starts checked. Unchecking it disables every filter row and clears the first one; the caller
     * reads the final state through isFetchData.
     */
    private JCheckBox fetchDataCheckBox;

    /**
     * Read by the caller after show returns. The OK handler builds the filter whether or not the
     * box is checked.
     */
    public boolean isFetchData() {
        return fetchDataCheckBox.isSelected();
    }

    /**
     * Filter clause built by the OK handler, such as Name like '%abc%' and Id = '5', or null when
     * no condition had a value.
     */
    public String getFilterText() {
        return filterText;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    /**
     * Chosen order field name. It is set only when OK is pressed while the order box holds a
     * selection.
     */
    public String getOrderText() {
        return orderText;
    }

    public void setOrderText(String orderText) {
        this.orderText = orderText;
    }

    /**
     * Values set by the OK handler and read by the caller after show returns.
     */
    private String filterText;
    private String orderText;
    /**
     * Stays false unless OK is pressed, so cancelling, pressing Escape or closing the window all
     * leave it false.
     */
    private boolean accepted = false;


    /**
     * Builds, fills and shows the modal dialog, then returns only after it closes. The frame must
     * be a MainPage, because it is cast to one. The class name must have an entry in the metadata
     * registry, because its ObjectMeta is read without a null check. orderFields is a
     * comma-separated list whose first entry is the fallback order choice.
     */
    public static FilterOrderForm show(JRibbonFrame frame, String className, String orderFields) {
        // The owner is a new hidden JFrame rather than the ribbon frame. Being modal, the dialog
        // makes setVisible(true) below block until it is hidden or disposed.
        final JDialog dialog = new JDialog(new JFrame("Filter And Order"), "Filter And Order", true);
        FilterOrderForm form = new FilterOrderForm();
        form.setMainPage((MainPage) frame);
        // Resolved relative to the screen package, so this loads screen/resource/prm_icon.png, the
        // same folder as the button icons.
        URL imageURL = OptionsForm.class.getResource("resource/prm_icon.png");
        ImageIcon myAppImage = new ImageIcon(imageURL);
        dialog.setIconImage(myAppImage.getImage());
        // pack later sizes the dialog to this preferred size, giving a 700 by 300 window.
        dialog.setPreferredSize(new Dimension(700, 300));
        // The OK and Cancel listeners need the dialog so they can hide it or close it.
        form.bindActions(dialog);

        // Must come before getEntityInfo, because setClassName is what looks up the metadata.
        form.setClassName(className);

        // When the entity has its own object id, ObjectId becomes the first entry of the order
        // list. This puts it ahead of the resolved fields.
        if (form.getEntityInfo().isHasOwnObjectId()) {
            ((DefaultComboBoxModel) form.orderFieldBox.getModel()).addElement("ObjectId");
        }

        // At this point the field boxes already have the constructor's listener. The first
        // addElement on an empty DefaultComboBoxModel selects that element and fires a
        // comboBoxChanged event, so the matching value box is filled as soon as the first field is
        // added.
        Object[] filterableFields = FieldResolver.getFilterableFields(className);
        for (int i = 0; i < filterableFields.length; i++) {
            // Dotted names are skipped, so a field such as Project.Name reaches none of the boxes.
            // Only plain fields can be filtered or ordered.
            if (!filterableFields[i].toString().contains(".")) {
                ((DefaultComboBoxModel) form.filterFieldBox.getModel()).addElement(filterableFields[i]);
                ((DefaultComboBoxModel) form.filterField2Box.getModel()).addElement(filterableFields[i]);
                ((DefaultComboBoxModel) form.filterField3Box.getModel()).addElement(filterableFields[i]);

                ((DefaultComboBoxModel) form.orderFieldBox.getModel()).addElement(filterableFields[i]);
            }

        }

        // The key is the class name plus a suffix; for class Project it is Project.FilterField.
        // These boxes are not editable, so setSelectedItem ignores a saved name that is no longer
        // in the list and the current selection stays.
        if (filterableFields.length > 0 && OptionsForm.getPreferences().get(form.getClassName() + ".FilterField", null) != null) {
            form.filterFieldBox.setSelectedItem(OptionsForm.getPreferences().get(form.getClassName() + ".FilterField", null));
        }
        // The saved option is equals or like, the two entries the option box holds.
        if (OptionsForm.getPreferences().get(form.getClassName() + ".FilterOption", null) != null) {
            form.filterOptionBox.setSelectedItem(OptionsForm.getPreferences().get(form.getClassName() + ".FilterOption", null));
        }
        // A saved order field wins over the caller's list. Without one, orderFields Name,Id
        // selects Name; an empty or null list leaves the selection made while filling.
        if (OptionsForm.getPreferences().get(form.getClassName() + ".OrderField", null) != null) {
            form.orderFieldBox.setSelectedItem(OptionsForm.getPreferences().get(form.getClassName() + ".OrderField", null));
        } else if (orderFields != null && orderFields.length() > 0) {
            form.orderFieldBox.setSelectedItem(orderFields.split(",")[0]);
        }

        dialog.setContentPane(form.contentPanel);
        // Makes Enter press OK anywhere in the dialog.
        form.contentPanel.getRootPane().setDefaultButton(form.okButton);
        // Closing disposes the dialog, which also makes setVisible(true) return.
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Escape is treated like the close box: it sends a closing event, which disposes the
        // dialog under DISPOSE_ON_CLOSE without touching accepted.
        java.awt.event.ActionListener escListener = new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));

            }
        };
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // WHEN_IN_FOCUSED_WINDOW lets Escape work whichever component has focus.
        dialog.getRootPane().registerKeyboardAction(escListener, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        dialog.pack();
        // Centres the dialog over the ribbon frame, even though the hidden JFrame is its owner.
        dialog.setLocationRelativeTo(frame);
        // Blocks here while the user works. OK returns by hiding the dialog; Cancel, Escape and
        // the close box return by disposing it.
        dialog.setVisible(true);
        // Disposing the hidden owner frame disposes the dialog too.
        dialog.getOwner().dispose();

        // The form is returned in every case, so callers must check isAccepted before using the
        // texts.
        return form;
    }

    /**
     * Wires the listeners before show fills any model, so the initial selections already drive the
     * value lists and row enabling.
     */
    public FilterOrderForm() {
        initComponents();
        // The names let one shared listener tell which of the three field boxes fired and which
        // value box to fill.
        filterFieldBox.setName("comboBoxFilterField");
        filterField2Box.setName("comboBoxFilterField2");
        filterField3Box.setName("comboBoxFilterField3");
        filterValueBox.setName("comboBoxFilter");
        filterValue2Box.setName("comboBoxFilter2");
        filterValue3Box.setName("comboBoxFilter3");

        // Fills the matching value box with the known values of the chosen field
        ActionListener fieldChangeActionListener = new java.awt.event.ActionListener() {
            // Fires only for comboBoxChanged, which JComboBox sends when the selection changes;
            // the comboBoxEdited command is ignored. Each of the three field boxes registers this
            // listener, so one of the name branches always picks a value box.
            public void actionPerformed(java.awt.event.ActionEvent e) {
                if ("comboBoxChanged".equals(e.getActionCommand())) {
                    JComboBox comboBox = (JComboBox) e.getSource();
                    JComboBox filterComboBox = null;
                    if ("comboBoxFilterField".equals(comboBox.getName())) {
                        filterComboBox = filterValueBox;
                    } else if ("comboBoxFilterField2".equals(comboBox.getName())) {
                        filterComboBox = filterValue2Box;
                    } else if ("comboBoxFilterField3".equals(comboBox.getName())) {
                        filterComboBox = filterValue3Box;
                    }

                    // A few field names get fixed value lists and UDFTypeTitle gets a list built
                    // from session data. Every other field empties the value box, leaving free
                    // text. The value and label of each fixed item are the same, so the typed or
                    // picked text goes into the filter unchanged.
                    if ("UDFTypeDataType".equals(comboBox.getSelectedItem())) {
                        filterComboBox.removeAllItems();
                        filterComboBox.addItem(new FilterItem("Text", "Text"));
                        filterComboBox.addItem(new FilterItem("Start Date", "Start Date"));
                        filterComboBox.addItem(new FilterItem("Finish Date", "Finish Date"));
                        filterComboBox.addItem(new FilterItem("Cost", "Cost"));
                        filterComboBox.addItem(new FilterItem("Double", "Double"));
                        filterComboBox.addItem(new FilterItem("Integer", "Integer"));
                        filterComboBox.addItem(new FilterItem("Indicator", "Indicator"));
                        filterComboBox.addItem(new FilterItem("Code", "Code"));
                    } else if ("UDFTypeSubjectArea".equals(comboBox.getSelectedItem())) {
                        filterComboBox.removeAllItems();
                        filterComboBox.addItem(new FilterItem("Activity", "Activity"));
                        filterComboBox.addItem(new FilterItem("Project", "Project"));
                        filterComboBox.addItem(new FilterItem("Resource", "Resource"));
                        filterComboBox.addItem(new FilterItem("Resource Assignment", "Resource Assignment"));
                        filterComboBox.addItem(new FilterItem("WBS", "WBS"));
                    } else if ("ResourceType".equals(comboBox.getSelectedItem())) {
                        filterComboBox.removeAllItems();
                        filterComboBox.addItem(new FilterItem("Labor", "Labor"));
                        filterComboBox.addItem(new FilterItem("Nonlabor", "Nonlabor"));
                        filterComboBox.addItem(new FilterItem("Material", "Material"));
                    } else if ("Type".equals(comboBox.getSelectedItem())) {
                        filterComboBox.removeAllItems();
                        filterComboBox.addItem(new FilterItem("Task Dependent", "Task Dependent"));
                        filterComboBox.addItem(new FilterItem("Resource Dependent", "Resource Dependent"));
                        filterComboBox.addItem(new FilterItem("Level of Effort", "Level of Effort"));
                        filterComboBox.addItem(new FilterItem("Start Milestone", "Start Milestone"));
                        filterComboBox.addItem(new FilterItem("Finish Milestone", "Finish Milestone"));
                        filterComboBox.addItem(new FilterItem("WBS Summary", "WBS Summary"));
                    } else if ("CodeTypeScope".equals(comboBox.getSelectedItem())) {
                        filterComboBox.removeAllItems();
                        filterComboBox.addItem(new FilterItem("Global", "Global"));
                        filterComboBox.addItem(new FilterItem("EPS", "EPS"));
                        filterComboBox.addItem(new FilterItem("Project", "Project"));
                    } else if ("UDFTypeTitle".equals(comboBox.getSelectedItem())) {
                        filterComboBox.removeAllItems();
                        // Copies the session's UDF type beans so they can be sorted without
                        // touching the session's map. Each bean must have non-null SubjectArea,
                        // Title and DataType values, because toString is called on each.
                        final List<DynaBean> values = new ArrayList<>(P6Session.getInstance().getUdfTypes().values());
                        // Sorts by subject area and then by title, so titles are grouped under
                        // their subject area in the list.
                        Collections.sort(
                                values, Comparator.comparing(b->((DynaBean)b).get("SubjectArea").toString()).thenComparing(b->((DynaBean)b).get("Title").toString()));
                        for (DynaBean bo : values) {
                            // The value is the bare title and the label adds its context. A bean
                            // with SubjectArea Project, Title Budget and DataType Cost is shown as
                            // Project : Budget [Cost], and picking it filters on Budget.
                            filterComboBox.addItem(new FilterItem(bo.get("Title").toString(), bo.get("SubjectArea").toString() + " : " + bo.get("Title").toString() + " [" + bo.get("DataType").toString() + "]"));
                        }
                    } else {
                        filterComboBox.removeAllItems();
                    }
                }
            }
        };
        filterFieldBox.addActionListener(fieldChangeActionListener);
        filterField2Box.addActionListener(fieldChangeActionListener);
        filterField3Box.addActionListener(fieldChangeActionListener);

        // Gates the second row. A blank connector, the model's first item, disables the second
        // row, the second connector and the third row, and resets them.
        connector1Box.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                if ("comboBoxChanged".equals(e.getActionCommand())) {
                    if (StringUtils.isEmpty((String) connector1Box.getSelectedItem())) {
                        filterField2Box.setEnabled(false);
                        filterOption2Box.setEnabled(false);
                        filterValue2Box.setEnabled(false);
                        connector2Box.setEnabled(false);
                        filterField3Box.setEnabled(false);
                        filterOption3Box.setEnabled(false);
                        filterValue3Box.setEnabled(false);

                        // Resets each box to its first item, the blank connector or the first
                        // field or option, and clears the typed values. This way a disabled row
                        // leaves nothing for the OK handler to pick up.
                        filterField2Box.setSelectedItem(filterField2Box.getItemAt(0));
                        filterOption2Box.setSelectedItem(filterOption2Box.getItemAt(0));
                        filterValue2Box.getEditor().setItem(null);
                        connector2Box.setSelectedItem(connector2Box.getItemAt(0));
                        filterField3Box.setSelectedItem(filterField3Box.getItemAt(0));
                        filterOption3Box.setSelectedItem(filterOption3Box.getItemAt(0));
                        filterValue3Box.getEditor().setItem(null);
                    } else {
                        // Choosing and or or re-enables only the second row and the second
                        // connector. The third row still waits on the second connector.
                        filterField2Box.setEnabled(true);
                        filterOption2Box.setEnabled(true);
                        filterValue2Box.setEnabled(true);
                        connector2Box.setEnabled(true);
                    }
                }
            }
        });
        // Same gating one level down: the second connector enables or disables and resets only the
        // third row.
        connector2Box.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                if ("comboBoxChanged".equals(e.getActionCommand())) {
                    if (StringUtils.isEmpty((String) connector2Box.getSelectedItem())) {
                        filterField3Box.setEnabled(false);
                        filterOption3Box.setEnabled(false);
                        filterValue3Box.setEnabled(false);

                        filterField3Box.setSelectedItem(filterField3Box.getItemAt(0));
                        filterOption3Box.setSelectedItem(filterOption3Box.getItemAt(0));
                        filterValue3Box.getEditor().setItem(null);
                    } else {
                        filterField3Box.setEnabled(true);
                        filterOption3Box.setEnabled(true);
                        filterValue3Box.setEnabled(true);
                    }
                }
            }
        });

        // Toggles the first row and the first connector to match the box. Checking it again
        // re-enables only those; the later rows stay disabled until a connector change enables
        // them.
        fetchDataCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                filterFieldBox.setEnabled(fetchDataCheckBox.isSelected());
                filterOptionBox.setEnabled(fetchDataCheckBox.isSelected());
                filterValueBox.setEnabled(fetchDataCheckBox.isSelected());
                connector1Box.setEnabled(fetchDataCheckBox.isSelected());
                if (!fetchDataCheckBox.isSelected()) {
                    filterField2Box.setEnabled(false);
                    filterOption2Box.setEnabled(false);
                    filterValue2Box.setEnabled(false);
                    connector2Box.setEnabled(false);
                    filterField3Box.setEnabled(false);
                    filterOption3Box.setEnabled(false);
                    filterValue3Box.setEnabled(false);
                    // Resets the first row's field and option to their first items and clears its
                    // value. The OK handler then finds no first value and adds no first condition.
                    filterFieldBox.setSelectedItem(filterFieldBox.getItemAt(0));
                    filterOptionBox.setSelectedItem(filterOptionBox.getItemAt(0));
                    filterValueBox.getEditor().setItem(null);
                }
            }
        });
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean ok) {
        this.accepted = ok;
    }

    /**
     * Entity class the dialog edits. It also prefixes every preference key this form reads or
     * writes.
     */
    private String className;

    /**
     * Looks up the metadata as a side effect of setting the name, keeping entityInfo in step with
     * className. An unknown name stores null.
     */
    public void setClassName(String className) {
        this.className = className;
        this.entityInfo = ObjectMetadataRegistry.getMetadataMap().get(this.className);
    }

    public String getClassName() {
        return className;
    }

    /**
     * Metadata for className. show reads it to decide whether ObjectId is offered for ordering.
     */
    private ObjectMetadataRegistry.ObjectMeta entityInfo;

    public ObjectMetadataRegistry.ObjectMeta getEntityInfo() {
        return entityInfo;
    }

    /**
     * Attaches the OK and Cancel behaviour. It must be called once, before the dialog is shown,
     * because each call adds another pair of listeners.
     */
    private void bindActions(final JDialog dialog) {
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // filter stays null until some condition is added, and setFilterText receives that
                // null when nothing was entered.
                String filter = null;
                String value;
                // With the default editor, the picked item comes back as its FilterItem while its
                // text is unchanged; once the text is edited, the plain typed string comes back.
                // The FilterItem's value, not its label, goes into the filter.
                if (filterValueBox.getEditor().getItem() instanceof FilterItem) {
                    value = ((FilterItem) filterValueBox.getEditor().getItem()).getValue();
                } else {
                    value = (String) filterValueBox.getEditor().getItem();
                }

                // An empty or null value drops the first condition entirely. In that case the
                // field and option preferences are not saved either.
                if (StringUtils.isNotEmpty(value)) {
                    String fieldName = filterFieldBox.getSelectedItem().toString();

                    // The options are compared by their exact text, equals or like, as put into
                    // the model in initComponents. Renaming either entry would turn every
                    // condition into like.
                    if (filterOptionBox.getSelectedItem().equals("equals")) {
                        // Single quotes are doubled inside the quoted literal: field Name, option
                        // equals and value O'Neil give Name = 'O''Neil'.
                        filter = fieldName + " = '"  + value.replace("'", "''") + "'";
                    } else {
                        // like wraps the value in percent signs, so value abc gives Name like
                        // '%abc%', a contains-match.
                        filter = fieldName + " like '%" + value.replace("'", "''") + "%'";
                    }
                    // Saved only when a first value was given. show reads these keys back next
                    // time to preselect the same field and option.
                    OptionsForm.getPreferences().put(FilterOrderForm.this.className + ".FilterField", fieldName);
                    OptionsForm.getPreferences().put(FilterOrderForm.this.className + ".FilterOption", filterOptionBox.getSelectedItem().toString());
                }

                // With no selection the index is -1 and getItemAt returns null, which isNotEmpty
                // treats like the blank connector.
                String andor1value = (String) connector1Box.getItemAt(connector1Box.getSelectedIndex());
                // Same FilterItem-or-text rule as the first value. The connector listener cleared
                // this editor when the row was disabled.
                String value2 = filterValue2Box.getEditor().getItem() instanceof FilterItem ?
                        ((FilterItem) filterValue2Box.getEditor().getItem()).getValue() : (String) filterValue2Box.getEditor().getItem();

                // The second condition is appended only when a connector is chosen and a value is
                // typed; without a first condition it stands alone, without the connector.
                if (StringUtils.isNotEmpty(andor1value) && StringUtils.isNotEmpty(value2)) {
                    // With a first condition Name = 'a' and connector or, filter becomes Name =
                    // 'a' or, then the second condition is appended.
                    filter = filter == null ? "" : filter + " " + andor1value + " ";
                    if (filterOption2Box.getSelectedItem().equals("equals")) {
                        filter = filter + filterField2Box.getSelectedItem() + " = '"  + value2.replace("'", "''") + "'";
                    } else {
                        filter = filter + filterField2Box.getSelectedItem() + " like '%" + value2.replace("'", "''") + "%'";
                    }
                }

                // The third row reads the second connector, so its joining word comes from that
                // box, not the first.
                String andor2value = (String) connector2Box.getItemAt(connector2Box.getSelectedIndex());
                String value3 = filterValue3Box.getEditor().getItem() instanceof FilterItem ?
                        ((FilterItem) filterValue3Box.getEditor().getItem()).getValue() : (String) filterValue3Box.getEditor().getItem();

                // Same rule for the third condition: it needs the second connector and its own
                // value, and stands alone when no earlier condition was appended.
                if (StringUtils.isNotEmpty(andor2value) && StringUtils.isNotEmpty(value3)) {
                    // Joins onto whatever was built so far, whether that is one condition, two
                    // conditions, or none.
                    filter = filter == null ? "" : filter + " " + andor2value + " ";
                    if (filterOption3Box.getSelectedItem().equals("equals")) {
                        filter = filter + filterField3Box.getSelectedItem() + " = '"  + value3.replace("'", "''") + "'";
                    } else {
                        filter = filter + filterField3Box.getSelectedItem() + " like '%" + value3.replace("'", "''") + "%'";
                    }
                }

                // Both texts are stored before accepted is set. A caller that sees accepted true
                // can then rely on them.
                setFilterText(filter);
                // An empty order box gives no order text (the caller then orders by the first
                // field) and leaves the saved order choice as it was.
                if (orderFieldBox.getSelectedItem() != null) {
                    // The order text is the bare field name. Names with a dot never reach the box.
                    setOrderText(orderFieldBox.getSelectedItem().toString());
                    OptionsForm.getPreferences().put(FilterOrderForm.this.className + ".OrderField", orderFieldBox.getSelectedItem().toString());
                }

                // Only this path sets accepted to true.
                setAccepted(true);
                // Hiding returns from setVisible(true) in show, which then disposes the dialog; the
                // form's fields stay readable.
                dialog.setVisible(false);
            }
        });
        // Cancel goes through the same closing path as the close box and Escape, so the dialog is
        // disposed and accepted stays false.
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        });
    }

    public MainPage getMainPage() {
        return mainPage;
    }

    public void setMainPage(MainPage mainPage) {
        this.mainPage = mainPage;
    }

    /**
     * Builds the form's components and layout.
     */
    private void initComponents() {
        // panel1 only wraps contentPanel for layout. show installs contentPanel itself as the
        // dialog's content pane.
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPanel = new JPanel();
        contentPanel.setLayout(new GridLayoutManager(3, 1, new Insets(3, 3, 3, 3), -1, -1, false, false));
        panel1.add(contentPanel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, new Dimension(500, 300), null));
        criteriaPanel = new JPanel();
        criteriaPanel.setLayout(new GridLayoutManager(4, 4, new Insets(3, 3, 3, 3), -1, -1, false, false));
        contentPanel.add(criteriaPanel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JLabel label1 = new JLabel();
        label1.setText("Filter Field");
        criteriaPanel.add(label1, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(150, -1), new Dimension(150, 40)));
        filterFieldBox = new JComboBox();
        criteriaPanel.add(filterFieldBox, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(150, -1), new Dimension(150, -1)));
        filterOptionBox = new JComboBox();
        final DefaultComboBoxModel defaultComboBoxModel1 = new DefaultComboBoxModel();
        // These two texts are what the OK handler compares against to choose between = and like.
        defaultComboBoxModel1.addElement("equals");
        defaultComboBoxModel1.addElement("like");
        filterOptionBox.setModel(defaultComboBoxModel1);
        criteriaPanel.add(filterOptionBox, new GridConstraints(1, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(50, -1), null));
        filterValueBox = new JComboBox();
        // Editable so a value can be typed freely, besides being picked from the list the field
        // listener fills.
        filterValueBox.setEditable(true);
        criteriaPanel.add(filterValueBox, new GridConstraints(1, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(200, -1), new Dimension(350, -1)));
        final JLabel label2 = new JLabel();
        label2.setText("Text");
        criteriaPanel.add(label2, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(200, -1), null));
        final Spacer spacer1 = new Spacer();
        criteriaPanel.add(spacer1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, new Dimension(40, -1), new Dimension(60, -1)));
        connector1Box = new JComboBox();
        final DefaultComboBoxModel defaultComboBoxModel2 = new DefaultComboBoxModel();
        // The blank first entry is selected by default. That matches rows 2 and 3 starting
        // disabled, and it is the entry the listeners treat as no connector.
        defaultComboBoxModel2.addElement("");
        defaultComboBoxModel2.addElement("and");
        defaultComboBoxModel2.addElement("or");
        connector1Box.setModel(defaultComboBoxModel2);
        criteriaPanel.add(connector1Box, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(50, -1), new Dimension(60, -1)));
        filterField2Box = new JComboBox();
        // The second row starts disabled and waits for the first connector to be set.
        filterField2Box.setEnabled(false);
        criteriaPanel.add(filterField2Box, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(150, -1), new Dimension(150, -1)));
        filterOption2Box = new JComboBox();
        filterOption2Box.setEnabled(false);
        final DefaultComboBoxModel defaultComboBoxModel3 = new DefaultComboBoxModel();
        defaultComboBoxModel3.addElement("equals");
        defaultComboBoxModel3.addElement("like");
        filterOption2Box.setModel(defaultComboBoxModel3);
        criteriaPanel.add(filterOption2Box, new GridConstraints(2, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(50, -1), null));
        filterValue2Box = new JComboBox();
        filterValue2Box.setEditable(true);
        filterValue2Box.setEnabled(false);
        criteriaPanel.add(filterValue2Box, new GridConstraints(2, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(200, -1), new Dimension(350, -1)));
        connector2Box = new JComboBox();
        // The second connector starts disabled too. The first connector's listener enables it
        // along with the second row.
        connector2Box.setEnabled(false);
        final DefaultComboBoxModel defaultComboBoxModel4 = new DefaultComboBoxModel();
        defaultComboBoxModel4.addElement("");
        defaultComboBoxModel4.addElement("and");
        defaultComboBoxModel4.addElement("or");
        connector2Box.setModel(defaultComboBoxModel4);
        criteriaPanel.add(connector2Box, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(50, -1), new Dimension(60, -1)));
        filterField3Box = new JComboBox();
        filterField3Box.setEnabled(false);
        criteriaPanel.add(filterField3Box, new GridConstraints(3, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(150, -1), new Dimension(150, -1)));
        filterOption3Box = new JComboBox();
        filterOption3Box.setEnabled(false);
        final DefaultComboBoxModel defaultComboBoxModel5 = new DefaultComboBoxModel();
        defaultComboBoxModel5.addElement("equals");
        defaultComboBoxModel5.addElement("like");
        filterOption3Box.setModel(defaultComboBoxModel5);
        criteriaPanel.add(filterOption3Box, new GridConstraints(3, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(50, -1), null));
        filterValue3Box = new JComboBox();
        filterValue3Box.setEditable(true);
        filterValue3Box.setEnabled(false);
        criteriaPanel.add(filterValue3Box, new GridConstraints(3, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(200, -1), new Dimension(350, -1)));
        fetchDataCheckBox = new JCheckBox();
        // Starts checked, which matches the first row starting enabled.
        fetchDataCheckBox.setSelected(true);
        fetchDataCheckBox.setText("Fetch Data");
        criteriaPanel.add(fetchDataCheckBox, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayoutManager(1, 3, new Insets(5, 5, 5, 5), -1, -1, false, false));
        contentPanel.add(buttonPanel, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_SOUTH, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        cancelButton = new JButton();
        // Loaded by absolute path from the classpath. A missing resource would leave getResource
        // returning null and stop the form from being built.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_cross16x16.png")));
        cancelButton.setText("Cancel");
        buttonPanel.add(cancelButton, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer2 = new Spacer();
        // The spacer in column 0 takes the spare width, which pushes OK and Cancel to the right.
        buttonPanel.add(spacer2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        okButton = new JButton();
        okButton.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_check16x16.png")));
        okButton.setText("OK");
        buttonPanel.add(okButton, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        orderPanel = new JPanel();
        orderPanel.setLayout(new GridLayoutManager(3, 2, new Insets(3, 3, 3, 3), -1, -1, false, false));
        // The middle row of contentPanel holds the order field, between the criteria and the
        // buttons.
        contentPanel.add(orderPanel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_SOUTH, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JLabel label3 = new JLabel();
        label3.setText("Order Field");
        orderPanel.add(label3, new GridConstraints(0, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(200, -1), new Dimension(200, -1)));
        orderFieldBox = new JComboBox();
        orderPanel.add(orderFieldBox, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(200, -1), new Dimension(200, -1)));
        final Spacer spacer3 = new Spacer();
        orderPanel.add(spacer3, new GridConstraints(2, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final Spacer spacer4 = new Spacer();
        orderPanel.add(spacer4, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
    }

    /**
     * Combo box entry whose value goes into the filter while its label is shown. It is an inner
     * class, so each instance belongs to a form instance.
     */
    public class FilterItem {
        private String value;
        private String label;

        public FilterItem(String value, String label) {
            this.value = value;
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        /**
         * The combo box and its editor show an item through toString, so the label is what
         * appears. The editor hands the item back while that text is unchanged.
         */
        public String toString() {
            return this.label;
        }
    }
}
