// Stand-in for the JXCell spreadsheet component's Find dialog, written from this project's calls.
package J;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.jxcell.CellException;
import com.jxcell.CellRef;
import com.jxcell.View;

/** Find: searches the selected sheet row by row after the active cell (wrapping) and selects the next cell whose text matches. */
public class U extends JDialog {
    private final View view;
    private final JTextField what = new JTextField(20);
    private final JCheckBox matchCase = new JCheckBox("Match case"), wholeCell = new JCheckBox("Whole cell");
    private final JLabel status = new JLabel(" ");

    public U(View view) {
        super(SwingUtilities.getWindowAncestor(view), "Find");
        this.view = view;
        JButton next = new JButton("Find Next"), close = new JButton("Close");
        next.addActionListener(e -> {
            try {
                status.setText(findNext() ? " " : "Not found");
            } catch (CellException ex) {
                status.setText(ex.getMessage());
            }
        });
        close.addActionListener(e -> dispose());
        JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fields.add(new JLabel("Find what:"));
        fields.add(what);
        fields.add(matchCase);
        fields.add(wholeCell);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(status);
        buttons.add(next);
        buttons.add(close);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(next);
        pack();
        setLocationRelativeTo(view);
    }

    private boolean findNext() throws CellException {
        String find = matchCase.isSelected() ? what.getText() : what.getText().toLowerCase();
        if (find.isEmpty()) {
            return false;
        }
        int cols = view.getLastCol() + 1, total = (view.getLastRow() + 1) * cols;
        CellRef at = view.getActiveCell();
        int start = Math.min(at.getRow() * cols + at.getCol(), total - 1);
        for (int k = 1; k <= total; k++) {
            int i = (start + k) % total, r = i / cols, c = i % cols;
            String text = matchCase.isSelected() ? view.getText(r, c) : view.getText(r, c).toLowerCase();
            if (wholeCell.isSelected() ? text.equals(find) : text.contains(find)) {
                StringBuilder ref = new StringBuilder();
                for (int n = c + 1; n > 0; n = (n - 1) / 26) {
                    ref.insert(0, (char) ('A' + (n - 1) % 26));
                }
                view.setSelection(ref.append(r + 1).toString());
                return true;
            }
        }
        return false;
    }
}
