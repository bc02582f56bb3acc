// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

import java.awt.Insets;

import javax.swing.JButton;

/**
 * An object placed on a sheet: a push button anchored to cell coordinates (x = column,
 * y = row, fractional). Pressing it sends ObjectListener.objectClicked and leaves the active
 * cell where it is.
 */
public class GRObject extends JButton {
    private final View view;
    double x1, y1, x2, y2;

    GRObject(View view, double x1, double y1, double x2, double y2) {
        this.view = view;
        setFocusable(false);
        setMargin(new Insets(0, 0, 0, 0));
        setPos(x1, y1, x2, y2);
        addActionListener(e -> view.fireObjectClicked(this));
    }

    public void setPos(double x1, double y1, double x2, double y2) {
        synchronized (view) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
        view.layoutLater();
    }

    /** Takes the object off its sheet; nothing happens if it is gone already. */
    public void dispose() {
        view.drop(this);
    }
}
