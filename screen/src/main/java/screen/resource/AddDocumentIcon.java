/*
 * Draws a light-blue hollow rounded frame with a green disc and a white plus on it, as a Flamingo
 * resizable icon. paintAddDocument draws in 48-unit coordinates scaled up to 400 units. paintIcon
 * fits the icon's width and height, set by setDimension, onto the drawing's bounds, which the
 * offset and default-size getters give.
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
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class AddDocumentIcon implements ResizableIcon {
    @SuppressWarnings({"unused", "UnnecessaryLocalVariable"})
    public static void paintAddDocument(Graphics2D g) {
        // Alpha stays 1 unless the caller's composite is a SRC_OVER AlphaComposite. In that case
        // its alpha scales every layer, so a caller painting at 0.5 gets a half-transparent icon.
        float origAlpha = 1.0f;
        Composite origComposite = g.getComposite();
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = (AlphaComposite) origComposite;
            if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }
        // The saved transforms are put back in reverse order at the end, so the caller's transform
        // is unchanged on return.
        AffineTransform defaultTransform = g.getTransform();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1.0f * origAlpha)));

        AffineTransform defaultTransform_ = g.getTransform();
        g.transform(
        new AffineTransform(8.333333f, 0, 0, 8.333333f, (-0.0f), (-0.0f)));
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1.0f * origAlpha)));

        AffineTransform defaultTransform__ = g.getTransform();
        g.transform(
        new AffineTransform(1, 0, 0, 1, 0.0f, 0.0f));

        Paint paint = null;
        Shape shape = null;
        Stroke stroke = null;

        paint = new Color(144, 202, 249, 255);
        // The outer rounded rectangle (14..34 by 5..43) and the inner one (18..30 by 9..39) run in
        // opposite directions. Under the default non-zero winding rule the inner one is cut out,
        // leaving a frame 4 units wide.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(30.0, 5.0);
        ((GeneralPath) shape).lineTo(18.0, 5.0);
        ((GeneralPath) shape).curveTo(15.8, 5.0, 14.0, 6.8, 14.0, 9.0);
        ((GeneralPath) shape).lineTo(14.0, 39.0);
        ((GeneralPath) shape).curveTo(14.0, 41.2, 15.8, 43.0, 18.0, 43.0);
        ((GeneralPath) shape).lineTo(30.0, 43.0);
        ((GeneralPath) shape).curveTo(32.2, 43.0, 34.0, 41.2, 34.0, 39.0);
        ((GeneralPath) shape).lineTo(34.0, 9.0);
        ((GeneralPath) shape).curveTo(34.0, 6.8, 32.2, 5.0, 30.0, 5.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(18.0, 39.0);
        ((GeneralPath) shape).lineTo(18.0, 9.0);
        ((GeneralPath) shape).lineTo(30.0, 9.0);
        ((GeneralPath) shape).lineTo(30.0, 39.0);
        ((GeneralPath) shape).lineTo(18.0, 39.0);
        ((GeneralPath) shape).closePath();
        g.setPaint(paint);
        g.fill(shape);

        g.setTransform(defaultTransform__);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1.0f * origAlpha)));

        AffineTransform defaultTransform___ = g.getTransform();
        g.transform(
        new AffineTransform(1, 0, 0, 1, 0.0f, 0.0f));

        // Centred at (38,38) with radius 10; it is filled after the frame, so it covers the
        // frame's lower right corner.
        paint = new Color(67, 160, 71, 255);
        shape = new Ellipse2D.Double(28.0, 28.0, 20.0, 20.0);
        g.setPaint(paint);
        g.fill(shape);

        g.setTransform(defaultTransform___);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1.0f * origAlpha)));

        AffineTransform defaultTransform____ = g.getTransform();
        g.transform(
        new AffineTransform(1, 0, 0, 1, 0.0f, 0.0f));
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1.0f * origAlpha)));

        AffineTransform defaultTransform_____ = g.getTransform();
        g.transform(
        new AffineTransform(1, 0, 0, 1, 0.0f, 0.0f));

        // This bar and the next cross at (38,38) to form the plus; they are filled after the disc,
        // which would otherwise hide them.
        paint = new Color(255, 255, 255, 255);
        shape = new Rectangle2D.Double(36.0, 32.0, 4.0, 12.0);
        g.setPaint(paint);
        g.fill(shape);

        g.setTransform(defaultTransform_____);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1.0f * origAlpha)));

        AffineTransform defaultTransform______ = g.getTransform();
        g.transform(
        new AffineTransform(1, 0, 0, 1, 0.0f, 0.0f));

        paint = new Color(255, 255, 255, 255);
        shape = new Rectangle2D.Double(32.0, 36.0, 12.0, 4.0);
        g.setPaint(paint);
        g.fill(shape);

        g.setTransform(defaultTransform______);
        g.setTransform(defaultTransform____);
        g.setTransform(defaultTransform_);
        g.setTransform(defaultTransform);

    }

    /**
     * These are the bounds after the 8.33 scale. The frame's left edge 14 and top 5 become about
     * 116.7 and 41.7, so 117 and 42. The disc's right and bottom edges at 48 become 400, so the
     * size is 400 − 116.7 ≈ 284 by 400 − 41.7 ≈ 359.
     */
    public static int getOffsetX() {
        return 117;
    }

    public static int getOffsetY() {
        return 42;
    }

    public static int getDefaultWidth() {
        return 284;
    }

    public static int getDefaultHeight() {
        return 359;
    }
    int width;
    int height;

    {
        // A new icon reports this default size until setDimension replaces it.
        this.width = getDefaultWidth();
        this.height = getDefaultHeight();
    }

    @Override
    public int getIconHeight() {
        return height;
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public void setDimension(Dimension newDimension) {
        this.width = newDimension.width;
        this.height = newDimension.height;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // A copy keeps the hint, the transforms and the composite changes off the caller's
        // Graphics; dispose then releases it.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        double coef1 = (double) this.width / getDefaultWidth();
        double coef2 = (double) this.height / getDefaultHeight();
        // The smaller ratio fits the whole drawing and keeps its shape. For 32 by 32, 32/284 ≈
        // 0.113 and 32/359 ≈ 0.089, so about 25 by 32 pixels are drawn, flush left.
        double coef = Math.min(coef1, coef2);
        g2d.scale(coef, coef);
        // This runs after the scale, so the offsets are in 400-unit space and put drawing point
        // (117, 42) at x, y.
        g2d.translate(-getOffsetX(), -getOffsetY());
        paintAddDocument(g2d);
        g2d.dispose();
    }

}
