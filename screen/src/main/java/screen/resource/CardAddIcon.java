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

/**
 * Flamingo icon that draws a rounded frame with a green disc holding a white plus sign, scaled to
 * fit the size set by setDimension.
 */
public class CardAddIcon implements ResizableIcon {

    /**
     * Draws at source scale on the given context and restores its transform before returning; the
     * composite is left as set by the last shape.
     */
    public static void drawIcon(Graphics2D g) {
        // SVG transformations
        Shape shape = null;
        Paint paint = null;
        Stroke stroke = null;
        float origAlpha = 1.0f;
        Composite origComposite = g.getComposite();
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = (AlphaComposite) origComposite;
            // Rule 3 is AlphaComposite.SRC_OVER, so only a source-over composite passes its alpha
            // on; any other composite is drawn at full opacity.
            if (origAlphaComposite.getRule() == 3) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }
        AffineTransform savedTransform = g.getTransform();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
        AffineTransform savedTransform1 = g.getTransform();
        // Scales by 8.333333, so a point at (43, 34) in path units lands near (358, 283), matching
        // the 359 by 284 default size.
        g.transform(new AffineTransform(8.333333f, 0.0f, 0.0f, 8.333333f, -0.0f, -0.0f));
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
        AffineTransform savedTransform2 = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        paint = new Color(144, 202, 249, 255);
        // The inner rectangle is a second subpath inside the outer rounded one, so the fill leaves
        // it hollow and only a frame four units thick is painted.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(43.0, 30.0);
        ((GeneralPath) shape).lineTo(43.0, 18.0);
        ((GeneralPath) shape).curveTo(43.0, 15.8, 41.2, 14, 39.0, 14);
        ((GeneralPath) shape).lineTo(9.0, 14.0);
        ((GeneralPath) shape).curveTo(6.8, 14.0, 5.0, 15.8, 5.0, 18.0);
        ((GeneralPath) shape).lineTo(5.0, 30.0);
        ((GeneralPath) shape).curveTo(5.0, 32.2, 6.8, 34, 9.0, 34);
        ((GeneralPath) shape).lineTo(39.0, 34.0);
        ((GeneralPath) shape).curveTo(41.2, 34.0, 43.0, 32.2, 43.0, 30.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(9.0, 18.0);
        ((GeneralPath) shape).lineTo(39.0, 18.0);
        ((GeneralPath) shape).lineTo(39.0, 30.0);
        ((GeneralPath) shape).lineTo(9.0, 30.0);
        ((GeneralPath) shape).lineTo(9.0, 18.0);
        ((GeneralPath) shape).closePath();
        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(savedTransform2);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
        AffineTransform savedTransform3 = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        paint = new Color(67, 160, 71, 255);
        // The disc spans 28 to 48 on both axes and is drawn after the frame, so it overlaps the
        // lower right corner of the frame.
        shape = new Ellipse2D.Double(28.0, 28.0, 20.0, 20.0);
        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(savedTransform3);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
        AffineTransform savedTransform4 = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
        AffineTransform savedTransform5 = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        paint = new Color(255, 255, 255, 255);
        // The two white bars cross at the disc centre (38, 38): this one spans x 32 to 44 and the
        // next spans y 32 to 44.
        shape = new Rectangle2D.Double(32.0, 36.0, 12.0, 4.0);
        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(savedTransform5);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
        AffineTransform savedTransform6 = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        paint = new Color(255, 255, 255, 255);
        shape = new Rectangle2D.Double(36.0, 32.0, 4.0, 12.0);
        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(savedTransform6);
        // Saved transforms are restored innermost first, so the caller's transform is back in
        // place after the last call.
        g.setTransform(savedTransform4);
        g.setTransform(savedTransform1);
        g.setTransform(savedTransform);
    }

    /**
     * The left and top edges of the drawing at source scale. paintIcon shifts the drawing by them
     * and fits the default size into the icon.
     */
    public static int getSourceWidth() {
        return 42;
    }

    public static int getSourceHeight() {
        return 117;
    }

    /**
     * Returns the width of the bounding box of the original SVG image.
     * 
     * @return The width of the bounding box of the original SVG image.
     */
    public static int getDefaultWidth() {
        return 359;
    }

    /**
     * Returns the height of the bounding box of the original SVG image.
     * 
     * @return The height of the bounding box of the original SVG image.
     */
    public static int getDefaultHeight() {
        return 284;
    }

    /**
     * Starts at the default size, so a new icon paints at scale 1 until setDimension is called.
     */
    int width = getDefaultWidth();
    int height = getDefaultHeight();

    /**
     * Returns the height for this icon.
     * 
     * @return Height for this icon.
     */
    @Override
    public int getIconHeight() {
        return height;
    }

    /**
     * Returns the width for this icon.
     * 
     * @return Width for this icon.
     */
    @Override
    public int getIconWidth() {
        return width;
    }

    /**
     * Allows to change the dimension of this icon.
     * 
     * @param newDimension
     *            An object that specifies the new icon dimension.
     */
    @Override
    public void setDimension(Dimension newDimension) {
        // Width and height are stored as given, with no check for zero or negative values.
        this.width = newDimension.width;
        this.height = newDimension.height;
    }

    @Override
    public void paintIcon(Component component, Graphics g, int x, int y) {
        // Works on a copy of the context, so the hint, translation and scale never reach the
        // caller's graphics.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        // determine the size
        double coef1 = (double) this.width / (double) getDefaultWidth();
        double coef2 = (double) this.height / (double) getDefaultHeight();
        double coef = Math.min(coef1, coef2);
        g2d.scale(coef, coef);
        g2d.translate(-getSourceWidth(), -getSourceHeight());
        drawIcon(g2d);

        // Disposing the copy leaves the caller's graphics as it was.
        g2d.dispose();
    }
}
