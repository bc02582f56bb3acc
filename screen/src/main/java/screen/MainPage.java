/*
 * Runs the main ribbon window around one spreadsheet view and moves data between that sheet and a
 * P6 session. The constructor builds the ribbon, checks the server version, then loops on a login
 * dialog; afterwards the project, EPS and UDF-type lists load on background threads. Fetch buttons
 * clear the sheet and write a fixed layout: row 0 holds the class name, the project id or Global,
 * and for code and UDF sheets a subject area; row 1 holds field headers; data starts at row 2. The
 * send button, the selection dialogs and the clear prompt all read that layout back.
 */
package screen;

import J.W;

import com.jxcell.CellException;
import com.jxcell.CellFormat;
import com.jxcell.ChartFormat;
import com.jxcell.ChartShape;
import com.jxcell.View;

import com.bellaro.metadata.ObjectMetadataRegistry;
import com.bellaro.metadata.FieldNames;
import com.bellaro.metadata.P6FactoryApi;
import com.bellaro.metadata.P6Connection;
import com.bellaro.metadata.P6Connection.DatabaseInstanceInfo;
import com.bellaro.metadata.P6Connection.LoginInfo;
import com.bellaro.metadata.P6Exception;
import com.bellaro.p6.P6Session;
import com.bellaro.p6.P6Session.P6EpsRef;
import com.bellaro.p6.P6Session.P6ProjectRef;
import com.bellaro.p6.dto.CodeAssignmentDto;
import com.bellaro.p6.dto.UdfValueDto;
import com.bellaro.p6.objects.BusinessObjectSource;
import com.bellaro.p6.objects.ObjectTypeFactory;
import com.bellaro.p6.objects.ResourceSpreadFactory;
import com.bellaro.p6.objects.UdfObjectLoader;

import app.spreadsheet.ExcelBeanReader;
import module.TransferTask;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.CompletableFuture;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.lang3.StringUtils;
import org.pushingpixels.flamingo.api.common.CommandButtonDisplayState;
import org.pushingpixels.flamingo.api.common.CommandToggleButtonGroup;
import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.JCommandButton.CommandButtonKind;
import org.pushingpixels.flamingo.api.common.JCommandButtonStrip;
import org.pushingpixels.flamingo.api.common.JCommandMenuButton;
import org.pushingpixels.flamingo.api.common.JCommandToggleButton;
import org.pushingpixels.flamingo.api.common.RichTooltip;
import org.pushingpixels.flamingo.api.common.icon.EmptyResizableIcon;
import org.pushingpixels.flamingo.api.common.icon.ImageWrapperResizableIcon;
import org.pushingpixels.flamingo.api.common.popup.JCommandPopupMenu;
import org.pushingpixels.flamingo.api.common.popup.JPopupPanel;
import org.pushingpixels.flamingo.api.common.popup.PopupPanelCallback;
import org.pushingpixels.flamingo.api.ribbon.JFlowRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.JRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.JRibbonComponent;
import org.pushingpixels.flamingo.api.ribbon.JRibbonFrame;
import org.pushingpixels.flamingo.api.ribbon.RibbonApplicationMenu;
import org.pushingpixels.flamingo.api.ribbon.RibbonApplicationMenuEntryFooter;
import org.pushingpixels.flamingo.api.ribbon.RibbonApplicationMenuEntryPrimary;
import org.pushingpixels.flamingo.api.ribbon.RibbonApplicationMenuEntryPrimary.PrimaryRolloverCallback;
import org.pushingpixels.flamingo.api.ribbon.RibbonElementPriority;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;
import org.pushingpixels.flamingo.api.ribbon.resize.CoreRibbonResizePolicies;
import org.pushingpixels.flamingo.api.ribbon.resize.IconRibbonBandResizePolicy;
import org.pushingpixels.flamingo.api.ribbon.resize.RibbonBandResizePolicy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import screen.resource.AddDocumentIcon;
import screen.resource.BookIcon;
import screen.resource.CardAddIcon;
import screen.resource.CardCancelIcon;
import screen.resource.CircleBarIcon;
import screen.resource.CloseIcon;
import screen.resource.ColumnsIcon;
import screen.resource.DocumentIcon2;
import screen.resource.DocumentIcon3;
import screen.resource.FileIcon2;
import screen.resource.FolderExportIcon;
import screen.resource.FolderIcon3;
import screen.resource.FrameTrayIcon;
import screen.resource.GridSettingsIcon;
import screen.resource.InfoIcon;
import screen.resource.PageCancelIcon;
import screen.resource.PinkHexagonIcon;
import screen.resource.PrintIcon;
import screen.resource.ScissorsIcon;
import screen.resource.SearchIcon;
import screen.resource.TextStyleIcon;

import test.svg.transcoded.applications_internet;
import test.svg.transcoded.applications_office;
import test.svg.transcoded.format_indent_less;
import test.svg.transcoded.format_indent_more;
import test.svg.transcoded.format_justify_center;
import test.svg.transcoded.format_justify_left;
import test.svg.transcoded.format_justify_right;
import test.svg.transcoded.help_browser;
import test.svg.transcoded.preferences_desktop_font;
import test.svg.transcoded.system_log_out;

/*
 * This is the main GUI Screen Class which extends JRibbonFrame.
 */
@SuppressWarnings("serial")
public class MainPage extends JRibbonFrame implements ToggleButtonHolder {

    /**
     * Wraps sheetView inside the content pane. Its modified flag decides whether closing the
     * window asks about unsaved changes, and saveWorkbook clears the flag only after a write
     * succeeds.
     */
    private SpreadsheetPanel sheetPanel;
    /**
     * The single spreadsheet view that every ribbon command reads and writes. initView creates it
     * disabled, and showLoginDialog enables it only after a login succeeds, so no editing is
     * possible before a session exists.
     */
    private View sheetView;
    /**
     * Starts with a single empty-string item, so every project button sees a selection that is not
     * a P6ProjectRef and asks for a project first. Projects are appended after login on the event
     * thread, and the open-project dialog selects among them.
     */
    private JComboBox projectCombo;
    /**
     * The style and alignment toggles are kept in fields, set through the ToggleButtonHolder
     * setters in createFontBand and read back through the matching getters by the listeners and by
     * code holding this frame as that interface.
     */
    private JCommandToggleButton styleBoldButton;
    private JCommandToggleButton styleItalicButton;
    private JCommandToggleButton styleUnderlineButton;
    private JCommandToggleButton styleStrikeThroughButton;
    private JCommandToggleButton alignLeftButton;
    private JCommandToggleButton alignCenterButton;
    private JCommandToggleButton alignRightButton;

    /**
     * Returned by getSession and used for the login, every load, the export and the transfer task.
     * The constructor also copies it into a static field of CbsPathEditListener.
     */
    private P6Connection p6Connection;
    private P6Connection.ConnectionInfo connectionInfo;
    /**
     * Stays null unless the version check or the instance listing in the constructor fails. A
     * non-null value is shown to the user and the program then exits before any login dialog
     * appears.
     */
    private String startupError = null;
    /**
     * Filled only when the server reports major version 8 or higher; the login dialog offers these
     * instances for selection.
     */
    private DatabaseInstanceInfo[] databaseInstances;
    protected Locale locale;
    protected ResourceBundle bundle;
    /**
     * Kept as a field so the window-closing listener can fire the same save action as the menu
     * entry without holding its own copy of the chooser logic.
     */
    private RibbonApplicationMenuEntryPrimary saveEntry;
    private static final Logger logger = LoggerFactory.getLogger(MainPage.class);
    private JComboBox fontNameCombo;
    private JComboBox fontSizeCombo;
    private JComboBox spareCombo;
    private static int instanceCount = 0;
    /**
     * The two dialogs and their forms are created together on first use by the build methods and
     * then reused for every later showing.
     */
    private JDialog udfDialog;
    private JDialog activityCodeDialog;
    private UdfTypeDialog udfForm;
    private UdfCodeTypeDialog activityCodeForm;
    /**
     * The local CellFormat variables named dateFormat in writeRows, fillCodeAssignments and
     * fillUdfValues shadow this field inside those methods.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /*
     * Constructor for the MainPage window.
     * Builds the ribbon window, checks the P6 version
     * and shows the login dialog.
     */
    public MainPage(P6Connection p6Connection, P6Connection.ConnectionInfo connectionInfo) {
        super("MainPage");
        this.connectionInfo = connectionInfo;
        URL imageURL = MainPage.class.getResource("resource/prm_icon.png");
        ImageIcon myAppImage = new ImageIcon(imageURL);
        this.setIconImage(myAppImage.getImage());
        locale = Locale.getDefault();
        bundle = ResourceBundle.getBundle("screen.resource.Resources", locale); //get resource bundle.
        this.p6Connection = p6Connection;
        // Shares the connection through a static field, so every CbsPathEditListener uses this
        // same session regardless of which sheet it is attached to.
        CbsPathEditListener.session = p6Connection;
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent winEvt) {
                // JFrame applies its default close operation only after the window listeners have
                // run, so resetting it here lets this handler choose the outcome: left as
                // EXIT_ON_CLOSE the program ends, switched to DO_NOTHING_ON_CLOSE the window stays
                // open.
                setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); //restore default behavior.
                // A sheet with no unsaved changes skips the prompt entirely and goes straight to
                // logout and exit.
                if (sheetPanel.isModified()) //if active workbook is modified
                {
                    int confirm = JOptionPane.showOptionDialog(MainPage.this,
                            "There are unsaved changes on your spreadsheet. Do you want to save them?", "Exit confirmation", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
                    if (confirm == JOptionPane.CANCEL_OPTION || confirm == JOptionPane.CLOSED_OPTION) {
                        // Cancel, or closing the prompt, keeps the window open and leaves the
                        // session logged in.
                        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE); //if cancel exit operation.
                        return;
                    } else if (confirm == JOptionPane.YES_OPTION) {
                        // Choosing Yes runs the save action and keeps the window open whether or
                        // not that save completes; the user then closes again, and the second
                        // close no longer prompts if saving cleared the modified flag. Choosing No
                        // falls through to logout with the changes discarded.
                        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE); //if yes call save file action.
                        // saveEntry is created in configureApplicationMenu, which runs from
                        // initView before this listener can fire.
                        saveEntry.getMainActionListener().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
                        return;
                    }
                }
                // Reached on No or when nothing is modified. The default operation is still
                // EXIT_ON_CLOSE at this point, so after the logout the frame's own close handling
                // ends the program.
                if (getSession().isLoggedIn()) {
                    System.out.println("LOGGING OUT");
                    getSession().logout();
                }
            }
        });
        this.setApplicationIcon(new PinkHexagonIcon());
        // initView creates the sheet, the ribbon and saveEntry before the window is titled, sized
        // and packed, so the close listener registered above always finds saveEntry set.
        initView();
        this.setTitle("SheetBridge - Example Soft");
        this.applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
        //take size of the current desktop to set form size.
        Rectangle desktopBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        // The preferred size is the full usable desktop area and the minimum is a tenth of its
        // width and half its height; for example, bounds of 1920x1040 give a minimum of 192x520.
        this.setPreferredSize(new Dimension((int) desktopBounds.getWidth(), (int) desktopBounds.getHeight()));
        this.setMinimumSize(new Dimension((int) desktopBounds.getWidth() / 10, (int) desktopBounds.getHeight() / 2));
        this.pack();
        //check P6 version.
        try {
            // The version check runs only after the window is fully built, so the failure message
            // shown below has a frame to sit over.
            int mainVersion = getSession().getMajorVersion();
            if (mainVersion < 8) {
                this.startupError = "P6 version is not supported. MainVersion=" + mainVersion;
                logger.error("MainPage.MainPage() P6 VERSION IS BELOW 8.0. " + mainVersion);
            } else {
                // Instance listing happens only for version 8 or higher. Below that,
                // databaseInstances stays null, but startupError is set, so the program exits
                // before the login dialog would need the list.
                this.databaseInstances = getSession().listDatabaseInstances(connectionInfo);
            }
        } catch (ExceptionInInitializerError e) {
            //show database not available error
            startupError = "Database is not available.";
            // A static initialiser failure while reaching the server is reported as an unavailable
            // database instead of escaping from the constructor; a P6Exception from either call is
            // reported with its message.
            logger.error("MainPage.MainPage(ExceptionInInitializerError) - " + startupError, e);
        } catch (P6Exception e) {
            this.startupError = "Primavera Exception. [" + e.getMessage() + "]";
            logger.error("MainPage.MainPage(P6Exception) - " + startupError, e);
        }
        // The frame is shown first so both the error dialog and the login dialog have a visible
        // parent.
        this.setVisible(true);
        if (startupError != null) {
            JOptionPane.showMessageDialog(this, startupError);
            // The process ends with status zero here even though start-up failed.
            System.exit(0);
        }
        // Does not return until a login succeeds; cancelling the dialog ends the program from
        // inside the loop.
        showLoginDialog(this);
    }

    /*
     * Displays the login dialog until the login succeeds.
     * After login the project, EPS and UDF type lists are fetched in the background.
     */
    private void showLoginDialog(JFrame frame) {
        // Millisecond timestamps for the progress lines printed around the login call and before
        // each list fetch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        boolean success = false;
        // Repeats until a login succeeds; each failed attempt shows the error message and opens
        // the dialog again with the same instance list.
        while (!success) {
            LoginInfo loginInfo = LoginDialog.showLoginDialog(frame, databaseInstances);
            // A null user name means the dialog was dismissed without credentials, and the whole
            // program ends.
            if (loginInfo.userName == null) {
                System.exit(0);
            } else {
                try {
                    System.out.println("LOGIN START: " + sdf.format(new Date()));
                    // login throws P6Exception on failure, so success is set, and the lists below
                    // are requested, only when it returns normally.
                    getSession().login(connectionInfo, loginInfo);
                    success = true;
                    System.out.println("LOGGED IN: " + sdf.format(new Date()));
                    //set MainPage login user and db properties on OptionsForm
                    OptionsForm.setLoginName(loginInfo.userName);
                    OptionsForm.setDbInstance(loginInfo.databaseId);
                    // supplyAsync runs each load on the common fork-join pool, so this method does
                    // not wait for them; the project, EPS and UDF fetches run concurrently and may
                    // finish in any order after the sheet is already enabled.
                    System.out.println("**PROJECT LIST:" + sdf.format(new Date()));
                    // Every project bean must carry these four fields; ObjectId and
                    // ParentEPSObjectId are parsed with Integer.parseInt, and a value that does
                    // not parse stops the loop at that bean with no message.
                    String[] projectFieldNames = new String[]{"ObjectId", "Id", "Name", "ParentEPSObjectId"};
                    //fill global project list after connecting to P6.
                    //use CompletableFuture to run fetch operation in background.
                    CompletableFuture.supplyAsync(() -> BusinessObjectSource.create(getSession(), "com.primavera.integration.client.bo.object.Project")
                            .loadObjects(projectFieldNames, null, "Id"))
                            .whenComplete((input, throwable
                                    ) -> {
                        // A failed load is only printed to standard output; the session project
                        // list and the combo stay as they were.
                        if (throwable != null) {
                            System.out.println(throwable.getMessage());
                        } else {
                            for (DynaBean bo : input) {
                                P6ProjectRef projectRef = new P6ProjectRef(Integer.parseInt(bo.get("ObjectId").toString()),
                                        bo.get("Id").toString(),
                                        bo.get("Name").toString(),
                                        Integer.parseInt(bo.get("ParentEPSObjectId").toString()));
                                // The shared session list is appended from the background thread,
                                // while the combo change is posted with invokeLater because Swing
                                // models must only be touched on the event thread.
                                P6Session.getInstance().getProjects().add(projectRef);
                                //add the object to ComboBoxModel, on the event thread
                                SwingUtilities.invokeLater(() -> projectCombo.addItem(projectRef));
                            }
                        }
                    });
                    //Fill EPS list after connecting to P6.
                    System.out.println("**EPS LIST:" + sdf.format(new Date()));
                    // EPS rows are ordered by SequenceNumber and carry ParentObjectId and
                    // ProjectObjectId, both parsed as integers; they go only into the session EPS
                    // list, not into any combo.
                    String[] epsFieldNames = new String[]{"ObjectId", "Id", "Name", "ProjectObjectId", "ParentObjectId"};
                    CompletableFuture.supplyAsync(() -> BusinessObjectSource.create(getSession(), "com.primavera.integration.client.bo.object.EPS")
                            .loadObjects(epsFieldNames, null, "SequenceNumber"))
                            .whenComplete((input, throwable) -> {
                        if (throwable != null) {
                            System.out.println(throwable.getMessage());
                        } else {
                            for (DynaBean bo : input) {
                                P6EpsRef epsRef = new P6EpsRef(Integer.parseInt(bo.get("ObjectId").toString()),
                                        bo.get("Id").toString(),
                                        bo.get("Name").toString(),
                                        Integer.parseInt(bo.get("ParentObjectId").toString()),
                                        Integer.parseInt(bo.get("ProjectObjectId").toString()));
                                P6Session.getInstance().getEpsList().add(epsRef);
                            }
                        }
                    });
                    //fill global UdfType list after connecting to P6.
                    System.out.println("**UDF TYPE LIST:" + sdf.format(new Date()));
                    String[] udfFieldNames = new String[]{"ObjectId", "Title", "SubjectArea", "DataType"};
                    // UDF types are ordered by subject area, then title, and handed to the session
                    // as the loaded collection without any per-row conversion.
                    CompletableFuture.supplyAsync(() -> BusinessObjectSource.create(getSession(), "com.primavera.integration.client.bo.object.UDFType").loadObjects(udfFieldNames, null, "SubjectArea, Title")).whenComplete((input, throwable) -> {
                        if (throwable != null) {
                            System.out.println(throwable.getMessage());
                        } else {//insert udf list to session object.
                            P6Session.getInstance().setUdfTypes(input);
                        }
                    });
                    //enable the spreadsheet after a successful login.
                    sheetView.setEnabled(true);
                } catch (P6Exception e) {
                    // Only P6Exception is handled here; after the message the loop opens the login
                    // dialog again.
                    logger.error("MainPage.showLoginDialog(P6Exception)", e);
                    JOptionPane.showMessageDialog(this, "Unable to login. \nError message: " + e.getMessage());
                }
            }
        }
        // Reached only after a successful login, since the other exit path from the loop ends the
        // program.
        sheetView.requestFocus();
    }

    /*
     * This is where the main screen components are initiated.
     * The spreadsheet panel is created and the main ribbon menu
     * is constructed.
     */
    private void initView() {
        // The view is created disabled so nothing can be edited before a session exists;
        // showLoginDialog turns it on after login.
        sheetView = new View();
        sheetView.requestFocusInWindow();
        sheetView.setEnabled(false);
        sheetView.setShowEditBar(true);
        sheetView.setShowContextMenus(true);
        sheetView.setFocusTraversalKeysEnabled(true);
        // The panel receives this frame as its ribbon frame and is placed in the centre of the
        // content pane.
        sheetPanel = new SpreadsheetPanel(sheetView);
        sheetPanel.setRibbonFrame(this);
        this.getContentPane().add(sheetPanel, BorderLayout.CENTER);
        // buildRibbon also builds the application menu, which sets saveEntry, so it must finish
        // before the window can ever be closed.
        buildRibbon();
        // The WBS and CBS separators are copied from the stored options into P6Session statics
        // once at start-up; later option changes are not copied here.
        P6Session.wbsSeparator = OptionsForm.getWbsSeparator();
        P6Session.cbsSeparator = OptionsForm.getCbsSeparator();

    }

    /*
     * This method creates the task bands on the ribbon.
     */
    public void buildRibbon() {
        // Five tasks are added in tab order with key tips F, H, G, P and U: file, spreadsheet
        // editing, global data, project data and UDF/codes. Every band factory call returns a
        // newly built band.
        JRibbonBand fileBand = createFileBand();
        JRibbonBand programBand = createProgramBand();
        RibbonTask fileTask = new RibbonTask(bundle.getString("P6.fileTaskTitle"), fileBand, programBand);
        fileTask.setKeyTip("F");
        this.getRibbon().addTask(fileTask);

        JRibbonBand sheetBand = createSheetBand();
        JRibbonBand clipboardBand = createClipboardBand();
        JRibbonBand formatBand = createFormatBand();
        JFlowRibbonBand fontBand = createFontBand();
        JRibbonBand cellBand = createCellBand();
        RibbonTask excelTask = new RibbonTask(bundle.getString("Spreadsheet.textTaskTitle"), sheetBand, clipboardBand, formatBand, fontBand, cellBand);
        excelTask.setKeyTip("H");
        this.getRibbon().addTask(excelTask);

        // createP6Band is called three times because a Swing component can have only one parent;
        // each data task therefore gets its own send band with its own listener rather than
        // sharing one.
        JRibbonBand p6Band = createP6Band();
        JRibbonBand globalBand = createGlobalBand();
        JRibbonBand codesBand = createCodesBand();
        RibbonTask primaveraGlobalTask = new RibbonTask(bundle.getString("P6.globalTaskTitle"), p6Band, globalBand, codesBand);
        primaveraGlobalTask.setKeyTip("G");
        this.getRibbon().addTask(primaveraGlobalTask);

        JRibbonBand p6Band2 = createP6Band();
        JRibbonBand projectBand = createProjectBand();
        RibbonTask primaveraProjectTask = new RibbonTask(bundle.getString("P6.projectTaskTitle"), p6Band2, projectBand);
        primaveraProjectTask.setKeyTip("P");
        this.getRibbon().addTask(primaveraProjectTask);

        JRibbonBand p6Band3 = createP6Band();
        JRibbonBand udfBand = createUdfBand();
        JRibbonBand activityCodesBand = createActivityCodesBand();
        RibbonTask primaveraUDFTask = new RibbonTask(bundle.getString("P6.udfTaskTitle"), p6Band3, udfBand, activityCodesBand);
        primaveraUDFTask.setKeyTip("U");
        this.getRibbon().addTask(primaveraUDFTask);
        this.getLayeredPane().setPreferredSize(new Dimension(1, 1));
        // Taskbar buttons and the application menu are added only after all tasks exist.
        addTaskbarButtons();
        configureApplicationMenu();
    }

    /**
     * Adds two quick-access buttons above the ribbon, one opening a fixed web address in the
     * desktop browser and one opening a local help page; key tips 1 and 2 reach them from the
     * keyboard.
     */
    protected void addTaskbarButtons() {
        // Web button
        JCommandButton taskbarButtonWeb = new JCommandButton("", new applications_internet());
        taskbarButtonWeb.setCommandButtonKind(JCommandButton.CommandButtonKind.ACTION_ONLY);
        taskbarButtonWeb.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                logger.info("taskbarButtonWeb.actionPerformed():" + e.getActionCommand());
                try {
                    // Browser or address failures are only logged; the user sees nothing.
                    Desktop.getDesktop().browse(new URI("http://www.example-soft.example"));
                } catch (IOException ex) {
                    logger.error("IOException configureTaskBar() taskbarButtonWeb.actionPerformed()", ex);
                } catch (URISyntaxException ex) {
                    logger.error("URISyntaxException configureTaskBar() taskbarButtonWeb.actionPerformed()", ex);
                }
            }
        });
        taskbarButtonWeb.setActionRichTooltip(new RichTooltip(bundle.getString("PRM.website"), bundle.getString("PRM.website.tip")));
        taskbarButtonWeb.setActionKeyTip("1");
        this.getRibbon().addTaskbarComponent(taskbarButtonWeb);

        // Help button
        JCommandButton taskbarButtonHelp = new JCommandButton("", new help_browser());
        taskbarButtonHelp.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The help path is relative to the process working directory; when the file is
                // missing the click silently does nothing.
                File f = new File("doc/index.html");
                if (f.exists()) {
                    try {
                        Desktop.getDesktop().browse(f.toURI());
                    } catch (IOException e1) {
                        logger.error("URISyntaxException configureTaskBar taskbarButtonHelp.actionPerformed()", e1);
                        e1.printStackTrace();
                    }
                }
            }
        });
        taskbarButtonHelp.setEnabled(true);
        taskbarButtonHelp.setActionRichTooltip(new RichTooltip(bundle.getString("Program.help"), bundle.getString("Program.help.tip")));
        taskbarButtonHelp.setActionKeyTip("2");
        this.getRibbon().addTaskbarComponent(taskbarButtonHelp);

    }

    /*
     * The following method creates the menu pop-up presented when the user
     * clicks on the application icon on the left top of the form.
     * New, open, save, options and exit buttons are defined.
     */
    protected void configureApplicationMenu() {
        // The New, Open and Save entries call the same private methods as the File band buttons,
        // so both places always behave alike.
        RibbonApplicationMenuEntryPrimary amEntryNew = new RibbonApplicationMenuEntryPrimary(new DocumentIcon2(), bundle.getString("AppMenuNew.text"), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                newWorkbook();
            }
        }, CommandButtonKind.ACTION_ONLY);
        amEntryNew.setActionKeyTip("N");

        RibbonApplicationMenuEntryPrimary amEntryOpen = new RibbonApplicationMenuEntryPrimary(new FolderIcon3(), bundle.getString("AppMenuOpen.text"), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                openWorkbook();
            }
        }, CommandButtonKind.ACTION_ONLY);
        amEntryOpen.setActionKeyTip("O");

        // Stored in the saveEntry field so the window-closing listener can reuse this exact
        // action.
        saveEntry = new RibbonApplicationMenuEntryPrimary(new PrintIcon(), bundle.getString("AppMenuSave.text"), new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                saveWorkbook();
            }
        }, CommandButtonKind.ACTION_ONLY);
        saveEntry.setEnabled(true);
        saveEntry.setActionKeyTip("S");

        final RibbonApplicationMenu applicationMenu = new RibbonApplicationMenu();
        applicationMenu.addMenuEntry(amEntryNew);
        applicationMenu.addMenuEntry(amEntryOpen);
        applicationMenu.addMenuEntry(saveEntry);
        // Hovering a primary entry hides the panel beside the entries, since none of them offers
        // secondary content.
        applicationMenu.setDefaultCallback(new PrimaryRolloverCallback() {
            @Override
            public void menuEntryActivated(JPanel targetPanel) {
                targetPanel.setVisible(false);
            }
        });
        // The options footer opens the same options dialog as the Program band button.
        RibbonApplicationMenuEntryFooter amFooterProps = new RibbonApplicationMenuEntryFooter(new SearchIcon(), bundle.getString("AppMenuOptions.text"), new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                logger.info("MainPage.configureApplicationMenu() amFooterProps.actionPerformed() " + e.getActionCommand());
                OptionsForm.showOptionsDialog(MainPage.this);
            }
        });
        final Frame mainPage = this;
        // Exit sends a WINDOW_CLOSING event rather than ending the process, so it goes through the
        // unsaved-changes prompt and the logout in the constructor's listener.
        RibbonApplicationMenuEntryFooter amFooterExit = new RibbonApplicationMenuEntryFooter(new system_log_out(), bundle.getString("AppMenuExit.text"), new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                logger.info("MainPage.configureApplicationMenu() amFooterExit.actionPerformed() " + e.getActionCommand());
                mainPage.dispatchEvent(new WindowEvent(mainPage, WindowEvent.WINDOW_CLOSING));
            }
        });
        amFooterExit.setEnabled(true);

        applicationMenu.addFooterEntry(amFooterProps);
        applicationMenu.addFooterEntry(amFooterExit);

        this.getRibbon().setApplicationMenu(applicationMenu);
    }

    /**
     * Operation of new workbook creation button.
     * Asks for confirmation if the current workbook has values.
     * Otherwise creates new empty workbook.
     */
    private void newWorkbook() {

        logger.info("MainPage.configureApplicationMenu() amEntryNew.actionPerformed()");
        try {
            // The prompt appears only when the first title cell holds text; a sheet with data but
            // an empty first cell is replaced without asking. Any answer other than Yes keeps the
            // current workbook.
            if (StringUtils.isNotEmpty(sheetView.getText(0, 0))
                    && JOptionPane.showConfirmDialog(MainPage.this,
                            "There are values on the current workbook. Are you sure to start a new one?",
                            "Confirmation", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)
                    != JOptionPane.YES_OPTION) {
                return;
            }
        } catch (CellException ex) {
            // When that cell cannot be read, the error is logged and the workbook is reset anyway.
            logger.error("CellException configureApplicationMenu() amEntryNew.actionPerformed()", ex);
            ex.printStackTrace();
        }
        try {
            // Resets the view to a fresh workbook and restores the default title; the panel's
            // modified flag is left as it was.
            sheetView.initWorkbook();
            setTitle("SheetBridge - Example Soft");
        } catch (CellException e1) {
            e1.printStackTrace();
            logger.error("CellException configureApplicationMenu() amEntryNew.actionPerformed()", e1);
        }
    }

    /**
     * Method is activated on open workbook button.
     * It brings a standard window for file selection.
     * Supported formats are *.xls and *.xlsx.
     */
    private void openWorkbook() {

        logger.info("configureApplicationMenu() amEntryOpen.actionPerformed()");
        final JFileChooser fc = new JFileChooser();
        fc.setDialogType(JFileChooser.OPEN_DIALOG);
        // XLSX is the initial filter and XLS is an extra choice; the accept-all filter stays
        // available, so any file can be picked.
        FileNameExtensionFilter filter1 = new FileNameExtensionFilter("XLSX files", "xlsx");
        fc.setFileFilter(filter1);
        FileNameExtensionFilter filter2 = new FileNameExtensionFilter("XLS files", "xls");
        fc.addChoosableFileFilter(filter2);
        int result = fc.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();

            if (file != null) {
                try {
                    System.out.println("FILE:" + file.getPath());
                    logger.info("MainPage.configureApplicationMenu() amEntryOpen.actionPerformed() " + file.getPath());
                    // The reader is picked by extension, ignoring case: a name ending .xlsx goes
                    // to readXLSX and every other name, including .xls, goes to read.
                    if (file.getName().toLowerCase().endsWith(".xlsx")) {
                        sheetView.readXLSX(file.getPath());
                    } else {
                        sheetView.read(file.getPath());
                    }
                    // The title shows the path only after a successful read; on failure the
                    // message names the file and the old title remains.
                    this.setTitle("SheetBridge - " + file.getPath());
                } catch (CellException e) {
                    logger.error("MainPage.configureApplicationMenu(CellException) amEntryOpen.actionPerformed()", e);
                    JOptionPane.showMessageDialog(MainPage.this, "Unable to open file: " + file.getPath() + "\n" + e.getMessage());
                } catch (IOException io) {
                    logger.error("MainPage.configureApplicationMenu(IOException) amEntryOpen.actionPerformed()", io);
                    JOptionPane.showMessageDialog(MainPage.this, "Unable to open file: " + file.getPath() + "\n" + io.getMessage());
                }
            }
        }
    }

    /*
     * Method is activated on save current workbook button.
     * It brings a standard window for file selection.
     * Supported formats are *.xls and *.xlsx.
     */
    private void saveWorkbook() {
        logger.info("configureApplicationMenu() amEntrySave.actionPerformed()");
        final JFileChooser fc = new JFileChooser();
        fc.setDialogType(JFileChooser.SAVE_DIALOG);
        // With the accept-all filter turned off, the active filter is always one of the two below,
        // so its description decides the output format.
        fc.setAcceptAllFileFilterUsed(false);
        FileNameExtensionFilter filter1 = new FileNameExtensionFilter("XLSX files", "xlsx");
        fc.setFileFilter(filter1);
        FileNameExtensionFilter filter2 = new FileNameExtensionFilter("XLS files", "xls");
        fc.addChoosableFileFilter(filter2);
        int result = fc.showSaveDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            logger.info("MainPage.configureApplicationMenu() amEntrySave.actionPerformed() Saving file :" + file.getPath());
            if (file != null) {
                try {
                    // The selected filter's extension is appended when missing, e.g. plan with XLS
                    // files gives plan.xls, while plan.xls saved under XLSX files becomes
                    // plan.xls.xlsx, because only the active filter's extension is checked.
                    String fileName = file.getAbsolutePath();
                    if ("XLS files".equals(fc.getFileFilter().getDescription())) {
                        if (!fileName.toLowerCase().endsWith(".xls")) {
                            fileName = fileName + ".xls";
                        }
                    } else {
                        if (!fileName.toLowerCase().endsWith(".xlsx")) {
                            fileName = fileName + ".xlsx";
                        }
                    }
                    File saveFile = new File(fileName);

                    // An existing file is overwritten only on an explicit Yes; No or closing the
                    // prompt cancels the whole save.
                    if (saveFile.exists()) {
                        int confirm = JOptionPane.showOptionDialog(MainPage.this,
                                "File already exists. [" + fileName + "] Do you want to overwrite?", "Confirm overwrite", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
                        if (confirm != JOptionPane.YES_OPTION) {
                            return;
                        }
                    }
                    // The writer follows the final file name, so the extension built above and the
                    // written format always agree.
                    if (fileName.toLowerCase().endsWith(".xlsx")) {
                        sheetView.writeXLSX(fileName);
                    } else {
                        sheetView.write(fileName);
                    }
                    this.setTitle("SheetBridge - " + fileName);
                    // The modified flag is cleared only after a successful write, so a failed save
                    // still triggers the prompt on close.
                    this.sheetPanel.setModified(false);
                } catch (CellException e) {
                    logger.error("MainPage.configureApplicationMenu(CellException) amEntrySave.actionPerformed()", e);
                    JOptionPane.showMessageDialog(MainPage.this, "Unable to save file.\n" + e.getMessage());
                } catch (IOException io) {
                    logger.error("MainPage.configureApplicationMenu(IOException) amEntrySave.actionPerformed()", io);
                    JOptionPane.showMessageDialog(MainPage.this, "Unable to save file.\n" + io.getMessage());
                }
            }
        }

    }

    /*
     * Method creates the 'Program band'.
     * This includes options and about.
     */
    protected JRibbonBand createProgramBand() {
        // Options opens the shared options dialog, the same one as the application menu footer;
        // About shows a fixed message.
        JRibbonBand programBand = new JRibbonBand(bundle.getString("Program.program"), null, null);

        JCommandButton btnOptions = new JCommandButton(bundle.getString("Program.options"), new SearchIcon());
        btnOptions.addActionListener(e -> {
            OptionsForm.showOptionsDialog(this);
        });
        btnOptions.setActionKeyTip("N");
        btnOptions.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        programBand.addCommandButton(btnOptions, RibbonElementPriority.TOP);

        JCommandButton btnAbout = new JCommandButton(bundle.getString("Program.about"), new InfoIcon());
        btnAbout.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(MainPage.this, "Sheet Bridge, by Example Soft.");
            }
        });
        btnAbout.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        programBand.addCommandButton(btnAbout, RibbonElementPriority.TOP);

        ArrayList<RibbonBandResizePolicy> resizePolicies = new ArrayList<RibbonBandResizePolicy>();
        // With None as the only resize policy, this band is never reduced however narrow the
        // ribbon becomes.
        resizePolicies.add(new CoreRibbonResizePolicies.None(programBand.getControlPanel()));
        programBand.setResizePolicies(resizePolicies);
        return programBand;
    }

    /*
     * Method creates 'File band' on the applcation ribbon.
     * This includes New, Open and Save buttons which use the same
     * actions as the application menu entries.
     */
    protected JRibbonBand createFileBand() {
        // Repeats the application menu's New, Open and Save as ribbon buttons, calling the same
        // methods.
        JRibbonBand fileBand = new JRibbonBand(bundle.getString("P6.fileTaskTitle"), null, null);

        JCommandButton btnEntryNew = new JCommandButton(bundle.getString("AppMenuNew.text"), new DocumentIcon2());
        btnEntryNew.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                newWorkbook();
            }
        });
        btnEntryNew.setActionKeyTip("N");
        btnEntryNew.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        fileBand.addCommandButton(btnEntryNew, RibbonElementPriority.TOP);
        JCommandButton btnEntryOpen = new JCommandButton(bundle.getString("AppMenuOpen.text"), new FolderIcon3());
        btnEntryOpen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                openWorkbook();
            }
        });
        btnEntryOpen.setActionKeyTip("O");
        btnEntryOpen.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        fileBand.addCommandButton(btnEntryOpen, RibbonElementPriority.TOP);
        JCommandButton btnEntrySave = new JCommandButton(bundle.getString("AppMenuSave.text"), new PrintIcon());
        btnEntrySave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                saveWorkbook();
            }
        });
        btnEntrySave.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        fileBand.addCommandButton(btnEntrySave, RibbonElementPriority.TOP);
        ArrayList<RibbonBandResizePolicy> resizePolicies = new ArrayList<RibbonBandResizePolicy>();
        resizePolicies.add(new CoreRibbonResizePolicies.None(fileBand.getControlPanel()));
        fileBand.setResizePolicies(resizePolicies);
        return fileBand;
    }

    /*
     * Method creates main 'P6 Band'.
     * Its button sends the values of the current sheet to Primavera.
     */
    protected JRibbonBand createP6Band() {
        // Builds the send band; buildRibbon creates three independent copies of it, one for each
        // P6 task.
        JRibbonBand p6Band = new JRibbonBand(bundle.getString("P6.textBandTitle"), null, null);
        p6Band.setExpandButtonKeyTip("P6");

        JCommandButton mainButton = new JCommandButton(bundle.getString("P6.send.text"), new FolderExportIcon());
        mainButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The class name in the first title cell decides what is sent; every fetch
                    // writes it there through setSheetTitle, and an empty cell falls to the
                    // message at the end.
                    String objectName = sheetView.getText(0, 0);
                    if (StringUtils.isNotEmpty(objectName)) {
                        // Resource spread and CBS sheets are refused before any confirmation, so
                        // they are never passed to the transfer task.
                        if ("ProjectResourceSpread".equals(objectName) || "CBS".equals(objectName)) {
                            JOptionPane.showMessageDialog(MainPage.this, objectName + " data can not be send back to P6.");
                            return;
                        } else {
                            if (JOptionPane.showConfirmDialog(MainPage.this,
                                    "Are you sure you want to send [" + objectName + "] values to P6?", "Confirmation", JOptionPane.YES_NO_OPTION,
                                    JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
                                return;
                            }
                            // Scans header row 1 across every used column for a header reading
                            // Delete in any case; the first such column triggers one extra
                            // warning, and a read error on a column is printed while the scan
                            // continues.
                            for (int i = 0; i <= sheetView.getLastCol(); i++) {
                                try {
                                    if ("Delete".equalsIgnoreCase(sheetView.getText(1, i))) {
                                        String[] options = {"  Yes   ", "   No   "};
                                        // The custom labels make the dialog return an index, and
                                        // index 0 (Yes) equals YES_OPTION, so only Yes continues;
                                        // No is the preselected choice.
                                        int confirm = JOptionPane.showOptionDialog(MainPage.this,
                                                "VALUE DELETION FOUND!\nAre you sure you want to delete [" + objectName + "] values from P6?", "Warning", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
                                        if (confirm != JOptionPane.YES_OPTION) {
                                            return;
                                        } else {
                                            break;
                                        }
                                    }
                                } catch (CellException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            // The results dialog is modal and its close control is set to do
                            // nothing, so clicking it does not dismiss the dialog by default.
                            ResultsDialog form = new ResultsDialog();
                            form.setTitle("Results");
                            form.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                            form.setPreferredSize(new Dimension(400, 400));
                            form.setMinimumSize(new Dimension(300, 300));
                            form.pack();
                            form.setLocationRelativeTo(MainPage.this);
                            form.setModal(true);
                            // start task
                            Thread thread = new Thread(new TransferTask(getSession(), objectName, OptionsForm.isProcessOneByOne(), sheetView, form));
                            // The transfer runs on its own thread and is started before
                            // setVisible, because showing a modal dialog blocks this event-thread
                            // handler until the dialog closes; the task receives the view and the
                            // dialog to report into.
                            thread.start();

                            // show form
                            form.setVisible(true);

                            return;

                        }
                    }
                    // Reached only when the first title cell is empty.
                    JOptionPane.showMessageDialog(MainPage.this, "No defined names found on the current sheet.");
                } catch (CellException e1) {
                    // A failure reading the title cell is printed and no message is shown to the
                    // user.
                    e1.printStackTrace();
                }
            }
        });
        mainButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        p6Band.addCommandButton(mainButton, RibbonElementPriority.TOP);
        ArrayList<RibbonBandResizePolicy> resizePolicies = new ArrayList<RibbonBandResizePolicy>();
        resizePolicies.add(new CoreRibbonResizePolicies.None(p6Band.getControlPanel()));
        p6Band.setResizePolicies(resizePolicies);
        return p6Band;
    }

    /*
     * Method creates the code task band on the ribbon.
     * Lists global activity codes, project codes and cost accounts.
     * User can fetch data onto the spreadsheet using these buttons.
     */
    protected JRibbonBand createCodesBand() {
        // Global code lists: activity codes limited to global scope, project codes and cost
        // accounts, each fetched through fetchGlobalData with the fields chosen for its class in
        // the options.
        JRibbonBand codesBand = new JRibbonBand(bundle.getString("P6.codes.textBandTitle"), null, null);
        codesBand.setResizePolicies(CoreRibbonResizePolicies.getCorePoliciesRestrictive(codesBand));
        JCommandButton globalActivityCodesButton = new JCommandButton(bundle.getString("P6.global.ActivityCodes.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/ActivityCodes.png"), new Dimension(16, 16)));
        globalActivityCodesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Activity Codes pressed");
                // The condition keeps only globally scoped activity codes; when the filter form is
                // used, its text is and-ed onto this condition in fetchGlobalData rather than
                // replacing it.
                fetchGlobalData("ActivityCode", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.ActivityCode"), "CodeTypeScope='AS_Global'", "CodeTypeName,CodeTypeScope,CodeValue");
            }
        });
        globalActivityCodesButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        globalActivityCodesButton.setPopupKeyTip("C");

        JCommandButton globalProjectCodesButton = new JCommandButton(bundle.getString("P6.global.ProjectCodes.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/ProjectCodes.png"), new Dimension(16, 16)));
        globalProjectCodesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Project Codes pressed");
                fetchGlobalData("ProjectCode", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.ProjectCode"), null, "CodeTypeName,CodeValue");
            }
        });
        globalProjectCodesButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        globalProjectCodesButton.setPopupKeyTip("P");

        JCommandButton costAccountButton = new JCommandButton(bundle.getString("P6.global.CostAccounts.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/CostAccounts.png"), new Dimension(16, 16)));
        costAccountButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Cost Accounts pressed");
                fetchGlobalData("CostAccount", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.CostAccount"), null, "Id");
            }
        });
        costAccountButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        costAccountButton.setPopupKeyTip("A");
        codesBand.addCommandButton(globalActivityCodesButton, RibbonElementPriority.MEDIUM);
        codesBand.addCommandButton(globalProjectCodesButton, RibbonElementPriority.MEDIUM);
        codesBand.addCommandButton(costAccountButton, RibbonElementPriority.MEDIUM);
        // This list replaces the restrictive policies set right after the band was created, so the
        // band is never reduced.
        ArrayList<RibbonBandResizePolicy> resizePolicies = new ArrayList<RibbonBandResizePolicy>();
        resizePolicies.add(new CoreRibbonResizePolicies.None(codesBand.getControlPanel()));
        codesBand.setResizePolicies(resizePolicies);
        return codesBand;
    }

    /*
     * Method creates 'Global Data band' on the ribbon.
     * Lists resource, resource codes, resource shifts, resource roles, obs, financial period and resource curve buttons.
     * User can fetch data onto the spreadsheet using these.
     */
    protected JRibbonBand createGlobalBand() {
        // Every button here passes a business object name, the fields selected for its full class
        // name in the options, no condition and a sort order to fetchGlobalData.
        JRibbonBand globalBand = new JRibbonBand(bundle.getString("P6.global.textBandTitle"), new applications_office(), null);
        globalBand.setExpandButtonKeyTip("FY");
        globalBand.setCollapsedStateKeyTip("ZD");
        globalBand.setResizePolicies(CoreRibbonResizePolicies.getCorePoliciesRestrictive(globalBand));
        // The startGroup calls split the band into three visual groups: resource data, then OBS,
        // users and roles, then project code assignments.
        globalBand.startGroup();
        JCommandButton resourceButton = new JCommandButton(bundle.getString("P6.global.Resources.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/Resource.png"), new Dimension(16, 16)));
        resourceButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Resources pressed");
                //get selected property list from OptionsForm and refresh resource table.
                fetchGlobalData("Resource", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.Resource"), null, "Id");
            }
        });
        resourceButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        resourceButton.setPopupKeyTip("R");

        JCommandButton globalResourceCodesButton = new JCommandButton(bundle.getString("P6.global.ResourceCodes.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/Resource_Codes.png"), new Dimension(16, 16)));
        globalResourceCodesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Resource Codes pressed");
                fetchGlobalData("ResourceCode", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.ResourceCode"), null, "CodeTypeName,CodeValue");
            }
        });
        globalResourceCodesButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        globalResourceCodesButton.setPopupKeyTip("E");

        JCommandButton globalResourceCodeTypesButton = new JCommandButton(bundle.getString("P6.global.ResourceCodeTypes.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/Resource_Code_Types.png"), new Dimension(16, 16)));
        globalResourceCodeTypesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Resource Code Types pressed");
                fetchGlobalData("ResourceCodeType", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.ResourceCodeType"), null, "Name");
            }
        });
        globalResourceCodeTypesButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        globalResourceCodeTypesButton.setPopupKeyTip("T");

        JCommandButton globalResourceCodeAssignmentsButton = new JCommandButton(bundle.getString("P6.global.ResourceCodeAssignments.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/Assign_Resource_Codes.png"), new Dimension(16, 16)));
        globalResourceCodeAssignmentsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Resource Code Assignments pressed");
                fetchGlobalData("ResourceCodeAssignment", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.ResourceCodeAssignment"), null, "ResourceObjectId");
            }
        });
        globalResourceCodeAssignmentsButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        globalResourceCodeAssignmentsButton.setPopupKeyTip("M");

        JCommandButton resourceRateButton = new JCommandButton(bundle.getString("P6.global.ResourceRates.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/ResourceRates.png"), new Dimension(16, 16)));
        resourceRateButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Resource Rate pressed");
                fetchGlobalData("ResourceRate", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.ResourceRate"), null, "ResourceId, EffectiveDate");
            }
        });
        resourceRateButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        resourceRateButton.setPopupKeyTip("V");

        JCommandButton shiftButton = new JCommandButton(bundle.getString("P6.global.Shift.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/ResourceShifts.png"), new Dimension(16, 16)));
        shiftButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Shift pressed");
                fetchGlobalData("Shift", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.Shift"), null, "Name");

            }
        });
        shiftButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        shiftButton.setPopupKeyTip("S");

        globalBand.addCommandButton(resourceButton, RibbonElementPriority.MEDIUM);
        globalBand.addCommandButton(globalResourceCodeTypesButton, RibbonElementPriority.MEDIUM);
        globalBand.addCommandButton(globalResourceCodesButton, RibbonElementPriority.MEDIUM);
        globalBand.addCommandButton(globalResourceCodeAssignmentsButton, RibbonElementPriority.MEDIUM);
        globalBand.addCommandButton(resourceRateButton, RibbonElementPriority.MEDIUM);
        globalBand.addCommandButton(shiftButton, RibbonElementPriority.MEDIUM);

        JCommandButton resourceCurveButton = new JCommandButton(bundle.getString("P6.global.ResourceCurve.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/ResourceCurves.png"), new Dimension(16, 16)));
        resourceCurveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Resource Curve pressed");
                fetchGlobalData("ResourceCurve", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.ResourceCurve"), null, "Name");
            }
        });
        resourceCurveButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        resourceCurveButton.setPopupKeyTip("RC");
        globalBand.addCommandButton(resourceCurveButton, RibbonElementPriority.MEDIUM);
        JCommandButton resourceRoleButton = new JCommandButton(bundle.getString("P6.global.ResourceRole.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/ResourceRole.png"), new Dimension(16, 16)));
        resourceRoleButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Resource Role pressed");
                fetchGlobalData("ResourceRole", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.ResourceRole"), null, "ResourceId");
            }
        });
        resourceRoleButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        resourceRoleButton.setPopupKeyTip("RR");
        globalBand.addCommandButton(resourceRoleButton, RibbonElementPriority.MEDIUM);
        JCommandButton financialPeriodButton = new JCommandButton(bundle.getString("P6.global.FinancialPeriod.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/FinancialPeriod.png"), new Dimension(16, 16)));
        financialPeriodButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Financial Period pressed");
                fetchGlobalData("FinancialPeriod", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.FinancialPeriod"), null, "StartDate");
            }
        });
        financialPeriodButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        financialPeriodButton.setPopupKeyTip("FP");
        globalBand.addCommandButton(financialPeriodButton, RibbonElementPriority.MEDIUM);
        globalBand.startGroup();
        JCommandButton obsButton = new JCommandButton(bundle.getString("P6.global.Obs.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/OBS.png"), new Dimension(16, 16)));
        obsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("OBS pressed");
                fetchGlobalData("OBS", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.OBS"), null, "SequenceNumber");
            }
        });
        obsButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        obsButton.setPopupKeyTip("OB");

        JCommandButton userButton = new JCommandButton(bundle.getString("P6.global.User.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/User.png"), new Dimension(16, 16)));
        userButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("User pressed");
                fetchGlobalData("User", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.User"), null, "Name");
            }
        });
        userButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        userButton.setPopupKeyTip("U");

        JCommandButton roleButton = new JCommandButton(bundle.getString("P6.global.Role.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/Role.png"), new Dimension(16, 16)));
        roleButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Role pressed");
                fetchGlobalData("Role", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.Role"), null, "Id");
            }
        });
        roleButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        roleButton.setPopupKeyTip("U");
        globalBand.addCommandButton(obsButton, RibbonElementPriority.MEDIUM);
        globalBand.addCommandButton(userButton, RibbonElementPriority.MEDIUM);
        globalBand.addCommandButton(roleButton, RibbonElementPriority.MEDIUM);
        globalBand.startGroup();
        JCommandButton projectCodeAssignmentButton = new JCommandButton(bundle.getString("P6.global.ProjectCodeAssignment.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/ProjectCodes.png"), new Dimension(16, 16)));
        projectCodeAssignmentButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("projectCodeAssignmentButton pressed");
                fetchGlobalData("ProjectCodeAssignment", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.ProjectCodeAssignment"), null, "ObjectId");
            }
        });
        projectCodeAssignmentButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        projectCodeAssignmentButton.setPopupKeyTip("PC");
        globalBand.addCommandButton(projectCodeAssignmentButton, RibbonElementPriority.MEDIUM);

        ArrayList<RibbonBandResizePolicy> resizePolicies = new ArrayList<RibbonBandResizePolicy>();
        // Policies apply in order as space shrinks: Mirror first, then Mid2Low, then the icon-only
        // form.
        resizePolicies.add(new CoreRibbonResizePolicies.Mirror(globalBand.getControlPanel()));
        resizePolicies.add(new CoreRibbonResizePolicies.Mid2Low(globalBand.getControlPanel()));
        resizePolicies.add(new IconRibbonBandResizePolicy(globalBand.getControlPanel()));
        globalBand.setResizePolicies(resizePolicies);
        return globalBand;
    }

    /*
     * This will create project task band.
     * This included bunch of buttons for importing/exporting project data.
     * WBS, activities, assignments, codes, risks, CBS, notes and resource spreads are handled.
     * Export button will create an XML file of the selected project.
     */
    protected JRibbonBand createProjectBand() {
        // Holds the open-project picker, the project combo and export, then per-project fetch
        // buttons that all require a P6ProjectRef selected in projectCombo and go through
        // fillProjectSheet, and finally resource spreads.
        JRibbonBand projectBand = new JRibbonBand(bundle.getString("P6.project.textBandTitle"), new preferences_desktop_font(), null);
        projectBand.setExpandButtonKeyTip("PN");
        projectBand.setCollapsedStateKeyTip("ZP");
        projectBand.startGroup();
        JCommandButton openButton = new JCommandButton(bundle.getString("P6.project.open.text"), new FolderIcon3());
        openButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Open Project pressed");
                // The modal picker is owned by a new hidden frame, which is disposed once the
                // dialog returns.
                JDialog dialog = new JDialog(new JFrame("Open project ..."), "Open project ...", true);
                URL imageURL = OptionsForm.class.getResource("resource/prm_icon.png");
                ImageIcon myAppImage = new ImageIcon(imageURL);
                dialog.setIconImage(myAppImage.getImage());
                EpsSelectionPanel epsPanel = new EpsSelectionPanel(dialog);
                epsPanel.setPreferredSize(new Dimension(680, 400));
                dialog.setContentPane(epsPanel);
                dialog.setLocationRelativeTo(MainPage.this);
                dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                // Escape sends WINDOW_CLOSING, so it closes the dialog through the same path as
                // its close button.
                ActionListener actionListener = actionEvent -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));

                KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
                dialog.getRootPane().registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

                dialog.pack();
                dialog.setLocationRelativeTo(MainPage.this);
                // Because the dialog is modal, setVisible blocks here until it closes; only then
                // is the chosen row read.
                dialog.setVisible(true);
                dialog.getOwner().dispose();
                if (epsPanel.getSelectedRow() != null) {
                    // Selects the combo entry whose ObjectId matches the chosen row's
                    // ProjectObjectId; the empty-string placeholder fails the instanceof test, and
                    // a project not yet in the combo leaves the selection unchanged.
                    for (int i = 0; i < projectCombo.getModel().getSize(); i++) {
                        if (projectCombo.getModel().getElementAt(i) instanceof P6ProjectRef) {
                            P6ProjectRef projectRef = (P6ProjectRef) projectCombo.getModel().getElementAt(i);
                            if (projectRef.getObjectId() == epsPanel.getSelectedRow().getProjectObjectId()) {
                                projectCombo.getModel().setSelectedItem(projectRef);
                                break;
                            }
                        }
                    }
                }
            }
        });
        openButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        openButton.setPopupKeyTip("OP");
        projectBand.addCommandButton(openButton, RibbonElementPriority.TOP);
        projectBand.startGroup();
        JRibbonComponent projectLabelWrapper = new JRibbonComponent(new JLabel("Project:"));
        projectBand.addRibbonComponent(projectLabelWrapper);
        // The empty-string placeholder keeps the combo non-empty until the background load appends
        // the projects.
        projectCombo = new JComboBox(new Object[]{""});
        Dimension comboSize = projectCombo.getPreferredSize();
        // The width is held between 300 and 1000 pixels with 350 preferred, keeping the combo's
        // own preferred height.
        projectCombo.setMinimumSize(new Dimension(300, comboSize.height));
        projectCombo.setPreferredSize(new Dimension(350, comboSize.height));
        projectCombo.setMaximumSize(new Dimension(1000, comboSize.height));
        JRibbonComponent projComboWrapper = new JRibbonComponent(projectCombo);
        projComboWrapper.setKeyTip("SP");
        projectBand.addRibbonComponent(projComboWrapper);
        JCommandButton exportButton = new JCommandButton(bundle.getString("P6.project.Export.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/Export.png"), new Dimension(16, 16)));
        exportButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Export pressed");
                // Export needs a real project selection; the placeholder or nothing selected gets
                // the warning below.
                if (projectCombo.getModel().getSelectedItem() instanceof P6ProjectRef) {
                    //get export xml file name.
                    JFileChooser fc = new JFileChooser();
                    fc.setMultiSelectionEnabled(false);
                    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    fc.setDialogType(JFileChooser.SAVE_DIALOG);
                    fc.setDialogTitle("Select Export File Name");
                    FileNameExtensionFilter filter1 = new FileNameExtensionFilter("XML files", "xml");
                    fc.setFileFilter(filter1);
                    // The suggested file name is the project's Id followed by .xml.
                    fc.setSelectedFile(new File(((P6ProjectRef) projectCombo.getModel().getSelectedItem()).getId() + ".xml"));
                    int result = fc.showSaveDialog(MainPage.this);
                    if (result == JFileChooser.APPROVE_OPTION) {
                        File file = null;
                        // Appends .xml when the chosen name lacks it, e.g. plan becomes plan.xml;
                        // a name already ending .xml in any case is kept as chosen.
                        if (fc.getSelectedFile().getName().toLowerCase().endsWith(".xml")) {
                            file = fc.getSelectedFile();
                        } else {
                            file = new File(fc.getSelectedFile() + ".xml");
                        }
                        // exportProject returns the export result; the details of a failure reach
                        // only the log.
                        if (exportProject((P6ProjectRef) projectCombo.getModel().getSelectedItem(), file.getPath())) {
                            JOptionPane.showMessageDialog(MainPage.this, "Export succesfull. \nFile:" + file.getPath());
                        } else {
                            JOptionPane.showMessageDialog(MainPage.this, "Export failed! Check log files.");
                        }
                    }
                } else {
                    //warn the user to select a project first.
                    JOptionPane.showMessageDialog(MainPage.this, "Select a project first");
                }

            }
        });
        exportButton.setDisplayState(CommandButtonDisplayState.MEDIUM);
        exportButton.setActionKeyTip("EP");
        JRibbonComponent exportButtonComponent = new JRibbonComponent(exportButton);
        projectBand.addRibbonComponent(exportButtonComponent);
        projectBand.startGroup();
        JCommandButton wbsButton = new JCommandButton(bundle.getString("P6.project.WBS.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/wbs.png"), new Dimension(16, 16)));
        wbsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("WBS pressed");
                if (projectCombo.getModel().getSelectedItem() instanceof P6ProjectRef) {
                    // WBS rows are ordered by parent, then by sequence within a parent.
                    fillProjectSheet((P6ProjectRef) projectCombo.getModel().getSelectedItem(), "WBS", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.WBS"), null, "ParentObjectId, SequenceNumber");
                } else {
                    JOptionPane.showMessageDialog(MainPage.this, "Select a project first");
                }
            }
        });
        wbsButton.setActionKeyTip("PW");
        projectBand.addCommandButton(wbsButton, RibbonElementPriority.MEDIUM);
        //create button for open activity form.
        JCommandButton activityButton = new JCommandButton(bundle.getString("P6.project.Activity.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/Activity.png"), new Dimension(16, 16)));
        activityButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Activity pressed");
                if (projectCombo.getModel().getSelectedItem() instanceof P6ProjectRef) {
                    fillProjectSheet((P6ProjectRef) projectCombo.getModel().getSelectedItem(), "Activity", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.Activity"), null, "Id");
                } else {
                    JOptionPane.showMessageDialog(MainPage.this, "Select a project first");
                }
            }
        });
        activityButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        activityButton.setActionKeyTip("PA");
        projectBand.addCommandButton(activityButton, RibbonElementPriority.MEDIUM);
        projectBand.startGroup();
        JCommandButton resourceAssignmentButton = new JCommandButton(bundle.getString("P6.project.ActivityResourceAssignments.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/ResourceAssignment.png"), new Dimension(16, 16)));
        resourceAssignmentButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Resource Assignment pressed");
                if (projectCombo.getModel().getSelectedItem() instanceof P6ProjectRef) {
                    fillProjectSheet((P6ProjectRef) projectCombo.getModel().getSelectedItem(), "ResourceAssignment", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.ResourceAssignment"), null, "ActivityId, ResourceId");
                } else {
                    JOptionPane.showMessageDialog(MainPage.this, "Select a project first");
                }
            }
        });
        resourceAssignmentButton.setActionKeyTip("RA");
        projectBand.addCommandButton(resourceAssignmentButton, RibbonElementPriority.MEDIUM);
        JCommandButton activityCodeAssignmentButton = new JCommandButton(bundle.getString("P6.project.ActivityCodeAssignments.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/ActivityCodes.png"), new Dimension(16, 16)));
        activityCodeAssignmentButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Activity Code Assignments pressed");
                if (projectCombo.getModel().getSelectedItem() instanceof P6ProjectRef) {
                    fillProjectSheet((P6ProjectRef) projectCombo.getModel().getSelectedItem(), "ActivityCodeAssignment", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.ActivityCodeAssignment"), null, "ActivityId, ActivityCodeTypeName");
                } else {
                    JOptionPane.showMessageDialog(MainPage.this, "Select a project first");
                }
            }
        });
        activityCodeAssignmentButton.setActionKeyTip("CA");
        projectBand.addCommandButton(activityCodeAssignmentButton, RibbonElementPriority.MEDIUM);
        JCommandButton projectRiskButton = new JCommandButton(bundle.getString("P6.project.Risk.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/issues.png"), new Dimension(19, 19)));
        projectRiskButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Project Risk pressed");
                if (projectCombo.getModel().getSelectedItem() instanceof P6ProjectRef) {
                    fillProjectSheet((P6ProjectRef) projectCombo.getModel().getSelectedItem(), "Risk", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.Risk"), null, "Id");
                } else {
                    JOptionPane.showMessageDialog(MainPage.this, "Select a project first");
                }
            }
        });
        projectRiskButton.setActionKeyTip("PR");
        projectBand.addCommandButton(projectRiskButton, RibbonElementPriority.MEDIUM);
        JCommandButton cbsButton = new JCommandButton(bundle.getString("P6.project.CBS.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/ActivityCodes.png"), new Dimension(16, 16)));
        cbsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("CBS pressed");
                if (projectCombo.getModel().getSelectedItem() instanceof P6ProjectRef) {
                    // CBS and activity notes pass no sort order; when the filter form is used, its
                    // order text is taken instead.
                    fillProjectSheet((P6ProjectRef) projectCombo.getModel().getSelectedItem(), "CBS",
                            OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.CBS"), null, null);
                } else {
                    JOptionPane.showMessageDialog(MainPage.this, "Select a project first");
                }
            }
        });
        cbsButton.setActionKeyTip("CB");
        try {
            // The CBS button is added only when the CBS class can be loaded; otherwise it is built
            // but left off the band and a note goes to standard error.
            Class.forName("com.primavera.integration.client.bo.object.CBS");
            projectBand.addCommandButton(cbsButton, RibbonElementPriority.MEDIUM);
        } catch (java.lang.ClassNotFoundException ecnf) {
            System.err.println("CBS data not valid for Professional version");
        }

        JCommandButton activityNoteButton = new JCommandButton(bundle.getString("P6.project.ActivityNote.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/ActivityCodes.png"), new Dimension(16, 16)));
        activityNoteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Activity Notes pressed");
                if (projectCombo.getModel().getSelectedItem() instanceof P6ProjectRef) {
                    fillProjectSheet((P6ProjectRef) projectCombo.getModel().getSelectedItem(), "ActivityNote",
                            OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.ActivityNote"), null, null);
                } else {
                    JOptionPane.showMessageDialog(MainPage.this, "Select a project first");
                }
            }
        });
        activityNoteButton.setActionKeyTip("AN");
        projectBand.addCommandButton(activityNoteButton, RibbonElementPriority.MEDIUM);
        projectBand.startGroup();
        JCommandButton resourceSpreadButton = new JCommandButton(bundle.getString("P6.project.Spread.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/ResourceUsage.png"), new Dimension(16, 16)));
        resourceSpreadButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Resource Spread pressed");
                if (projectCombo.getModel().getSelectedItem() instanceof P6ProjectRef) {
                    List<String> namelist = new ArrayList<String>();
                    // Both dates default to now and are replaced by the first resource's StartDate
                    // and FinishDate; FinishDate stays now when the first bean has none, and later
                    // beans are not consulted.
                    Date startDate = Calendar.getInstance().getTime();
                    Date finishDate = Calendar.getInstance().getTime();
                    ResourceSpreadFactory spreadFactory = ResourceSpreadFactory.create(getSession(), "com.primavera.integration.client.bo.object.ProjectResource", ((P6ProjectRef) projectCombo.getModel().getSelectedItem()).getObjectId());
                    Collection<? extends DynaBean> dynaList = spreadFactory.readNonSpreadObjects(null);
                    boolean isDayTaken = false;
                    String datePattern = "yyyy-MM-dd";
                    for (DynaBean bean : dynaList) {
                        // Each resource is labelled Id - Name; the same label is rebuilt below to
                        // turn the selected names back into ObjectIds.
                        namelist.add(bean.get("ResourceId").toString() + " - " + bean.get("ResourceName").toString());
                        if (!isDayTaken) {
                            try {
                                startDate = new SimpleDateFormat(datePattern).parse(bean.get("StartDate").toString());
                                if (bean.get("FinishDate") != null) {
                                    finishDate = new SimpleDateFormat(datePattern).parse(bean.get("FinishDate").toString());
                                }
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            isDayTaken = true;
                        }
                    }
                    // The spread options form is modal; nothing is fetched unless the user
                    // confirms it.
                    ResourceSpreadOptionsForm form = ResourceSpreadOptionsForm.open(MainPage.this, namelist, startDate, finishDate, spreadFactory, ((P6ProjectRef) projectCombo.getModel().getSelectedItem()).getId(),
                            false);
                    if (form.isConfirmed()) {
                        String type = form.getPeriodType();
                        startDate = form.getStartDate();
                        finishDate = form.getFinishDate();
                        List resourceNameList = form.getSelectedResourceNames();
                        List resourceList = new ArrayList();
                        boolean isCumulative = form.isCumulative();
                        boolean isShowLabelValue = form.isShowLabelValue();
                        String categoryColumn = form.getCategoryColumn();
                        String valuesColumn = form.getValuesColumn();
                        String seriesNameColumn = form.getSeriesNameColumn();
                        String chartType = form.getChartType();
                        if (resourceNameList != null) {
                            // Every bean whose label equals a selected name adds its ObjectId, so
                            // two resources sharing a label are both included; a null selection
                            // leaves the list empty.
                            for (Object name : resourceNameList) {
                                for (DynaBean bean : dynaList) {
                                    if ((bean.get("ResourceId").toString() + " - " + bean.get("ResourceName").toString()).equals(name)) {
                                        resourceList.add(Integer.valueOf(bean.get("ObjectId").toString()));
                                    }
                                }
                            }
                        }
                        HashMap<String, String> fieldsMap = (form.getFieldTypes());
                        // The key order of fieldsMap decides both the column order and the chart
                        // column numbers computed in fillResourceSpread.
                        fillResourceSpread(spreadFactory, (P6ProjectRef) projectCombo.getModel().getSelectedItem(), type, startDate,
                                finishDate, resourceList, isCumulative, fieldsMap, categoryColumn, valuesColumn,
                                seriesNameColumn, form.isDrawChart(), chartType, isShowLabelValue);
                    }
                } else {
                    JOptionPane.showMessageDialog(MainPage.this, "Select a project first");
                }
            }
        });
        resourceSpreadButton.setActionKeyTip("RS");
        projectBand.addCommandButton(resourceSpreadButton, RibbonElementPriority.MEDIUM);

        ArrayList<RibbonBandResizePolicy> resizePolicies = new ArrayList<RibbonBandResizePolicy>();
        // Mirror applies first, then Mid2Low as space runs out; there is no icon-only stage for
        // this band.
        resizePolicies.add(new CoreRibbonResizePolicies.Mirror(projectBand.getControlPanel()));
        resizePolicies.add(new CoreRibbonResizePolicies.Mid2Low(projectBand.getControlPanel()));
        projectBand.setResizePolicies(resizePolicies);
        return projectBand;
    }

    /*
     * Activity codes are created on this band.
     * Activity code types and code assignments buttons are available.
     */
    protected JRibbonBand createActivityCodesBand() {
        JRibbonBand codesBand = new JRibbonBand(bundle.getString("P6.codes.textBandTitle"), new preferences_desktop_font(), null);
        codesBand.setExpandButtonKeyTip("EC");
        codesBand.setCollapsedStateKeyTip("CC");
        JCommandButton codeTypeButton = new JCommandButton(bundle.getString("P6.global.ActivityCodeType.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/ActivityCodes.png"), new Dimension(16, 16)));
        codeTypeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Activity Code Types pressed");
                // Activity code types are sorted by scope, then name.
                fetchGlobalData("ActivityCodeType", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.ActivityCodeType"), null, "Scope,Name");
            }
        });
        codeTypeButton.setActionKeyTip("CT");
        codesBand.addCommandButton(codeTypeButton, RibbonElementPriority.TOP);
        codesBand.startGroup();
        JCommandButton codeAssignmentButton = new JCommandButton(bundle.getString("P6.codes.CodeAssignments.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/ActivityCodes.png"), new Dimension(16, 16)));
        codeAssignmentButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Code Assignment pressed");
                // Opens the code assignment dialog, building it on first use and preloading it
                // from the current sheet.
                showActivityCodeDialog(MainPage.this);
            }
        });
        codeAssignmentButton.setActionKeyTip("CA");
        codesBand.addCommandButton(codeAssignmentButton, RibbonElementPriority.MEDIUM);
        ArrayList<RibbonBandResizePolicy> resizePolicies = new ArrayList<RibbonBandResizePolicy>();
        // Low2Mid is the only resize policy for this band.
        resizePolicies.add(new CoreRibbonResizePolicies.Low2Mid(codesBand.getControlPanel()));
        codesBand.setResizePolicies(resizePolicies);
        return codesBand;
    }

    /*
     * Creates UDF task page.
     * Buttons for both UDF types and udf assignments are available.
     */
    protected JRibbonBand createUdfBand() {
        JRibbonBand udfBand = new JRibbonBand(bundle.getString("P6.udf.textBandTitle"), new preferences_desktop_font(), null);
        udfBand.setExpandButtonKeyTip("UN");
        udfBand.setCollapsedStateKeyTip("ZU");
        JCommandButton udfTypeButton = new JCommandButton(bundle.getString("P6.global.UDFType.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/UDF.png"), new Dimension(16, 16)));
        udfTypeButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("UDF Type pressed");
                // UDF types are sorted by title.
                fetchGlobalData("UDFType", OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object.UDFType"), null, "Title");
            }
        });
        udfTypeButton.setActionKeyTip("UT");
        udfBand.addCommandButton(udfTypeButton, RibbonElementPriority.TOP);
        udfBand.startGroup();
        JCommandButton genUDFAssignmentButton = new JCommandButton(bundle.getString("P6.udf.UDFAssignments.text"),
                ImageWrapperResizableIcon.getIcon(MainPage.class.getClassLoader().getResource("screen/resource/UDF.png"), new Dimension(16, 16)));
        genUDFAssignmentButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("UDF Assignment pressed");
                // Opens the UDF assignment dialog, building it on first use and preloading it from
                // the current sheet's title and header rows.
                showUdfDialog(MainPage.this);
            }
        });
        genUDFAssignmentButton.setActionKeyTip("UA");
        udfBand.addCommandButton(genUDFAssignmentButton, RibbonElementPriority.MEDIUM);
        ArrayList<RibbonBandResizePolicy> resizePolicies = new ArrayList<RibbonBandResizePolicy>();
        resizePolicies.add(new CoreRibbonResizePolicies.Low2Mid(udfBand.getControlPanel()));
        udfBand.setResizePolicies(resizePolicies);
        return udfBand;
    }

    /*
     * Creates sheet band.
     * New sheet and delete sheet options are available.
     */
    protected JRibbonBand createSheetBand() {
        JRibbonBand sheetBand = new JRibbonBand(bundle.getString("Sheet.textBandTitle"), null, null);

        JCommandButton addSheetButton = new JCommandButton(bundle.getString("SheetNew.text"), new DocumentIcon2());
        addSheetButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Add sheet pressed");
                try {
                    sheetView.editInsertSheets();
                } catch (CellException e1) {
                    e1.printStackTrace();
                }
            }
        });

        JCommandButton deleteSheetButton = new JCommandButton(bundle.getString("SheetDelete.text"), new CloseIcon());
        deleteSheetButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                System.out.println("Delete sheet pressed");
                // Deletion needs at least two sheets and a Yes, so the workbook always keeps at
                // least one sheet.
                if (sheetView.getSheetsCount() > 1) {
                    if (JOptionPane.showConfirmDialog(MainPage.this,
                            "Are you sure you want to delete the current sheet?", "Confirm deletion", JOptionPane.YES_NO_OPTION)
                            == JOptionPane.YES_OPTION) {
                        try {
                            sheetView.editDeleteSheets();
                        } catch (CellException e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    JOptionPane.showMessageDialog(MainPage.this, "You can not delete the last sheet.");
                }
            }
        });
        sheetBand.addCommandButton(addSheetButton, RibbonElementPriority.TOP);
        sheetBand.addCommandButton(deleteSheetButton, RibbonElementPriority.TOP);

        ArrayList<RibbonBandResizePolicy> resizePolicies = new ArrayList<RibbonBandResizePolicy>();
        resizePolicies.add(new CoreRibbonResizePolicies.None(sheetBand.getControlPanel()));
        sheetBand.setResizePolicies(resizePolicies);
        return sheetBand;
    }

    /**
     * Starting from the first componenent of the font band,
     * individual font layout objects are defined.
     */
    protected JFlowRibbonBand createFontBand() {
        // A flow band of font family and size combos, indent buttons, style toggles and an
        // exclusive alignment group; the toggles are stored through the ToggleButtonHolder setters
        // as they are created.
        JFlowRibbonBand fontBand = new JFlowRibbonBand(bundle.getString("Font.textBandTitle"), null,
                new NoCustomizationListener());
        fontBand.setExpandButtonKeyTip("FN");
        fontBand.setCollapsedStateKeyTip("ZF");

        // the supported fonts
        final JComboBox fontCombo = new JComboBox(
                GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
        // The family combo lists every font family installed on this machine.
        JRibbonComponent fontComboWrapper = new JRibbonComponent(fontCombo);
        fontComboWrapper.setKeyTip("SF");
        fontBand.addFlowComponent(fontComboWrapper);
        // The size entries are strings with trailing spaces, not numbers.
        JComboBox sizeCombo = new JComboBox(
                new Object[]{"8  ", "9  ", "10  ", "11  ", "12  ", "14  ", "16  ", "18  ", "20  ", "22  ", "24  "});
        JRibbonComponent sizeComboWrapper = new JRibbonComponent(sizeCombo);
        sizeComboWrapper.setKeyTip("SS");
        fontBand.addFlowComponent(sizeComboWrapper);
        JCommandButtonStrip indentStrip = new JCommandButtonStrip();
        JCommandButton indentLeftButton = new JCommandButton("", new format_indent_less());
        indentLeftButton.setActionKeyTip("AO");
        indentLeftButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    CellFormat cellFormat = sheetView.getCellFormat();
                    // The indent never drops below zero; at zero the click does nothing.
                    if (cellFormat.getIndent() > 0) {
                        cellFormat.setIndent(cellFormat.getIndent() - 1);
                        sheetView.setCellFormat(cellFormat);
                    }
                } catch (CellException e1) {
                    e1.printStackTrace();
                }
            }
        });
        indentStrip.add(indentLeftButton);
        JCommandButton indentRightButton = new JCommandButton("", new format_indent_more());
        indentRightButton.setActionKeyTip("AI");
        indentRightButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    CellFormat cellFormat = sheetView.getCellFormat();
                    // No upper limit is checked here; the view keeps whatever indent it accepts.
                    cellFormat.setIndent(cellFormat.getIndent() + 1);
                    sheetView.setCellFormat(cellFormat);
                } catch (CellException e1) {
                    e1.printStackTrace();
                }
            }
        });
        indentStrip.add(indentRightButton);
        fontBand.addFlowComponent(indentStrip);
        JCommandButtonStrip styleStrip = new JCommandButtonStrip();
        setStyleBoldButton(new JCommandToggleButton("", new BookIcon()));
        getStyleBoldButton().setActionRichTooltip(new RichTooltip(bundle.getString("FontBold.tooltip.textActionTitle"), bundle.getString("FontBold.tooltip.textActionParagraph1")));
        getStyleBoldButton().setActionKeyTip("1");
        getStyleBoldButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    CellFormat cellFormat = sheetView.getCellFormat();
                    // The toggle's selection state is read from the event source and copied into
                    // the current cell format as the bold setting; italic and strikethrough below
                    // work the same way.
                    cellFormat.setFontBold(((JCommandToggleButton) e.getSource()).getActionModel().isSelected());
                    sheetView.setCellFormat(cellFormat);
                } catch (CellException e1) {
                    e1.printStackTrace();
                }

            }
        });
        styleStrip.add(getStyleBoldButton());
        setStyleItalicButton(new JCommandToggleButton("", new TextStyleIcon()));
        getStyleItalicButton().setActionRichTooltip(new RichTooltip(bundle.getString("FontItalic.tooltip.textActionTitle"), bundle.getString("FontItalic.tooltip.textActionParagraph1")));
        getStyleItalicButton().setActionKeyTip("2");
        getStyleItalicButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    CellFormat cellFormat = sheetView.getCellFormat();
                    cellFormat.setFontItalic(((JCommandToggleButton) e.getSource()).getActionModel().isSelected());
                    sheetView.setCellFormat(cellFormat);
                } catch (CellException e1) {
                    e1.printStackTrace();
                }
            }
        });
        styleStrip.add(getStyleItalicButton());
        setStyleUnderlineButton(new JCommandToggleButton("", new FrameTrayIcon()));
        getStyleUnderlineButton().setActionRichTooltip(new RichTooltip(bundle.getString("FontUnderline.tooltip.textActionTitle"), bundle.getString("FontUnderline.tooltip.textActionParagraph1")));
        getStyleUnderlineButton().setActionKeyTip("3");
        getStyleUnderlineButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    CellFormat cellFormat = sheetView.getCellFormat();
                    // Underline is passed as a short: 1 when the toggle is selected, 0 otherwise.
                    short underline = 0;
                    if (((JCommandToggleButton) e.getSource()).getActionModel().isSelected()) {
                        underline = 1;
                    }
                    cellFormat.setFontUnderline(underline);
                    sheetView.setCellFormat(cellFormat);
                } catch (CellException e1) {
                    e1.printStackTrace();
                }
            }
        });
        styleStrip.add(getStyleUnderlineButton());
        setStyleStrikeThroughButton(new JCommandToggleButton("", new CircleBarIcon()));
        getStyleStrikeThroughButton().setActionRichTooltip(new RichTooltip(bundle.getString("FontStrikethrough.tooltip.textActionTitle"),
                bundle.getString("FontStrikethrough.tooltip.textActionParagraph1")));
        getStyleStrikeThroughButton().setActionKeyTip("4");
        getStyleStrikeThroughButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    CellFormat cellFormat = sheetView.getCellFormat();
                    cellFormat.setFontStrikeout(((JCommandToggleButton) e.getSource()).getActionModel().isSelected());
                    sheetView.setCellFormat(cellFormat);
                } catch (CellException e1) {
                    e1.printStackTrace();
                }
            }
        });
        styleStrip.add(getStyleStrikeThroughButton());
        fontBand.addFlowComponent(styleStrip);
        JCommandButtonStrip alignStrip = new JCommandButtonStrip();
        // The group lets only one alignment toggle be selected at a time.
        CommandToggleButtonGroup alignGroup = new CommandToggleButtonGroup();
        setAlignLeftButton(new JCommandToggleButton("", new format_justify_left()));
        getAlignLeftButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                CellFormat cellFormat = sheetView.getCellFormat();
                boolean selected = getAlignLeftButton().getActionModel().isSelected();
                try {
                    // Left passes 1 when selected, center 2 and right 3; a toggle reporting
                    // unselected passes 0.
                    cellFormat.setHorizontalAlignment((short) (selected ? 1 : 0));
                    sheetView.setCellFormat(cellFormat);
                } catch (CellException e1) {
                    e1.printStackTrace();
                }
            }
        });
        getAlignLeftButton().setActionKeyTip("AL");
        // Left starts selected.
        getAlignLeftButton().getActionModel().setSelected(true);
        alignGroup.add(getAlignLeftButton());
        alignStrip.add(getAlignLeftButton());
        setAlignCenterButton(new JCommandToggleButton("", new format_justify_center()));
        getAlignCenterButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                CellFormat cellFormat = sheetView.getCellFormat();
                boolean selected = getAlignCenterButton().getActionModel().isSelected();
                try {
                    cellFormat.setHorizontalAlignment((short) (selected ? 2 : 0));
                    sheetView.setCellFormat(cellFormat);
                } catch (CellException e1) {
                    e1.printStackTrace();
                }
            }
        });
        getAlignCenterButton().setActionKeyTip("AC");
        alignGroup.add(getAlignCenterButton());
        alignStrip.add(getAlignCenterButton());
        setAlignRightButton(new JCommandToggleButton("", new format_justify_right()));
        getAlignRightButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                CellFormat cellFormat = sheetView.getCellFormat();
                boolean selected = getAlignRightButton().getActionModel().isSelected();
                try {
                    cellFormat.setHorizontalAlignment((short) (selected ? 3 : 0));
                    sheetView.setCellFormat(cellFormat);
                } catch (CellException e1) {
                    e1.printStackTrace();
                }
            }
        });
        getAlignRightButton().setActionKeyTip("AR");
        alignGroup.add(getAlignRightButton());
        alignStrip.add(getAlignRightButton());
        fontBand.addFlowComponent(alignStrip);
        return fontBand;
    }

    /*
     * Creates clipboard band. Main operations are: copy, cut and paste.
     */
    protected JRibbonBand createClipboardBand() {
        JRibbonBand clipboardBand = new JRibbonBand(bundle.getString("Clipboard.textBandTitle"), null, null);
        clipboardBand.setExpandButtonKeyTip("FO");
        RichTooltip expandRichTooltip = new RichTooltip();
        expandRichTooltip.setTitle(bundle.getString("Clipboard.textBandTitle"));
        expandRichTooltip.addDescriptionSection(bundle.getString("Clipboard.textBandTooltipParagraph1"));
        clipboardBand.setExpandButtonRichTooltip(expandRichTooltip);
        clipboardBand.setCollapsedStateKeyTip("ZC");

        JCommandButton pasteButton = new JCommandButton(bundle.getString("Paste.text"), new DocumentIcon3());
        pasteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    sheetView.editPaste();
                } catch (CellException e1) {
                    e1.printStackTrace();
                }
            }
        });
        // The main area pastes directly, while the popup area offers plain paste and paste
        // special; the popup menu is built anew each time it opens.
        pasteButton.setCommandButtonKind(CommandButtonKind.ACTION_AND_POPUP_MAIN_ACTION);
        pasteButton.setPopupCallback(new PopupPanelCallback() {

            @Override
            public JPopupPanel getPopupPanel(JCommandButton commandButton) {
                JCommandPopupMenu pasteChoices = new JCommandPopupMenu();
                JCommandMenuButton pasteMenuButton = new JCommandMenuButton(bundle.getString("Paste.text"), new EmptyResizableIcon(16));
                pasteMenuButton.setActionKeyTip("P");
                pasteMenuButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        try {
                            sheetView.editPaste();
                        } catch (CellException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
                pasteChoices.addMenuButton(pasteMenuButton);
                JCommandMenuButton specialPasteMenuButton = new JCommandMenuButton(bundle.getString("PasteSpecial.text"), new EmptyResizableIcon(16));
                specialPasteMenuButton.setActionKeyTip("S");
                specialPasteMenuButton.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        try {
                            // Paste special is called with mode 2, passed unchanged to the view.
                            sheetView.editPasteSpecial((short) 2);
                        } catch (CellException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
                pasteChoices.addMenuButton(specialPasteMenuButton);
                return pasteChoices;
            }
        });
        RichTooltip mainRichTooltip = new RichTooltip();
        mainRichTooltip.setTitle(bundle.getString("Paste.text"));
        mainRichTooltip.addDescriptionSection(bundle.getString("Paste.tooltip.actionParagraph1"));
        pasteButton.setActionRichTooltip(mainRichTooltip);
        pasteButton.setPopupKeyTip("V");
        RichTooltip mainPopupRichTooltip = new RichTooltip();
        mainPopupRichTooltip.setTitle(bundle.getString("Paste.text"));
        mainPopupRichTooltip.addDescriptionSection(bundle.getString("Paste.tooltip.popupParagraph1"));
        pasteButton.setPopupRichTooltip(mainPopupRichTooltip);
        clipboardBand.addCommandButton(pasteButton, RibbonElementPriority.TOP);

        JCommandButton cutButton = new JCommandButton(bundle.getString("Cut.text"), new ScissorsIcon());
        cutButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    sheetView.editCut();
                } catch (CellException e1) {
                    e1.printStackTrace();
                }
            }
        });
        cutButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        RichTooltip cutRichTooltip = new RichTooltip();
        cutRichTooltip.setTitle(bundle.getString("Cut.text"));
        cutRichTooltip.addDescriptionSection(bundle.getString("Cut.tooltip.actionParagraph1"));
        cutButton.setActionRichTooltip(cutRichTooltip);
        cutButton.setPopupKeyTip("X");
        clipboardBand.addCommandButton(cutButton, RibbonElementPriority.MEDIUM);

        JCommandButton copyButton = new JCommandButton(bundle.getString("Copy.text"), new FileIcon2());
        copyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    sheetView.editCopy();
                } catch (CellException e1) {
                    e1.printStackTrace();
                }
            }
        });
        copyButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        copyButton.setPopupKeyTip("C");
        clipboardBand.addCommandButton(copyButton, RibbonElementPriority.MEDIUM);
        ArrayList<RibbonBandResizePolicy> resizePolicies = new ArrayList<RibbonBandResizePolicy>();
        // Mirror first, then Mid2Low as the ribbon narrows.
        resizePolicies.add(new CoreRibbonResizePolicies.Mirror(clipboardBand.getControlPanel()));
        resizePolicies.add(new CoreRibbonResizePolicies.Mid2Low(clipboardBand.getControlPanel()));
        clipboardBand.setResizePolicies(resizePolicies);
        return clipboardBand;
    }

    /*
     * Creates format band.
     */
    protected JRibbonBand createFormatBand() {
        JRibbonBand formatBand = new JRibbonBand(bundle.getString("Format.text"), null, null);
        formatBand.setExpandButtonKeyTip("FE");
        formatBand.setCollapsedStateKeyTip("FB");
        JCommandButton formatButton = new JCommandButton(bundle.getString("Format.cell"), new GridSettingsIcon());
        formatButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Creates a W over the view with the value 127 and shows it; a CellException
                    // is printed.
                    new W(sheetView, 127).show();
                } catch (CellException e1) {
                    e1.printStackTrace();
                }
            }
        });
        formatButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        formatButton.setPopupKeyTip("FP");
        formatBand.addCommandButton(formatButton, RibbonElementPriority.MEDIUM);
        JCommandButton columnWidthButton = new JCommandButton(bundle.getString("Format.columnWidth"), new ColumnsIcon());
        columnWidthButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Auto-fits every used column, then caps any column wider than the options
                    // maximum times 25, e.g. a maximum of 40 caps widths at 1000.
                    sheetView.setColWidthAuto(0, 0, sheetView.getLastRow(), sheetView.getLastCol(), true);
                    for (int i = 0; i <= sheetView.getLastCol(); i++) {
                        if (sheetView.getColWidth(i) > OptionsForm.getMaxColumnWidth() * 25) {
                            sheetView.setColWidth(i, OptionsForm.getMaxColumnWidth() * 25);
                        }
                    }
                    sheetView.requestFocus();
                } catch (CellException ex) {
                    ex.printStackTrace();
                }
            }
        });
        columnWidthButton.setCommandButtonKind(CommandButtonKind.ACTION_ONLY);
        columnWidthButton.setPopupKeyTip("CW");
        formatBand.addCommandButton(columnWidthButton, RibbonElementPriority.MEDIUM);
        ArrayList<RibbonBandResizePolicy> resizePolicies = new ArrayList<RibbonBandResizePolicy>();
        resizePolicies.add(new CoreRibbonResizePolicies.Mirror(formatBand.getControlPanel()));
        resizePolicies.add(new CoreRibbonResizePolicies.Mid2Low(formatBand.getControlPanel()));
        formatBand.setResizePolicies(resizePolicies);
        return formatBand;
    }

    /*
     * insert and delete rows-columns are added.
     */
    protected JRibbonBand createCellBand() {
        JRibbonBand cellBand = new JRibbonBand(bundle.getString("InsertDelete.text"), null, null);

        JCommandButton deleteRowButton = new JCommandButton(bundle.getString("InsertDelete.deleteRow"), new CardCancelIcon());
        deleteRowButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("del row!");
                try {
                    // Row buttons pass 3 and column buttons pass 4, both to editDelete here and to
                    // editInsert below.
                    sheetView.editDelete((short) 3);
                } catch (CellException e1) {
                    e1.printStackTrace();
                }
            }
        });
        JCommandButton deleteColumnButton = new JCommandButton(bundle.getString("InsertDelete.deleteColumn"), new PageCancelIcon());
        deleteColumnButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("del col!");
                try {
                    sheetView.editDelete((short) 4);
                } catch (CellException e1) {
                    e1.printStackTrace();
                }
            }
        });
        JCommandButton addRowButton = new JCommandButton(bundle.getString("InsertDelete.insertRow"), new CardAddIcon());
        addRowButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("add row!");
                try {
                    sheetView.editInsert((short) 3);
                } catch (CellException e1) {
                    e1.printStackTrace();
                }

            }
        });
        JCommandButton addColumnButton = new JCommandButton(bundle.getString("InsertDelete.insertColumn"), new AddDocumentIcon());
        addColumnButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("add row!");
                try {
                    sheetView.editInsert((short) 4);
                } catch (CellException e1) {
                    e1.printStackTrace();
                }
            }
        });
        cellBand.addCommandButton(deleteRowButton, RibbonElementPriority.TOP);
        cellBand.addCommandButton(deleteColumnButton, RibbonElementPriority.TOP);
        cellBand.addCommandButton(addRowButton, RibbonElementPriority.TOP);
        cellBand.addCommandButton(addColumnButton, RibbonElementPriority.TOP);

        ArrayList<RibbonBandResizePolicy> resizePolicies = new ArrayList<RibbonBandResizePolicy>();
        resizePolicies.add(new CoreRibbonResizePolicies.Mirror(cellBand.getControlPanel()));
        resizePolicies.add(new CoreRibbonResizePolicies.Mid2Low(cellBand.getControlPanel()));
        cellBand.setResizePolicies(resizePolicies);
        return cellBand;
    }

    /*
     * Sheet title cell values are filled.
     * General setSheetTitle method is also called.
     */
    private void setSheetHeader(String boClass, String projectId, String udfTypeSubjectArea) {
        // setSheetTitle clears the sheet first, so the subject area written afterwards into the
        // third title cell survives; loadActivityCodeSelection and loadUdfSelection read it back
        // from there.
        setSheetTitle(boClass, projectId);
        //write the subject area into the third title cell.
        try {
            sheetView.setText(0, 2, udfTypeSubjectArea);
        } catch (CellException e1) {
            e1.printStackTrace();
        }
    }

    /*
     * Method title cell values are filled.
     * This is done when fetching data from P6.
     */
    private void setSheetTitle(String boClass, String projectId) {
        try {
            try {
                // The sheet is renamed to the class name; if the rename is rejected, the old name
                // stays.
                sheetView.getSelSheet().setName(boClass);
            } catch (Exception e) {
                // a failed sheet rename is ignored
            }
            // Clears the whole sheet range twice with two different clear modes before new titles
            // are written.
            sheetView.clearRange(0, 0, sheetView.getMaxRow(), sheetView.getMaxCol(), (short) 7);
            sheetView.clearRange(0, 0, sheetView.getMaxRow(), sheetView.getMaxCol(), (short) 1);
            sheetView.setText(0, 0, boClass);
            // Global fetches pass a null project id and get Global in the second title cell.
            if (projectId != null) {
                sheetView.setText(0, 1, projectId);
            } else {
                sheetView.setText(0, 1, "Global");
            }
        } catch (CellException e1) {
            e1.printStackTrace();
        }
    }

    /*
     * Fill Excel sheet column headers for a single dataSet.
     * Field names are taken as array list.
     * Called during UDF value and code assignment list creation.
     */
    private void writeFieldHeaders(String className, String[] fieldNames) {
        // Headers go into row 1 in array order and are made bold, with no writability colouring.
        int col = 0;
        try {
            for (String fieldName : fieldNames) {
                sheetView.setText(1, col, fieldName);
                CellFormat cellFormat = sheetView.getCellFormat();
                cellFormat.setFontBold(true);
                sheetView.setCellFormat(cellFormat, 1, col, 1, col);
                col++;
            }
            try {
                // Auto-fits rows 0 and 1, then caps each header column at the options maximum
                // times 25.
                sheetView.setColWidthAuto(0, 0, 1, fieldNames.length, true);
                for (int i = 0; i < fieldNames.length; i++) {
                    if (sheetView.getColWidth(i) > OptionsForm.getMaxColumnWidth() * 25) {
                        sheetView.setColWidth(i, OptionsForm.getMaxColumnWidth() * 25);
                    }
                }
            } catch (CellException e) {
                e.printStackTrace();
            }
            //set the table frozen area. so that the column header is not scrollable.
            sheetView.setFixedCols(0);
            sheetView.setFixedRows(2);
        } catch (CellException e1) {
            e1.printStackTrace();
        }
    }

    /*
     * This method is similar to writeFieldHeaders.
     * The class definition is looked up and the headers
     * of the fields it matches are colored blue.
     */
    private void writeGlobalHeaders(String className, String[] fieldNames) {
        // Metadata for the full class name decides which headers turn blue.
        ObjectMetadataRegistry.ObjectMeta current = ObjectMetadataRegistry.getMetadataMap().get(className);
        try {
            int col = 0;
            // Without metadata, only an error message is written in the first header cell and
            // nothing is bolded, sized or frozen.
            if (current == null) {
                sheetView.setText(1, col, "ERROR: Required Class definition can not be found=" + className);
                return;
            }
            for (String fieldName : fieldNames) {
                sheetView.setText(1, col, fieldName);
                CellFormat cellFormat = sheetView.getCellFormat();
                cellFormat.setFontBold(true);
                // A plain field is blue when writable; a dotted field is blue when the field that
                // findRelationKey returns for it is writable; a dotted name ending .Path is never
                // blue. Other headers are bold only.
                if (!fieldName.contains(".") && current.isWritableField(fieldName)) {
                    cellFormat.setFontColor(Color.BLUE);
                } else if (fieldName.contains(".") && !(fieldName.endsWith(".Path")) && current.isWritableField(current.findRelationKey(fieldName))) {
                    cellFormat.setFontColor(Color.BLUE);
                }
                sheetView.setCellFormat(cellFormat, 1, col, 1, col);
                col++;
            }
            try {
                sheetView.setColWidthAuto(0, 0, 1, fieldNames.length, true);
                for (int i = 0; i < fieldNames.length; i++) {
                    if (sheetView.getColWidth(i) > OptionsForm.getMaxColumnWidth() * 25) {
                        sheetView.setColWidth(i, OptionsForm.getMaxColumnWidth() * 25);
                    }
                }
            } catch (CellException e) {
                e.printStackTrace();
            }
            //set the table frozen area. so that the column header is not scrollable.
            sheetView.setFixedCols(0);
            sheetView.setFixedRows(2);
        } catch (CellException e1) {
            e1.printStackTrace();
        }
    }

    /*
     * This method takes the collection of rows from P6
     * places the columns in appropriate fields.
     * Date and numeric values are treated separately.
     * Column widths are set.
     */
    private void writeRows(String[] fieldNames, Collection<? extends DynaBean> list) {
        // One format object carrying the options date pattern is reused for every date cell.
        CellFormat dateFormat = sheetView.getCellFormat();
        try {
            dateFormat.setCustomFormat(OptionsForm.getDateFormat());
        } catch (CellException e) {
            e.printStackTrace();
        }
        // Data starts at row 2, under the title and header rows, and columns follow the fieldNames
        // order.
        int row = 2;
        for (DynaBean bean : list) {
            try {
                int j = 0;
                for (String fieldName : fieldNames) {
                    // A null value leaves the cell empty, but the column index still advances so
                    // later fields stay in their columns.
                    if (bean.get(fieldName) != null) {
                        if (bean.get(fieldName) instanceof Date) {

                            // Dates become spreadsheet serial numbers via toSerial; the cell is
                            // made active first because the one-argument setCellFormat takes no
                            // range.
                            sheetView.setNumber(row, j, ExcelBeanReader.toSerial((Date) bean.get(fieldName)));
                            sheetView.setActiveCell(row, j);
                            sheetView.setCellFormat(dateFormat);
                        } else if (bean.get(fieldName) instanceof Double) {
                            // Double is tested before Number; other Number types such as Integer
                            // are widened with doubleValue, and anything else is written as its
                            // toString text.
                            sheetView.setNumber(row, j, (Double) bean.get(fieldName));

                        } else if (bean.get(fieldName) instanceof Number) {
                            sheetView.setNumber(row, j, ((Number) bean.get(fieldName)).doubleValue());
                        } else {
                            sheetView.setText(row, j, bean.get(fieldName).toString());

                        }
                    }
                    j++;
                }
            } catch (CellException e1) {
                // A CellException skips the rest of that bean's fields, but the row counter still
                // advances, so one bad row does not shift the following ones.
                e1.printStackTrace();
            }
            row++;
        }
        try {
            // Auto-fit covers rows 0 through the last written row, then every field column is
            // capped at the options maximum times 25.
            sheetView.setColWidthAuto(0, 0, row, fieldNames.length, true);
            for (int i = 0; i < fieldNames.length; i++) {
                if (sheetView.getColWidth(i) > OptionsForm.getMaxColumnWidth() * 25) {
                    sheetView.setColWidth(i, OptionsForm.getMaxColumnWidth() * 25);
                }
            }
        } catch (CellException e) {
            e.printStackTrace();
        }
    }

    /*
     * confirmSheetClear
     * Before external data is written onto a sheet, a confirmation notice is
     * displayed.
     */
    private boolean confirmSheetClear(String objectName) {
        try {
            // Asks only when the first title cell holds text; an empty first cell clears without
            // asking, and a read error is printed and treated as consent.
            if (StringUtils.isNotEmpty(sheetView.getText(0, 0)) && JOptionPane.showConfirmDialog(MainPage.this,
                    "Are you sure you want to clear the current sheet, and fetch new values?",
                    "Confirmation", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)
                    != JOptionPane.YES_OPTION) {
                return false;
            }
        } catch (CellException e) {
            e.printStackTrace();
        }
        // Each approved fetch resets the static CBS column index to -1 before new data arrives.
        CbsPathEditListener.cbsColumn = -1;
        return true;
    }

    /*
     * Builds the activity code selection dialog.
     */
    private void buildActivityCodeDialog() {
        // A modal dialog owned by a new hidden frame, holding the code-type form's panel; it is
        // built once and kept in activityCodeDialog.
        activityCodeDialog = new JDialog(new JFrame("Activity Code Form"), "Activity Code Selection", true);
        activityCodeDialog.setPreferredSize(new Dimension(510, 410));
        activityCodeDialog.setMinimumSize(new Dimension(460, 360));
        URL imageURL = OptionsForm.class.getResource("resource/Application.png");
        ImageIcon myAppImage = new ImageIcon(imageURL);
        activityCodeDialog.setIconImage(myAppImage.getImage());
        activityCodeForm = new UdfCodeTypeDialog(MainPage.this);
        activityCodeForm.attachDialog(activityCodeDialog);
        activityCodeDialog.setContentPane(activityCodeForm.getUdfPanel());
        // Enter triggers the form's OK button.
        activityCodeForm.getUdfPanel().getRootPane().setDefaultButton(activityCodeForm.getOkButton());
        activityCodeDialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                activityCodeDialog.dispatchEvent(new WindowEvent(activityCodeDialog, WindowEvent.WINDOW_CLOSING));
            }
        };
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // Escape sends WINDOW_CLOSING, which the DISPOSE_ON_CLOSE setting turns into a dispose.
        activityCodeDialog.getRootPane().registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        activityCodeDialog.pack();
    }

    /*
     * This method creates the UDF form.
     * This is very similar to ActivityCode form.
     */
    private void buildUdfDialog() {
        // Built the same way as the activity code dialog, holding the UDF type form's root panel.
        udfDialog = new JDialog(new JFrame("UDF Form"), "UDF Selection", true);
        udfDialog.setPreferredSize(new Dimension(510, 410));
        udfDialog.setMinimumSize(new Dimension(460, 360));
        URL imageURL = OptionsForm.class.getResource("resource/Application.png");
        ImageIcon myAppImage = new ImageIcon(imageURL);
        udfDialog.setIconImage(myAppImage.getImage());
        udfForm = new UdfTypeDialog(MainPage.this);
        udfForm.initDialog(udfDialog);
        udfDialog.setContentPane(udfForm.getRootPanel());
        udfForm.getRootPanel().getRootPane().setDefaultButton(udfForm.getOkButton());
        udfDialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                udfDialog.dispatchEvent(new WindowEvent(udfDialog, WindowEvent.WINDOW_CLOSING));
            }
        };
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        udfDialog.getRootPane().registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        udfDialog.pack();
    }

    /*
     * This method shows the activity code dialog created using
     * buildActivityCodeDialog method.
     */
    private void showActivityCodeDialog(JFrame frame) {
        // Built lazily on first use and reused afterwards; the selection is reloaded from the
        // current sheet before every showing.
        if (activityCodeDialog == null) {
            buildActivityCodeDialog();
        }
        loadActivityCodeSelection();
        activityCodeDialog.setLocationRelativeTo(frame);
        // The dialog is modal, so this call blocks until it closes.
        activityCodeDialog.setVisible(true);
    }

    /*
     * This method shows the UDF dialog created using
     * buildUdfDialog method.
     */
    private void showUdfDialog(JFrame frame) {
        // Same lazy build and per-showing reload as the activity code dialog.
        if (udfDialog == null) {
            buildUdfDialog();
        }
        loadUdfSelection();
        udfDialog.setLocationRelativeTo(frame);
        udfDialog.setVisible(true);
    }

    /*
     * Passes the code assignment selection of the current sheet
     * to the activity code form.
     */
    private void loadActivityCodeSelection() {
        String dataType = null;
        String projectId = null;
        String codeArea = null;
        String[] excelColumns = null;
        try {
            dataType = sheetView.getText(0, 0);
            // Only the three code assignment sheets restore a selection; for any other first title
            // cell the area, project id and columns all stay null.
            if ("ActivityCodeAssignment".equals(dataType) || "ProjectCodeAssignment".equals(dataType) || "ResourceCodeAssignment".equals(dataType)) {
                projectId = sheetView.getText(0, 1);
                codeArea = sheetView.getText(0, 2);
                if (StringUtils.isNotEmpty(codeArea)) {
                    // The column count comes from the last used column in header row 1, e.g.
                    // headers in columns 0 to 4 give an array of 5.
                    excelColumns = new String[sheetView.getLastColForRow(1) + 1];
                    for (int i = 0; i <= sheetView.getLastColForRow(1); i++) {
                        excelColumns[i] = sheetView.getText(1, i);
                    }
                } else {
                    // An empty code area gives an empty column list while the project id is still
                    // passed.
                    excelColumns = new String[]{};
                }
            }
        } catch (CellException e) {
            // Read errors are rethrown unchecked here, unlike the printed errors elsewhere.
            throw new RuntimeException(e);
        }
        activityCodeForm.restoreSelection(codeArea, projectId, excelColumns);
    }

    /*
     * Resembles the code loading form.
     */
    private void loadUdfSelection() {
        String dataType = null;
        String projectId = null;
        String udfTypeSubjectArea = null;
        String[] excelColumns = null;
        try {
            dataType = sheetView.getText(0, 0);
            // Only a UDFValue sheet restores a selection; here the header columns are read even
            // when the subject area cell is empty.
            if ("UDFValue".equals(dataType)) {
                projectId = sheetView.getText(0, 1);
                udfTypeSubjectArea = sheetView.getText(0, 2);
                excelColumns = new String[sheetView.getLastColForRow(1) + 1];
                for (int i = 0; i <= sheetView.getLastColForRow(1); i++) {
                    excelColumns[i] = sheetView.getText(1, i);
                }
            }
        } catch (CellException e) {
            throw new RuntimeException(e);
        }
        udfForm.restoreSelection(udfTypeSubjectArea, projectId, excelColumns);
    }

    /*
     * This method fills the code assignments of the selected code types.
     * All values are written as text.
     */
    public void fillCodeAssignments(String codeTypeObject, String[] codeTypeNames, String projectId, Integer projectObjectId) {
        String boClass = null;
        // Maps the code type object to its assignment class; this name lands in the first title
        // cell, where the send button and loadActivityCodeSelection recognise it.
        if ("Activity".equals(codeTypeObject)) {
            boClass = "ActivityCodeAssignment";
        } else if ("Project".equals(codeTypeObject)) {
            boClass = "ProjectCodeAssignment";
        } else if ("Resource".equals(codeTypeObject)) {
            boClass = "ResourceCodeAssignment";
        }
        if (!confirmSheetClear(boClass)) {
            return;
        }
        String className = "com.primavera.integration.client.bo.object." + boClass;
        // Wait cursors go on both the root pane and the view; the finally block restores both.
        getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        sheetView.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        ObjectTypeFactory codeAssignmentObjectFactory = new ObjectTypeFactory(getSession());
        // The factory supplies header labels for the chosen code types, and each label is turned
        // back into a bean property name with FieldNames.toFieldName when rows are written.
        String[] excelHeaders = codeAssignmentObjectFactory.getExcelHeaders(codeTypeObject, codeTypeNames);
        try {
            // codeTypeObject goes into the third title cell as the code area.
            setSheetHeader(boClass, projectId, codeTypeObject);
            writeFieldHeaders(className, excelHeaders);
            // Code values are fetched per code type and merged by the factory into one bean per
            // sheet row.
            Map<String, List<CodeAssignmentDto>> codeValueMap = codeAssignmentObjectFactory.fetchCodeValues(projectObjectId, codeTypeObject, codeTypeNames,null,null);
            List<DynaBean> mergedList = codeAssignmentObjectFactory.mergeRows(codeTypeObject, excelHeaders, codeValueMap);
            // A date format is prepared here, but every value below is written as text.
            CellFormat dateFormat = sheetView.getCellFormat();
            try {
                dateFormat.setCustomFormat(OptionsForm.getDateFormat());
            } catch (CellException e) {
                e.printStackTrace();
            }
            int row = 2;
            for (DynaBean bean : mergedList) {
                int col = 0;
                for (String key : excelHeaders) {
                    String fld = FieldNames.toFieldName(key);
                    try {
                        // A cell is written only when the bean defines that property and its value
                        // is non-null.
                        if (bean.getDynaClass().getDynaProperty(fld) != null && bean.get(fld) != null) {
                            sheetView.setText(row, col, (String) bean.get(fld));
                        }
                    } catch (CellException e) {
                        e.printStackTrace();
                    }
                    col++;
                }
                row++;
            }

        } finally {
            getRootPane().setCursor(Cursor.getDefaultCursor());
            sheetView.setCursor(Cursor.getDefaultCursor());
        }
    }

    /*
     * fillUdfValues
     * UDF values of the selected UDF types are written to the sheet.
     * String dates and numbers are treated separately.
     */
    public void fillUdfValues(String udfTypeSubjectArea, String[] udfNames, String projectId, Integer projectObjectId) {
        String boClass = "UDFValue";
        if (!confirmSheetClear(boClass)) {
            return;
        }
        String className = "com.primavera.integration.client.bo.object." + boClass;
        getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        sheetView.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        UdfObjectLoader udfValueObjectFactory = new UdfObjectLoader(getSession());
        String[] excelHeaders = udfValueObjectFactory.getExcelHeaders(udfTypeSubjectArea, udfNames);
        try {
            // The subject area goes into the third title cell, where loadUdfSelection finds it.
            setSheetHeader(boClass, projectId, udfTypeSubjectArea);
            writeFieldHeaders(className, excelHeaders);
            Map<String, List<UdfValueDto>> udfValueMap = udfValueObjectFactory.fetchUdfValues(projectObjectId, udfTypeSubjectArea, udfNames,null,null);
            List<DynaBean> mergedList = udfValueObjectFactory.mergeRows(udfTypeSubjectArea, excelHeaders, udfValueMap);
            CellFormat dateFormat = sheetView.getCellFormat();
            try {
                dateFormat.setCustomFormat(OptionsForm.getDateFormat());
            } catch (CellException e) {
                e.printStackTrace();
            }
            int row = 2;
            for (DynaBean bean : mergedList) {
                int col = 0;
                for (String key : excelHeaders) {
                    String fld = FieldNames.toFieldName(key);
                    try {
                        if (bean.getDynaClass().getDynaProperty(fld) != null && bean.get(fld) != null) {
                            // The property's declared type picks the writer: String as text, Date
                            // as a serial number with the date format, Integer and Double as
                            // numbers; properties of any other type leave the cell empty.
                            if ("java.lang.String".equals(bean.getDynaClass().getDynaProperty(fld).getType().getName())) {
                                sheetView.setText(row, col, (String) bean.get(fld));
                            } else if ("java.util.Date".equals(bean.getDynaClass().getDynaProperty(fld).getType().getName())) {
                                sheetView.setNumber(row, col, ExcelBeanReader.toSerial((Date) bean.get(fld)));
                                sheetView.setActiveCell(row, col);
                                sheetView.setCellFormat(dateFormat);
                            } else if ("java.lang.Integer".equals(bean.getDynaClass().getDynaProperty(fld).getType().getName())) {
                                sheetView.setNumber(row, col, (Integer) bean.get(fld));
                            } else if ("java.lang.Double".equals(bean.getDynaClass().getDynaProperty(fld).getType().getName())) {
                                sheetView.setNumber(row, col, (Double) bean.get(fld));
                            }
                        }
                    } catch (CellException e) {
                        e.printStackTrace();
                    }
                    col++;
                }
                row++;
            }

        } finally {
            getRootPane().setCursor(Cursor.getDefaultCursor());
            sheetView.setCursor(Cursor.getDefaultCursor());
        }
    }

    /*
     * Fetches data for global objects.
     * String parameters:
     * 		boClass-> resource, shift etc.
     * 		fieldNames-> fields to fetch and show as columns (null for all fields).
     */
    private void fetchGlobalData(String boClass, String[] fieldNames, String whereCondition, String orderBy) {
        // Nothing happens if the user declines to clear the sheet.
        if (!confirmSheetClear(boClass)) {
            return;
        }
        boolean fetchData = true;
        String className = "com.primavera.integration.client.bo.object." + boClass;
        try {
            // Without the filter form the Options "Fetch data" setting alone decides; with it, the
            // form's box must be ticked too. The form's filter narrows the button's own condition.
            if (OptionsForm.isShowFilterAndOrderForm()) {
                FilterOrderForm form = FilterOrderForm.show(this, className, orderBy);
                if (!form.isAccepted()) {
                    return;
                } else {
                    String filter = form.getFilterText();
                    // Combines conditions, e.g. CodeTypeScope='AS_Global' with filter CodeValue
                    // like 'A%' gives CodeTypeScope='AS_Global' and (CodeValue like 'A%'); when
                    // either is null the other is used alone.
                    whereCondition = whereCondition == null ? filter : filter == null ? whereCondition : whereCondition + " and (" + filter + ")";
                    // The form's order text replaces the button's order even when it is null, in
                    // which case the first field is used below.
                    orderBy = form.getOrderText();
                    fetchData = form.isFetchData();
                }
            }
            getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            sheetView.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // The title is written before loading, so a failed load still leaves the title and
            // header rows on the sheet.
            setSheetTitle(boClass, null);
            P6FactoryApi objectSource = BusinessObjectSource.create(getSession(), className);
            if (fieldNames == null) {
                // A null field list means all fields of the class.
                fieldNames = objectSource.getAllFields();
            }
            writeGlobalHeaders(className, fieldNames);
            if (OptionsForm.isFetchData() && fetchData) {
                // A null order falls back to the first field name.
                Collection<? extends DynaBean> list = objectSource.loadObjects(fieldNames, whereCondition, orderBy == null ? fieldNames[0] : orderBy);
                if (list != null) {
                    writeRows(fieldNames, list);
                } else {
                    // A null result is treated as a failed load; the title and headers stay.
                    JOptionPane.showMessageDialog(this, "Unable read global data.");
                }
            }
        } finally {
            getRootPane().setCursor(Cursor.getDefaultCursor());
            sheetView.setCursor(Cursor.getDefaultCursor());
        }
    }

    /*
     * Resource spread function.
     * Resource spreading looks for resource usage based on defined time intervals.
     * Parameters:
     * 		spreadFactory-> project resource spread factory of the selected project.
     * 		project-> project reference.
     * 		spreadPeriodType -> spread period type.
     * 		startDate, endDate-> beginning and end of the resource fetch.
     * 		resourceList-> list of resources user wishes to load.
     * 		fieldsMap -> selected fields
     * Optionally a chart of the values is added.
     */
    private void fillResourceSpread(ResourceSpreadFactory spreadFactory, P6ProjectRef project, String spreadPeriodType, Date startDate, Date endDate,
            List resourceList, boolean isCumulative, HashMap<String, String> fieldsMap, String categoryColumn, String valuesColumn,
            String seriesNameColumn, boolean isChartPut, String chartType, boolean isShowLabelValue) {
        String boClass = "ProjectResourceSpread";
        String className = "com.primavera.common.value.spread." + boClass;
        if (!confirmSheetClear(boClass)) {
            return;
        }
        try {
            getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            sheetView.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Column names are taken from fieldsMap's keys in its iteration order.
            String[] resourceSpreadFields = new String[fieldsMap.size()];
            int i = 0;
            int categoryColumnNumber = 1;
            int valuesColumnNumber = 1;
            int seriesNameColumnNumber = 1;
            for (String key : fieldsMap.keySet()) {
                // i is incremented before the comparisons, so the stored numbers are 1-based to
                // match columnLetter: the first key gives 1, column A; a name that matches no key
                // stays at 1.
                resourceSpreadFields[i++] = key;
                if (key.equals(categoryColumn)) {
                    categoryColumnNumber = i;
                }
                if (key.equals(valuesColumn)) {
                    valuesColumnNumber = i;
                }
                if (key.equals(seriesNameColumn)) {
                    seriesNameColumnNumber = i;
                }
            }

            // Spreads are read before the sheet is titled; addSpreadChart assumes the rows come
            // grouped per resource in equal-sized blocks.
            Collection<? extends DynaBean> list = spreadFactory.readResourceSpreads(spreadPeriodType, startDate, endDate, resourceList, isCumulative, fieldsMap);
            setSheetTitle(boClass, project.getId());
            writeGlobalHeaders(className, resourceSpreadFields);
            writeRows(resourceSpreadFields, list);
            if (isChartPut) {
                // Passes the count of written rows and of resources; all chart ranges are derived
                // from these two numbers.
                addSpreadChart(list.size(), resourceList.size(), categoryColumnNumber, valuesColumnNumber, seriesNameColumnNumber, valuesColumn, chartType, isShowLabelValue);
            }

        } finally {
            getRootPane().setCursor(Cursor.getDefaultCursor());
            sheetView.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Converts a 1-based column number into its letter name: 1 gives A, 26 gives Z, 27 gives AA;
     * 28 traces as modulo 1 giving B, then (28-1)/26 = 1, then modulo 0 giving A, so AB. Zero or
     * less gives an empty string.
     */
    private String columnLetter(int columnNumber) {
        String columnName = "";
        int modulo;
        int dividend = columnNumber;
        while (dividend > 0) {
            modulo = (dividend - 1) % 26;
            columnName = Character.toString((char) ('A' + modulo)) + columnName;
            // Subtracting modulo before dividing removes the current letter, e.g. 52: modulo 25
            // gives Z, then (52-25)/26 = 1 gives A, so AZ.
            dividend = (dividend - modulo) / 26;
        }
        return columnName;
    }

    /**
     * Adds a chart with one series per resource, treating rows as equal blocks of dataSize /
     * resourceLength starting at sheet row 3. Example: 30 rows and 3 resources give blocks of 10;
     * series 0 takes its name from row 3 and values from rows 3-12, series 1 from 13-22, series 2
     * from 23-32.
     */
    private void addSpreadChart(int dataSize, int resourceLength, int categoryColumnNumber, int valuesColumnNumber,
            int seriesNameColumnNumber, String valuesColumn, String chartType, boolean isShowLabelValue) {
        // Refuses when one resource's block would exceed 32000 rows.
        if (dataSize / resourceLength > 32000) {
            JOptionPane.showMessageDialog(MainPage.this, "Unable create chart for more than 32000 rows");
            return;
        }
        ChartShape chart = null;
        try {
            chart = sheetView.addChart(0.0, 8.0, 12.0, 25.0);
            // Each supported name maps to a fixed chart type code; an unknown name leaves the
            // chart's default type.
            switch (chartType) {
                case "Column":
                    chart.setChartType((short) 0);
                    break;
                case "Line":
                    chart.setChartType((short) 1);
                    break;
                case "Area":
                    chart.setChartType((short) 2);
                    break;
                case "Step":
                    chart.setChartType((short) 3);
                    break;
                case "Bar":
                    chart.setChartType((short) 4);
                    break;
                case "Combination":
                    chart.setChartType((short) 5);
                    break;
                case "Scatter":
                    chart.setChartType((short) 8);
                    break;
                default:
                    break;
            }
            for (int index = 0; index < resourceLength; index++) {
                chart.addSeries();
                // References are absolute, built as SheetName!$Column$Row from the current sheet's
                // name; the series name is the first row of that resource's block.
                String seriesName = sheetView.getSelSheet().getName() + "!$" + columnLetter(seriesNameColumnNumber) + "$"
                        + String.valueOf((dataSize / resourceLength) * index + 3);
                chart.setSeriesName(index, seriesName);
                String yValue = sheetView.getSelSheet().getName() + "!$" + columnLetter(valuesColumnNumber) + "$"
                        + String.valueOf((dataSize / resourceLength) * index + 3) + ":$" + columnLetter(valuesColumnNumber) + "$"
                        + String.valueOf((dataSize / resourceLength) * (index + 1) + 2);
                chart.setSeriesYValueFormula(index, yValue);
            }
            // The category range spans all data rows, row 3 to dataSize + 2, e.g. 3 to 32 for 30
            // rows.
            String categoryFormula = sheetView.getSelSheet().getName() + "!$" + columnLetter(categoryColumnNumber) + "$3:$"
                    + columnLetter(categoryColumnNumber) + "$" + String.valueOf(dataSize + 2);
            chart.setCategoryFormula(categoryFormula);
            chart.setAxisTitle((short) 0, 0, "Date");
            chart.setAxisTitle((short) 1, 0, valuesColumn);
            ChartFormat labelFormat = null;
            // Data labels of every series use 6.5-point text.
            for (int index = 0; index < resourceLength; index++) {
                labelFormat = chart.getDataLabelFormat(index);
                labelFormat.setFontSizeInPoints(6.5);
                chart.setDataLabelFormat(index, labelFormat);
            }
            if (isShowLabelValue) {
                chart.setDataLableType(1);
            }
            // main background with style
            ChartFormat cf = chart.getChartFormat();
            cf.setPattern((short) 1);
            cf.setPatternFG(Color.LIGHT_GRAY.getRGB());
            chart.setChartFormat(cf);
            // plot background
            cf = chart.getPlotFormat();
            cf.setPattern((short) 1);
            cf.setPatternFG(new Color(204, 255, 255).getRGB());
            chart.setPlotFormat(cf);
            // axis X
            cf = chart.getAxisFormat(0, 0);
            cf.setFontSizeInPoints(8.5);
            chart.setAxisFormat(0, 0, cf);
            // axis Y
            cf = chart.getAxisFormat(1, 0);
            cf.setFontSizeInPoints(8.5);
            chart.setAxisFormat(1, 0, cf);
            //first series
            cf = chart.getSeriesFormat(0);
            // Only the first four series get explicit line styles and colours; later series keep
            // the chart's defaults.
            cf.setLineStyle((short) 1);
            cf.setLineWeight(60);
            cf.setLineColor(new Color(0, 0, 128).getRGB());
            cf.setMarkerAuto(false);
            cf.setMarkerStyle((short) 0);
            chart.setSeriesFormat(0, cf);
            //second series
            if (resourceLength >= 2) {
                cf = chart.getSeriesFormat(1);
                cf.setLineStyle((short) 1);
                cf.setLineWeight(60);
                cf.setLineColor(Color.MAGENTA.getRGB());
                cf.setMarkerAuto(false);
                cf.setMarkerStyle((short) 0);
                chart.setSeriesFormat(1, cf);
            }
            //third series
            if (resourceLength >= 3) {
                cf = chart.getSeriesFormat(2);
                cf.setLineStyle((short) 1);
                cf.setLineWeight(60);
                cf.setLineColor(Color.YELLOW.getRGB());
                cf.setMarkerAuto(false);
                cf.setMarkerStyle((short) 0);
                chart.setSeriesFormat(2, cf);
            }
            //fourth series
            if (resourceLength >= 4) {
                cf = chart.getSeriesFormat(3);
                cf.setLineStyle((short) 1);
                cf.setLineWeight(60);
                cf.setLineColor(Color.CYAN.getRGB());
                cf.setMarkerAuto(false);
                cf.setMarkerStyle((short) 0);
                chart.setSeriesFormat(3, cf);
            }
            cf = chart.getMajorGridFormat((short) 1, 0);
            cf.setLineStyle((short) 2);
            cf.setLineColor(Color.RED.getRGB());
            cf.setLineAuto();
            chart.setMajorGridFormat((short) 1, 0, cf);
            chart.setLegendPosition((short) 2);
            cf = chart.getLegendFormat();
            cf.setFontBold(true);
            cf.setFontSizeInPoints(8.0);
            chart.setLegendFormat(cf);
        } catch (CellException e) {
            // Any failure while building the chart is printed; the data already on the sheet
            // stays.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the project's export file through a spread factory bound to the Project class and
     * returns its success flag; the cursor is restored even when the export throws.
     */
    private boolean exportProject(P6ProjectRef project, String filePath) {
        ResourceSpreadFactory spreadFactory = ResourceSpreadFactory.create(getSession(), "com.primavera.integration.client.bo.object.Project", project.getObjectId());
        getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        sheetView.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            return spreadFactory.exportSpreads(filePath);
        } finally {
            getRootPane().setCursor(Cursor.getDefaultCursor());
            sheetView.setCursor(Cursor.getDefaultCursor());
        }

    }

    /*
     * fillProjectSheet, data fetches related to project are made from here.
     * WBS, activities and resources are written to the sheet.
     */
    private void fillProjectSheet(P6ProjectRef project, String boClass,
            String[] fieldNames, String whereCondition, String orderBy) {
        System.out.println("fillProjectSheet() Project.id=" + project.getObjectId());
        logger.debug("MainPage.fillProjectSheet() Project.id=" + project.getObjectId());
        String className = "com.primavera.integration.client.bo.object." + boClass;
        if (!confirmSheetClear(boClass)) {
            return;
        }
        boolean fetchData = true;
        try {
            if (OptionsForm.isShowFilterAndOrderForm()) {
                FilterOrderForm form = FilterOrderForm.show(this, className, orderBy);
                if (!form.isAccepted()) {
                    return;
                } else {
                    // Unlike fetchGlobalData, the filter text replaces the condition outright, and
                    // the form's order is passed on unchanged, possibly null.
                    whereCondition = form.getFilterText();
                    orderBy = form.getOrderText();
                    fetchData = form.isFetchData();
                }
            }
            getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            sheetView.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            setSheetTitle(boClass, project.getId());  // project id is shown in the title cells.
            // The factory is bound to the project's ObjectId, so loads here are scoped to that
            // project.
            ResourceSpreadFactory spreadFactory = ResourceSpreadFactory.create(getSession(), className, project.getObjectId());
            if (fieldNames == null) {
                fieldNames = spreadFactory.getAllFields();
            }
            writeGlobalHeaders(className, fieldNames);
            if (OptionsForm.isFetchData() && fetchData) {
                // No fallback order is applied here, unlike fetchGlobalData.
                Collection<? extends DynaBean> list = spreadFactory.loadObjects(fieldNames, whereCondition, orderBy);
                if (list != null) {
                    writeRows(fieldNames, list);
                } else {
                    JOptionPane.showMessageDialog(this, "Unable read project data.");
                }
            }
        } finally {
            getRootPane().setCursor(Cursor.getDefaultCursor());
            sheetView.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * These accessors implement ToggleButtonHolder, giving code that holds this frame through that
     * interface access to the toggles built in createFontBand.
     */
    @Override
    public JCommandToggleButton getStyleBoldButton() {
        return styleBoldButton;
    }

    @Override
    public void setStyleBoldButton(JCommandToggleButton styleBoldButton) {
        this.styleBoldButton = styleBoldButton;
    }

    @Override
    public JCommandToggleButton getStyleItalicButton() {
        return styleItalicButton;
    }

    @Override
    public void setStyleItalicButton(JCommandToggleButton styleItalicButton) {
        this.styleItalicButton = styleItalicButton;
    }

    @Override
    public JCommandToggleButton getStyleUnderlineButton() {
        return styleUnderlineButton;
    }

    @Override
    public void setStyleUnderlineButton(JCommandToggleButton styleUnderlineButton) {
        this.styleUnderlineButton = styleUnderlineButton;
    }

    @Override
    public JCommandToggleButton getStyleStrikeThroughButton() {
        return styleStrikeThroughButton;
    }

    @Override
    public void setStyleStrikeThroughButton(JCommandToggleButton styleStrikeThroughButton) {
        this.styleStrikeThroughButton = styleStrikeThroughButton;
    }

    @Override
    public JCommandToggleButton getAlignLeftButton() {
        return alignLeftButton;
    }

    @Override
    public void setAlignLeftButton(JCommandToggleButton alignLeftButton) {
        this.alignLeftButton = alignLeftButton;
    }

    @Override
    public JCommandToggleButton getAlignCenterButton() {
        return alignCenterButton;
    }

    @Override
    public void setAlignCenterButton(JCommandToggleButton alignCenterButton) {
        this.alignCenterButton = alignCenterButton;
    }

    @Override
    public JCommandToggleButton getAlignRightButton() {
        return alignRightButton;
    }

    @Override
    public void setAlignRightButton(JCommandToggleButton alignRightButton) {
        this.alignRightButton = alignRightButton;
    }

    /**
     * Returns the connection given to the constructor, the same object used for login and every
     * load.
     */
    @Override
    public P6Connection getSession() {
        return p6Connection;
    }

    /**
     * Given to the font flow band's constructor; its action only shows a message.
     */
    private class NoCustomizationListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JOptionPane.showMessageDialog(MainPage.this, "No more buttons for customization");
        }
    }
}
