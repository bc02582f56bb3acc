// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

/** Look of one part of a chart: font, fill and line. Chart getters hand out copies. */
public class ChartFormat implements Cloneable {
    double fontSize = 9;
    boolean bold;
    short pattern; // 0 none, 1 solid
    int patternFG = 0xFFFFFFFF;
    short lineStyle = 1; // 1 solid, 2 dashed
    int lineWeight = 20; // 1/20 point
    int lineColor;
    boolean lineAuto = true, markerAuto = true;
    short markerStyle;

    public void setFontSizeInPoints(double size) {
        fontSize = size;
    }

    public void setFontBold(boolean bold) {
        this.bold = bold;
    }

    public void setPattern(short pattern) {
        this.pattern = pattern;
    }

    public void setPatternFG(int argb) {
        patternFG = argb;
    }

    public void setLineStyle(short style) {
        lineStyle = style;
    }

    public void setLineWeight(int weight) {
        lineWeight = weight;
    }

    public void setLineColor(int argb) {
        lineColor = argb;
        lineAuto = false;
    }

    public void setLineAuto() {
        lineAuto = true;
    }

    public void setMarkerAuto(boolean auto) {
        markerAuto = auto;
    }

    public void setMarkerStyle(short style) {
        markerStyle = style;
    }

    ChartFormat copy() {
        try {
            return (ChartFormat) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
