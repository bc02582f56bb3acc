// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

import java.awt.Color;

import org.apache.poi.ss.usermodel.BuiltinFormats;
import org.apache.poi.ss.usermodel.DateUtil;

/**
 * The format of a cell: font style and colour, horizontal alignment, indent and number format.
 * A copy from View.getCellFormat() remembers which properties were set on it, and
 * View.setCellFormat merges only those into each target cell.
 */
public class CellFormat implements Cloneable {
    private static final int BOLD = 1, ITALIC = 2, UNDERLINE = 4, STRIKE = 8, COLOR = 16, ALIGN = 32, INDENT = 64, NUMBER = 128;

    boolean bold, italic, strike;
    short underline, align; // underline 0 none / 1 single; align 0 general, 1 left, 2 center, 3 right
    int indent;
    Color color; // null = automatic
    String numberFormat = "General"; // Excel format code
    String datePattern; // the Java pattern given to setCustomFormat, used to read typed dates back
    private int set;

    public boolean isFontBold() {
        return bold;
    }

    public void setFontBold(boolean bold) {
        this.bold = bold;
        set |= BOLD;
    }

    public boolean isFontItalic() {
        return italic;
    }

    public void setFontItalic(boolean italic) {
        this.italic = italic;
        set |= ITALIC;
    }

    public short getFontUnderline() {
        return underline;
    }

    public void setFontUnderline(short underline) {
        this.underline = underline;
        set |= UNDERLINE;
    }

    public boolean isFontStrikeout() {
        return strike;
    }

    public void setFontStrikeout(boolean strike) {
        this.strike = strike;
        set |= STRIKE;
    }

    public void setFontColor(Color color) {
        this.color = color;
        set |= COLOR;
    }

    public short getHorizontalAlignment() {
        return align;
    }

    public void setHorizontalAlignment(short align) throws CellException {
        if (align < 0 || align > 3) {
            throw new CellException("Unknown horizontal alignment " + align);
        }
        this.align = align;
        set |= ALIGN;
    }

    public int getIndent() {
        return indent;
    }

    public void setIndent(int indent) throws CellException {
        if (indent < 0 || indent > 15) {
            throw new CellException("Indent out of range: " + indent);
        }
        this.indent = indent;
        set |= INDENT;
    }

    /** Takes a Java date pattern (e.g. "M/d/yy h:mm a") or a number format such as "0.00"; stored as an Excel code. */
    public void setCustomFormat(String pattern) throws CellException {
        if (pattern == null || pattern.isEmpty()) {
            throw new CellException("Empty number format");
        }
        numberFormat = toExcel(pattern);
        datePattern = numberFormat.equals(pattern) ? null : pattern;
        set |= NUMBER;
    }

    /** A copy with no properties marked as set. */
    CellFormat copy() {
        try {
            CellFormat c = (CellFormat) clone();
            c.set = 0;
            return c;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The format that results from applying the properties set on this one to {@code old} (null = default). */
    CellFormat mergeInto(CellFormat old) {
        CellFormat t = old == null ? new CellFormat() : old.copy();
        if ((set & BOLD) != 0) t.bold = bold;
        if ((set & ITALIC) != 0) t.italic = italic;
        if ((set & UNDERLINE) != 0) t.underline = underline;
        if ((set & STRIKE) != 0) t.strike = strike;
        if ((set & COLOR) != 0) t.color = color;
        if ((set & ALIGN) != 0) t.align = align;
        if ((set & INDENT) != 0) t.indent = indent;
        if ((set & NUMBER) != 0) {
            t.numberFormat = numberFormat;
            t.datePattern = datePattern;
        }
        return t;
    }

    /** Identifies the look of the format (used to share file styles). */
    String key() {
        return bold + "," + italic + "," + underline + "," + strike + "," + (color == null ? "" : color.getRGB()) + "," + align + "," + indent + "," + numberFormat;
    }

    boolean isDefault() {
        return key().equals(new CellFormat().key());
    }

    boolean isDate() {
        return DateUtil.isADateFormat(BuiltinFormats.getBuiltinFormat(numberFormat), numberFormat);
    }

    /** Turns a Java SimpleDateFormat pattern into an Excel number format; number formats pass unchanged. */
    static String toExcel(String p) {
        if (p.equals("General") || p.equals("@") || p.matches("[0#?.,%E+\\-() $]*")) {
            return p;
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < p.length(); ) {
            char ch = p.charAt(i);
            if (ch == '\'') { // quoted literal
                int k = p.indexOf('\'', i + 1);
                k = k < 0 ? p.length() : k;
                b.append(k == i + 1 ? "\\'" : "\"" + p.substring(i + 1, k) + "\"");
                i = k + 1;
                continue;
            }
            int j = i;
            while (j < p.length() && p.charAt(j) == ch) {
                j++;
            }
            int n = j - i;
            b.append(switch (ch) {
                case 'M' -> "m".repeat(Math.min(n, 4));
                case 'm' -> "mm";
                case 'H', 'h', 'k', 'K' -> "h".repeat(Math.min(n, 2));
                case 'a' -> "AM/PM";
                case 'E' -> n >= 4 ? "dddd" : "ddd";
                case 'y' -> n == 2 ? "yy" : "yyyy";
                case 'd', 's' -> String.valueOf(ch).repeat(Math.min(n, 2));
                default -> Character.isLetter(ch) ? "" : p.substring(i, j);
            });
            i = j;
        }
        return b.toString();
    }
}
