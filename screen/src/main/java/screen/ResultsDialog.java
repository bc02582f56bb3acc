/*
 * Modal dialog that shows a scrollable text area of results above a Finish button. The constructor
 * builds the layout, installs it as the content pane and makes Finish the default button, whose
 * press disposes the dialog. Finish starts disabled, so callers fill the area through
 * getResultsArea and must enable the button through getFinishButton before the user can finish
 * with it.
 */
package screen;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ResultsDialog extends JDialog {
    private JPanel rootPanel;
    private JButton finishButton;
    private JTextArea resultsArea;

    /**
     * initComponents must run first; rootPanel and finishButton are null until it does.
     */
    public ResultsDialog() {
        initComponents();
        setContentPane(rootPanel);
        // Modal, so setVisible(true) blocks the caller until the dialog is disposed.
        setModal(true);
        // Enter presses Finish only while the button is enabled.
        getRootPane().setDefaultButton(getFinishButton());

        getFinishButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
    }

    private void close() {
        dispose();
    }

    public JButton getFinishButton() {
        return finishButton;
    }

    /**
     * Only replaces the field: the new button is not added to the layout, is not the default
     * button and lacks the close listener, all of which stay with the button built in
     * initComponents.
     */
    public void setFinishButton(JButton finishButton) {
        this.finishButton = finishButton;
    }

    public JTextArea getResultsArea() {
        return resultsArea;
    }

    /**
     * Likewise, the new area is not put into the scroll pane, so the area on screen stays the
     * original one.
     */
    public void setResultsArea(JTextArea textResults) {
        this.resultsArea = textResults;
    }


    // Builds the dialog's layout.
    private void initComponents() {
        rootPanel = new JPanel();
        // Two rows: the text area's panel in row 0 takes the spare space, and the button bar sits
        // in row 1.
        rootPanel.setLayout(new GridLayoutManager(2, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        rootPanel.setMinimumSize(new Dimension(400, 350));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        rootPanel.add(panel1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final Spacer spacer1 = new Spacer();
        // The spacer in column 0 pushes Finish to the right.
        panel1.add(spacer1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        finishButton = new JButton();
        // Disabled until a caller enables it through getFinishButton.
        finishButton.setEnabled(false);
        finishButton.setText("Finish");
        panel1.add(finishButton, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 3, 0), -1, -1, false, false));
        rootPanel.add(panel2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final JScrollPane scrollPane1 = new JScrollPane();
        panel2.add(scrollPane1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        resultsArea = new JTextArea();
        scrollPane1.setViewportView(resultsArea);
    }

    /**
     * @noinspection ALL
     */
    public JComponent getRootComponent() {
        return rootPanel;
    }
}
