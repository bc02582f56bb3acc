/*
 * Keeps the program's settings in a Java Preferences node for this package and shows a modal
 * dialog for editing some of them. The String getters read their key from the store on first use
 * and keep it in a static field, while the boolean getters read the store on every call; each
 * setter updates the field and puts the value into the node. The dialog is built by buildLayout,
 * filled by initControls from those getters, and on OK writes back through the setters, has each
 * field-selection panel save its choice, then flushes the node. getSelectedFields reads a
 * per-class field list stored under the class name, and clearCacheOnVersionChange removes keys
 * under two fixed prefixes when the stored major.minor version differs from the running one.
 */
package screen;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import java.util.Base64;

import com.bellaro.metadata.FieldResolver;
import com.bellaro.metadata.ObjectMetadataRegistry;
import com.bellaro.p6.P6Session;
import version.VersionInfo;

public class OptionsForm {
    /**
     * Outer tab pane holding the General, Global and Project tabs, in that order; assigned in
     * buildLayout.
     */
    private JTabbedPane mainTabs;
    private JPanel rootPanel;
    private JButton cancelButton;
    private JButton okButton;
    /**
     * Receives one tab per registry entry that is not project-based; the listener added in the
     * constructor bolds its selected tab title.
     */
    private JTabbedPane globalTabs;
    /**
     * Receives one tab per project-based registry entry; initControls fills it.
     */
    private JTabbedPane projectTabs;
    /**
     * Created in initControls with one panel per registry entry shown as a tab; the OK handler
     * asks each of them to save its selection.
     */
    private List<FieldSelectionPanel> fieldPanels;
    /**
     * These controls are created in buildLayout with placeholder values and then filled from the
     * stored settings in initControls.
     */
    private JTextField dateFormatField;
    private JCheckBox fetchDataBox;
    private JLabel versionLabel;
    private JTextField wbsSeparatorField;
    private JButton resetButton;
    private JTextField maxColumnWidthField;
    private JCheckBox showFilterBox;
    private JTextField cbsSeparatorField;
    private JCheckBox processOneByOneBox;

    /**
     * Static caches of stored values, shared by every caller in the process. A String cache of
     * null means the store has not been read yet, so its getter reads the store on the next call.
     */
    private static String license = null;
    private static String apiPath = null;
    private static String breBootStrapFilePath = null;
    private static String loginName = null;
    private static String dbInstance = null;
    private static String dateFormat = null;
    /**
     * Boolean caches are overwritten from the store on every getter call, so these starting values
     * only matter until the first read.
     */
    private static boolean fetchData = true;
    private static boolean processOneByOne = false;
    private static boolean showFilterAndOrderForm = true;
    /**
     * Starts at 600 and changes only when setMaxColumnWidth parses a number; getMaxColumnWidth
     * uses it as the default when the store has no entry.
     */
    private static int maxColumnWidth = 600;
    /**
     * Set once by getPreferences; every read and write in this class goes through that node.
     */
    private static Preferences preferences = null;
    private static boolean connectionModeLocal = false;
    private static String remoteHost = null;
    private static String remotePort = null;
    private static String remoteConnectionType = null;
    private static String webServiceUrl = null;
    private static String webServiceUser = null;
    private static String webServicePassword = null;
    private static boolean webServiceRememberMe = false;
    private static String webServiceDomain = null;
    private static String projectCodeName = null;
    private static String resourceCodeTypeName = null;
    private static String resourceCodeValue = null;

    /**
     * Keys in the preferences node. The column width uses the literal key "MaxColumnWidth", and
     * getSelectedFields uses the class name itself as its key.
     */
    private static final String API_PATH_KEY = "p6.apiPath";
    private static final String BRE_BOOT_STRAP_FILE_PATH_KEY = "p6.breBootStrapFilePath";
    private static final String LOGIN_NAME_KEY = "p6.loginName";
    private static final String DB_INSTANCE_KEY = "p6.dbInstance";
    private static final String DATE_FORMAT_KEY = "formatString.Date";
    private static final String WBS_SEPARATOR_KEY = "p6.wbs.separator";
    private static final String CBS_SEPARATOR_KEY = "p6.cbs.separator";
    private static final String FETCH_DATA_KEY = "p6.fetchData";
    private static final String PROCESS_ONE_BY_ONE_KEY = "p6.processOneByOne";
    private static final String CONNECTION_MODE_LOCAL_KEY = "p6.connection.mode.local";
    private static final String REMOTE_HOST_KEY = "p6.remote.host";
    private static final String REMOTE_PORT_KEY = "p6.remote.port";
    private static final String REMOTE_CONNECTION_TYPE_KEY = "p6.remote.mode.type";
    private static final String FILTER_ORDER_FORM_KEY = "p6.filter.order.form";
    private static final String WEB_SERVICE_URL_KEY = "webService.Url";
    private static final String WEB_SERVICE_USER_KEY = "webService.User";
    private static final String WEB_SERVICE_PASSWORD_KEY = "webService.Password";
    private static final String WEB_SERVICE_DOMAIN_KEY = "webService.Domain";
    private static final String WEB_SERVICE_REMEMBER_KEY = "webService.Remember";
    private static final String PROJECT_CODE_NAME_KEY = "project.code.name";
    private static final String RESOURCE_CODE_TYPE_NAME_KEY = "resource.code.type.name";
    private static final String RESOURCE_CODE_VALUE_KEY = "resource.code.value";
    /**
     * Holds the major.minor text last recorded by clearCacheOnVersionChange.
     */
    private static final String PROGRAM_VERSION_KEY = "program.version";
    private static final String PROGRAM_LICENSE_KEY = "program.license";


    /**
     * Only builds the components and the tab-title listener; buttons, tabs and values come from
     * initControls, so a bare instance has empty Global and Project tabs and buttons that do
     * nothing.
     */
    public OptionsForm() {
        buildLayout();

        // Adding the first tab in initControls already fires this listener, before any tool tips
        // are set; the null check below makes that first call return without changing titles.
        globalTabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (!(e.getSource() instanceof JTabbedPane))
                    return;

                int index = globalTabs.getSelectedIndex();
                // The tool tip holds the plain title copied in initControls, so a tab without one
                // cannot be restored and the event is ignored.
                if (globalTabs.getTitleAt(index) == null || globalTabs.getToolTipTextAt(index) == null) {
                    return;
                }

                // Restores every other tab to its plain title, undoing the bold markup from when
                // it was last selected; titles already equal to their tool tip are not set again.
                for (int tabinx = 0; tabinx < globalTabs.getTabCount(); tabinx++) {
                    if (tabinx == index) {
                        continue;
                    }

                    if (!globalTabs.getTitleAt(tabinx).equals(globalTabs.getToolTipTextAt(tabinx))) {
                        globalTabs.setTitleAt(tabinx, globalTabs.getToolTipTextAt(tabinx));
                    }
                }
                // Wraps the tool tip text in bold HTML, e.g. a tab whose tool tip is "Codes" gets
                // the title <html><b>Codes</b></html>. The title now differs from its tool tip,
                // which is how the loop above finds and resets it later.
                globalTabs.setTitleAt(index, "<html><b>" + globalTabs.getToolTipTextAt(index) + "</b></html>");
            }
        });
    }


    /**
     * Returns the field names to use for one registered class. The className must have an entry in
     * ObjectMetadataRegistry, or the lookup below yields null.
     */
    public static String[] getSelectedFields(String className) {
        String[] selectedFields = null;
        // A stored selection for this class wins; with none stored, every field name of the class
        // is used.
        String selectedFieldsString = getPreferences().get(className, null);
        if (selectedFieldsString == null) {
            selectedFields = FieldResolver.getAllFieldNames(className);
            // Cuts each name at its first "|", e.g. "Name|Extra" becomes "Name", writing into the
            // array getAllFieldNames returned; i tracks the position because the for-each loop
            // gives no index.
            int i = 0;
            for (String field : selectedFields) {
                if (field.contains("|")) {
                    selectedFields[i] = field.substring(0, field.indexOf("|"));
                }
                i++;
            }
        } else {
            // The stored text is a brace-wrapped comma list; braces are removed wherever they
            // occur and the rest is split on commas without trimming, e.g. "{Id,Name}" gives
            // ["Id", "Name"] while "{Id, Name}" gives ["Id", " Name"].
            selectedFields = selectedFieldsString.replace("{", "").replace("}", "").split(",");
        }


        ObjectMetadataRegistry.ObjectMeta current = ObjectMetadataRegistry.getMetadataMap().get(className);

        // For classes with their own object id the result is one longer, with "ObjectId" first,
        // e.g. ["Name", "Code"] becomes ["ObjectId", "Name", "Code"]. The list is not checked, so
        // an "ObjectId" already in it appears twice.
        if (current.isHasOwnObjectId()) {
            String[] newFields = new String[selectedFields.length + 1];
            newFields[0] = "ObjectId";
            System.arraycopy(selectedFields, 0, newFields, 1, selectedFields.length);
            return newFields;
        }
        return selectedFields;
    }


    /**
     * Lazily fetches the user-level node for this class's package; later calls return the same
     * node.
     */
    public static Preferences getPreferences() {
        if (preferences == null) {
            preferences = Preferences.userNodeForPackage(OptionsForm.class);
        }
        return preferences;
    }

    public static void clearCacheOnVersionChange() {
        // The running version as "major.minor"; a missing stored version counts as different, so a
        // first run also clears. Repeated calls within one version remove nothing.
        String version = VersionInfo.getMajorVersion() + "." + VersionInfo.getMinorVersion();
        String programVersion = getPreferences().get(PROGRAM_VERSION_KEY, null);

        try {
            if (!version.equals(programVersion)) {
                // keys() hands back its own array of names, so removing entries while looping over
                // it does not change what the loop visits.
                for (String key : getPreferences().keys()) {
                    if (key != null && (key.startsWith("com.primavera.integration.client.bo.object.")
                            || key.startsWith("com.primavera.common.value."))) {
                        getPreferences().remove(key);
                    }
                }

                // Stored only after all removals succeed; this method does not flush the node.
                getPreferences().put(PROGRAM_VERSION_KEY, version);
            }
        } catch (BackingStoreException e1) {
            // A store that cannot list its keys becomes an unchecked exception, so callers need no
            // throws clause, and the version is left unrecorded.
            throw new RuntimeException(e1);
        }
    }

    /**
     * Keeps the first non-null stored license; while none is stored, each call reads the store
     * again.
     */
    public static String getLicense() {
        if (license == null) {
            license = getPreferences().get(PROGRAM_LICENSE_KEY, null);
        }
        return license;
    }

    /**
     * String getters like this one read the store once with "" as the default and then serve the
     * cached field, which afterwards changes only through the matching setter.
     */
    public static String getApiPath() {
        if (apiPath == null) {
            apiPath = getPreferences().get(API_PATH_KEY, "");
        }
        return apiPath;
    }

    /**
     * Setters update the cache and the node together; the OK handler calls flush explicitly to
     * write the node to its backing store.
     */
    public static void setApiPath(String p6ApiPath) {
        apiPath = p6ApiPath;
        getPreferences().put(API_PATH_KEY, apiPath);
    }

    public static String getBreBootStrapFilePath() {
        if (breBootStrapFilePath == null) {
            breBootStrapFilePath = getPreferences().get(BRE_BOOT_STRAP_FILE_PATH_KEY, "");
        }
        return breBootStrapFilePath;
    }

    public static void setBreBootStrapFilePath(String breBootStrapFilePath) {
        OptionsForm.breBootStrapFilePath = breBootStrapFilePath;
        getPreferences().put(BRE_BOOT_STRAP_FILE_PATH_KEY, OptionsForm.breBootStrapFilePath);
    }

    /**
     * Reads the store on every call, defaulting to false; parseBoolean treats anything but "true"
     * in any letter case as false.
     */
    public static boolean isConnectionModeLocal() {
        String value = getPreferences().get(CONNECTION_MODE_LOCAL_KEY, "false");
        connectionModeLocal = Boolean.parseBoolean(value);
        return connectionModeLocal;
    }

    /**
     * Stored as the text "true" or "false", which the getter parses back.
     */
    public static void setConnectionModeLocal(boolean localMode) {
        connectionModeLocal = localMode;
        getPreferences().put(CONNECTION_MODE_LOCAL_KEY, String.valueOf(connectionModeLocal));
    }

    public static String getRemoteHost() {
        if (remoteHost == null) {
            remoteHost = getPreferences().get(REMOTE_HOST_KEY, "");
        }
        return remoteHost;
    }

    public static void setRemoteHost(String remoteHost) {
        OptionsForm.remoteHost = remoteHost;
        getPreferences().put(REMOTE_HOST_KEY, OptionsForm.remoteHost);
    }

    public static String getRemotePort() {
        if (remotePort == null) {
            remotePort = getPreferences().get(REMOTE_PORT_KEY, "");
        }
        return remotePort;
    }

    public static void setRemotePort(String remotePort) {
        OptionsForm.remotePort = remotePort;
        getPreferences().put(REMOTE_PORT_KEY, OptionsForm.remotePort);
    }

    public static String getRemoteConnectionType() {
        if (remoteConnectionType == null) {
            remoteConnectionType = getPreferences().get(REMOTE_CONNECTION_TYPE_KEY, "");
        }
        return remoteConnectionType;
    }

    public static void setRemoteConnectionType(String remoteConnectionType) {
        OptionsForm.remoteConnectionType = remoteConnectionType;
        getPreferences().put(REMOTE_CONNECTION_TYPE_KEY, OptionsForm.remoteConnectionType);
    }


     public static String getLoginName() {
         if (loginName == null) {
             loginName = getPreferences().get(LOGIN_NAME_KEY, "");
         }
         return loginName;
     }

    public static void setLoginName(String loginName) {
        OptionsForm.loginName = loginName;
        getPreferences().put(LOGIN_NAME_KEY, OptionsForm.loginName);
    }

    public static String getDbInstance() {
        if (dbInstance == null) {
            dbInstance = getPreferences().get(DB_INSTANCE_KEY, "");
        }
        return dbInstance;
    }

    public static void setDbInstance(String dbInstance) {
        OptionsForm.dbInstance = dbInstance;
        getPreferences().put(DB_INSTANCE_KEY, OptionsForm.dbInstance);
    }

    /**
     * Builds and shows the modal options dialog. The given frame is used only for placement,
     * because the dialog's owner is a new hidden frame, disposed once the dialog closes.
     * setVisible blocks until the dialog is closed.
     */
    public static void showOptionsDialog(JFrame frame) {
        // Modal dialog owned by a new hidden frame titled "Options Form", which exists only to be
        // disposed once the dialog closes.
        final JDialog dialog = new JDialog(new JFrame("Options Form"), "Program Options", true);
        // pack uses this fixed preferred size, 50 larger in each direction than the root panel's
        // 460x360; the minimum is likewise 50 above the root's 360x260.
        dialog.setPreferredSize(new Dimension(510, 410));
        dialog.setMinimumSize(new Dimension(460, 360));

        // A relative name resolves against this class's package, so the icon is looked up as
        // screen/resource/Application.png on the class path.
        URL imageURL = OptionsForm.class.getResource("resource/Application.png");
        ImageIcon myAppImage = new ImageIcon(imageURL);
        dialog.setIconImage(myAppImage.getImage());

        // initControls runs before the content pane is set and before pack, so the tabs and values
        // exist when the size is computed.
        OptionsForm optionsForm = new OptionsForm();
        optionsForm.initControls(dialog);
        dialog.setContentPane(optionsForm.rootPanel);

        // Pressing Enter in the dialog triggers OK, which saves.
        optionsForm.rootPanel.getRootPane().setDefaultButton(optionsForm.okButton);

        // Closing the window disposes the dialog without saving; Cancel and Escape both go through
        // this same closing path.
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        };
        // Escape anywhere in the focused dialog posts the same WINDOW_CLOSING event as Cancel.
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        dialog.getRootPane().registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        dialog.pack();
        // Centers over the given frame; with a null frame the dialog is centered on the screen.
        dialog.setLocationRelativeTo(frame);
        // Being modal, this returns only after OK hides the dialog or a close disposes it.
        dialog.setVisible(true);
        // Disposing the hidden owner frame disposes the dialog too.
        dialog.getOwner().dispose();
    }

    /**
     * The separator lives in the shared P6Session field, so code reading P6Session sees the new
     * value at once, before any flush.
     */
    public static void setWbsSeparator(String wbsSeparatorString) {
        P6Session.wbsSeparator = wbsSeparatorString;
        getPreferences().put(WBS_SEPARATOR_KEY, P6Session.wbsSeparator);
    }

    public static void setCbsSeparator(String cbsSeparatorString) {
        P6Session.cbsSeparator = cbsSeparatorString;
        getPreferences().put(CBS_SEPARATOR_KEY, P6Session.cbsSeparator);
    }

    /**
     * Falls back to "." when nothing is stored; the cache is the P6Session field, not a field of
     * this class.
     */
    public static String getWbsSeparator() {
        if (P6Session.wbsSeparator == null) {
            P6Session.wbsSeparator = getPreferences().get(WBS_SEPARATOR_KEY, ".");
        }
        return P6Session.wbsSeparator;
    }

    /**
     * Same pattern as getWbsSeparator but defaulting to "~~"; no length limit applies to the CBS
     * field.
     */
    public static String getCbsSeparator() {
        if (P6Session.cbsSeparator == null) {
            P6Session.cbsSeparator = getPreferences().get(CBS_SEPARATOR_KEY, "~~");
        }
        return P6Session.cbsSeparator;
    }

    /**
     * With nothing stored, the default is the pattern of a SimpleDateFormat for the default
     * locale, so it differs between locales.
     */
    public static String getDateFormat() {
        if (dateFormat == null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
            String dateFormatPattern = simpleDateFormat.toPattern();
            dateFormat = getPreferences().get(DATE_FORMAT_KEY, dateFormatPattern);
        }
        return dateFormat;
    }

    /**
     * The pattern is not checked here; any text from the field is stored as it is.
     */
    public static void setDateFormat(String dateFormatString) {
        dateFormat = dateFormatString;
        getPreferences().put(DATE_FORMAT_KEY, dateFormat);

    }

    /**
     * The stored "MaxColumnWidth", or the in-memory value (600 at start) when none is stored.
     */
    public static int getMaxColumnWidth() {
        // A stored value that is not a number makes parseInt throw NumberFormatException to the
        // caller.
        return Integer.parseInt(getPreferences().get("MaxColumnWidth", String.valueOf(maxColumnWidth)));
    }

    /**
     * Text that Integer.parseInt rejects, such as "", "abc" or " 600", leaves both the field and
     * the stored value unchanged and tells the user. Negative numbers and zero are accepted.
     */
    public static void setMaxColumnWidth(String maxColumWidth) {
        // Parsing comes before storing, so this method only stores text that parseInt accepted.
        // The original text is stored, not the parsed number, e.g. "0600" is stored as "0600" and
        // read back as 600.
        try {
            maxColumnWidth = Integer.parseInt(maxColumWidth);
            getPreferences().put("MaxColumnWidth", maxColumWidth);
        }
        catch (Exception ex) {
            // The failure goes to standard error and a message box but is not passed to the
            // caller, so the OK handler goes on saving the other settings and closes the dialog.
            System.err.println("MaxColumnWidth: Non Numberic text entered! ");
            JOptionPane.showMessageDialog(null, "Max column width must be a whole number. [" + maxColumWidth + "]");
        }
    }

    /**
     * Defaults to true when unset; read from the store on every call.
     */
    public static boolean isFetchData() {
        String value = getPreferences().get(FETCH_DATA_KEY, "true");
        fetchData = Boolean.parseBoolean(value);
        return fetchData;
    }

    public static void setFetchData(boolean fetchData) {
        OptionsForm.fetchData = fetchData;
        getPreferences().put(FETCH_DATA_KEY, String.valueOf(OptionsForm.fetchData));
    }

    /**
     * Defaults to false when unset; read from the store on every call.
     */
    public static boolean isProcessOneByOne() {
        String value = getPreferences().get(PROCESS_ONE_BY_ONE_KEY, "false");
        processOneByOne = Boolean.parseBoolean(value);
        return processOneByOne;
    }

    public static void setProcessOneByOne(boolean processLinesOneByOne) {
        OptionsForm.processOneByOne = processLinesOneByOne;
        getPreferences().put(PROCESS_ONE_BY_ONE_KEY, String.valueOf(OptionsForm.processOneByOne));
    }

    /**
     * Defaults to true when unset; read from the store on every call.
     */
    public static boolean isShowFilterAndOrderForm() {
        String value = getPreferences().get(FILTER_ORDER_FORM_KEY, "true");
        showFilterAndOrderForm = Boolean.parseBoolean(value);
        return showFilterAndOrderForm;
    }

    public static void setShowFilterAndOrderForm(boolean showFilterAndOrderForm) {
        OptionsForm.showFilterAndOrderForm = showFilterAndOrderForm;
        getPreferences().put(FILTER_ORDER_FORM_KEY, String.valueOf(OptionsForm.showFilterAndOrderForm));
    }

    public static void clearLicense() {
        getPreferences().remove(PROGRAM_LICENSE_KEY);
    }

    public static void setLicense(String res) {
        getPreferences().put(PROGRAM_LICENSE_KEY, res);
    }


    /**
     * Wires the buttons, builds one field-selection tab per registry entry and copies stored
     * values into the controls; it needs the components that buildLayout created and runs once per
     * form.
     */
    private void initControls(final JDialog dialog) {
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Each setter puts its value into the node at once, so a failing max-width parse
                // does not stop the settings before or after it from being saved.
                setDateFormat(dateFormatField.getText());
                setWbsSeparator(wbsSeparatorField.getText());
                setCbsSeparator(cbsSeparatorField.getText());
                setFetchData(fetchDataBox.isSelected());
                setProcessOneByOne(processOneByOneBox.isSelected());
                setShowFilterAndOrderForm(showFilterBox.isSelected());
                setMaxColumnWidth(maxColumnWidthField.getText());
                // Each panel saves its own selection before the flush below writes everything out.
                for (FieldSelectionPanel panel : fieldPanels) {
                    panel.saveSelectedFields();
                }

                try {
                    // One flush for all settings; if it fails the user is told, but the dialog
                    // still closes and the values stay in the node.
                    getPreferences().flush();
                } catch (BackingStoreException e1) {
                    JOptionPane.showMessageDialog(null, "Unable to save selected field list.");
                    e1.printStackTrace();
                }

                // Hiding ends the modal wait in showOptionsDialog.
                dialog.setVisible(false);
            }
        });

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Dispatches a closing event so Cancel behaves like the window close button: the
                // dialog is disposed and nothing from the fields is stored.
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        });
        // Reset writes through the setters at once, so its changes remain even if the dialog is
        // then cancelled.
        resetButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only the Yes answer clears anything. No and closing the prompt leave the
                // settings as they are.
                int confirm = JOptionPane.showOptionDialog(null, "Do you want to delete connection mode configuration?",
                        "Delete", JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE, null, null, null);
                if (confirm == JOptionPane.CANCEL_OPTION) {
                    return;
                } else {
                    if (confirm == JOptionPane.YES_OPTION) {
                        // Reset means local mode with an empty API path, bootstrap path,
                        // connection type, port and host; login name, database instance and web
                        // service values are not touched, and no flush is done here.
                        OptionsForm.setConnectionModeLocal(true);
                        OptionsForm.setApiPath("");
                        OptionsForm.setBreBootStrapFilePath("");
                        OptionsForm.setRemoteConnectionType("");
                        OptionsForm.setRemotePort("");
                        OptionsForm.setRemoteHost("");
                        JOptionPane.showMessageDialog(null, "Connection mode configuration deleted!");
                    }
                }
            }
        });
        // A new list per call; its order follows the key order of the registry map, which is also
        // the tab order.
        fieldPanels = new ArrayList<FieldSelectionPanel>();
        for (String key : ObjectMetadataRegistry.getMetadataMap().keySet()) {
            // Keys with these two suffixes get no tab and no panel, so OK saves nothing for them.
            if (key.endsWith("ProjectResource") || key.endsWith("ProjectResourceSpread")) {
                continue;
            }
            ObjectMetadataRegistry.ObjectMeta currentObj = ObjectMetadataRegistry.getMetadataMap().get(key);
            FieldSelectionPanel panel = new FieldSelectionPanel();
            panel.setupForClass(key);
            // Project-based entries go under the Project tab and all others under Global, each
            // titled with the entry's display name.
            if (!currentObj.isProjectBased()) {
                globalTabs.addTab(currentObj.getDisplayName(), panel.getRootPanel());
            } else {
                projectTabs.addTab(currentObj.getDisplayName(), panel.getRootPanel());
            }
            fieldPanels.add(panel);
        }

        // Copies each title into its tool tip; the Global listener uses the tool tip as the plain
        // title, so this has to run after every tab is added.
        for (int tabinx = 0; tabinx < globalTabs.getTabCount(); tabinx++) {
            globalTabs.setToolTipTextAt(tabinx, globalTabs.getTitleAt(tabinx));
        }
        for (int tabinx = 0; tabinx < projectTabs.getTabCount(); tabinx++) {
            projectTabs.setToolTipTextAt(tabinx, projectTabs.getTitleAt(tabinx));
        }

        // From here the controls take the stored values, replacing the placeholders set in
        // buildLayout.
        dateFormatField.setText(getDateFormat());
        // setDocument gives the field a new empty document limited to one character, so the text
        // has to be set after it. A stored separator longer than one character is refused whole,
        // and the field then shows nothing.
        wbsSeparatorField.setDocument(new MaxLengthDocument(1));
        wbsSeparatorField.setText(getWbsSeparator());
        cbsSeparatorField.setText(getCbsSeparator());
        fetchDataBox.setSelected(isFetchData());
        processOneByOneBox.setSelected(isProcessOneByOne());
        showFilterBox.setSelected(isShowFilterAndOrderForm());
        // Reads the stored text directly, with "600" as the default, instead of going through
        // getMaxColumnWidth.
        maxColumnWidthField.setText(getPreferences().get("MaxColumnWidth", "600"));
        // Shows major.minor, the same text that clearCacheOnVersionChange compares.
        versionLabel.setText("Version " + VersionInfo.getMajorVersion() + "." + VersionInfo.getMinorVersion());
    }

    private void doNothing()
    {
    }

    /**
     * Plain text model that refuses any insert that would push the length past limit.
     */
    class MaxLengthDocument extends PlainDocument {
        private int limit;
        MaxLengthDocument (int limit) {
            this.limit = limit;
        }

        MaxLengthDocument (int limit, boolean upper) {
             this.limit = limit;
        }

        public void insertString ( int offset, String str, AttributeSet attr )
                throws BadLocationException {
            // A null insert is ignored instead of being passed on.
            if (str == null) {
                return;
            }
            // The whole string is either inserted or dropped, never cut: with limit 1, typing one
            // character into an empty field works, but pasting "ab" inserts nothing. Replacing a
            // selection removes it first, so typing over the single character still works.
            if ((getLength() + str.length()) <= limit) {
                super.insertString(offset, str, attr);
            }
        }
    }

    /**
     * Web service settings use the same read-once String cache as the connection settings above.
     */
    public static String getWebServiceUrl() {
        if (webServiceUrl == null) {
            webServiceUrl = getPreferences().get(WEB_SERVICE_URL_KEY, "");
        }
        return webServiceUrl;
    }

    public static void setWebServiceUrl(String webServiceMainUrl) {
        webServiceUrl = webServiceMainUrl;
        getPreferences().put(WEB_SERVICE_URL_KEY, webServiceUrl);
    }

    public static String getWebServiceUser() {
        if (webServiceUser == null) {
            webServiceUser = getPreferences().get(WEB_SERVICE_USER_KEY, "");
        }
        return webServiceUser;
    }

    public static void setWebServiceUser(String webServiceUser) {
        OptionsForm.webServiceUser = webServiceUser;
        getPreferences().put(WEB_SERVICE_USER_KEY, OptionsForm.webServiceUser);
    }

    /**
     * The store holds the Base64 form and the decoded text is cached. Text the decoder rejects
     * yields null, so the cache stays empty and the store is read again on the next call.
     */
    public static String getWebServicePassword() {
        if (webServicePassword == null) {
            webServicePassword = getPreferences().get(WEB_SERVICE_PASSWORD_KEY, "");
            webServicePassword = decodeBase64(webServicePassword);
        }
        return webServicePassword;
    }

    /**
     * The cache keeps the plain text while the store gets its Base64 form, e.g. "abc" is stored as
     * "YWJj".
     */
    public static void setWebServicePassword(String webServicePassword) {
        OptionsForm.webServicePassword = webServicePassword;
        getPreferences().put(WEB_SERVICE_PASSWORD_KEY, encodeBase64(OptionsForm.webServicePassword));
    }

    public static String getWebServiceDomain() {
        if (webServiceDomain == null) {
            webServiceDomain = getPreferences().get(WEB_SERVICE_DOMAIN_KEY, "");
        }
        return webServiceDomain;
    }

    public static void setWebServiceDomain(String webServiceDomain) {
        OptionsForm.webServiceDomain = webServiceDomain;
        getPreferences().put(WEB_SERVICE_DOMAIN_KEY, OptionsForm.webServiceDomain);
    }
    /**
     * Read from the store on every call; defaults to false.
     */
    public static boolean isWebServiceRememberMe() {
        String value = getPreferences().get(WEB_SERVICE_REMEMBER_KEY, "false");
        webServiceRememberMe = Boolean.parseBoolean(value);
        return webServiceRememberMe;
    }

    public static void setWebServiceRememberMe(boolean webServiceLoginRememberMe) {
        OptionsForm.webServiceRememberMe = webServiceLoginRememberMe;
        getPreferences().put(WEB_SERVICE_REMEMBER_KEY, String.valueOf(OptionsForm.webServiceRememberMe));
    }

    public static String getProjectCodeName() {
        if (projectCodeName == null) {
            projectCodeName = getPreferences().get(PROJECT_CODE_NAME_KEY, "");
        }
        return projectCodeName;
    }

    public static void setProjectCodeName(String projectCodeName) {
        OptionsForm.projectCodeName = projectCodeName;
        getPreferences().put(PROJECT_CODE_NAME_KEY, OptionsForm.projectCodeName);
    }
    public static String getResourceCodeTypeName() {
        if (resourceCodeTypeName == null) {
            resourceCodeTypeName = getPreferences().get(RESOURCE_CODE_TYPE_NAME_KEY, "");
        }
        return resourceCodeTypeName;
    }

    public static void setResourceCodeTypeName(String resourceCodeTypeName) {
        OptionsForm.resourceCodeTypeName = resourceCodeTypeName;
        getPreferences().put(RESOURCE_CODE_TYPE_NAME_KEY, OptionsForm.resourceCodeTypeName);
    }

    public static String getResourceCodeValue() {
        if (resourceCodeValue == null) {
            resourceCodeValue = getPreferences().get(RESOURCE_CODE_VALUE_KEY, "");
        }
        return resourceCodeValue;
    }

    public static void setResourceCodeValue(String resourceCodeValue) {
        OptionsForm.resourceCodeValue = resourceCodeValue;
        getPreferences().put(RESOURCE_CODE_VALUE_KEY, OptionsForm.resourceCodeValue);
    }
    /**
     * Uses the platform default charset and the java.util.Base64 encoder. A null argument throws
     * NullPointerException.
     */
    public static String encodeBase64 (String str) {
        return Base64.getEncoder().encodeToString(str.getBytes());
    }

    /**
     * Uses the MIME decoder, which skips line breaks and other characters outside the Base64
     * alphabet, and turns the bytes back into text with the platform default charset, as
     * encodeBase64 does. Malformed input is printed to standard error and returns null instead of
     * throwing.
     */
    public static String decodeBase64 (String encstr) {
        try {
            return new String(Base64.getMimeDecoder().decode(encstr));
        } catch (IllegalArgumentException e) {
            System.err.println(e);
            return null;
        }
    }

    /**
     * Creates the form's components and lays them out.
     */
    private void buildLayout() {
        // The root grid has two rows: the tab pane on top, which takes the extra space, and the
        // button row below.
        final JPanel root;
        root = new JPanel();
        rootPanel = root;
        root.setLayout(new GridLayoutManager(2, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        root.setMinimumSize(new Dimension(360, 260));
        root.setPreferredSize(new Dimension(460, 360));
        final JTabbedPane tabs;
        tabs = new JTabbedPane();
        mainTabs = tabs;
        root.add(tabs, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(200, 200), null));
        // The General tab stacks six rows: date format, fetch data, the separator grid, the
        // processing check boxes, a spacer that absorbs extra height, and the version line at the
        // bottom.
        final JPanel generalPanel;
        generalPanel = new JPanel();
        generalPanel.setLayout(new GridLayoutManager(6, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        tabs.addTab("General", null, generalPanel, null);
        final JPanel dateFormatPanel;
        dateFormatPanel = new JPanel();
        dateFormatPanel.setLayout(new GridLayoutManager(1, 2, new Insets(5, 5, 5, 5), -1, -1, false, false));
        generalPanel.add(dateFormatPanel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JLabel dateFormatLabel;
        dateFormatLabel = new JLabel();
        dateFormatLabel.setText("Date format");
        // The label column gets a preferred width of 100, so the controls beside it start at the
        // same x in the date and fetch rows.
        dateFormatPanel.add(dateFormatLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(100, -1), null));
        final JTextField dateFormatText;
        dateFormatText = new JTextField();
        dateFormatField = dateFormatText;
        dateFormatPanel.add(dateFormatText, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        final Spacer generalSpacer;
        generalSpacer = new Spacer();
        generalPanel.add(generalSpacer, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JPanel fetchDataPanel;
        fetchDataPanel = new JPanel();
        fetchDataPanel.setLayout(new GridLayoutManager(1, 2, new Insets(5, 5, 5, 5), -1, -1, false, false));
        generalPanel.add(fetchDataPanel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JLabel fetchDataLabel;
        fetchDataLabel = new JLabel();
        fetchDataLabel.setText("Fetch data");
        fetchDataPanel.add(fetchDataLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(100, -1), null));
        final JCheckBox fetchDataCheck;
        fetchDataCheck = new JCheckBox();
        fetchDataBox = fetchDataCheck;
        fetchDataCheck.setText("");
        fetchDataPanel.add(fetchDataCheck, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel versionPanel;
        versionPanel = new JPanel();
        versionPanel.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        generalPanel.add(versionPanel, new GridConstraints(5, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JLabel versionText;
        versionText = new JLabel();
        versionLabel = versionText;
        versionText.setEnabled(true);
        // Placeholder text; initControls replaces it with the real version.
        versionText.setText("Version XXXX.XX");
        versionPanel.add(versionText, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer versionSpacer;
        versionSpacer = new Spacer();
        versionPanel.add(versionSpacer, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        // A five-by-three grid: WBS separator in row 0, CBS separator in row 1, the reset button
        // in row 2, max width in row 3 and a spacer in row 4; spacers in column 2 push the
        // controls left.
        final JPanel separatorPanel;
        separatorPanel = new JPanel();
        separatorPanel.setLayout(new GridLayoutManager(5, 3, new Insets(5, 5, 5, 5), -1, -1, false, false));
        generalPanel.add(separatorPanel, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JLabel codeSeparatorLabel;
        codeSeparatorLabel = new JLabel();
        codeSeparatorLabel.setText("Code Separator");
        separatorPanel.add(codeSeparatorLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(100, -1), null));
        final Spacer separatorSpacer;
        separatorSpacer = new Spacer();
        separatorPanel.add(separatorSpacer, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final JTextField wbsText;
        wbsText = new JTextField();
        wbsSeparatorField = wbsText;
        // This placeholder is dropped when initControls installs the one-character document.
        wbsText.setText(".");
        // Preferred width 25 and maximum 50, sized for a short separator.
        separatorPanel.add(wbsText, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(25, -1), new Dimension(50, -1)));
        final JLabel connectionModeLabel;
        connectionModeLabel = new JLabel();
        connectionModeLabel.setText("Connection Mode");
        separatorPanel.add(connectionModeLabel, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JButton resetConnectionButton;
        resetConnectionButton = new JButton();
        resetButton = resetConnectionButton;
        resetConnectionButton.setText("Reset Connection Mode Config");
        separatorPanel.add(resetConnectionButton, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel maxWidthLabel;
        maxWidthLabel = new JLabel();
        maxWidthLabel.setText("Max Colum Width");
        separatorPanel.add(maxWidthLabel, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel maxWidthPanel;
        maxWidthPanel = new JPanel();
        maxWidthPanel.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        separatorPanel.add(maxWidthPanel, new GridConstraints(3, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JTextField maxWidthText;
        maxWidthText = new JTextField();
        maxColumnWidthField = maxWidthText;
        maxWidthText.setText("");
        // Fixed at 100 wide, with a "pixel" label to its right.
        maxWidthPanel.add(maxWidthText, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(100, -1), new Dimension(100, -1)));
        final JLabel pixelLabel;
        pixelLabel = new JLabel();
        pixelLabel.setText("pixel          ");
        maxWidthPanel.add(pixelLabel, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JTextField cbsText;
        cbsText = new JTextField();
        cbsSeparatorField = cbsText;
        // The CBS field starts with the text "~~"; initControls fills it from the store.
        cbsText.setText("~~");
        separatorPanel.add(cbsText, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(25, -1), new Dimension(50, -1)));
        final Spacer separatorBottomSpacer;
        separatorBottomSpacer = new Spacer();
        separatorPanel.add(separatorBottomSpacer, new GridConstraints(4, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(-1, 10), null));
        final Spacer connectionSpacer;
        connectionSpacer = new Spacer();
        separatorPanel.add(connectionSpacer, new GridConstraints(2, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final JLabel cbsLabel;
        cbsLabel = new JLabel();
        cbsLabel.setText("CBS Separator");
        separatorPanel.add(cbsLabel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        // Two rows of label plus check box: show the filter and order form, and process lines one
        // by one.
        final JPanel processingPanel;
        processingPanel = new JPanel();
        processingPanel.setLayout(new GridLayoutManager(2, 2, new Insets(5, 5, 5, 5), -1, -1, false, false));
        generalPanel.add(processingPanel, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JLabel showFilterLabel;
        showFilterLabel = new JLabel();
        showFilterLabel.setText("Show Filter And Order Form");
        processingPanel.add(showFilterLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(100, -1), null));
        final JCheckBox showFilterCheck;
        showFilterCheck = new JCheckBox();
        showFilterBox = showFilterCheck;
        showFilterCheck.setText("");
        processingPanel.add(showFilterCheck, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JCheckBox oneByOneCheck;
        oneByOneCheck = new JCheckBox();
        processOneByOneBox = oneByOneCheck;
        // This check box shows the text "CheckBox"; initControls sets it from the stored value.
        oneByOneCheck.setText("CheckBox");
        processingPanel.add(oneByOneCheck, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel oneByOneLabel;
        oneByOneLabel = new JLabel();
        oneByOneLabel.setText("Process lines one by one");
        processingPanel.add(oneByOneLabel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        // The Global and Project tabs each hold one inner tab pane that initControls fills.
        final JPanel globalPanel;
        globalPanel = new JPanel();
        globalPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        tabs.addTab("Global", null, globalPanel, null);
        final JTabbedPane globalPane;
        globalPane = new JTabbedPane();
        globalTabs = globalPane;
        globalPanel.add(globalPane, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, new Dimension(200, 200), null));
        final JPanel projectPanel;
        projectPanel = new JPanel();
        projectPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        tabs.addTab("Project", null, projectPanel, null);
        final JTabbedPane projectPane;
        projectPane = new JTabbedPane();
        projectTabs = projectPane;
        projectPanel.add(projectPane, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, new Dimension(200, 200), null));
        // Three columns: a growing spacer in column 0 pushes OK (column 1) and Cancel (column 2)
        // to the right edge.
        final JPanel buttonPanel;
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        root.add(buttonPanel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JButton cancel;
        cancel = new JButton();
        cancelButton = cancel;
        // An absolute path from the class path root, unlike the relative icon name in
        // showOptionsDialog.
        cancel.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_cross16x16.png")));
        cancel.setText("Cancel");
        buttonPanel.add(cancel, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer buttonSpacer;
        buttonSpacer = new Spacer();
        buttonPanel.add(buttonSpacer, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final JButton ok;
        ok = new JButton();
        okButton = ok;
        ok.setHideActionText(false);
        ok.setIcon(new ImageIcon(getClass().getResource("/screen/resource/navigate_check16x16.png")));
        ok.setText("OK");
        buttonPanel.add(ok, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        // Ties the label to the date field, so assistive tools announce the label with the field.
        dateFormatLabel.setLabelFor(dateFormatText);
    }

    /**
     * Returns the root so the form can be placed in another container; showOptionsDialog reads the
     * field directly instead.
     */
    public JComponent getRootPanel() {
        return rootPanel;
    }

}
