// Stand-in for the JXCell spreadsheet component's Format Cells dialog, written from this project's calls.
package J;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import com.jxcell.CellException;
import com.jxcell.CellFormat;
import com.jxcell.View;

/**
 * Format Cells: number format, alignment and font style of the selection. {@code pages} is a bit
 * mask of the pages shown: 1 Number, 2 Alignment, 4 Font (127 shows all). OK applies only what
 * was changed, to every selected cell.
 */
public class W extends JDialog {
    public W(View view, int pages) throws CellException {
        super(SwingUtilities.getWindowAncestor(view), "Format Cells", ModalityType.APPLICATION_MODAL);
        CellFormat f = view.getCellFormat();
        JComboBox<String> number = new JComboBox<>(new String[]{"", "General", "0", "0.00", "#,##0.00", "0%",
                new SimpleDateFormat().toPattern(), "yyyy-MM-dd", "yyyy-MM-dd HH:mm"});
        number.setEditable(true);
        JComboBox<String> align = new JComboBox<>(new String[]{"General", "Left", "Center", "Right"});
        align.setSelectedIndex(f.getHorizontalAlignment());
        JSpinner indent = new JSpinner(new SpinnerNumberModel(f.getIndent(), 0, 15, 1));
        JCheckBox bold = new JCheckBox("Bold", f.isFontBold()), italic = new JCheckBox("Italic", f.isFontItalic());
        JCheckBox underline = new JCheckBox("Underline", f.getFontUnderline() > 0), strike = new JCheckBox("Strikeout", f.isFontStrikeout());
        JTabbedPane tabs = new JTabbedPane();
        if ((pages & 1) != 0) {
            tabs.add("Number", row(new JLabel("Format (blank keeps it; dates as yyyy-MM-dd):"), number));
        }
        if ((pages & 2) != 0) {
            tabs.add("Alignment", row(new JLabel("Horizontal:"), align, new JLabel("Indent:"), indent));
        }
        if ((pages & 4) != 0) {
            tabs.add("Font", row(bold, italic, underline, strike));
        }
        JButton ok = new JButton("OK"), cancel = new JButton("Cancel");
        ok.addActionListener(e -> {
            try {
                if (bold.isSelected() != f.isFontBold()) {
                    f.setFontBold(bold.isSelected());
                }
                if (italic.isSelected() != f.isFontItalic()) {
                    f.setFontItalic(italic.isSelected());
                }
                if (underline.isSelected() != f.getFontUnderline() > 0) {
                    f.setFontUnderline((short) (underline.isSelected() ? 1 : 0));
                }
                if (strike.isSelected() != f.isFontStrikeout()) {
                    f.setFontStrikeout(strike.isSelected());
                }
                if (align.getSelectedIndex() != f.getHorizontalAlignment()) {
                    f.setHorizontalAlignment((short) align.getSelectedIndex());
                }
                if ((Integer) indent.getValue() != f.getIndent()) {
                    f.setIndent((Integer) indent.getValue());
                }
                String code = String.valueOf(number.getSelectedItem()).trim();
                if (!code.isEmpty()) {
                    f.setCustomFormat(code);
                }
                view.setCellFormat(f);
                dispose();
            } catch (CellException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
        });
        cancel.addActionListener(e -> dispose());
        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(row(ok, cancel), BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(view);
    }

    private static JPanel row(Component... parts) {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (Component c : parts) {
            p.add(c);
        }
        return p;
    }
}
