package screen;

import com.bellaro.metadata.P6Connection.DatabaseInstanceInfo;
import com.bellaro.metadata.P6Connection.LoginInfo;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Modal P6 login form: database instance, user name and password. The user and database start as
 * those of the last login (OptionsForm) and then keep what was last entered, so a failed login
 * shows them again.
 */
public class LoginDialog {

    /**
     * Both fields are static, so the last entered values survive between calls for the life of the
     * program. They change only when OK is pressed.
     */
    private static String lastUserName;
    private static String lastDatabaseId;

    private LoginDialog() {
    }

    /**
     * Never returns null. On Cancel or close the returned userName is null.
     */
    public static LoginInfo showLoginDialog(JFrame owner, DatabaseInstanceInfo[] instances) {
        // OptionsForm is read only while lastUserName is still null. After an OK it holds the
        // entered text instead.
        if (lastUserName == null) {
            lastUserName = OptionsForm.getLoginName();
            lastDatabaseId = OptionsForm.getDbInstance();
        }
        // With an empty instances array nothing is selected, and OK then stores a null databaseId.
        JComboBox<DatabaseInstanceInfo> databaseBox = new JComboBox<>(instances);
        for (DatabaseInstanceInfo instance : instances) {
            if (instance.getDbId().equals(lastDatabaseId)) {
                databaseBox.setSelectedItem(instance);
            }
        }
        JTextField userField = new JTextField(lastUserName, 20);
        JPasswordField passwordField = new JPasswordField(20);
        JPanel panel = new JPanel(new GridLayout(3, 2, 5, 5));
        panel.add(new JLabel("Database"));
        panel.add(databaseBox);
        panel.add(new JLabel("User name"));
        panel.add(userField);
        panel.add(new JLabel("Password"));
        panel.add(passwordField);

        LoginInfo loginInfo = new LoginInfo();
        if (JOptionPane.showConfirmDialog(owner, panel, "P6 Login", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            DatabaseInstanceInfo instance = (DatabaseInstanceInfo) databaseBox.getSelectedItem();
            loginInfo.userName = lastUserName = userField.getText();
            loginInfo.password = new String(passwordField.getPassword());
            loginInfo.databaseId = lastDatabaseId = (instance == null) ? null : instance.getDbId();
        }
        return loginInfo;
    }
}
