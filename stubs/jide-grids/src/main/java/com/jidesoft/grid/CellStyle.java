// Stand-in for JIDE Grids, written from this project's calls.
package com.jidesoft.grid;

import java.awt.Color;

/** Look of one cell; null colours and -1 for alignment or font style keep the renderer's own. */
public class CellStyle {
    Color background;
    Color foreground;
    int horizontalAlignment = -1;
    int fontStyle = -1;

    public void setBackground(Color background) {
        this.background = background;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    public void setHorizontalAlignment(int horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }
}
