// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * A chart floating on a sheet, anchored like objects (x = column, y = row). It keeps the series
 * formulas it is given ("Sheet!$B$3:$B$12") and draws them from the current cell values each time
 * it paints: types 0 Column, 1 Line, 2 Area, 3 Step, 4 Bar, 5 Combination, 8 Scatter.
 * Charts are not saved to files.
 */
public class ChartShape extends JComponent {
    private static final Color[] PALETTE = {new Color(0x4472C4), new Color(0xED7D31), new Color(0x70AD47), new Color(0xFFC000), new Color(0x5B9BD5), new Color(0xA5A5A5)};

    private final View view;
    double x1, y1, x2, y2;
    private short type = 1;
    private final List<String> names = new ArrayList<>(), values = new ArrayList<>();
    private String categories;
    private final String[] axisTitles = new String[2];
    private int labelType;
    private short legendPosition = 2;
    private final Map<String, ChartFormat> formats = new HashMap<>();

    ChartShape(View view, double x1, double y1, double x2, double y2) {
        this.view = view;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public void setChartType(short type) {
        this.type = type;
        repaint();
    }

    public void addSeries() {
        names.add(null);
        values.add(null);
        repaint();
    }

    public void setSeriesName(int idx, String formula) throws CellException {
        names.set(series(idx), formula);
        repaint();
    }

    public void setSeriesYValueFormula(int idx, String formula) throws CellException {
        values.set(series(idx), formula);
        repaint();
    }

    public void setCategoryFormula(String formula) {
        categories = formula;
        repaint();
    }

    public void setAxisTitle(short axis, int idx, String title) throws CellException {
        if (axis < 0 || axis > 1) {
            throw new CellException("Unknown axis " + axis);
        }
        axisTitles[axis] = title;
        repaint();
    }

    public void setDataLableType(int type) {
        labelType = type;
        repaint();
    }

    public void setLegendPosition(short position) {
        legendPosition = position;
        repaint();
    }

    public ChartFormat getDataLabelFormat(int idx) throws CellException {
        return get("label" + series(idx));
    }

    public void setDataLabelFormat(int idx, ChartFormat f) throws CellException {
        put("label" + series(idx), f);
    }

    public ChartFormat getChartFormat() {
        return get("chart");
    }

    public void setChartFormat(ChartFormat f) {
        put("chart", f);
    }

    public ChartFormat getPlotFormat() {
        return get("plot");
    }

    public void setPlotFormat(ChartFormat f) {
        put("plot", f);
    }

    /**
     * In this stub the idx argument is ignored, so every axis of one type shares a single stored
     * format; JXCell keeps a separate format for each axis index.
     */
    public ChartFormat getAxisFormat(int axis, int idx) {
        return get("axis" + axis);
    }

    public void setAxisFormat(int axis, int idx, ChartFormat f) {
        put("axis" + axis, f);
    }

    public ChartFormat getSeriesFormat(int idx) throws CellException {
        return get("series" + series(idx));
    }

    public void setSeriesFormat(int idx, ChartFormat f) throws CellException {
        put("series" + series(idx), f);
    }

    public ChartFormat getMajorGridFormat(short axis, int idx) {
        return get("grid" + axis);
    }

    public void setMajorGridFormat(short axis, int idx, ChartFormat f) {
        put("grid" + axis, f);
    }

    public ChartFormat getLegendFormat() {
        return get("legend");
    }

    public void setLegendFormat(ChartFormat f) {
        put("legend", f);
    }

    private int series(int idx) throws CellException {
        if (idx < 0 || idx >= values.size()) {
            throw new CellException("No series " + idx);
        }
        return idx;
    }

    private ChartFormat get(String part) {
        return formats.computeIfAbsent(part, k -> new ChartFormat()).copy();
    }

    private void put(String part, ChartFormat f) {
        formats.put(part, f.copy());
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g0) {
        Graphics2D g = (Graphics2D) g0.create();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int w = getWidth(), h = getHeight();
        g.setColor(fill(get("chart")));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.GRAY);
        g.drawRect(0, 0, w - 1, h - 1);
        List<double[]> data = new ArrayList<>();
        List<String> legend = new ArrayList<>();
        int n = 0;
        double min = 0, max = 0;
        for (int s = 0; s < values.size(); s++) {
            double[] d = view.rangeValues(values.get(s));
            data.add(d);
            String[] name = view.rangeTexts(names.get(s));
            legend.add(name.length > 0 && !name[0].isEmpty() ? name[0] : "Series " + (s + 1));
            n = Math.max(n, d.length);
            for (double v : d) {
                if (!Double.isNaN(v)) {
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
            }
        }
        max = max == min ? min + 1 : max;
        String[] cats = view.rangeTexts(categories);
        int legendW = legendPosition == 2 && !legend.isEmpty() ? 120 : 0;
        int px = 56, py = 10, pw = w - px - 12 - legendW, ph = h - py - 44;
        if (pw < 20 || ph < 20) {
            g.dispose();
            return;
        }
        g.setColor(fill(get("plot")));
        g.fillRect(px, py, pw, ph);
        // value axis and horizontal grid lines
        ChartFormat grid = get("grid1");
        g.setFont(font(get("axis1")));
        for (int i = 0; i <= 5; i++) {
            double v = min + (max - min) * i / 5;
            int y = py + ph - ph * i / 5;
            g.setColor(grid.lineAuto ? Color.LIGHT_GRAY : new Color(grid.lineColor, true));
            g.setStroke(stroke(grid, 1));
            g.drawLine(px, y, px + pw, y);
            g.setColor(Color.BLACK);
            g.drawString(label(v), 4, y + 4);
        }
        // category labels, as many as fit
        g.setFont(font(get("axis0")));
        int widest = 1;
        for (String c : cats) {
            widest = Math.max(widest, g.getFontMetrics().stringWidth(c) + 8);
        }
        for (int i = 0; i < n; i += Math.max(1, (int) Math.ceil((double) n * widest / pw))) {
            g.drawString(i < cats.length ? cats[i] : String.valueOf(i + 1), px + i * pw / n, py + ph + 14);
        }
        g.drawString(axisTitles[0] == null ? "" : axisTitles[0], px + pw / 2, h - 8);
        g.drawString(axisTitles[1] == null ? "" : axisTitles[1], 4, h - 8);
        // series
        int y0 = py + ph - (int) (ph * (0 - min) / (max - min));
        for (int s = 0; s < data.size(); s++) {
            double[] d = data.get(s);
            ChartFormat f = get("series" + s);
            Color c = f.lineAuto ? PALETTE[s % PALETTE.length] : new Color(f.lineColor, true);
            boolean bars = type == 0 || type == 4 || (type == 5 && s == 0);
            int bw = Math.max(1, pw / Math.max(1, n) / data.size()), lastX = -1, lastY = 0;
            g.setColor(c);
            g.setStroke(stroke(f, 2));
            g.setFont(font(get("label" + s)));
            for (int i = 0; i < d.length; i++) {
                if (Double.isNaN(d[i])) {
                    continue;
                }
                int x = px + (int) ((i + 0.5) * pw / n), y = py + ph - (int) (ph * (d[i] - min) / (max - min));
                if (bars) {
                    g.fillRect(px + i * pw / n + s * bw, Math.min(y, y0), bw, Math.abs(y - y0));
                } else if (type == 8 || (f.markerAuto && n <= 60)) {
                    g.fillOval(x - 2, y - 2, 5, 5);
                }
                if (!bars && type != 8 && lastX >= 0) {
                    if (type == 2) {
                        g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 90));
                        g.fillPolygon(new int[]{lastX, lastX, x, x}, new int[]{y0, lastY, y, y0}, 4);
                        g.setColor(c);
                    }
                    if (type == 3) {
                        g.drawLine(lastX, lastY, x, lastY);
                        g.drawLine(x, lastY, x, y);
                    } else {
                        g.drawLine(lastX, lastY, x, y);
                    }
                }
                if (labelType == 1 && n <= 60) {
                    g.drawString(label(d[i]), x, y - 4);
                }
                lastX = x;
                lastY = y;
            }
        }
        if (legendW > 0) {
            g.setFont(font(get("legend")));
            for (int s = 0; s < legend.size(); s++) {
                ChartFormat f = get("series" + s);
                g.setColor(f.lineAuto ? PALETTE[s % PALETTE.length] : new Color(f.lineColor, true));
                g.fillRect(w - legendW, py + 6 + s * 16, 10, 10);
                g.setColor(Color.BLACK);
                g.drawString(legend.get(s), w - legendW + 14, py + 15 + s * 16);
            }
        }
        g.dispose();
    }

    private static Color fill(ChartFormat f) {
        return f.pattern == 0 ? Color.WHITE : new Color(f.patternFG, true);
    }

    private static Font font(ChartFormat f) {
        return new Font(Font.SANS_SERIF, f.bold ? Font.BOLD : Font.PLAIN, 10).deriveFont((float) f.fontSize);
    }

    private static Stroke stroke(ChartFormat f, float min) {
        float width = Math.max(min, f.lineWeight / 20f);
        return f.lineStyle == 2 ? new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[]{4, 3}, 0) : new BasicStroke(width);
    }

    private static String label(double v) {
        return v == Math.rint(v) && Math.abs(v) < 1e15 ? String.valueOf((long) v) : String.format("%.2f", v);
    }
}
