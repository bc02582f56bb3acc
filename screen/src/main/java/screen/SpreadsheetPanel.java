/*
 * Wraps a spreadsheet View in a Swing panel and adds editing behaviour around it: right-click
 * menus for rows, columns and sheets, Ctrl shortcuts for the clipboard and find, a modified flag,
 * and a floating "..." object that opens either an HTML editor or a cost-code picker for certain
 * cells. The constructor registers the panel as a listener on the view, so the view drives the
 * panel through callbacks. On each selection change, cell (0,0) and row 1 of the current column
 * decide whether that object is placed or removed, and the ribbon frame's style and alignment
 * toggles are synced to the cell format. Clicking the object dispatches on its name to one of two
 * modal flows that write their result back into the view. The ribbon frame must be set, and must
 * implement ToggleButtonHolder, before those callbacks run.
 */
package screen;

import J.U;

import O.PZ;

import app.planning.CbsCodeMap;

import com.hexidec.ekit.EkitCore;
import com.jidesoft.dialog.ButtonPanel;
import com.jxcell.CellException;
import com.jxcell.CellFormat;
import com.jxcell.DataValidation;
import com.jxcell.GRObject;
import com.jxcell.ModifiedEvent;
import com.jxcell.ModifiedListener;
import com.jxcell.ObjectEvent;
import com.jxcell.ObjectListener;
import com.jxcell.SelectionChangedEvent;
import com.jxcell.SelectionChangedListener;
import com.jxcell.StartEditEvent;
import com.jxcell.StartEditListener;
import com.jxcell.UpdateEvent;
import com.jxcell.UpdateListener;
import com.jxcell.View;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.pushingpixels.flamingo.api.ribbon.JRibbonFrame;

public class SpreadsheetPanel extends JPanel
        implements ModifiedListener, ObjectListener, SelectionChangedListener, StartEditListener,
                   UpdateListener, KeyListener, MouseListener
{
    private static final String INSERT_ROWS_LABEL = "Insert rows(s)";

    private static final String DELETE_ROWS_LABEL = "Delete rows(s)";

    private static final String INSERT_COLUMN_LABEL = "Insert column(s)";
    private static final String DELETE_COLUMN_LABEL = "Delete column(s)";
    private static final String CUT_LABEL = "Cut";
    private static final String COPY_LABEL = "Copy";
    private static final String PASTE_LABEL = "Paste";

    private static final String ADD_SHEET_LABEL = "Add sheet";
    private static final String DELETE_SHEET_LABEL = "Delete current sheet";

    /**
     * Set to true by the modified callback; within this class only the constructor sets it back to
     * false.
     */
    private boolean modified;

    private View view;

    private JRibbonFrame ribbonFrame;

    private JPopupMenu rowMenu;

    private JPopupMenu columnMenu;

    private JPopupMenu sheetMenu;

    /**
     * The single floating object shared by selection handling, the menu actions and object clicks;
     * null whenever no object is currently placed.
     */
    private GRObject editButton;

    private JButton okButton; // OK button
    private JButton cancelButton; // Cancel button

    /**
     * Written by the OK and Cancel listeners of the HTML editor and read after the modal dialog
     * returns.
     */
    private boolean confirmed;


    public SpreadsheetPanel(View view)
    {
        // The view fills the whole panel: fill BOTH with both weights at 1 gives it all extra
        // space.
        this.setView(view);
        this.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.weightx = 1;
        this.add(view, gridBagConstraints);
        // Cleared after the view is added so the panel starts unmodified.
        this.setModified(false);
        view.addModifiedListener(this);

        view.addUpdateListener(this);
        view.addSelectionChangedListener(this);

        view.addKeyListener(this);
        view.addMouseListener(this);
        view.addObjectListener(this);

        // One listener serves all three popup menus; each item's action command is its label text,
        // so each label constant is both the item's caption and its dispatch key.
        final ActionListener actionListener = new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
                System.out.println("Selected: " + e.getActionCommand());
                // Any floating object is taken off the view before the action runs; since the
                // field becomes null, the next selection change creates a fresh one.
                if(editButton != null) {
                    try {
                        getView().removeObject(editButton);
                        editButton = null;
                    } catch (com.jxcell.CellException ex) {
                        throw new RuntimeException(ex);
                    }
                }
                if(ADD_SHEET_LABEL.equals(e.getActionCommand())) {
                    try {
                        getView().editInsertSheets();
                    } catch (CellException e1) {
                        e1.printStackTrace();
                    }
                } else if(DELETE_SHEET_LABEL.equals(e.getActionCommand())) {
                    try {
                        // A sheet is deleted only when more than one exists and the user answers
                        // Yes; with a count of 1 only a message is shown.
                        if(getView().getSheetsCount() > 1) {
                            int opt = JOptionPane.showConfirmDialog(asPanel(), "Are you sure you want to delete the current sheet: " +getView().getSelSheet().getName()+" ?", "Confirm deletion", JOptionPane.YES_NO_OPTION);
                            if(opt == JOptionPane.YES_OPTION) {
                                getView().editDeleteSheets();
                            }
                        } else {
                            JOptionPane.showMessageDialog(asPanel(), "You can not delete the last sheet.");
                        }
                    } catch (CellException e1) {
                        e1.printStackTrace();
                    }
                } else if(INSERT_ROWS_LABEL.equals(e.getActionCommand())) {
                    try {
                        // The row and column items call the same insert and delete methods and
                        // differ only in the short argument passed.
                        getView().editInsert((short) 3);
                    } catch (CellException e1) {
                        e1.printStackTrace();
                    }
                } else if(DELETE_ROWS_LABEL.equals(e.getActionCommand())) {
                    try {
                        getView().editDelete((short) 3);
                    } catch (CellException e1) {
                        e1.printStackTrace();
                    }
                } else if(INSERT_COLUMN_LABEL.equals(e.getActionCommand())) {
                    try {
                        getView().editInsert((short) 4);
                    } catch (CellException e1) {
                        e1.printStackTrace();
                    }
                } else if(DELETE_COLUMN_LABEL.equals(e.getActionCommand())) {
                    try {
                        getView().editDelete((short) 4);
                    } catch (CellException e1) {
                        e1.printStackTrace();
                    }
                } else if(CUT_LABEL.equals(e.getActionCommand())) {
                    try {
                        getView().editCut();
                    } catch (CellException e1) {
                        e1.printStackTrace();
                    }
                } else if(COPY_LABEL.equals(e.getActionCommand())) {
                    try {
                        getView().editCopy();
                    } catch (CellException e1) {
                        e1.printStackTrace();
                    }
                } else if(PASTE_LABEL.equals(e.getActionCommand())) {
                    try {
                        getView().editPaste();
                    } catch (CellException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        };
        // The row and column menus carry the same Cut, Copy and Paste items, routed through the
        // shared listener; the sheet menu offers only add and delete.
        rowMenu = new JPopupMenu();
        JMenuItem menuItem;
        menuItem = new JMenuItem(INSERT_ROWS_LABEL);
        menuItem.addActionListener(actionListener);
        rowMenu.add(menuItem);
        menuItem = new JMenuItem(DELETE_ROWS_LABEL);
        menuItem.addActionListener(actionListener);
        rowMenu.add(menuItem);
        rowMenu.addSeparator();
        menuItem = new JMenuItem(CUT_LABEL);
        menuItem.addActionListener(actionListener);
        rowMenu.add(menuItem);
        menuItem = new JMenuItem(COPY_LABEL);
        menuItem.addActionListener(actionListener);
        rowMenu.add(menuItem);
        menuItem = new JMenuItem(PASTE_LABEL);
        menuItem.addActionListener(actionListener);
        rowMenu.add(menuItem);

        columnMenu = new JPopupMenu();
        menuItem = new JMenuItem(INSERT_COLUMN_LABEL);
        menuItem.addActionListener(actionListener);
        columnMenu.add(menuItem);
        menuItem = new JMenuItem(DELETE_COLUMN_LABEL);
        menuItem.addActionListener(actionListener);
        columnMenu.add(menuItem);
        columnMenu.addSeparator();
        menuItem = new JMenuItem(CUT_LABEL);
        menuItem.addActionListener(actionListener);
        columnMenu.add(menuItem);
        menuItem = new JMenuItem(COPY_LABEL);
        menuItem.addActionListener(actionListener);
        columnMenu.add(menuItem);
        menuItem = new JMenuItem(PASTE_LABEL);
        menuItem.addActionListener(actionListener);
        columnMenu.add(menuItem);

        sheetMenu = new JPopupMenu();
        menuItem = new JMenuItem(ADD_SHEET_LABEL);
        menuItem.addActionListener(actionListener);
        sheetMenu.add(menuItem);
        menuItem = new JMenuItem(DELETE_SHEET_LABEL);
        menuItem.addActionListener(actionListener);
        sheetMenu.add(menuItem);
    }

    /**
     * Gives the anonymous listeners this panel as the parent for the dialogs they open.
     */
    public SpreadsheetPanel asPanel() { return this; };

    @Override
    public void mouseClicked(MouseEvent mouseEvent)
    {

    }

    public void showContextMenu(MouseEvent e){
        try {

            System.err.println("ERRR!"+view.getActiveCell().getRow()+""+view.getActiveCell().getCol());
            // Unlike the shared menu listener, this one writes the chosen item's label into the
            // active cell as its text.
            final ActionListener actionListenerCC = new ActionListener()
            {
                @Override
                public void actionPerformed(final ActionEvent e)
                {
                    System.out.println("Selected: " + e.getActionCommand());
                    try {
                        view.setText(view.getActiveCell().getRow(), view.getActiveCell().getCol(), e.getActionCommand());
                    }  catch (CellException e1) {
                        e1.printStackTrace();
                    }
                }

            };
            // The extra popup is shown only when the active cell's column index is 5; each of its
            // items, Cut included, goes through actionListenerCC.
            if(view.getActiveCell().getCol() == 5) {
                JPopupMenu ccMenu = new JPopupMenu();

                JMenuItem menuItem;
                menuItem = new JMenuItem("TEST1");
                menuItem.addActionListener(actionListenerCC);
                ccMenu.add(menuItem);
                menuItem = new JMenuItem("TEST2");
                menuItem.addActionListener(actionListenerCC);
                ccMenu.add(menuItem);
                ccMenu.addSeparator();
                menuItem = new JMenuItem(CUT_LABEL);
                menuItem.addActionListener(actionListenerCC);
                ccMenu.add(menuItem);

                ccMenu.show(e.getComponent(), e.getX(), e.getY());
            }

            // Attach a user-type validation list to the active cell.
            try {
                // For any active column other than 0, a user-type validation is created and
                // applied to the view.
                if(view.getActiveCell().getCol() != 0) {
                    DataValidation validation = this.getView().CreateDataValidation();
                    validation.setType(DataValidation.eUser);

                    String formula = "";

                    for(int i=0;i<(view.getActiveCell().getCol()*10 + view.getActiveCell().getRow());i++) {
                        formula+=""+i;
                    }
                    formula +="";

                    validation.setFormula1(formula);
                    this.getView().setSelection("");
                    this.getView().setDataValidation(validation);
                    this.getView().setSelection("");
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (CellException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void mousePressed(MouseEvent mouseEvent)
    {

    }

    @Override
    public void mouseReleased(final MouseEvent mouseEvent)
    {
        // Menus open only when the release event itself is the popup trigger, since mousePressed
        // does nothing.
        if (rowMenu.isPopupTrigger(mouseEvent))
        {
                PZ rect  = new PZ();
                // The view's client rectangle bounds the regions tested below; for example, with
                // rect.y at 0, a release at (100, 20) opens the column menu and one at (30, 80)
                // inside the rectangle's height opens the row menu.
                getView().getView().getClientRect(rect);

                // Column header -> column menu, row header -> row menu, sheet tab area -> sheet menu.
                if((mouseEvent.getY() > rect.y) && (mouseEvent.getY() <= 40) && (mouseEvent.getX() >= 60)) {
                    columnMenu.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
                } else if((mouseEvent.getX() <= 60) && (mouseEvent.getY() >= 40) && (mouseEvent.getY() < (rect.y + rect.height))) {
                    rowMenu.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
                } else if((mouseEvent.getX() > (32)) && (mouseEvent.getX() < 600) && (mouseEvent.getY() > (rect.y + rect.height))) {
                    sheetMenu.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
                }
        }
    }

    @Override
    public void mouseEntered(MouseEvent mouseEvent)
    {
    }

    @Override
    public void mouseExited(MouseEvent mouseEvent)
    {
    }



    /**
     * Places the floating object next to the active cell, creating it on first use and otherwise
     * moving and renaming the existing one, so at most one exists at a time.
     */
    private void placeEditButton(String buttonName)
    {
        int editBtnWidth = 600;
        try {
            // The width is read for the column after the active one, the same column the object is
            // anchored in.
            int colSize = getView().getColWidth(getView().getActiveCell().getCol()+1);
            double colShare = 0.8;
            if(colSize>editBtnWidth)
            {
                // 1 - colShare works out to 600 / colSize, so a wide column gets an object 600
                // units wide: colSize 3000 gives colShare 0.8 and a span of 0.2 of the column;
                // colSize 700 gives about 0.857 of it. At 600 or less the default leaves 0.2, e.g.
                // 100 units of a 500-wide column.
                colShare = (double) (colSize - editBtnWidth) /colSize;

            }

            if(editButton == null)
            {
                // Anchored from (active column + 1, active row) to that column plus the width
                // fraction, one row down.
                editButton = getView().addObject((short) 6, getView().getActiveCell().getCol()+1, getView().getActiveCell().getRow(), getView().getActiveCell().getCol()+1+(1-colShare), getView().getActiveCell().getRow()+1);
                editButton.setName(buttonName);
                editButton.setText("...");
            } else {
                // Reuse keeps the same object and only updates position and name, then makes it
                // visible again.
                editButton.setPos(getView().getActiveCell().getCol()+1, getView().getActiveCell().getRow(), getView().getActiveCell().getCol()+1+(1-colShare), getView().getActiveCell().getRow()+1);
                editButton.setName(buttonName);
                editButton.setVisible(true);

            }

        }
        catch (com.jxcell.CellException ex)
        {
            // On failure the object is discarded before the exception is rethrown unchecked, so no
            // half-placed object stays in the field.
            removeEditButton();
            throw new RuntimeException(ex);
        }
    }

    private void removeEditButton()
    {
        try
        {
            if (editButton != null) {
                // Removal from the view is attempted only when the view still holds some object;
                // in both branches the object is disposed and the field set to null.
                if ((getView().getFirstObject()) != null) {

                    getView().removeObject(editButton);
                    editButton.dispose();
                    editButton = null;
                } else {
                    editButton.dispose();
                    editButton = null;
                }
            }
        }
        catch (com.jxcell.CellException ex)
        {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void selectionChanged(SelectionChangedEvent selectionEvent)
    {
        try {
            // Rows 0 and 1 never get the object; cell (0,0) names the object type and row 1 of the
            // selected column names the field.
            if(getView().getRow() > 1) {
                final String objShortName = getView().getText(0, 0);
                final String excelFieldName = getView().getText(1, getView().getCol());

                // An empty type cell is handled like "Risk": Description, Cause, Effect and Note
                // fields get the HTML button.
                if("Risk".equals(objShortName) || ("".equals(objShortName))) {
                    if("Description".equals(excelFieldName) || "Cause".equals(excelFieldName) || "Effect".equals(excelFieldName) || "Note".equals(excelFieldName)) {
                        placeEditButton("HTMLButton");
                    } else {
                        removeEditButton();
                    }
                } else if("ActivityNote".equals(objShortName)) {
                    if("Note".equals(excelFieldName)) {
                        placeEditButton("HTMLButton");
                    } else {
                        removeEditButton();
                    }
                } else if("Resource".equals(objShortName)) {
                    if("ResourceNotes".equals(excelFieldName)) {
                        placeEditButton("HTMLButton");
                    } else {
                        removeEditButton();
                    }
                } else if("ResourceAssignment".equals(objShortName) || ("Activity".equals(objShortName))) {
                    // Only the CBS.Path field of these two types gets the picker button; every
                    // other type, field or row removes the object.
                    if("CBS.Path".equals(excelFieldName)) {
                        placeEditButton("CBSButton");
                    } else {
                        removeEditButton();
                    }
                } else {
                    removeEditButton();
                }
            } else {
                removeEditButton();
            }

            // After button handling, the ribbon toggles are set from the selected cell's format;
            // the casts below need the ribbon frame to implement ToggleButtonHolder.
            final CellFormat format = view.getCellFormat();
            final short underline = format.getFontUnderline();
            final boolean isBold = format.isFontBold();
            final boolean isItalic = format.isFontItalic();
            final boolean isStrikeout = format.isFontStrikeout();

            ((ToggleButtonHolder) getRibbonFrame()).getStyleBoldButton().getActionModel().setSelected(isBold);
            ((ToggleButtonHolder) getRibbonFrame()).getStyleItalicButton().getActionModel().setSelected(isItalic);
            ((ToggleButtonHolder) getRibbonFrame()).getStyleUnderlineButton().getActionModel().setSelected(underline > 0);
            ((ToggleButtonHolder) getRibbonFrame()).getStyleStrikeThroughButton().getActionModel().setSelected(isStrikeout);

            // Alignment 0 or 1 selects Left, 2 Center, 3 Right; any higher value leaves all three
            // toggles unselected.
            final short alignment = format.getHorizontalAlignment();

            ((ToggleButtonHolder) getRibbonFrame()).getAlignLeftButton().getActionModel().setSelected(alignment <= 1);
            ((ToggleButtonHolder) getRibbonFrame()).getAlignCenterButton().getActionModel().setSelected(alignment == 2);
            ((ToggleButtonHolder) getRibbonFrame()).getAlignRightButton().getActionModel().setSelected(alignment == 3);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, including a missing ribbon frame, is printed and the floating
            // object disposed and forgotten.
            if (editButton != null) {
                editButton.dispose();
            }
            editButton = null;
        }
    }

    @Override
    public void update(UpdateEvent updateEvent)
    {

    }

    @Override
    public void modified(ModifiedEvent modifiedEvent)
    {
        // Any change reported by the view marks the panel modified.
        this.setModified(true);
    }

    /**
     * @return the modified
     */
    public boolean isModified()
    {
        return modified;
    }

    /**
     * @param modified
     *            the modified to set
     */
    public void setModified(boolean modified)
    {
        this.modified = modified;
    }

    @Override
    public void keyTyped(KeyEvent keyEvent)
    {

    }

    @Override
    public void keyPressed(KeyEvent keyEvent)
    {
        // Only Ctrl combinations are handled; the try block is the body of this if, so other keys
        // do nothing.
        if ((keyEvent.getModifiers() & KeyEvent.CTRL_MASK) != 0)
            try {
                if (keyEvent.getKeyCode() == KeyEvent.VK_C)
                {
                    getView().editCopy();
                }
                else if (keyEvent.getKeyCode() == KeyEvent.VK_X)
                {
                    getView().editCut();
                }
                else if (keyEvent.getKeyCode() == KeyEvent.VK_V)
                {
                    getView().editPaste();
                }
                else if (keyEvent.getKeyCode() == KeyEvent.VK_F)
                {
                    U findDialog = new U(getView());
                    findDialog.show();
                }
            } catch (com.jxcell.CellException e) {
                e.printStackTrace();
            }

    }

    @Override
    public void keyReleased(KeyEvent keyEvent)
    {

    }

    /**
     * @return the view
     */
    public View getView()
    {
        return view;
    }

    /**
     * @param view
     *            the view to set
     */
    public void setView(View view)
    {
        this.view = view;
    }

    /**
     * @return the ribbonFrame
     */
    public JRibbonFrame getRibbonFrame()
    {
        return ribbonFrame;
    }

    /**
     * @param ribbonFrame
     *            the ribbonFrame to set
     */
    public void setRibbonFrame(JRibbonFrame ribbonFrame)
    {
        this.ribbonFrame = ribbonFrame;
    }

    @Override
    public void startEdit(StartEditEvent startEditEvent)
    {
        System.err.println(" StartEditEvent ");
        try {
            System.err.println("ERRR!"+view.getActiveCell().getRow()+""+view.getActiveCell().getCol());
            System.err.println("ERRR   text !"+view.getText(view.getActiveCell().getRow(), view.getActiveCell().getCol()));
        } catch (CellException e1) {
            e1.printStackTrace();
        }
        // The start-edit event is canceled after logging, so an edit it reports does not go ahead.
        startEditEvent.setCanceled(true);
    }

    //Note editor

    /**
     * Opens a modal HTML editor on the active cell's text, with OK and Cancel buttons,
     * and writes the edited text back to the cell on OK.
     */
    private void openHtmlEditor() {// Creates the dialog.

        // Modal dialog owned by the ribbon frame.
        JDialog dialog = new JDialog(getRibbonFrame(), true);
        dialog.setSize(550, 450);
        dialog.setLocationRelativeTo(this);
        dialog.setTitle("HTML Editor");

        // The EkitCore with the Toolbars to be edited.
        final EkitCore ekitCore = new EkitCore();
        ekitCore.getMenuBar().setVisible(false);
        ekitCore.getToolBarMain(false);
        ekitCore.getToolBar(false);
        ekitCore.getToolBarStyles(false);
        ekitCore.getToolBarFormat(false);

        // Get a reference to the dialog's Content Pane, and set its layout.
        final Container content = dialog.getContentPane();
        // The content pane is a single column: three toolbars in rows 1 to 3, the editor in row 4
        // taking all spare height, buttons in row 5.
        content.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        constraints.weightx = 1;
        constraints.weighty = 0;

        // Stack the Toolbars one below the other.
        constraints.gridx = 1;
        constraints.gridy = 1;
        content.add(ekitCore.getToolBarMain(true), constraints);
        constraints.gridy = 2;
        content.add(ekitCore.getToolBarFormat(true), constraints);
        constraints.gridy = 3;
        content.add(ekitCore.getToolBarStyles(true), constraints);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weighty = 1;
        // Place the editor below the Toolbars.
        constraints.gridy = 4;
        content.add(ekitCore, constraints);

        // Set the HTML in the HTML editor.
        try {
            // The editor starts with the view's current text, read before the dialog is shown.
            ekitCore.setDocumentText(getView().getText());
        } catch (CellException ex) {
            throw new RuntimeException(ex);
        }

        // Create the button panel (OK/Cancel), And the corresponding listener
        // logic.
        this.okButton = new JButton();
        this.okButton.setText("OK");
        this.cancelButton = new JButton();
        this.cancelButton.setText("Cancel");

        // Reset first, so closing the dialog any way other than OK counts as Cancel.
        this.confirmed = false;

        this.okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                SpreadsheetPanel.this.confirmed = true;
                dialog.setVisible(false);
            }
        });
        this.cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                SpreadsheetPanel.this.confirmed = false;
                dialog.setVisible(false);
            }
        });

        final ButtonPanel innerButtonPanel = new com.jidesoft.dialog.ButtonPanel();
        innerButtonPanel.setButtonGap(10);
        innerButtonPanel.setGroupGap(10);
        innerButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(
                10, 10, 10, 10));
        innerButtonPanel.addButton(this.okButton);
        innerButtonPanel.addButton(this.cancelButton);

        final GridBagConstraints innerConstraints = new GridBagConstraints();
        innerConstraints.anchor = GridBagConstraints.SOUTH;
        innerConstraints.fill = GridBagConstraints.HORIZONTAL;
        innerConstraints.gridx = 1;
        innerConstraints.gridy = 5;
        content.add(innerButtonPanel, innerConstraints);
        // Enter in the dialog triggers OK.
        dialog.getRootPane().setDefaultButton(this.okButton);

        dialog.setVisible(true);
        // Runs only after the dialog is hidden; ekitCore stays usable below to read the edited
        // text.
        dialog.dispose();

        try {
            if (this.confirmed) {
                final String htmlText = ekitCore.getDocumentText();
                // HTML4 entities in the editor's output are unescaped before the text goes back to
                // the view, and only when OK was pressed.
                getView().setText(org.apache.commons.text.StringEscapeUtils.unescapeHtml4(htmlText));
            }
        } catch (CellException ex) {
            throw new RuntimeException(ex);
        }
    }


    /**
     * Reads the project code from cell (0,1) and reloads the shared static CbsCodeMap only when
     * that code differs from its stored root code, so repeated clicks for one project reuse the
     * loaded codes.
     */
    private void openCbsPicker() {
        String projectCode ="";
        try {
            projectCode = getView().getText(0, 1);
        } catch (CellException ex) {
            throw new RuntimeException(ex);
        }
        if(!projectCode.equals(CbsCodeMap.rootCode)) {
            // The factory is built with the session held by the ribbon frame, so the frame must
            // implement ToggleButtonHolder here too.
            com.bellaro.metadata.P6FactoryApi cbsFactory = com.bellaro.p6.objects.ResourceSpreadFactory.create(((ToggleButtonHolder) getRibbonFrame()).getSession(), "com.primavera.integration.client.bo.object.CBS", projectCode);
            CbsCodeMap.rootCode = projectCode;
            CbsCodeMap.load(cbsFactory);
        }

        // The selector is shown on the view and returns once the user closes it; nothing changes
        // unless it reports a confirmed choice.
        final CostCodeSelector codialog = CostCodeSelector.showSelector(getView());
        if (codialog.isConfirmed()) {
            try {
                getView().setText(codialog.getSelectedCode());
                // The selected code is written first, then the active cell alone is passed to
                // clearRange as a one-cell range.
                getView().clearRange(getView().getActiveCell().getRow(), getView().getActiveCell().getCol(), getView().getActiveCell().getRow(), getView().getActiveCell().getCol(), (short) 1);
            } catch (com.jxcell.CellException ex) {
                throw new RuntimeException(ex);
            }
        }
    }


    @Override
    public void objectClicked(ObjectEvent e)
    {
        // The names checked here are those that placeEditButton assigns, so clicks on any other
        // object are ignored.
        if ("HTMLButton".equals(e.getObject().getName()) || "CBSButton".equals(e.getObject().getName())) {
            if ("HTMLButton".equals(e.getObject().getName())) {
                openHtmlEditor();
            } else if ("CBSButton".equals(e.getObject().getName())) {
                openCbsPicker();
            }
        }
    }

    @Override
    public void objectDblClicked(ObjectEvent objectEvent)
    {

    }

    @Override
    public void objectValueChanged(ObjectEvent objectEvent)
    {
    }

    @Override
    public void objectGotFocus(ObjectEvent objectEvent)
    {
    }

    @Override
    public void objectLostFocus(ObjectEvent objectEvent)
    {

    }


}
