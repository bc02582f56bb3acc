// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.PaneInformation;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Reads and writes workbooks with Apache POI: sheet names, text, numbers (dates as serial numbers
 * with their number format), booleans, formulas with their cached values, font style and colour,
 * alignment, indent, column widths and frozen panes.
 */
final class WorkbookFiles {
    private static final HorizontalAlignment[] ALIGN = {HorizontalAlignment.GENERAL, HorizontalAlignment.LEFT, HorizontalAlignment.CENTER, HorizontalAlignment.RIGHT};

    private WorkbookFiles() {
    }

    /** Reads any .xls or .xlsx file (the content decides) into new sheets; returns the active sheet index. */
    static int read(View view, String path, List<Sheet> out) throws IOException, CellException {
        try (Workbook wb = WorkbookFactory.create(new File(path), null, true)) {
            for (org.apache.poi.ss.usermodel.Sheet ps : wb) {
                Sheet s = new Sheet(view, ps.getSheetName());
                Map<Integer, CellFormat> styles = new HashMap<>();
                for (Row row : ps) {
                    for (org.apache.poi.ss.usermodel.Cell pc : row) {
                        Sheet.Cell c = new Sheet.Cell();
                        CellType t = pc.getCellType();
                        if (t == CellType.FORMULA) {
                            c.formula = pc.getCellFormula();
                            t = pc.getCachedFormulaResultType();
                        }
                        if (t == CellType.NUMERIC) {
                            c.value = pc.getNumericCellValue();
                        } else if (t == CellType.STRING && !pc.getStringCellValue().isEmpty()) {
                            c.value = pc.getStringCellValue();
                        } else if (t == CellType.BOOLEAN) {
                            c.value = pc.getBooleanCellValue();
                        } else if (t == CellType.ERROR) {
                            c.value = pc.getErrorCellValue();
                        }
                        CellFormat f = styles.computeIfAbsent((int) pc.getCellStyle().getIndex(), k -> format(wb, pc.getCellStyle()));
                        c.format = f.isDefault() ? null : f;
                        s.put(pc.getRowIndex(), pc.getColumnIndex(), c);
                    }
                }
                for (int i = 0; i <= s.lastCol(); i++) {
                    if (ps.getColumnWidth(i) != ps.getDefaultColumnWidth() * 256) {
                        s.widths.put(i, ps.getColumnWidth(i));
                    }
                }
                PaneInformation pane = ps.getPaneInformation();
                if (pane != null && pane.isFreezePane()) {
                    s.fixedRows = pane.getHorizontalSplitPosition();
                    s.fixedCols = pane.getVerticalSplitPosition();
                }
                out.add(s);
            }
            return wb.getActiveSheetIndex();
        } catch (RuntimeException e) {
            throw new CellException("Cannot read " + path + ": " + e);
        }
    }

    private static CellFormat format(Workbook wb, CellStyle st) {
        CellFormat f = new CellFormat();
        Font font = wb.getFontAt(st.getFontIndex());
        f.bold = font.getBold();
        f.italic = font.getItalic();
        f.underline = (short) (font.getUnderline() == Font.U_NONE ? 0 : 1);
        f.strike = font.getStrikeout();
        if (font instanceof XSSFFont x && x.getXSSFColor() != null && x.getXSSFColor().getRGB() != null) {
            byte[] rgb = x.getXSSFColor().getRGB();
            f.color = new Color(rgb[0] & 0xFF, rgb[1] & 0xFF, rgb[2] & 0xFF);
        } else if (font instanceof HSSFFont hf && hf.getColor() != Font.COLOR_NORMAL && hf.getHSSFColor((HSSFWorkbook) wb) != null) {
            short[] rgb = hf.getHSSFColor((HSSFWorkbook) wb).getTriplet();
            f.color = new Color(rgb[0], rgb[1], rgb[2]);
        }
        f.color = Color.BLACK.equals(f.color) ? null : f.color;
        f.align = (short) switch (st.getAlignment()) {
            case LEFT -> 1;
            case CENTER, CENTER_SELECTION -> 2;
            case RIGHT -> 3;
            default -> 0;
        };
        f.indent = st.getIndention();
        f.numberFormat = st.getDataFormatString() == null ? "General" : st.getDataFormatString();
        return f;
    }

    /** Writes the sheets as .xlsx (xlsx) or .xls. */
    static void write(List<Sheet> sheets, int active, String path, boolean xlsx) throws IOException, CellException {
        try (Workbook wb = xlsx ? new XSSFWorkbook() : new HSSFWorkbook()) {
            SpreadsheetVersion v = wb.getSpreadsheetVersion();
            Map<String, CellStyle> styles = new HashMap<>();
            for (Sheet s : sheets) {
                wb.createSheet(s.name);
            }
            for (int i = 0; i < sheets.size(); i++) {
                Sheet s = sheets.get(i);
                org.apache.poi.ss.usermodel.Sheet ps = wb.getSheetAt(i);
                if (s.lastRow() > v.getLastRowIndex() || s.lastCol() > v.getLastColumnIndex()) {
                    throw new CellException("Sheet " + s.name + " is too large for " + path);
                }
                s.rows.forEach((r, m) -> {
                    Row row = ps.createRow(r);
                    m.forEach((col, c) -> write(wb, row.createCell(col), c, styles));
                });
                s.widths.forEach((col, w) -> {
                    if (col <= v.getLastColumnIndex()) {
                        ps.setColumnWidth(col, Math.min(w, 255 * 256));
                    }
                });
                if (s.fixedRows > 0 || s.fixedCols > 0) {
                    ps.createFreezePane(s.fixedCols, s.fixedRows);
                }
            }
            wb.setActiveSheet(active);
            wb.setForceFormulaRecalculation(true);
            try (OutputStream out = new FileOutputStream(path)) {
                wb.write(out);
            }
        } catch (RuntimeException e) {
            throw new CellException("Cannot write " + path + ": " + e);
        }
    }

    private static void write(Workbook wb, org.apache.poi.ss.usermodel.Cell pc, Sheet.Cell c, Map<String, CellStyle> styles) {
        if (c.format != null) {
            pc.setCellStyle(styles.computeIfAbsent(c.format.key(), k -> style(wb, c.format)));
        }
        Object v = c.value;
        if (c.formula != null) {
            try {
                pc.setCellFormula(c.formula);
            } catch (RuntimeException e) { // not a formula POI can parse: keep its text
                v = v != null ? v : "=" + c.formula;
            }
        }
        if (v instanceof Double d) {
            pc.setCellValue(d);
        } else if (v instanceof Boolean b) {
            pc.setCellValue(b);
        } else if (v instanceof Byte e) {
            pc.setCellErrorValue(e);
        } else if (v instanceof String t) {
            pc.setCellValue(t);
        }
    }

    private static CellStyle style(Workbook wb, CellFormat f) {
        CellStyle st = wb.createCellStyle();
        Font font = wb.createFont();
        font.setBold(f.bold);
        font.setItalic(f.italic);
        font.setUnderline(f.underline > 0 ? Font.U_SINGLE : Font.U_NONE);
        font.setStrikeout(f.strike);
        if (f.color != null && font instanceof XSSFFont x) {
            x.setColor(new XSSFColor(f.color, null));
        } else if (f.color != null) {
            HSSFColor c = ((HSSFWorkbook) wb).getCustomPalette().findSimilarColor(f.color.getRed(), f.color.getGreen(), f.color.getBlue());
            font.setColor(c.getIndex());
        }
        st.setFont(font);
        st.setAlignment(ALIGN[f.align]);
        st.setIndention((short) f.indent);
        st.setDataFormat(wb.createDataFormat().getFormat(f.numberFormat));
        return st;
    }
}
