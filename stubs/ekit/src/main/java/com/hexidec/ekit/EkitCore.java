// Stand-in for Ekit, written from this project's calls.
package com.hexidec.ekit;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.undo.UndoManager;

/** An HTML editor panel: a JEditorPane with edit, format and paragraph-style toolbars and a menu bar. */
public class EkitCore extends JPanel {
    private static final HTML.Tag[] STYLES = {HTML.Tag.P, HTML.Tag.H1, HTML.Tag.H2, HTML.Tag.H3, HTML.Tag.PRE};

    private final JEditorPane editor = new JEditorPane("text/html", "");
    private final UndoManager undo = new UndoManager();
    private final JToolBar toolBarMain = new JToolBar();
    private final JToolBar toolBarFormat = new JToolBar();
    private final JToolBar toolBarStyles = new JToolBar();
    private final JToolBar toolBar = new JToolBar();
    private final JMenuBar menuBar = new JMenuBar();

    public EkitCore() {
        super(new BorderLayout());
        add(new JScrollPane(editor), BorderLayout.CENTER);
        editor.getDocument().addUndoableEditListener(undo);

        Action[] edit = {
            named(new DefaultEditorKit.CutAction(), "Cut"),
            named(new DefaultEditorKit.CopyAction(), "Copy"),
            named(new DefaultEditorKit.PasteAction(), "Paste"),
            action("Undo", () -> { if (undo.canUndo()) undo.undo(); }),
            action("Redo", () -> { if (undo.canRedo()) undo.redo(); }),
        };
        Action[] format = {
            named(new StyledEditorKit.BoldAction(), "Bold"),
            named(new StyledEditorKit.ItalicAction(), "Italic"),
            named(new StyledEditorKit.UnderlineAction(), "Underline"),
            action("Strike", () -> {
                MutableAttributeSet a = new SimpleAttributeSet();
                StyleConstants.setStrikeThrough(a, !StyleConstants.isStrikeThrough(kit().getInputAttributes()));
                kit().getInputAttributes().addAttributes(a);
                htmlDocument().setCharacterAttributes(editor.getSelectionStart(),
                        editor.getSelectionEnd() - editor.getSelectionStart(), a, false);
            }),
            named(new StyledEditorKit.AlignmentAction("Left", StyleConstants.ALIGN_LEFT), "Left"),
            named(new StyledEditorKit.AlignmentAction("Center", StyleConstants.ALIGN_CENTER), "Center"),
            named(new StyledEditorKit.AlignmentAction("Right", StyleConstants.ALIGN_RIGHT), "Right"),
            named(editorAction("InsertUnorderedList"), "Bullets"),
            named(editorAction("InsertOrderedList"), "Numbering"),
        };
        JComboBox<HTML.Tag> styles = new JComboBox<>(STYLES);
        styles.setFocusable(false);
        styles.addActionListener(e -> setParagraphTag((HTML.Tag) styles.getSelectedItem()));

        JMenu editMenu = new JMenu("Edit");
        JMenu formatMenu = new JMenu("Format");
        for (Action a : edit) {
            toolBarMain.add(a);
            toolBar.add(a);
            editMenu.add(a);
        }
        for (Action a : format) {
            toolBarFormat.add(a);
            toolBar.add(a);
            formatMenu.add(a);
        }
        toolBarStyles.add(styles);
        menuBar.add(editMenu);
        menuBar.add(formatMenu);
    }

    /** The editor kit's action under a new name, always applied to this editor. */
    private Action named(Action action, String name) {
        return action(name, () -> action.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, name)));
    }

    private static Action action(String name, Runnable run) {
        return new AbstractAction(name) {
            public void actionPerformed(ActionEvent e) {
                run.run();
            }
        };
    }

    private Action editorAction(String name) {
        for (Action a : editor.getActions()) {
            if (name.equals(a.getValue(Action.NAME))) {
                return a;
            }
        }
        throw new IllegalStateException(name);
    }

    private StyledEditorKit kit() {
        return (StyledEditorKit) editor.getEditorKit();
    }

    private HTMLDocument htmlDocument() {
        return (HTMLDocument) editor.getDocument();
    }

    /** Turns the paragraphs of the selection into the given block tag (P, H1, ...). */
    private void setParagraphTag(HTML.Tag tag) {
        MutableAttributeSet a = new SimpleAttributeSet();
        a.addAttribute(StyleConstants.NameAttribute, tag);
        int start = editor.getSelectionStart();
        htmlDocument().setParagraphAttributes(start, editor.getSelectionEnd() - start, a, false);
        editor.requestFocusInWindow();
    }

    /**
     * In this stub the menu bar holds only the Edit and Format menus, built from the same actions
     * as the toolbars; Ekit's own menu bar offers further menus, such as File, View, Insert, Table
     * and Help.
     */
    public JMenuBar getMenuBar() {
        return menuBar;
    }

    public JToolBar getToolBarMain(boolean visible) {
        toolBarMain.setVisible(visible);
        return toolBarMain;
    }

    public JToolBar getToolBarFormat(boolean visible) {
        toolBarFormat.setVisible(visible);
        return toolBarFormat;
    }

    public JToolBar getToolBarStyles(boolean visible) {
        toolBarStyles.setVisible(visible);
        return toolBarStyles;
    }

    /** One toolbar with the edit and format actions. */
    public JToolBar getToolBar(boolean visible) {
        toolBar.setVisible(visible);
        return toolBar;
    }

    public void setDocumentText(String html) {
        editor.setText(html);
        undo.discardAllEdits();
    }

    public String getDocumentText() {
        return editor.getText();
    }
}
