/*
 * Builds and drives a Swing dialog where the user picks a UDF subject area, a project when that
 * area needs one, and the UDF type titles to load. Choosing a subject area rebuilds the available
 * titles from the session's cached UDF types and sets up the Object Fields tab for the matching
 * business-object class. The constructor builds the widgets and wires the combo and Usage
 * listeners. initDialog must follow: it supplies the owning dialog, fills the combo, and wires OK,
 * Cancel and the project picker. On OK the chosen area, titles and project go to
 * MainPage.fillUdfValues, and restoreSelection replays an earlier choice.
 */
package screen;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.primavera.ServerException;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.network.NetworkException;

import com.bellaro.p6.P6Session;
import com.bellaro.p6.P6Session.P6ProjectRef;
import com.bellaro.p6.objects.UdfObjectLoader;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.lang3.StringUtils;

public class UdfTypeDialog {
    /**
     * Owning dialog, set by initDialog; message boxes are parented to it, OK hides it and Cancel
     * sends it a closing event.
     */
    private JDialog dialog;
    /**
     * Titles that the Usage button reports as in use for the current area and project. It is null
     * until the first Usage press, which is also when the renderer that reads it is installed.
     */
    private List<String> existingTitles;
    public JButton getOkButton() {
        return okButton;
    }

    public void setOkButton(JButton OKButton) {
        this.okButton = OKButton;
    }

    private JButton cancelButton;
    private JButton okButton;
    private JComboBox subjectAreaBox;
    private FieldSelectionPanel udfSelectionPanel;
    private JButton projectButton;
    private JTextField projectField;
    private JPanel rootPanel;
    private JLabel projectLabel;
    private JButton usageButton;
    private JTabbedPane tabbedPane;
    private FieldSelectionPanel objectFieldsPanel;
    /**
     * Object id of the chosen project, with projectId below as its id; both null means no project
     * is chosen. That is the state kept for the global areas Project and Resource.
     */
    private Integer projectObjectId = null;
    private String projectId = null;

    /**
     * Supplies the session for the Usage query and receives the final selection on OK.
     */
    private MainPage mainPage;

    /**
     * Widgets exist only after buildUi, so it must run before any listener below is attached.
     */
    public UdfTypeDialog(MainPage mainPage) {
        this.mainPage = mainPage;
        buildUi();
        ActionListener typeChangeActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // JComboBox reports a selection change with the command comboBoxChanged, and other
                // commands are ignored. Because this listener is attached before initDialog fills
                // the combo, adding the first option selects it and the lists are filled for
                // Activity at once.
                if ("comboBoxChanged".equals(actionEvent.getActionCommand())) {
                    ((DefaultListModel)udfSelectionPanel.getSelectedList().getModel()).removeAllElements();
                    ((DefaultListModel)udfSelectionPanel.getAvailableList().getModel()).removeAllElements();
                    // Clearing both list models, the possible-field set and the filter drops
                    // titles picked under the previous area, since those belong to a different set
                    // of UDF types.
                    udfSelectionPanel.getPossibleFields().clear();
                    udfSelectionPanel.clearFilter();
                    // The asterisk marks the project as required. The OK handler tests for the
                    // exact text "Project *", so the two must change together. Switching to a
                    // global area also forgets any chosen project.
                    if (!isGlobalSubjectArea(subjectAreaBox.getSelectedItem().toString())) {
                        projectLabel.setText("Project *");
                    } else {
                        projectLabel.setText("Project");
                        projectObjectId = null;
                        projectId = null;
                        projectField.setText(null);
                    }
                    // The available list is rebuilt from the cached UDF types whose SubjectArea
                    // equals the option label. getPossibleFields is filled in parallel so the
                    // filter works on the same set of titles.
                    for (Integer i : P6Session.getInstance().getUdfTypes().keySet()) {
                        DynaBean bean = P6Session.getInstance().getUdfTypes().get(i);
                        if (bean.get("SubjectArea").toString().equals(((SubjectAreaOption)subjectAreaBox.getSelectedItem()).label)) {

                            /* Code-type UDFs are not listed */
                            if (StringUtils.equals(bean.get("DataType").toString(), "Code")) {
                                continue;
                            }

                            ((DefaultListModel)udfSelectionPanel.getAvailableList().getModel()).addElement(bean.get("Title"));
                            udfSelectionPanel.getPossibleFields().add((String) bean.get("Title"));
                        }
                    }

                    // The Object Fields tab is set up from the option's class name, for example
                    // com.primavera.integration.client.bo.object.Activity for the Activity option.
                    objectFieldsPanel.setupForClass(((SubjectAreaOption)subjectAreaBox.getSelectedItem()).value);
                }
            }
        };
        subjectAreaBox.addActionListener(typeChangeActionListener);
        usageButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Nothing is queried until a project has been chosen. The check is on the
                // displayed project name, which is set together with projectObjectId.
                if (StringUtils.isEmpty(projectField.getText())) {
                    JOptionPane.showMessageDialog(dialog, "You should select a project to fetch this data.");
                    return;
                }

                UdfObjectLoader objectFactory = new UdfObjectLoader(mainPage.getSession());
                try {
                    // The subject area is passed as the combo label, for example Activity Expense,
                    // together with the chosen project's object id.
                    existingTitles = objectFactory.getUsedUdfTitles(subjectAreaBox.getSelectedItem().toString(), projectObjectId);
                    // The renderer reads the existingTitles field each time a cell paints, so a
                    // later Usage press replaces the bold set without installing anything new.
                    ListCellRenderer cellRenderer = new DefaultListCellRenderer() {
                        @Override
                        public Component getListCellRendererComponent(
                                JList list, Object value, int index,
                                boolean isSelected, boolean cellHasFocus) {
                            Component c = super.getListCellRendererComponent(
                                    list, value, index, isSelected, cellHasFocus);

                            // Titles already in use are drawn bold. The others keep the list font
                            // because the default renderer resets its font from the list on every
                            // call.
                            if (existingTitles.contains(value)) {
                                final Font FONT = getFont(); // get default font
                                setFont(new Font(FONT.getFontName(), Font.BOLD, FONT.getSize()));
                            }
                            return c;
                        }
                    };
                    udfSelectionPanel.getAvailableList().setCellRenderer(cellRenderer);
                } catch (ServerException e) {
                    // Checked errors from the loader are rethrown unchecked, so they surface on
                    // the event thread instead of being reported in the dialog.
                    throw new RuntimeException(e);
                } catch (BusinessObjectException e) {
                    throw new RuntimeException(e);
                } catch (NetworkException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Returns true only for the labels Project and Resource, which the dialog treats as not tied
     * to a project. For example, Project Issue returns false, so a project becomes required for
     * it.
     */
    public boolean isGlobalSubjectArea(String udfTypeSubjectArea) {
        if (!"Project".equals(udfTypeSubjectArea) && !"Resource".equals(udfTypeSubjectArea)) {
            return false;
        }
        return true;
    }
    /**
     * Must run once, after the constructor and before restoreSelection, because restoreSelection
     * looks options up in the combo filled here.
     */
    public void initDialog(JDialog dialogFrame) {
        this.dialog = dialogFrame;
        // The selection panel is told which business-object class its fields come from before its
        // remove listeners are bound.
        udfSelectionPanel.setClassName("com.primavera.integration.client.bo.object.UDFType");
        udfSelectionPanel.bindRemoveListeners();

        // Each option pairs a business-object class name, used for the Object Fields tab, with the
        // label that the combo shows and that is matched against UDF SubjectArea values.
        subjectAreaBox.addItem(new SubjectAreaOption("com.primavera.integration.client.bo.object.Activity", "Activity"));
        subjectAreaBox.addItem(new SubjectAreaOption("com.primavera.integration.client.bo.object.ActivityExpense", "Activity Expense"));
        subjectAreaBox.addItem(new SubjectAreaOption("com.primavera.integration.client.bo.object.ActivityStep", "Activity Step"));
        subjectAreaBox.addItem(new SubjectAreaOption("com.primavera.integration.client.bo.object.Project", "Project"));
        subjectAreaBox.addItem(new SubjectAreaOption("com.primavera.integration.client.bo.object.ProjectIssue", "Project Issue"));
        subjectAreaBox.addItem(new SubjectAreaOption("com.primavera.integration.client.bo.object.Risk", "Project Risk"));
        subjectAreaBox.addItem(new SubjectAreaOption("com.primavera.integration.client.bo.object.Resource", "Resource"));
        subjectAreaBox.addItem(new SubjectAreaOption("com.primavera.integration.client.bo.object.ResourceAssignment", "Resource Assignment"));
        subjectAreaBox.addItem(new SubjectAreaOption("com.primavera.integration.client.bo.object.WBS", "WBS"));

        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // When the area needs a project (any label other than Project and Resource), one
                // must be chosen before anything is loaded.
                if ("Project *".equals(projectLabel.getText()) && StringUtils.isEmpty(projectField.getText())) {
                    JOptionPane.showMessageDialog(dialog, "You should select a project to fetch this data.");
                    return;
                }
                Object[] array = ((DefaultListModel)udfSelectionPanel.getSelectedList().getModel()).toArray();
                // The list model yields Object[], and copyOf builds a String[] of the same length
                // to pass to fillUdfValues. An empty selection is rejected just below.
                String[] stringArray = Arrays.copyOf(array, array.length, String[].class);
                if (stringArray.length == 0) {
                    JOptionPane.showMessageDialog(dialog, "You should select at least 1 UDF Type.");
                    return;
                }
                // The dialog is hidden rather than disposed before loading, so it can be shown
                // again with its lists and project intact.
                dialog.setVisible(false);
                String subjectArea = subjectAreaBox.getSelectedItem().toString();
                // Global areas pass a null project id, while projectObjectId is passed as held,
                // which is also null after any switch to a global area.
                mainPage.fillUdfValues(subjectArea, stringArray, isGlobalSubjectArea(subjectArea) ? null : projectId, projectObjectId);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Dispatching WINDOW_CLOSING runs the same close path as the title-bar button, so
                // the dialog's default close operation and window listeners apply.
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        });
        projectButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Project and Resource UDFs are not scoped to a project, so the picker is refused
                // for them.
                if (isGlobalSubjectArea(subjectAreaBox.getSelectedItem().toString())) {
                    JOptionPane.showMessageDialog(dialog, "You can not select project for this type of UDF.");
                    return;
                }

                System.out.println("Open Project pressed");
                // The picker is modal and owned by a throwaway frame, which is disposed once the
                // picker closes.
                JDialog dialogP6Projects = new JDialog(new JFrame("Open project ..."), "Open project ...", true);
                // The icon path is resolved relative to the package of OptionsForm.
                URL imageURL = OptionsForm.class.getResource("resource/prm_icon.png");
                ImageIcon myAppImage = new ImageIcon(imageURL);
                dialogP6Projects.setIconImage(myAppImage.getImage());
                EpsSelectionPanel epsPanel = new EpsSelectionPanel(dialogP6Projects);
                epsPanel.setPreferredSize(new Dimension(680, 400));
                dialogP6Projects.setContentPane(epsPanel);
                dialogP6Projects.setLocationRelativeTo(dialog);
                dialogP6Projects.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                // Escape sends the same window-closing event, which DISPOSE_ON_CLOSE turns into
                // disposal of the picker.
                ActionListener actionListener = actionEvent1 -> dialogP6Projects.dispatchEvent(new WindowEvent(dialogP6Projects, WindowEvent.WINDOW_CLOSING));
                KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
                dialogP6Projects.getRootPane().registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
                dialogP6Projects.pack();
                // Centered again after pack, now that the picker has its final size.
                dialogP6Projects.setLocationRelativeTo(dialog);
                // Blocks here until the modal picker is closed, and only then is the selected row
                // read below.
                dialogP6Projects.setVisible(true);
                dialogP6Projects.getOwner().dispose();
                // Closing the picker with no row selected clears any project chosen earlier
                // instead of keeping it.
                if (epsPanel.getSelectedRow() != null) {
                    projectObjectId = new Integer(epsPanel.getSelectedRow().getObjectId());
                    projectId = epsPanel.getSelectedRow().getId();
                    projectField.setText(epsPanel.getSelectedRow().getName());
                } else {
                    projectObjectId = null;
                    projectId = null;
                    projectField.setText(null);
                }
            }
        });
    }

    public JPanel getRootPanel() {
        return rootPanel;
    }

    public void setRootPanel(JPanel udfPanel) {
        this.rootPanel = udfPanel;
    }

    /**
     * Replays a saved choice made of an area label, a project id (or the text Global for none) and
     * column titles. Nothing happens when the area is null.
     */
    public void restoreSelection(String udfTypeSubjectArea, String loadedProjectId, String[] excelColumns) {
        if (udfTypeSubjectArea != null) {
            for (int i = 0; i < ((DefaultComboBoxModel) subjectAreaBox.getModel()).getSize(); i++) {
                if (((SubjectAreaOption)(((DefaultComboBoxModel) subjectAreaBox.getModel()).getElementAt(i))).label.equals(udfTypeSubjectArea)) {
                    // Selecting the index runs the subject-area listener, which clears the lists
                    // and, for global areas, the project. The project and selected titles are
                    // therefore restored only after this.
                    subjectAreaBox.setSelectedIndex(i);
                    break;
                }
            }
            if (!"Global".equals(loadedProjectId)) {
                // The id is looked up in the session's cached project list. If no project matches,
                // the project fields keep their previous values.
                for (P6ProjectRef proj: P6Session.getInstance().getProjects()) {
                    if (proj.getProjectId().equals(loadedProjectId)) {
                        projectObjectId = new Integer(proj.getObjectId());
                        projectId = proj.getProjectId();
                        projectField.setText(proj.getName());
                        break;
                    }
                }
            } else {
                projectObjectId = null;
                projectId = null;
                projectField.setText(null);
            }

            // Columns that the loader lists as the area's own fields are skipped. Every other
            // column is taken as a UDF title and added straight to the selected list, even when
            // the available list does not hold it.
            for (String fieldTitle : excelColumns) {
                if (!UdfObjectLoader.getSubjectAreaFields(udfTypeSubjectArea).contains(fieldTitle)) {
                    ((DefaultListModel) udfSelectionPanel.getSelectedList().getModel()).addElement(fieldTitle);
                }
            }

        }
    }
    /**
     * Lays out two tabs. The UDF tab holds a grid for subject area and project, then the UDF
     * selection panel, then a row with Usage, a spacer, OK and Cancel. The Object Fields tab holds
     * the second selection panel.
     */
    private void buildUi() {
        JPanel panel1 = new JPanel();
        rootPanel = panel1;
        panel1.setLayout(new GridLayoutManager(1, 1, new Insets(3, 3, 3, 3), -1, -1, false, false));
        tabbedPane = new JTabbedPane();
        // The tabbed pane fills the root grid with a preferred size of 200 by 200 and may shrink
        // or grow both ways.
        panel1.add(tabbedPane, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, new Dimension(200, 200), null, 0, false));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(3, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        tabbedPane.addTab("UDF", null, panel2, null);
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel2.add(panel3, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_NORTH, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
        final JPanel panel4 = new JPanel();
        panel4.setLayout(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel3.add(panel4, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
        final JLabel label1 = new JLabel();
        label1.setText("UDF Subject Area");
        panel4.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        subjectAreaBox = new JComboBox();
        panel4.add(subjectAreaBox, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        projectLabel = new JLabel();
        projectLabel.setText("Project");
        panel4.add(projectLabel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final JPanel panel5 = new JPanel();
        panel5.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel4.add(panel5, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
        projectButton = new JButton();
        projectButton.setText("...");
        panel5.add(projectButton, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        projectField = new JTextField();
        // The project name cannot be typed. It changes only through the picker, restoreSelection
        // or a switch to a global area.
        projectField.setEditable(false);
        projectField.setEnabled(true);
        // A preferred width of 150, with -1 leaving the height unset, lets the field grow while
        // the "..." button stays at its own size.
        panel5.add(projectField, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null, 0, false));
        final Spacer spacer1 = new Spacer();
        // The vertical spacer under the area and project grid absorbs extra height, so those rows
        // stay packed at the top.
        panel3.add(spacer1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null, 0, false));
        JPanel udfSelectionHolder = new JPanel();
        udfSelectionHolder.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel2.add(udfSelectionHolder, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null, 0, false));
        udfSelectionPanel = new FieldSelectionPanel();
        udfSelectionHolder.add(udfSelectionPanel.getComponent(), new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null, 0, false));
        final JPanel panel6 = new JPanel();
        panel6.setLayout(new GridLayoutManager(1, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel2.add(panel6, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_SOUTH, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
        cancelButton = new JButton();
        // Icons are loaded from absolute classpath paths under /screen/resource.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_cross16x16.png")));
        cancelButton.setText("Cancel");
        panel6.add(cancelButton, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final Spacer spacer2 = new Spacer();
        // The growing spacer in column 1 pushes OK and Cancel to the right and leaves Usage alone
        // on the left.
        panel6.add(spacer2, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, false));
        okButton = new JButton();
        okButton.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_check16x16.png")));
        okButton.setText("OK");
        panel6.add(okButton, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        usageButton = new JButton();
        usageButton.setText("Usage");
        panel6.add(usageButton, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final JPanel panel7 = new JPanel();
        panel7.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        tabbedPane.addTab("Object Fields", null, panel7, null);
        objectFieldsPanel = new FieldSelectionPanel();
        panel7.add(objectFieldsPanel.getComponent(), new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null, 0, false));
    }

    public JComponent getComponent() {
        return rootPanel;
    }

    /**
     * Combo item pairing a business-object class name (value) with its display label. toString
     * returns the label, which is what the combo shows and what the handlers compare and pass on
     * as the subject area.
     */
    private class SubjectAreaOption {
        private String value;
        private String label;

        public SubjectAreaOption(String value, String label) {
            this.value = value;
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

}
