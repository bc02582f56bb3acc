/*
 * Builds a code-type picker whose constructor lays out the widgets and whose attachDialog wires
 * the listeners and fills the lists. The state the handlers share is the chosen project (object
 * id, id and shown name), set only through setProject, and usedNames, the names drawn in bold.
 * Changing the code object rebuilds both lists and, for anything but Activity, clears the project.
 * Choosing a project or changing the object empties usedNames, which only the Usage button fills.
 * OK checks for a required project and at least one code type, hides the dialog and passes the
 * choice to the main page. restoreSelection refills the form from a loaded sheet.
 */
package screen;

import com.primavera.ServerException;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.network.NetworkException;

import com.bellaro.p6.P6Session;
import com.bellaro.p6.P6Session.P6ProjectRef;
import com.bellaro.p6.objects.ObjectTypeFactory;
import com.bellaro.p6.objects.UdfLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.List;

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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import org.apache.commons.lang3.StringUtils;

/**
 * Swing form that picks code types of one code object (Activity, Project or Resource) and, for
 * Activity, a project; OK hands the choice to MainPage.fillCodeAssignments. The code-assignment
 * twin of UdfTypeDialog: attachDialog must be called once before the form is shown.
 */
public class UdfCodeTypeDialog {
    private final MainPage mainPage;
    private JDialog dialog;
    private final JPanel udfPanel = new JPanel(new BorderLayout(3, 3));
    private final JComboBox<String> codeObjectBox = new JComboBox<>(new String[]{"Activity", "Project", "Resource"});
    private final JLabel projectLabel = new JLabel("Project *");
    private final JTextField projectField = new JTextField(15);
    private final JButton projectButton = new JButton("...");
    private final FieldSelectionPanel codeSelectionPanel = new FieldSelectionPanel();
    private final JButton usageButton = new JButton("Usage");
    private final JButton okButton = new JButton("OK");
    private final JButton cancelButton = new JButton("Cancel");
    /**
     * Null means no project is chosen; Usage refuses to run while it is null, and OK passes it to
     * fillCodeAssignments as it is.
     */
    private Integer projectObjectId = null;
    private String projectId = null;
    /**
     * Starts empty, so the renderer's contains check finds nothing until Usage has been pressed.
     */
    private List<String> usedNames = List.of();

    public UdfCodeTypeDialog(MainPage mainPage) {
        this.mainPage = mainPage;
        projectField.setEditable(false);
        JPanel projectPanel = new JPanel(new BorderLayout());
        projectPanel.add(projectField, BorderLayout.CENTER);
        projectPanel.add(projectButton, BorderLayout.EAST);
        JPanel topPanel = new JPanel(new GridLayout(2, 2, 3, 3));
        topPanel.add(new JLabel("Code Type Object"));
        topPanel.add(codeObjectBox);
        topPanel.add(projectLabel);
        topPanel.add(projectPanel);
        okButton.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_check16x16.png")));
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_cross16x16.png")));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(usageButton);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        udfPanel.setBorder(new EmptyBorder(3, 3, 3, 3));
        udfPanel.add(topPanel, BorderLayout.NORTH);
        udfPanel.add(codeSelectionPanel.getComponent(), BorderLayout.CENTER);
        udfPanel.add(buttonPanel, BorderLayout.SOUTH);
        codeSelectionPanel.bindRemoveListeners();
        // Names of activity code types used in the chosen project are drawn in bold.
        codeSelectionPanel.getAvailableList().setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // value is the list element itself, and contains matches by equals, so only exact
                // names are bolded.
                if (usedNames.contains(value)) {
                    // The super call resets the font to the list's font for each cell, so the bold
                    // set here does not carry over to the next name.
                    setFont(getFont().deriveFont(Font.BOLD));
                }
                return c;
            }
        });
    }

    /**
     * Must run once after construction: stores the dialog, wires the buttons and lists the
     * activity code types.
     */
    public void attachDialog(JDialog dialogFrame) {
        this.dialog = dialogFrame;
        // Each call adds another set of listeners, so a second attachDialog would make every
        // button and the combo act twice.
        codeObjectBox.addActionListener(e -> loadCodeTypes());
        usageButton.addActionListener(e -> {
            if (!"Activity".equals(codeObjectBox.getSelectedItem()) || projectObjectId == null) {
                JOptionPane.showMessageDialog(dialog, "You should select a project and Activity to fetch this data.");
                return;
            }
            try {
                // Reads the names of the activity code types used in the chosen project; a server,
                // business-object or network failure is rethrown unchecked and leaves usedNames as
                // it was.
                usedNames = new ObjectTypeFactory(mainPage.getSession()).getActivityCodeTypeNames(projectObjectId);
            } catch (ServerException | BusinessObjectException | NetworkException ex) {
                throw new RuntimeException(ex);
            }
            // Only the rendering changes, not the model, so a repaint is enough to show the new
            // bold names.
            codeSelectionPanel.getAvailableList().repaint();
        });
        okButton.addActionListener(e -> {
            // The label text doubles as the required-project flag: loadCodeTypes sets "Project *"
            // only for Activity, so only Activity insists on a project. isEmpty treats null text
            // as empty too.
            if ("Project *".equals(projectLabel.getText()) && StringUtils.isEmpty(projectField.getText())) {
                JOptionPane.showMessageDialog(dialog, "You should select a project to fetch this data.");
                return;
            }
            Object[] array = ((DefaultListModel) codeSelectionPanel.getSelectedList().getModel()).toArray();
            // Copies into String[] so the names can be passed on as an array; Arrays.copyOf throws
            // ArrayStoreException if an element is not a String.
            String[] codeTypeNames = Arrays.copyOf(array, array.length, String[].class);
            if (codeTypeNames.length == 0) {
                JOptionPane.showMessageDialog(dialog, "You should select at least 1 Code Type.");
                return;
            }
            // The dialog is hidden, not disposed, so it keeps its choices and can be shown again
            // for the next load.
            dialog.setVisible(false);
            mainPage.fillCodeAssignments((String) codeObjectBox.getSelectedItem(), codeTypeNames, projectId, projectObjectId);
        });
        // Cancel sends a window-closing event, so the dialog's own close handling runs exactly as
        // when the user closes the window.
        cancelButton.addActionListener(e -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        projectButton.addActionListener(e -> chooseProject());
        // First fill, for the combo's initial item "Activity".
        loadCodeTypes();
    }

    /**
     * Rebuilds the available list with the code type names of the chosen code object. Only
     * activity codes are read per project, so for Project and Resource the project is cleared.
     */
    private void loadCodeTypes() {
        String codeObject = (String) codeObjectBox.getSelectedItem();
        ((DefaultListModel) codeSelectionPanel.getSelectedList().getModel()).removeAllElements();
        ((DefaultListModel) codeSelectionPanel.getAvailableList().getModel()).removeAllElements();
        // The possible-fields list is kept in step with the available model: both are cleared here
        // and filled together in the loop below.
        codeSelectionPanel.getPossibleFields().clear();
        codeSelectionPanel.clearFilter();
        // Bold marks from an earlier Usage would be stale for a different code object.
        usedNames = List.of();
        if ("Activity".equals(codeObject)) {
            projectLabel.setText("Project *");
        } else {
            projectLabel.setText("Project");
            setProject(null, null, null);
        }
        // The class name is built from the combo item, e.g. "Resource" gives
        // com.primavera.integration.client.bo.object.ResourceCodeType; a new factory is made on
        // the current session each time.
        for (String name : new ObjectTypeFactory(mainPage.getSession()).getCodeTypeNames("com.primavera.integration.client.bo.object." + codeObject + "CodeType")) {
            ((DefaultListModel) codeSelectionPanel.getAvailableList().getModel()).addElement(name);
            codeSelectionPanel.getPossibleFields().add(name);
        }
    }

    private void chooseProject() {
        if (!"Activity".equals(codeObjectBox.getSelectedItem())) {
            JOptionPane.showMessageDialog(dialog, "You can not select project for this type of code.");
            return;
        }
        // A throwaway JFrame owns the modal chooser and is disposed as soon as the chooser closes.
        JDialog dialogP6Projects = new JDialog(new JFrame("Open project ..."), "Open project ...", true);
        dialogP6Projects.setIconImage(new ImageIcon(OptionsForm.class.getResource("resource/prm_icon.png")).getImage());
        EpsSelectionPanel epsPanel = new EpsSelectionPanel(dialogP6Projects);
        epsPanel.setPreferredSize(new Dimension(680, 400));
        dialogP6Projects.setContentPane(epsPanel);
        dialogP6Projects.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialogP6Projects.getRootPane().registerKeyboardAction(e -> dialogP6Projects.dispatchEvent(new WindowEvent(dialogP6Projects, WindowEvent.WINDOW_CLOSING)),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        dialogP6Projects.pack();
        dialogP6Projects.setLocationRelativeTo(dialog);
        // Blocks here until the modal chooser is closed, by OK, by Escape or by the window's close
        // button.
        dialogP6Projects.setVisible(true);
        dialogP6Projects.getOwner().dispose();
        EpsSelectionPanel.EpsRow row = epsPanel.getSelectedRow();
        // Closing without a selection clears the project instead of keeping the old one.
        if (row != null) {
            setProject(row.getObjectId(), row.getId(), row.getName());
        } else {
            setProject(null, null, null);
        }
        // Usage marks belong to one project, so they are dropped whenever the project may have
        // changed.
        usedNames = List.of();
    }

    private void setProject(Integer objectId, String id, String name) {
        projectObjectId = objectId;
        projectId = id;
        projectField.setText(name);
    }

    public JPanel getUdfPanel() {
        return udfPanel;
    }

    public JButton getOkButton() {
        return okButton;
    }

    /**
     * Loads the choice of a code-assignment sheet back into the form: code object from C1, project
     * from B1 ("Global" = none) and the code type names from the header row, without its key
     * columns. Nothing happens when codeArea is null (not a code-assignment sheet).
     */
    public void restoreSelection(String codeArea, String loadedProjectId, String[] excelColumns) {
        if (codeArea == null) {
            return;
        }
        // Values outside the three known objects leave the combo as it is. This runs before the
        // project is set, so that loadCodeTypes, run by the combo's listener, cannot clear the
        // restored project.
        if (Arrays.asList("Activity", "Project", "Resource").contains(codeArea)) {
            codeObjectBox.setSelectedItem(codeArea);
        }
        // Starts from no project, so an id that matches no loaded project, such as "Global",
        // leaves the project cleared.
        setProject(null, null, null);
        // Matched by id against the session's project list; the first match wins.
        for (P6ProjectRef proj : P6Session.getInstance().getProjects()) {
            if (proj.getId().equals(loadedProjectId)) {
                setProject(proj.getObjectId(), proj.getId(), proj.getName());
                break;
            }
        }
        // Key columns are skipped, so for a header Activity.Id, Activity.Name, Responsibility,
        // Phase only Responsibility and Phase are added, given that the two Activity columns are
        // among the subject-area fields.
        List<String> keyColumns = UdfLoader.getSubjectAreaFields(codeArea);
        for (String column : excelColumns) {
            if (!keyColumns.contains(column)) {
                ((DefaultListModel) codeSelectionPanel.getSelectedList().getModel()).addElement(column);
            }
        }
    }
}
