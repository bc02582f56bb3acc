/*
 * Builds and runs a modal dialog where the user picks resources, output fields, a period type, a
 * date range and chart settings for a resource spread, then hands those choices back through
 * getters. The static open method creates a form and fills its lists and combos from the given
 * resource names, the factory's field names, stored preferences and the static values left by the
 * last confirmed run. It then blocks while the dialog is shown. Pressing OK copies the widget
 * state into static fields and the per-form field-type map, and writes the chosen field order to
 * preferences. Most settings are static, so every form reads and writes the same values, and a
 * second open with the same code restores the previous dates and resources.
 */
package screen;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang3.ArrayUtils;
import org.pushingpixels.flamingo.api.ribbon.JRibbonFrame;

/**
 * Using Swing UI Designer plugin.
 */
public class ResourceSpreadOptionsForm {
    private JButton okButton;
    private JButton cancelButton;
    private JPanel mainPanel;
    private JComboBox seriesPeriodBox;
    private JLabel periodTypeLabel;
    private JLabel startDateLabel;
    private JLabel finishDateLabel;
    private DatePickerPanel finishDatePicker;
    private DatePickerPanel startDatePicker;
    private JList availableResourceList;
    private JPanel resourceRightPanel;
    private JPanel resourcesPanel;
    private JList selectedResourceList;
    private JButton addAllResourcesButton;
    private JButton addResourceButton;
    private JButton removeResourceButton;
    private JButton removeAllResourcesButton;
    private JCheckBox cumulativeCheckBox;
    private JCheckBox drawChartCheckBox;
    private JTabbedPane optionsTabbedPane;
    private JList availableFieldList;
    private JButton addAllFieldsButton;
    private JButton removeAllFieldsButton;
    private JButton addFieldButton;
    private JButton removeFieldButton;
    private JList selectedFieldList;
    private JButton moveFieldUpButton;
    private JButton moveFieldDownButton;
    private JPanel chartOptionsPanel;
    /**
     * Holds only "ResourceName", which open puts in a fresh model; OK reads its selection as the
     * series name column.
     */
    private JComboBox resourceNameBox;
    /**
     * Holds the date field names the user may chart by. removeSelectedFields reads its size to
     * decide whether a date field may still be removed.
     */
    private JComboBox dateFieldBox;
    /**
     * Holds the numeric field names. Whenever this model becomes empty through
     * removeSelectedFields or remove-all, the draw-chart box is disabled and cleared.
     */
    private JComboBox valuesFieldBox;
    private JComboBox chartTypeBox;
    private JCheckBox showLabelValueCheckBox;
    /**
     * Starts with grey placeholder text from buildUi. The first focus clears the text, and from
     * then on every edit re-runs filterResourceList.
     */
    private JTextField resourceFilterField;
    private JTextField fieldFilterField;

    /**
     * Master copy of every resource name given to the last open. filterResourceList rebuilds the
     * left list from this copy because the visible model is replaced on every filter change. It is
     * static, so each open overwrites it.
     */
    private static ArrayList<String> allResourceNames = new ArrayList<String>();
    /**
     * Filled in open from the left field list, so it includes StartDate, FinishDate and
     * ResourceName as well as the factory's names; filterFieldList rebuilds from it.
     */
    private static ArrayList<String> allFieldNames = new ArrayList<String>();

    /**
     * Both dates stay null until the first confirmed OK. open uses them only when its code matches
     * lastOptionsCode and the value is not null.
     */
    private static Date savedStartDate = null;
    private static Date savedFinishDate = null;
    /**
     * A raw list of the resource names confirmed last. It is null before the first OK, and open
     * skips the restore in that case.
     */
    private static List savedResourceNames;
    /**
     * Stays null until OK copies the resource-name combo's selection into it.
     */
    private static String savedSeriesNameColumn;

    /**
     * Starts as an empty string rather than null because open calls equals on these two values to
     * find the combo index to select; with no match the first entry is chosen.
     */
    private static String savedCategoryColumn = "";
    private static String savedValuesColumn = "";

    /**
     * Per-form map from field name to a type string. The constructor sets an empty map and OK
     * replaces it with an ordered one.
     */
    private HashMap<String, String> fieldTypes;

    /**
     * Per form and false until OK passes its resource check. Cancel, Escape and the window close
     * button never set it, so callers test it after open returns.
     */
    private boolean confirmed;
    /**
     * These defaults apply until the first OK. drawChartFlag starts true, so the chart tab is
     * shown on the first open.
     */
    private static boolean showLabelValueFlag = false;
    private static boolean cumulativeFlag = false;
    private static boolean drawChartFlag = true;
    /**
     * Matches the entry at index 2 of the period combo built in buildUi, which is also open's
     * fallback index.
     */
    private static String savedPeriodType = "MONTH";
    private static String savedChartType = "Column";

    /**
     * Code passed to the most recent open. It starts empty and decides whether saved dates and
     * resources are carried into the next dialog.
     */
    private static String lastOptionsCode = "";

    /**
     * After OK this is an insertion-ordered map in the order of the selected field list; before OK
     * it is the empty map made by the constructor.
     */
    public HashMap<String, String> getFieldTypes() {
        return fieldTypes;
    }

    public void setFieldTypes(HashMap<String, String> fieldsMap) {
        this.fieldTypes = fieldsMap;
    }

    /**
     * Reads and writes the static flag, so the value is shared by every form.
     */
    public boolean isCumulative() {
        return cumulativeFlag;
    }

    public void setCumulative(boolean cumulative) {
        cumulativeFlag = cumulative;
    }

    /**
     * Null until the first confirmed OK; after it, a new list in the order of the selected
     * resource list.
     */
    public List getSelectedResourceNames() {
        return savedResourceNames;
    }

    public void setSelectedResourceNames(List resourceNames) {
        savedResourceNames = resourceNames;
    }


    /**
     * Null until the first OK. Afterwards it holds the value read from the start picker's model.
     */
    public Date getStartDate() {
        return savedStartDate;
    }

    public void setStartDate(Date startDate) {
        savedStartDate = startDate;
    }

    public Date getFinishDate() {
        return savedFinishDate;
    }

    public void setFinishDate(Date finishDate) {
        savedFinishDate = finishDate;
    }

    /**
     * After OK, the text of the chosen period entry, such as "MONTH"; open looks it up again to
     * reselect it next time.
     */
    public String getPeriodType() {
        return savedPeriodType;
    }

    public void setPeriodType(String periodType) {
        savedPeriodType = periodType;
    }

    /**
     * These three getters return the combo selections captured on OK. The category and values
     * columns default to empty strings and the series column to null.
     */
    public String getSeriesNameColumn() {return savedSeriesNameColumn; }

    public void setSeriesNameColumn(String seriesNameColumn) { savedSeriesNameColumn = seriesNameColumn; }

    public String getCategoryColumn() { return savedCategoryColumn; }

    public void setCategoryColumn(String categoryColumn) { savedCategoryColumn = categoryColumn; }

    public String getValuesColumn() { return savedValuesColumn; }

    public void setValuesColumn(String valuesColumn) { savedValuesColumn = valuesColumn; }

    /**
     * Controls both the initial state of the draw-chart box and whether the Chart Options tab is
     * present when open fills the form.
     */
    public boolean isDrawChart() {
        return drawChartFlag;
    }

    public void setDrawChart(boolean drawChart) {
        drawChartFlag = drawChart;
    }

    /**
     * Defaults to "Column", the entry at index 0 of the chart type combo.
     */
    public String getChartType() {
        return savedChartType;
    }

    public void setChartType(String chartType) {
        savedChartType = chartType;
    }

    /**
     * Set only by the OK handler after at least one resource is selected. Callers read it once
     * open has returned.
     */
    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean isConfirmed) {
        this.confirmed = isConfirmed;
    }

    /**
     * Static, and restored into the show-label-value box on each open; it replaces that box's
     * initial checked state from buildUi.
     */
    public boolean isShowLabelValue() {
        return showLabelValueFlag;
    }

    public void setShowLabelValue(boolean showLabelValue) {
        showLabelValueFlag = showLabelValue;
    }



    /**
     * One sync helper per list. Both resource lists share resourceFilterField and both field lists
     * share fieldFilterField.
     */
    FilteredListSync selectedResourceFilter;
    FilteredListSync availableResourceFilter;
    FilteredListSync selectedFieldFilter;
    FilteredListSync availableFieldFilter;

    /**
     * buildUi must run first: it assigns every widget field that the listeners below use.
     */
    public ResourceSpreadOptionsForm() {
        buildUi();
        fieldTypes = new HashMap<String, String>();

        confirmed = false;

        // A double-click on an available resource adds the selected resources, the same as the
        // add button.
        availableResourceList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    addSelectedResources();
                }
            }
        });

        // A double-click on the right resource list removes the selected resources, the same as
        // the remove button.
        selectedResourceList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    removeSelectedResources();
                }
            }
        });

        // A double-click on an available field adds the selected fields, the same as the add
        // button.
        availableFieldList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    addSelectedFields();
                }
            }
        });

        // A double-click on a selected field tries to remove the selected fields, so the same
        // required-field checks and messages apply.
        selectedFieldList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    removeSelectedFields();
                }
            }
        });

        addAllResourcesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Walks the left list from last to first and appends each entry, so the right list
                // receives them in reverse. For example, [A, B, C] appends C, B, A. Names already
                // on the right, compared without case, are skipped without a message.
                for (int k = availableResourceList.getModel().getSize() - 1; k >= 0; k--) {
                    String elementToAdd = (String) availableResourceList.getModel().getElementAt(k);
                    boolean shouldAdd = true;
                    for (int i = 0; i < ((DefaultListModel) selectedResourceList.getModel()).getSize(); i++) {
                        if (((String) ((DefaultListModel) selectedResourceList.getModel()).get(i)).equalsIgnoreCase(elementToAdd)) {
                            shouldAdd = false;
                            break;
                        }
                    }
                    if (shouldAdd) {
                        ((DefaultListModel) selectedResourceList.getModel()).addElement(elementToAdd);
                    }
                }
            }
        });

        addResourceButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addSelectedResources();
            }
        });

        removeResourceButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeSelectedResources();
            }
        });

        removeAllResourcesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Every selected resource is appended back to the available list before the right
                // list is emptied. A copy is walked, as each addition also takes the entry off the
                // right list (FilteredListSync).
                for (Object name : ((DefaultListModel) selectedResourceList.getModel()).toArray()) {
                    ((DefaultListModel) availableResourceList.getModel()).addElement(name);
                }
                ((DefaultListModel) selectedResourceList.getModel()).removeAllElements();
            }
        });

        addAllFieldsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same backward walk as for resources, but each new field is also routed into the
                // date or values combo by its name.
                for (int k = availableFieldList.getModel().getSize() - 1; k >= 0; k--) {
                    String elementToAdd = (String) availableFieldList.getModel().getElementAt(k);
                    boolean shouldAdd = true;
                    for (int i = 0; i < ((DefaultListModel) selectedFieldList.getModel()).getSize(); i++) {
                        if (((String) ((DefaultListModel) selectedFieldList.getModel()).get(i)).equalsIgnoreCase(elementToAdd)) {
                            shouldAdd = false;
                            break;
                        }
                    }
                    if (shouldAdd) {
                        ((DefaultListModel) selectedFieldList.getModel()).addElement(elementToAdd);

                        // "Date" is tested first, so "FinishDate" goes to the date combo and
                        // "ActualCost" to the values combo. A name with both words counts as a
                        // date. A name with none of the three words, such as "ResourceName",
                        // reaches neither combo.
                        if (elementToAdd.contains("Date")) {
                            ((DefaultComboBoxModel) dateFieldBox.getModel()).addElement(elementToAdd);
                        } else if (elementToAdd.contains("Cost") || elementToAdd.contains("Units")) {
                            if (!drawChartCheckBox.isEnabled()) {
                                drawChartCheckBox.setEnabled(true);
                            }
                            ((DefaultComboBoxModel) valuesFieldBox.getModel()).addElement(elementToAdd);
                        }
                    }
                }
            }
        });

        addFieldButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addSelectedFields();
            }
        });

        removeFieldButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeSelectedFields();
            }
        });

        // Resets the right list to the two fields treated as fixed, StartDate and ResourceName,
        // rather than emptying it.
        removeAllFieldsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((DefaultListModel) selectedFieldList.getModel()).removeAllElements();
                ((DefaultListModel) selectedFieldList.getModel()).addElement("StartDate");
                ((DefaultListModel) selectedFieldList.getModel()).addElement("ResourceName");

                // A new model with StartDate alone replaces the date combo, so FinishDate drops
                // out even though the right list had it.
                DefaultComboBoxModel dateModel = new DefaultComboBoxModel();
                dateModel.addElement("StartDate");
                dateFieldBox.setModel(dateModel);

                // With no values field left, charting is switched off and the chart tab is taken
                // away by updateChartOptionsTab.
                valuesFieldBox.setModel(new DefaultComboBoxModel());

                drawChartCheckBox.setEnabled(false);
                drawChartCheckBox.setSelected(false);
                updateChartOptionsTab();
            }
        });

        moveFieldUpButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // getSelectedIndex gives -1 with no selection, so the check below covers both no
                // selection and the top entry.
                int moveMe = selectedFieldList.getSelectedIndex();
                if (moveMe < 1) {
                    return;
                }
                // The selection follows the moved entry, so repeated presses keep moving the same
                // field.
                swapListItems((DefaultListModel) selectedFieldList.getModel(), moveMe, moveMe - 1);
                selectedFieldList.setSelectedIndex(moveMe - 1);
                selectedFieldList.ensureIndexIsVisible(moveMe - 1);
            }
        });

        moveFieldDownButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int moveMe = selectedFieldList.getSelectedIndex();
                // Stops with no selection or at the last entry. For a list of 4 with index 3
                // selected, 3 + 1 >= 4, so nothing moves.
                if (moveMe < 0 || moveMe + 1 >= selectedFieldList.getModel().getSize()) {
                    return;
                }
                swapListItems((DefaultListModel) selectedFieldList.getModel(), moveMe, moveMe + 1);
                selectedFieldList.setSelectedIndex(moveMe + 1);
                selectedFieldList.ensureIndexIsVisible(moveMe + 1);
            }
        });

        // Each toggle adds or removes the Chart Options tab.
        drawChartCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateChartOptionsTab();
            }
        });

        // Both resource sync helpers are bound to the same filter field. Each list model then gets
        // the other helper's listener, so changes to one list reach the helper of the other.
        selectedResourceFilter = new FilteredListSync(selectedResourceList, resourceFilterField);
        availableResourceFilter = new FilteredListSync(availableResourceList, resourceFilterField);
        availableResourceList.getModel().addListDataListener(selectedResourceFilter.getListener());
        selectedResourceList.getModel().addListDataListener(availableResourceFilter.getListener());
        // Any edit, insert or removal rebuilds the available resource list from allResourceNames.
        resourceFilterField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
                filterResourceList();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                filterResourceList();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                filterResourceList();
            }
        });
        // Clears the grey placeholder on the first focus only. The listener removes itself, so
        // text typed later survives focus changes. Clearing the text fires the document listener,
        // so the list is rebuilt with an empty filter, which matches every name.
        resourceFilterField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                resourceFilterField.setText("");
                resourceFilterField.setForeground(Color.BLACK);
                resourceFilterField.removeFocusListener(this);
            }
        });

        // The field helpers are not cross-wired to each other's models the way the resource
        // helpers are.
        selectedFieldFilter = new FilteredListSync(selectedFieldList, fieldFilterField);
        availableFieldFilter = new FilteredListSync(availableFieldList, fieldFilterField);
        // Each edit rebuilds the available field list from allFieldNames.
        fieldFilterField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
                filterFieldList();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                filterFieldList();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                filterFieldList();
            }
        });
        // Same one-time placeholder clearing as for the resource filter.
        fieldFilterField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                fieldFilterField.setText("");
                fieldFilterField.setForeground(Color.BLACK);
                fieldFilterField.removeFocusListener(this);
            }
        });
    }


    /**
     * Removes each selected field from the right list and from whichever combo holds it, unless
     * the field counts as required; each refusal shows its own message.
     */
    public void removeSelectedFields() {
        int size = selectedFieldList.getSelectedValuesList().size();
        if (size > 0) {
            // The selection is re-read on every pass and walked from its end, so removing the
            // entry at position j only drops selected entries after j and lower positions stay
            // valid.
            for (int j = size - 1; j >= 0; j--) {
                String selectedValue = (String) selectedFieldList.getSelectedValuesList().get(j);
                // a date field may not be removed while it is the last one in the dateFieldBox
                boolean removeAllowed = true;
                // Any selected name containing "Date" is refused once the date combo holds one
                // entry. With StartDate and FinishDate both selected and both in the combo,
                // FinishDate is removed first, which leaves one entry, and StartDate is then
                // refused.
                if (selectedValue.contains("Date")) {
                    if (dateFieldBox.getModel().getSize() == 1) {
                        removeAllowed = false;
                    }
                }
                // ResourceName is never removable, whatever the combos hold.
                if (selectedValue.equals("ResourceName")) {
                    removeAllowed = false;
                }
                if (removeAllowed) {
                    ((DefaultListModel) selectedFieldList.getModel()).removeElement(selectedValue);

                    // getIndexOf returns -1 when the name is not in a combo, so only combos that
                    // hold it are changed.
                    int index = ((DefaultComboBoxModel) dateFieldBox.getModel()).getIndexOf(selectedValue);
                    if (index >= 0) {
                        ((DefaultComboBoxModel) dateFieldBox.getModel()).removeElementAt(index);
                    }
                    index = ((DefaultComboBoxModel) valuesFieldBox.getModel()).getIndexOf(selectedValue);
                    if (index >= 0) {
                        ((DefaultComboBoxModel) valuesFieldBox.getModel()).removeElementAt(index);
                    }
                    // Removing the last values field turns charting off and drops the chart tab.
                    if (valuesFieldBox.getModel().getSize() == 0) {
                        drawChartCheckBox.setEnabled(false);
                        drawChartCheckBox.setSelected(false);
                        updateChartOptionsTab();
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "You can not remove this field. This field is required for object creation. [" + selectedValue +"]");
                }
            }
        }
    }

    /**
     * Copies each selected available field to the right list when no entry there matches it
     * ignoring case, and routes it to a combo by name as in the add-all handler.
     */
    public void addSelectedFields() {
        int size = availableFieldList.getSelectedValuesList().size();
        if (size > 0) {
            for (int j = size - 1; j >= 0; j--) {
                String elementToAdd = (String) availableFieldList.getSelectedValuesList().get(j);
                boolean shouldAdd = true;
                for (int i = 0; i < ((DefaultListModel) selectedFieldList.getModel()).getSize(); i++) {
                    if (((String) ((DefaultListModel) selectedFieldList.getModel()).get(i)).equalsIgnoreCase(elementToAdd)) {
                        shouldAdd = false;
                        break;
                    }
                }
                if (shouldAdd) {
                    ((DefaultListModel) selectedFieldList.getModel()).addElement(elementToAdd);

                    if (elementToAdd.contains("Date")) {
                        ((DefaultComboBoxModel) dateFieldBox.getModel()).addElement(elementToAdd);
                    } else if (elementToAdd.contains("Cost") || elementToAdd.contains("Units")) {
                        if (!drawChartCheckBox.isEnabled()) {
                            drawChartCheckBox.setEnabled(true);
                        }
                        ((DefaultComboBoxModel) valuesFieldBox.getModel()).addElement(elementToAdd);
                    }
                } else {
                    // Shown once for every duplicate, so selecting three existing fields gives
                    // three dialogs. The field also stays in the left list.
                    JOptionPane.showMessageDialog(null, "Selected element exists.");
                }
            }
        }
    }

    /**
     * Appends each selected resource back to the left list and then removes it from the right one.
     * It walks the re-read selection from its end so earlier positions stay valid.
     */
    public void removeSelectedResources() {
        int size = selectedResourceList.getSelectedValuesList().size();
        if (size > 0) {
            for (int j = size - 1; j >= 0; j--) {
                ((DefaultListModel) availableResourceList.getModel()).addElement(selectedResourceList.getSelectedValuesList().get(j));
                ((DefaultListModel) selectedResourceList.getModel()).removeElement(selectedResourceList.getSelectedValuesList().get(j));
            }
        }
    }

    /**
     * Appends each selected available resource to the right list unless a name there matches it
     * ignoring case, in which case a message is shown for that name.
     */
    public void addSelectedResources() {
        int size = availableResourceList.getSelectedValuesList().size();
        if (size > 0) {
            for (int j = size - 1; j >= 0; j--) {
                String elementToAdd = (String) availableResourceList.getSelectedValuesList().get(j);
                boolean shouldAdd = true;
                for (int i = 0; i < ((DefaultListModel) selectedResourceList.getModel()).getSize(); i++) {
                    if (((String) ((DefaultListModel) selectedResourceList.getModel()).get(i)).equalsIgnoreCase(elementToAdd)) {
                        shouldAdd = false;
                        break;
                    }
                }
                if (shouldAdd) {
                    ((DefaultListModel) selectedResourceList.getModel()).addElement(elementToAdd);
                } else {
                    JOptionPane.showMessageDialog(null, "Selected element exists.");
                }
            }
        }
    }

    /**
     * Relies on the tab order from buildUi: Resources, Fields, Chart Options. The chart panel is
     * therefore taken to be at index 2 whenever more than two tabs exist.
     */
    public void updateChartOptionsTab() {
        if (drawChartCheckBox.isSelected()) {
            // JTabbedPane.add takes the tab title from the component's name, so the name is set
            // first. Adding a component the pane already holds moves its tab to the end rather
            // than duplicating it.
            chartOptionsPanel.setName("Chart Options");
            optionsTabbedPane.add(chartOptionsPanel);
        } else if (optionsTabbedPane.getTabCount() > 2) {
            optionsTabbedPane.remove(2);
        }
    }

    /**
     * Both indexes must lie inside the model. The move buttons pass the selection index plus or
     * minus one, and do nothing with no selection or at either end.
     */
    private void swapListItems(final DefaultListModel listModel, int fromIndex, int toIndex) {
        // For [A, B, C, D], swapping 3 and 2 gives [A, B, D, C].
        Object firstObject = listModel.getElementAt(fromIndex);
        Object secondObject = listModel.getElementAt(toIndex);
        listModel.set(fromIndex, secondObject);
        listModel.set(toIndex, firstObject);
    }


    /**
     * Fills a new form, shows it as a modal dialog owned by the frame and returns the form after
     * the dialog closes. startDate and finishDate must not be null unless saved dates replace
     * them, and list must not be null. The spread factory is used only for its field names.
     */
    public static ResourceSpreadOptionsForm open(JRibbonFrame frame, List<String> list, Date startDate, Date finishDate,
                                                 com.bellaro.p6.objects.ResourceSpreadFactory spreadFactory, final String code, boolean isDogus) {
        // The ribbon frame owns the dialog and centers it.
        final JDialog dialog = new JDialog(frame, "Resource Spread Options", true);

        // Preferred and minimum sizes are equal, so pack opens the dialog at 550 by 450 and it
        // cannot shrink below that.
        dialog.setPreferredSize(new Dimension(550, 450));
        dialog.setMinimumSize(new Dimension(550, 450));

        // The relative path resolves against OptionsForm's package, screen, giving the same
        // resource folder the absolute paths in buildUi use.
        URL imageURL = OptionsForm.class.getResource("resource/prm_icon.png");
        ImageIcon myAppImage = new ImageIcon(imageURL);
        dialog.setIconImage(myAppImage.getImage());

        // The OK and Cancel listeners are bound before the panel becomes the content pane, so both
        // buttons work as soon as the dialog shows.
        final ResourceSpreadOptionsForm optionsForm = new ResourceSpreadOptionsForm();
        optionsForm.bindDialogButtons(dialog);
        dialog.setContentPane(optionsForm.mainPanel);
        dialog.getRootPane().setDefaultButton(optionsForm.okButton);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // Escape is handled like the window close button: it dispatches WINDOW_CLOSING, so with
        // DISPOSE_ON_CLOSE the dialog is disposed and confirmed stays false.
        // WHEN_IN_FOCUSED_WINDOW makes it work whichever component has focus.
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        };

        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        dialog.getRootPane().registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Index 2 is "MONTH" in the combo built by buildUi. It stays selected when savedPeriodType
        // matches no entry.
        int selectedIndex = 2; // Month is default

        for (int i = 0; i < optionsForm.seriesPeriodBox.getModel().getSize(); i++) {
            if (savedPeriodType.equals(optionsForm.seriesPeriodBox.getModel().getElementAt(i))) {
                selectedIndex = i;
                break;
            }
        }
        optionsForm.seriesPeriodBox.setSelectedIndex(selectedIndex);


        // Both the visible left list and the master copy are refilled in the order of the given
        // list.
        allResourceNames = new ArrayList<String>();
        ListModel resourceNames = optionsForm.availableResourceList.getModel();
        ((DefaultListModel) resourceNames).clear();
        for (int index = 0; index < list.size(); index++) {
            ((DefaultListModel) resourceNames).addElement(list.get(index));
            allResourceNames.add(list.get(index));
        }

        // When the factory returns null, both field lists, the values model and allFieldNames
        // stay empty. Only the fixed date and resource combos are filled further down.
        String[] spreadFieldNames = spreadFactory.getSpreadFieldNames();
        DefaultListModel leftFieldNames = (DefaultListModel) optionsForm.availableFieldList.getModel();
        DefaultListModel rightFieldNames = (DefaultListModel) optionsForm.selectedFieldList.getModel();
        leftFieldNames.clear();
        rightFieldNames.clear();
        DefaultComboBoxModel valuesModel = new DefaultComboBoxModel();
        // Both field lists start with StartDate, FinishDate and ResourceName, followed by the
        // factory's names in order.
        if (spreadFieldNames != null) {
            rightFieldNames.addElement("StartDate");
            leftFieldNames.addElement("StartDate");

            rightFieldNames.addElement("FinishDate");
            leftFieldNames.addElement("FinishDate");

            rightFieldNames.addElement("ResourceName");
            leftFieldNames.addElement("ResourceName");

            for (int index = 0; index < spreadFieldNames.length; index++) {
                rightFieldNames.addElement(spreadFieldNames[index]);
                leftFieldNames.addElement(spreadFieldNames[index]);
                // Here the values combo gets every factory field, whatever its name; the
                // saved-selection branch below keeps only Cost or Units names.
                valuesModel.addElement(spreadFieldNames[index]);
            }

            // Reads the field order stored by the last OK under the same key saveFieldNames
            // writes.
            String[] selectedFieldNames = optionsForm.loadFieldNames("ProjectResourceSpread");

            if (selectedFieldNames != null) {
                // Only the right list and the values model are replaced; the left list keeps every
                // field. For a stored {StartDate,ResourceName,ActualCost} the right list becomes
                // those three and the values combo holds only ActualCost.
                rightFieldNames.clear();
                valuesModel.removeAllElements();

                for (int index = 0; index < selectedFieldNames.length; index++) {
                    rightFieldNames.addElement(selectedFieldNames[index]);

                    if (selectedFieldNames[index].contains("Cost") || selectedFieldNames[index].contains("Units")) {
                        valuesModel.addElement(selectedFieldNames[index]);
                    }
                }
            }
        }

        // Taken from the left list after filling, so it holds the three fixed names plus every
        // factory field.
        allFieldNames = new ArrayList<String>();
        for (int i = 0; i < leftFieldNames.getSize(); i++) {
            allFieldNames.add(leftFieldNames.get(i).toString());
        }

        optionsForm.valuesFieldBox.setModel(valuesModel);

        // The date combo always gets StartDate and FinishDate, whether or not the right list holds
        // both.
        DefaultComboBoxModel dateModel = new DefaultComboBoxModel();
        dateModel.addElement("StartDate");
        dateModel.addElement("FinishDate");
        optionsForm.dateFieldBox.setModel(dateModel);

        DefaultComboBoxModel resourceModel = new DefaultComboBoxModel();
        resourceModel.addElement("ResourceName");
        optionsForm.resourceNameBox.setModel(resourceModel);

        Calendar cal = Calendar.getInstance();


        // Saved dates are reused only when the code matches the previous open and the saved value
        // is not null; otherwise the passed dates are shown.
        if (lastOptionsCode.equals(code)) {
            if (savedStartDate != null) {
                startDate = savedStartDate;
            }
            if (savedFinishDate != null) {
                finishDate = savedFinishDate;
            }
        }
        // Calendar.setTime fails on a null date, and the year, month and day fields are passed to
        // the picker model unchanged.
        cal.setTime(startDate);
        optionsForm.startDatePicker.datePicker.getModel().setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        optionsForm.startDatePicker.datePicker.getModel().setSelected(true);

        cal.setTime(finishDate);
        optionsForm.finishDatePicker.datePicker.getModel().setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        optionsForm.finishDatePicker.datePicker.getModel().setSelected(true);

        optionsForm.cumulativeCheckBox.setSelected(cumulativeFlag);

        // The chart checkbox takes the saved flag first, and the tab is then added or removed to
        // match it.
        optionsForm.drawChartCheckBox.setSelected(drawChartFlag);
        optionsForm.updateChartOptionsTab();

        // The saved chart type is looked up by name, with "Column" at index 0 as the fallback.
        if (!isDogus) {
            selectedIndex = 0;
            for (int i = 0; i < optionsForm.chartTypeBox.getModel().getSize(); i++) {
                if (savedChartType.equals(optionsForm.chartTypeBox.getModel().getElementAt(i))) {
                    selectedIndex = i;
                    break;
                }
            }
            optionsForm.chartTypeBox.setSelectedIndex(selectedIndex);
        } else {
            // When isDogus is set, charting is forced off and its checkbox hidden. After the chart
            // tab is gone, index 1 is the Fields tab, so only the Resources tab remains. Each date
            // picker is swapped for its bare text field, and the cumulative box is disabled but
            // keeps the saved value.
            optionsForm.drawChartCheckBox.setSelected(false);
            optionsForm.updateChartOptionsTab();
            optionsForm.drawChartCheckBox.setVisible(false);
            if (optionsForm.optionsTabbedPane.getTabCount() > 1) {
                optionsForm.optionsTabbedPane.remove(1);
            }
            optionsForm.startDatePicker.remove(optionsForm.startDatePicker.datePicker);
            optionsForm.startDatePicker.add(optionsForm.startDatePicker.datePicker.getJFormattedTextField());
            optionsForm.finishDatePicker.remove(optionsForm.finishDatePicker.datePicker);
            optionsForm.finishDatePicker.add(optionsForm.finishDatePicker.datePicker.getJFormattedTextField());
            optionsForm.cumulativeCheckBox.setEnabled(false);
        }
        // The saved category column is matched against the fixed date entries, falling back to
        // StartDate at index 0.
        selectedIndex = 0;
        for (int i = 0; i < optionsForm.dateFieldBox.getModel().getSize(); i++) {
            if (savedCategoryColumn.equals(optionsForm.dateFieldBox.getModel().getElementAt(i))) {
                selectedIndex = i;
                break;
            }
        }
        optionsForm.dateFieldBox.setSelectedIndex(selectedIndex);
        selectedIndex = 0;
        for (int i = 0; i < optionsForm.valuesFieldBox.getModel().getSize(); i++) {
            if (savedValuesColumn.equals(optionsForm.valuesFieldBox.getModel().getElementAt(i))) {
                selectedIndex = i;
                break;
            }
        }

        // JComboBox.setSelectedIndex rejects index 0 on an empty model, so an empty values combo
        // is left alone.
        if (optionsForm.valuesFieldBox.getModel().getSize() != 0) {
            optionsForm.valuesFieldBox.setSelectedIndex(selectedIndex);
        }

        optionsForm.showLabelValueCheckBox.setSelected(showLabelValueFlag);

        optionsForm.mainPanel.getRootPane().setDefaultButton(optionsForm.okButton);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Restores the confirmed resources only for the same code, and only names still present in
        // the new list. A saved name that no longer exists is dropped.
        if (lastOptionsCode.equals(code)) {
            ListModel selectedresourceNames = optionsForm.selectedResourceList.getModel();
            ((DefaultListModel) selectedresourceNames).clear();
            if (savedResourceNames != null) {
                for (int index = 0; index < savedResourceNames.size(); index++) {
                    if (list.contains(savedResourceNames.get(index))) {
                        ((DefaultListModel) selectedresourceNames).addElement(savedResourceNames.get(index));
                    }
                }
            }
        }
        // Updated after both restore checks, so those checks compare against the previous call's
        // code.
        lastOptionsCode = code; //remember last options code

        dialog.pack();
        dialog.setLocationRelativeTo(frame);
        // The dialog is modal, so this call blocks until it is disposed by OK, Cancel, Escape or
        // the close button.
        dialog.setVisible(true);

        // The returned form holds the result. isConfirmed tells whether OK was accepted, and the
        // getters read the shared static values.
        return optionsForm;
    }

    private void bindDialogButtons(final JDialog dialog) {
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // OK is refused while no resource is selected: a message appears and the dialog
                // stays open.
                if (((DefaultListModel) selectedResourceList.getModel()).getSize() > 0) {
                    setConfirmed(true);
                    // The open method's modal setVisible call cannot return until this handler
                    // finishes, so every setter below has run before the caller reads the results.
                    setPeriodType(seriesPeriodBox.getSelectedItem().toString());
                    // The dialog is closed before the values are read. The settings below still
                    // run in this handler and read from components that remain intact.
                    dialog.dispose();
                    // The date picker model values are cast to Date and stored in the static
                    // fields.
                    setStartDate((Date) startDatePicker.datePicker.getModel().getValue());
                    setFinishDate((Date) finishDatePicker.datePicker.getModel().getValue());

                    // The resource names are copied into a new list, so the saved selection does
                    // not share the list model.
                    ArrayList<String> resourceNameList = new ArrayList<String>();
                    for (int i = 0; i < ((DefaultListModel) selectedResourceList.getModel()).getSize(); i++) {
                        resourceNameList.add((String) ((DefaultListModel) selectedResourceList.getModel()).get(i));
                    }

                    setSelectedResourceNames(resourceNameList);
                    setCumulative(cumulativeCheckBox.isSelected());

                    // A LinkedHashMap keeps the right list's order. [StartDate, ResourceName,
                    // ActualCost] becomes {StartDate=String, ResourceName=String,
                    // ActualCost=Double}; every name other than the three fixed ones is typed
                    // Double.
                    HashMap<String, String> fMap = new LinkedHashMap<String, String>();
                    for (int i = 0; i < ((DefaultListModel) selectedFieldList.getModel()).getSize(); i++) {
                        if (((DefaultListModel) selectedFieldList.getModel()).get(i).equals("StartDate")) {
                            fMap.put("StartDate", "String");
                        } else if (((DefaultListModel) selectedFieldList.getModel()).get(i).equals("FinishDate")) {
                            fMap.put("FinishDate", "String");
                        } else if (((DefaultListModel) selectedFieldList.getModel()).get(i).equals("ResourceName")) {
                            fMap.put("ResourceName", "String");
                        } else {
                            fMap.put((String) ((DefaultListModel) selectedFieldList.getModel()).get(i), "Double");
                        }
                    }
                    setFieldTypes(fMap);

                    setDrawChart(drawChartCheckBox.isSelected());
                    setChartType((String) chartTypeBox.getSelectedItem());

                    setCategoryColumn((String) dateFieldBox.getSelectedItem());
                    setSeriesNameColumn((String) resourceNameBox.getSelectedItem());
                    setValuesColumn((String) valuesFieldBox.getSelectedItem());
                    setShowLabelValue(showLabelValueCheckBox.isSelected());

                    // Stores the right list's order so the next open starts with the same fields
                    // selected.
                    saveFieldSelection();
                } else {
                    JOptionPane.showMessageDialog(null, "Select at least one Resource");
                }
            }
        });

        // Cancel goes through the same window-closing path as Escape, leaving confirmed false and
        // the static values unchanged.
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        });
    }

    /**
     * Copies the right field list in display order into an array for saveFieldNames.
     */
    private void saveFieldSelection() {
        String[] fieldNames = new String[selectedFieldList.getModel().getSize()];
        for (int i = 0; i < selectedFieldList.getModel().getSize(); i++) {
            fieldNames[i] = (String) selectedFieldList.getModel().getElementAt(i);
        }

        saveFieldNames(fieldNames);
    }

    /**
     * ArrayUtils.toString writes the array in braces with commas, so ["StartDate", "ResourceName"]
     * is stored as "{StartDate,ResourceName}". The key is fixed, so loadFieldNames must be given
     * "ProjectResourceSpread" to read it back, as open does.
     */
    public void saveFieldNames(String[] fieldNames) {
        String fieldNamesString = ArrayUtils.toString(fieldNames, "");
        OptionsForm.getPreferences().put("ProjectResourceSpread", fieldNamesString);
    }

    /**
     * Returns null when the key has no stored value, which makes open keep its default field
     * lists.
     */
    public String[] loadFieldNames(String className) {
        String[] selectedFields = null;

        String selectedFieldsString = OptionsForm.getPreferences().get(className, null);
        if (selectedFieldsString != null) {
            // Drops the braces and splits on commas: "{StartDate,ResourceName}" gives
            // ["StartDate", "ResourceName"]. This reproduces the saved names only when none of
            // them contains a comma or a brace.
            selectedFields = selectedFieldsString.replace("{", "").replace("}", "").split(",");
            return selectedFields;
        }
        return selectedFields;
    }

    /**
     * Rebuilds the left resource list from allResourceNames, leaving out names on the right list
     * and keeping those that contain the filter text, ignoring case.
     */
    public void filterResourceList() {
        // A new model replaces the left list's model on every call, so anything holding the old
        // model no longer sees this list's changes.
        availableResourceList.setModel(new DefaultListModel());
        DefaultListModel availableModel = (DefaultListModel) availableResourceList.getModel();
        DefaultListModel selectedModel = (DefaultListModel) selectedResourceList.getModel();

        for (String str : allResourceNames) {
            // The right-list test is an exact, case-sensitive match, while the add methods compare
            // names ignoring case.
            if (!selectedModel.contains(str)) {
                if (str.toUpperCase().contains(resourceFilterField.getText().toUpperCase())) {
                    // Inserting at index 0 reverses the master order. With [Alpha, Beta, Gamma],
                    // Beta selected and filter "a", the list becomes [Gamma, Alpha].
                    availableModel.add(0, str);
                }
            }
        }
    }

    /**
     * Works like filterResourceList for fields, but first hands the selected field list to its
     * sync helper again.
     */
    public void filterFieldList() {
        availableFieldList.setModel(new DefaultListModel());
        DefaultListModel availableModel = (DefaultListModel) availableFieldList.getModel();
        selectedFieldFilter.setList(selectedFieldList);
        DefaultListModel selectedModel = (DefaultListModel) selectedFieldList.getModel();

        for (String str : allFieldNames) {
            if (!selectedModel.contains(str)) {
                if (str.toUpperCase().contains(fieldFilterField.getText().toUpperCase())) {
                    availableModel.add(0, str);
                }
            }
        }
    }

/********************************************************************************************************************************/
///////--Auto Generated Code Using Swing UI Designer--/////////////////////////////////////////////////////////////////////////////
/********************************************************************************************************************************/

    private void buildUi() {
        // The main panel has three rows: the period, date and checkbox grid, the tabbed pane, and
        // the OK and Cancel row.
        JPanel panel1 = new JPanel();
        mainPanel = panel1;
        panel1.setLayout(new GridLayoutManager(3, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        JPanel panel2 = new JPanel();
        // Four rows of label and control: period type, start date, finish date, and the two
        // checkboxes. A spacer in the third column takes extra width.
        panel2.setLayout(new GridLayoutManager(4, 3, new Insets(5, 5, 5, 5), -1, -1, false, false));
        panel1.add(panel2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_NORTH, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JLabel label1 = new JLabel();
        periodTypeLabel = label1;
        label1.setText("Select Period Type");
        panel2.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(200, 25), new Dimension(200, 25), new Dimension(200, 25)));
        final Spacer spacer1 = new Spacer();
        panel2.add(spacer1, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        // The entry order fixes the index open falls back to: DAY 0, WEEK 1, MONTH 2, QUARTER 3,
        // YEAR 4, FINANCIALPERIOD 5.
        final JComboBox comboBox1 = new JComboBox();
        seriesPeriodBox = comboBox1;
        final DefaultComboBoxModel defaultComboBoxModel1 = new DefaultComboBoxModel();
        defaultComboBoxModel1.addElement("DAY");
        defaultComboBoxModel1.addElement("WEEK");
        defaultComboBoxModel1.addElement("MONTH");
        defaultComboBoxModel1.addElement("QUARTER");
        defaultComboBoxModel1.addElement("YEAR");
        defaultComboBoxModel1.addElement("FINANCIALPERIOD");
        comboBox1.setModel(defaultComboBoxModel1);
        panel2.add(comboBox1, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(200, 25), new Dimension(200, 25), new Dimension(200, 25)));
        final JLabel label2 = new JLabel();
        startDateLabel = label2;
        label2.setText("Start Date            ");
        panel2.add(label2, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(200, 30), new Dimension(200, 30), new Dimension(200, 30)));
        final DatePickerPanel datePickerPanel1 = new DatePickerPanel();
        startDatePicker = datePickerPanel1;
        panel2.add(datePickerPanel1, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JLabel label3 = new JLabel();
        finishDateLabel = label3;
        label3.setText("Finish  Date          ");
        panel2.add(label3, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, new Dimension(200, 30), new Dimension(200, 30), new Dimension(200, 30)));
        final DatePickerPanel datePickerPanel2 = new DatePickerPanel();
        finishDatePicker = datePickerPanel2;
        panel2.add(datePickerPanel2, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JCheckBox checkBox1 = new JCheckBox();
        cumulativeCheckBox = checkBox1;
        checkBox1.setText("Is Cumulative");
        panel2.add(checkBox1, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(-1, 25), new Dimension(-1, 25), new Dimension(-1, 25)));
        final JCheckBox checkBox2 = new JCheckBox();
        drawChartCheckBox = checkBox2;
        // Starts unchecked, but open sets it from drawChartFlag before the dialog shows.
        checkBox2.setSelected(false);
        checkBox2.setText("Draw Chart");
        panel2.add(checkBox2, new GridConstraints(3, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(150, -1), new Dimension(150, -1), new Dimension(150, -1)));
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel1.add(panel3, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JTabbedPane tabbedPane1 = new JTabbedPane();
        optionsTabbedPane = tabbedPane1;
        tabbedPane1.setBackground(new Color(-3618616));
        panel3.add(tabbedPane1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JPanel panel4 = new JPanel();
        panel4.setLayout(new GridLayoutManager(1, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        // Tabs are added in the order Resources, Fields, Chart Options, giving indexes 0, 1 and 2
        // that updateChartOptionsTab and open depend on.
        tabbedPane1.addTab("Resources", null, panel4, null);
        final JPanel panel5 = new JPanel();
        panel5.setLayout(new GridBagLayout());
        panel4.add(panel5, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        // The split pane holds the filter field, available list and move buttons on the left, and
        // the selected list on the right.
        final JSplitPane splitPane1 = new JSplitPane();
        final GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(0, 5, 0, 5);
        panel5.add(splitPane1, gbc);
        final JPanel panel6 = new JPanel();
        resourcesPanel = panel6;
        panel6.setLayout(new GridLayoutManager(2, 2, new Insets(5, 5, 5, 5), -1, -1, false, false));
        splitPane1.setLeftComponent(panel6);
        final JScrollPane scrollPane1 = new JScrollPane();
        panel6.add(scrollPane1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, new Dimension(170, -1), null, new Dimension(1000, -1)));
        final JList list1 = new JList();
        availableResourceList = list1;
        list1.setLayoutOrientation(JList.VERTICAL);
        final DefaultListModel defaultListModel1 = new DefaultListModel();
        list1.setModel(defaultListModel1);
        scrollPane1.setViewportView(list1);
        final JPanel panel7 = new JPanel();
        // The resource buttons run top to bottom as add all, add, remove, remove all, with a
        // spacer below them.
        panel7.setLayout(new GridLayoutManager(5, 1, new Insets(10, 5, 0, 0), -1, -1, false, false));
        panel6.add(panel7, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(35, -1), new Dimension(35, -1), new Dimension(35, -1)));
        final JButton button1 = new JButton();
        addAllResourcesButton = button1;
        button1.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_right216x16.png")));
        button1.setText("");
        panel7.add(button1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(24, 24), new Dimension(26, -1)));
        final JButton button2 = new JButton();
        addResourceButton = button2;
        button2.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_right16x16.png")));
        button2.setText("");
        panel7.add(button2, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(24, 24), new Dimension(26, -1)));
        final JButton button3 = new JButton();
        removeResourceButton = button3;
        button3.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_left16x16.png")));
        button3.setText("");
        panel7.add(button3, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(24, 24), new Dimension(26, -1)));
        final JButton button4 = new JButton();
        removeAllResourcesButton = button4;
        button4.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_left216x16.png")));
        button4.setText("");
        panel7.add(button4, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(24, 24), new Dimension(26, -1)));
        final Spacer spacer2 = new Spacer();
        panel7.add(spacer2, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JTextField textField1 = new JTextField();
        resourceFilterField = textField1;
        // The placeholder uses the same colour as the tabbed pane background; the first focus
        // turns the text black.
        textField1.setForeground(new Color(-3618616));
        textField1.setText("Type text to filter");
        textField1.setToolTipText("Type text to filter");
        panel6.add(textField1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), new Dimension(1000, -1)));
        final JPanel panel8 = new JPanel();
        resourceRightPanel = panel8;
        panel8.setLayout(new GridLayoutManager(1, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        splitPane1.setRightComponent(panel8);
        final JScrollPane scrollPane2 = new JScrollPane();
        panel8.add(scrollPane2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, new Dimension(170, -1), null, new Dimension(1000, -1)));
        final JList list2 = new JList();
        selectedResourceList = list2;
        list2.setLayoutOrientation(JList.VERTICAL);
        final DefaultListModel defaultListModel2 = new DefaultListModel();
        list2.setModel(defaultListModel2);
        scrollPane2.setViewportView(list2);
        final JPanel panel9 = new JPanel();
        panel9.setLayout(new GridLayoutManager(1, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        // The Fields tab repeats the resource layout and adds move up and move down buttons beside
        // the selected list.
        tabbedPane1.addTab("Fields", null, panel9, null);
        final JPanel panel10 = new JPanel();
        panel10.setLayout(new GridBagLayout());
        panel9.add(panel10, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JSplitPane splitPane2 = new JSplitPane();
        final GridBagConstraints gbc1;
        gbc1 = new GridBagConstraints();
        gbc1.gridx = 0;
        gbc1.gridy = 0;
        gbc1.weightx = 1.0;
        gbc1.weighty = 1.0;
        gbc1.fill = GridBagConstraints.BOTH;
        gbc1.insets = new Insets(0, 5, 0, 5);
        panel10.add(splitPane2, gbc1);
        final JPanel panel11 = new JPanel();
        panel11.setLayout(new GridLayoutManager(2, 2, new Insets(5, 5, 5, 5), -1, -1, false, false));
        splitPane2.setLeftComponent(panel11);
        final JScrollPane scrollPane3 = new JScrollPane();
        panel11.add(scrollPane3, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, new Dimension(170, -1), null, null));
        final JList list3 = new JList();
        availableFieldList = list3;
        list3.setLayoutOrientation(JList.VERTICAL);
        final DefaultListModel defaultListModel3 = new DefaultListModel();
        list3.setModel(defaultListModel3);
        scrollPane3.setViewportView(list3);
        final JPanel panel12 = new JPanel();
        panel12.setLayout(new GridLayoutManager(5, 1, new Insets(10, 5, 5, 0), -1, -1, false, false));
        panel11.add(panel12, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(35, -1), new Dimension(35, -1), new Dimension(35, -1)));
        final JButton button5 = new JButton();
        addAllFieldsButton = button5;
        button5.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_right216x16.png")));
        button5.setText("");
        panel12.add(button5, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(24, 24), new Dimension(26, -1)));
        final Spacer spacer3 = new Spacer();
        panel12.add(spacer3, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JButton button6 = new JButton();
        addFieldButton = button6;
        button6.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_right16x16.png")));
        button6.setText("");
        panel12.add(button6, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(24, 24), new Dimension(26, -1)));
        final JButton button7 = new JButton();
        removeFieldButton = button7;
        button7.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_left16x16.png")));
        button7.setText("");
        panel12.add(button7, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(24, 24), new Dimension(26, -1)));
        final JButton button8 = new JButton();
        removeAllFieldsButton = button8;
        button8.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_left216x16.png")));
        button8.setText("");
        panel12.add(button8, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(24, 24), new Dimension(26, -1)));
        // Same placeholder pattern as the resource filter, on a white background.
        final JTextField textField2 = new JTextField();
        fieldFilterField = textField2;
        textField2.setBackground(Color.WHITE);
        textField2.setForeground(new Color(-3618616));
        textField2.setText("Type text to filter");
        textField2.setToolTipText("Type text to filter");
        panel11.add(textField2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        final JPanel panel13 = new JPanel();
        panel13.setLayout(new GridLayoutManager(1, 2, new Insets(5, 5, 5, 5), -1, -1, false, false));
        splitPane2.setRightComponent(panel13);
        final JScrollPane scrollPane4 = new JScrollPane();
        panel13.add(scrollPane4, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, new Dimension(170, -1), null, null));
        final JList list4 = new JList();
        selectedFieldList = list4;
        list4.setLayoutOrientation(JList.VERTICAL);
        final DefaultListModel defaultListModel4 = new DefaultListModel();
        list4.setModel(defaultListModel4);
        scrollPane4.setViewportView(list4);
        final JPanel panel14 = new JPanel();
        // The move buttons are created down first, but their grid rows place the up button above
        // the down button.
        panel14.setLayout(new GridLayoutManager(3, 1, new Insets(10, 5, 5, 5), -1, -1, false, false));
        panel13.add(panel14, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(35, -1), new Dimension(35, -1), new Dimension(35, -1)));
        final JButton button9 = new JButton();
        moveFieldDownButton = button9;
        button9.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_close2.png")));
        button9.setText("");
        panel14.add(button9, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(24, -1), new Dimension(26, -1)));
        final JButton button10 = new JButton();
        moveFieldUpButton = button10;
        button10.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_open2.png")));
        button10.setText("");
        panel14.add(button10, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(24, -1), new Dimension(26, -1)));
        final Spacer spacer4 = new Spacer();
        panel14.add(spacer4, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JPanel panel15 = new JPanel();
        chartOptionsPanel = panel15;
        panel15.setLayout(new GridLayoutManager(7, 3, new Insets(5, 5, 5, 5), -1, -1, false, false));
        // The chart panel is added as the third tab. updateChartOptionsTab later re-adds or
        // removes it by that position.
        tabbedPane1.addTab("Chart Options", null, panel15, null);
        final JLabel label4 = new JLabel();
        label4.setText("Series Name Field");
        panel15.add(label4, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, new Dimension(95, 25), new Dimension(95, 25), new Dimension(95, 25)));
        final Spacer spacer5 = new Spacer();
        panel15.add(spacer5, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final Spacer spacer6 = new Spacer();
        panel15.add(spacer6, new GridConstraints(6, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        // Created with no model entries; open gives it a model holding only ResourceName.
        final JComboBox comboBox2 = new JComboBox();
        resourceNameBox = comboBox2;
        panel15.add(comboBox2, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(200, 25), new Dimension(200, 25), new Dimension(200, 25)));
        final JLabel label5 = new JLabel();
        label5.setText("Date Field");
        panel15.add(label5, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, new Dimension(95, 25), new Dimension(95, 25), new Dimension(95, 25)));
        final JLabel label6 = new JLabel();
        label6.setText("Values Field");
        panel15.add(label6, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, new Dimension(95, 25), new Dimension(95, 25), new Dimension(95, 25)));
        final JComboBox comboBox3 = new JComboBox();
        dateFieldBox = comboBox3;
        panel15.add(comboBox3, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(200, 25), new Dimension(200, 25), new Dimension(200, 25)));
        final JComboBox comboBox4 = new JComboBox();
        valuesFieldBox = comboBox4;
        panel15.add(comboBox4, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(200, 25), new Dimension(200, 25), new Dimension(200, 25)));
        final JLabel label7 = new JLabel();
        label7.setText("Chart Type");
        panel15.add(label7, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, new Dimension(95, 25), new Dimension(95, 25), new Dimension(95, 25)));
        // The entry order matters to open, which falls back to index 0, "Column", when the saved
        // chart type is not found.
        final JComboBox comboBox5 = new JComboBox();
        chartTypeBox = comboBox5;
        final DefaultComboBoxModel defaultComboBoxModel2 = new DefaultComboBoxModel();
        defaultComboBoxModel2.addElement("Column");
        defaultComboBoxModel2.addElement("Line");
        defaultComboBoxModel2.addElement("Area");
        defaultComboBoxModel2.addElement("Step");
        defaultComboBoxModel2.addElement("Bar");
        defaultComboBoxModel2.addElement("Combination");
        defaultComboBoxModel2.addElement("Scatter");
        comboBox5.setModel(defaultComboBoxModel2);
        panel15.add(comboBox5, new GridConstraints(4, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(200, 25), new Dimension(200, 25), new Dimension(200, 25)));
        final JPanel panel16 = new JPanel();
        panel16.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel15.add(panel16, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(-1, 10), null, null));
        final JCheckBox checkBox3 = new JCheckBox();
        showLabelValueCheckBox = checkBox3;
        // Starts checked, but open replaces this with showLabelValueFlag, which is false until a
        // confirmed OK sets it.
        checkBox3.setSelected(true);
        checkBox3.setText("Show Label Value");
        panel15.add(checkBox3, new GridConstraints(5, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel panel17 = new JPanel();
        // A leading spacer in the button row pushes OK and Cancel to the right edge.
        panel17.setLayout(new GridLayoutManager(1, 3, new Insets(5, 5, 5, 5), -1, -1, false, false));
        panel1.add(panel17, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_SOUTH, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, new Dimension(-1, 40), new Dimension(-1, 40), new Dimension(-1, 40)));
        final Spacer spacer7 = new Spacer();
        panel17.add(spacer7, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final JButton button11 = new JButton();
        okButton = button11;
        button11.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_check16x16.png")));
        button11.setText("OK");
        panel17.add(button11, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JButton button12 = new JButton();
        cancelButton = button12;
        button12.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_cross16x16.png")));
        button12.setText("Cancel");
        panel17.add(button12, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    }

    /**
     * @noinspection ALL
     */
    public JComponent getContentPanel() {
        // Returns the root panel built by buildUi, the same panel open sets as the dialog's
        // content pane.
        return mainPanel;
    }

}
