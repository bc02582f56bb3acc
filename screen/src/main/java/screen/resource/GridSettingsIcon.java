/*
 * Draws a 3 by 3 grid of small grey cells, with a blue centre cell and a grey gear in place of the
 * lower right cell, as a Flamingo resizable icon. paintGridSettings draws in 32-unit coordinates
 * scaled by 12.5 to 400 units. paintIcon fits the width and height set by setDimension onto the
 * drawing's bounds, which the offset and original-size getters give. Until setDimension is called
 * both fields are 0, so the icon reports zero size and draws nothing.
 */
package screen.resource;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class GridSettingsIcon implements ResizableIcon {
    @SuppressWarnings({"unused", "UnnecessaryLocalVariable"})
    public static void paintGridSettings(Graphics2D g) {
        // The caller's alpha carries into each layer only when its composite is a SRC_OVER
        // AlphaComposite; otherwise layers start from alpha 1.
        float origAlpha = 1.0f;
        Composite origComposite = g.getComposite();
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = (AlphaComposite) origComposite;
            if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }
        // This transform and the ones saved below are set back in reverse order, and the last
        // restore returns the caller's entry transform.
        AffineTransform defaultTransform = g.getTransform();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1.0f * origAlpha)));

        AffineTransform defaultTransform_ = g.getTransform();
        // 12.5 maps the 32-unit coordinates below onto 400 units.
        g.transform(
        new AffineTransform(12.5f, 0, 0, 12.5f, (-0.0f), (-0.0f)));
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (0.5f * origAlpha)));

        AffineTransform defaultTransform__ = g.getTransform();
        g.transform(
        new AffineTransform(1, 0, 0, 1, 0.0f, 0.0f));
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1.0f * origAlpha)));

        AffineTransform defaultTransform___ = g.getTransform();
        g.transform(
        new AffineTransform(1, 0, 0, 1, 0.0f, 0.0f));

        Paint paint = null;
        Shape shape = null;
        Stroke stroke = null;

        paint = new Color(114, 114, 114, 255);
        // The grey path holds seven of the nine 8 by 6 cells, placed in columns at x 0, 10, 20 and
        // rows at y 4, 12, 20 with 2-unit gaps. The centre cell is filled blue next. The lower
        // right cell (20..28 by 20..26) is left open for the gear.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(20.0, 4.0);
        ((GeneralPath) shape).lineTo(28.0, 4.0);
        ((GeneralPath) shape).lineTo(28.0, 10.0);
        ((GeneralPath) shape).lineTo(20.0, 10.0);
        ((GeneralPath) shape).lineTo(20.0, 4.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(20.0, 18.0);
        ((GeneralPath) shape).lineTo(28.0, 18.0);
        ((GeneralPath) shape).lineTo(28.0, 12.0);
        ((GeneralPath) shape).lineTo(20.0, 12.0);
        ((GeneralPath) shape).lineTo(20.0, 18.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(10.0, 4.0);
        ((GeneralPath) shape).lineTo(10.0, 10.0);
        ((GeneralPath) shape).lineTo(18.0, 10.0);
        ((GeneralPath) shape).lineTo(18.0, 4.0);
        ((GeneralPath) shape).lineTo(10.0, 4.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(8.0, 10.0);
        ((GeneralPath) shape).lineTo(8.0, 4.0);
        ((GeneralPath) shape).lineTo(0.0, 4.0);
        ((GeneralPath) shape).lineTo(0.0, 10.0);
        ((GeneralPath) shape).lineTo(8.0, 10.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(8.0, 18.0);
        ((GeneralPath) shape).lineTo(8.0, 12.0);
        ((GeneralPath) shape).lineTo(0.0, 12.0);
        ((GeneralPath) shape).lineTo(0.0, 18.0);
        ((GeneralPath) shape).lineTo(8.0, 18.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(10.0, 20.0);
        ((GeneralPath) shape).lineTo(10.0, 26.0);
        ((GeneralPath) shape).lineTo(18.0, 26.0);
        ((GeneralPath) shape).lineTo(18.0, 20.0);
        ((GeneralPath) shape).lineTo(10.0, 20.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(8.0, 26.0);
        ((GeneralPath) shape).lineTo(8.0, 20.0);
        ((GeneralPath) shape).lineTo(0.0, 20.0);
        ((GeneralPath) shape).lineTo(0.0, 26.0);
        ((GeneralPath) shape).lineTo(8.0, 26.0);
        ((GeneralPath) shape).closePath();
        g.setPaint(paint);
        g.fill(shape);

        g.setTransform(defaultTransform___);
        g.setTransform(defaultTransform__);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1.0f * origAlpha)));

        AffineTransform defaultTransform____ = g.getTransform();
        g.transform(
        new AffineTransform(1, 0, 0, 1, 0.0f, 0.0f));

        // The centre cell is filled on its own so it can take its own colour.
        paint = new Color(17, 119, 215, 255);
        shape = new Rectangle2D.Double(10.0, 12.0, 8.0, 6.0);
        g.setPaint(paint);
        g.fill(shape);

        g.setTransform(defaultTransform____);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1.0f * origAlpha)));

        AffineTransform defaultTransform_____ = g.getTransform();
        g.transform(
        new AffineTransform(1, 0, 0, 1, 0.0f, 0.0f));

        paint = new Color(114, 114, 114, 255);
        // The gear is centred on (26,26), and its outline spans x 20.3..31.7 and y 20..32. The
        // closing circle of radius 2 is wound opposite to the outline, so the non-zero rule cuts a
        // hole in the middle.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(30.0, 26.0);
        ((GeneralPath) shape).curveTo(30.0, 25.8, 30.0, 25.5, 29.9, 25.3);
        ((GeneralPath) shape).lineTo(31.699999, 23.8);
        ((GeneralPath) shape).lineTo(30.699999, 22.099998);
        ((GeneralPath) shape).lineTo(28.599998, 22.899998);
        ((GeneralPath) shape).curveTo(28.3, 22.599998, 27.899998, 22.399998, 27.399998, 22.199997);
        ((GeneralPath) shape).lineTo(27.0, 20.0);
        ((GeneralPath) shape).lineTo(25.0, 20.0);
        ((GeneralPath) shape).lineTo(24.6, 22.3);
        ((GeneralPath) shape).curveTo(24.2, 22.5, 23.800001, 22.699999, 23.4, 23.0);
        ((GeneralPath) shape).lineTo(21.3, 22.2);
        ((GeneralPath) shape).lineTo(20.3, 23.900002);
        ((GeneralPath) shape).lineTo(22.099998, 25.400002);
        ((GeneralPath) shape).curveTo(22.099998, 25.600002, 21.999998, 25.800001, 21.999998, 26.100002);
        ((GeneralPath) shape).curveTo(21.999998, 26.300003, 21.999998, 26.600002, 22.099998, 26.800003);
        ((GeneralPath) shape).lineTo(20.3, 28.300003);
        ((GeneralPath) shape).lineTo(21.3, 30.000004);
        ((GeneralPath) shape).lineTo(23.4, 29.200005);
        ((GeneralPath) shape).curveTo(23.699999, 29.500004, 24.1, 29.700005, 24.6, 29.900005);
        ((GeneralPath) shape).lineTo(25.0, 32.0);
        ((GeneralPath) shape).lineTo(27.0, 32.0);
        ((GeneralPath) shape).lineTo(27.4, 29.7);
        ((GeneralPath) shape).curveTo(27.8, 29.5, 28.199999, 29.300001, 28.6, 29.0);
        ((GeneralPath) shape).lineTo(30.7, 29.8);
        ((GeneralPath) shape).lineTo(31.7, 28.099998);
        ((GeneralPath) shape).lineTo(29.900002, 26.599998);
        ((GeneralPath) shape).curveTo(30.0, 26.5, 30.0, 26.2, 30.0, 26.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(26.0, 28.0);
        ((GeneralPath) shape).curveTo(24.9, 28.0, 24.0, 27.1, 24.0, 26.0);
        ((GeneralPath) shape).curveTo(24.0, 24.9, 24.9, 24.0, 26.0, 24.0);
        ((GeneralPath) shape).curveTo(27.1, 24.0, 28.0, 24.9, 28.0, 26.0);
        ((GeneralPath) shape).curveTo(28.0, 27.1, 27.1, 28.0, 26.0, 28.0);
        ((GeneralPath) shape).closePath();
        g.setPaint(paint);
        g.fill(shape);

        g.setTransform(defaultTransform_____);
        g.setTransform(defaultTransform_);
        // Setting the outermost saved transform last leaves the caller's Graphics2D with its entry
        // transform.
        g.setTransform(defaultTransform);

    }

    public static int getOffsetX() {
        return 0;
    }

    public static int getOffsetY() {
        // Offsets and original size give the drawing's extent in the 400-unit space. paintIcon
        // shifts the drawing by the offsets and fits the size into the icon.
        return 50;
    }

    /**
     * At 12.5 per unit, the left cells start at x 0 and the gear reaches 31.7, so x runs
     * 0..396.25, rounded up to 397. The top row starts at y 4 and the gear ends at 32, so y runs
     * 50..400, giving the 50 offset and the 350 height.
     */
    public static int getOriginalWidth() {
        return 397;
    }

    public static int getOriginalHeight() {
        return 350;
    }
    int width;
    int height;

    /**
     * Replaces both fields, and the next paintIcon uses the new size; a null argument throws
     * NullPointerException.
     */
    public void setDimension(Dimension dimension) {
        this.width = dimension.width;
        this.height = dimension.height;
    }

    public void paintIcon(Component component, Graphics g, int x, int y) {
        // Painting on a copy keeps the antialiasing hint, the transforms and the composite changes
        // off the caller's Graphics.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        double coef1 = (double) this.width / getOriginalWidth();
        double coef2 = (double) this.height / getOriginalHeight();
        // The smaller ratio fits the whole drawing without stretching. For a 24 by 24 icon, 24/397
        // ≈ 0.0605 and 24/350 ≈ 0.0686, so coef is 0.0605 and the drawing covers about 24 by 21
        // pixels from the top.
        double coef = Math.min(coef1, coef2);
        g2d.scale(coef, coef);
        // This runs after the scale, so the 50 offset is in drawing units and moves the top row's
        // y of 4 to the icon's y.
        g2d.translate(-getOffsetX(), -getOffsetY());
        paintGridSettings(g2d);
        g2d.dispose();
    }

    /**
     * Returns the last width passed to setDimension, or 0 before the first call.
     */
    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }

}
