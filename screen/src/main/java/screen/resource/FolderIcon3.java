/*
 * Draws a fixed vector picture, made of two overlapping paths in one colour, at any requested size
 * for Flamingo's ResizableIcon. setDimension stores the box, and paintIcon fits the 375 by 275
 * enlarged drawing into it and calls paintShape. paintShape draws the first path at 75 percent of
 * the caller's alpha and the second at full alpha, so the second covers the first where they
 * overlap. The static margins and source sizes follow from the path coordinates and the 12.5
 * scale, so they must change together with them.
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

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * A resizable icon.
 */
public class FolderIcon3 implements ResizableIcon {
    /**
     * The width of the icon.
     */
    int width;

    /**
     * The height of the icon.
     */
    int height;
    
    /**
     * Paints the icon shape.
     * 
     * @param g
     *            the graphics context to be used for painting
     */
    public static void paintShape(Graphics2D g) {
        Shape shape = null;
        Paint paint = null;
        Stroke stroke = null;

        // The caller's alpha is kept only for a SRC_OVER AlphaComposite; otherwise 1.0 is used and
        // the composite is replaced.
        float origAlpha = 1.0f;
        Composite origComposite = g.getComposite();
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = (AlphaComposite) (origComposite);
            if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }
        AffineTransform defaultTransform = g.getTransform();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                1.0f * origAlpha));
        AffineTransform beforeScaleTransform = g.getTransform();
        g.transform(new AffineTransform(12.5f, 0.0f, 0.0f, 12.5f, -0.0f, -0.0f));
        // The first path's opacity is set here. With a caller alpha of 0.5, the result is 0.375.
        g
                .setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                        0.75f * origAlpha));
        AffineTransform groupTransform = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        // This replaces the composite set above rather than multiplying it, so the first path
        // stays at 0.75 × origAlpha and not 0.5625 × origAlpha.
        g
                .setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                        0.75f * origAlpha));
        AffineTransform firstShapeTransform = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        paint = new Color(255, 177, 21, 255);
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(2.2, 25.2);
        ((GeneralPath) shape).lineTo(7.7, 13.200001);
        ((GeneralPath) shape).curveTo(8.0, 12.500001, 8.7, 12.000001, 9.5, 12.000001);
        ((GeneralPath) shape).lineTo(26.0, 12.000001);
        ((GeneralPath) shape).lineTo(26.0, 9.0);
        ((GeneralPath) shape).curveTo(26.0, 8.4, 25.6, 8.0, 25.0, 8.0);
        ((GeneralPath) shape).lineTo(12.0, 8.0);
        ((GeneralPath) shape).lineTo(12.0, 5.0);
        ((GeneralPath) shape).curveTo(12.0, 4.4, 11.6, 4.0, 11.0, 4.0);
        ((GeneralPath) shape).lineTo(3.0, 4.0);
        ((GeneralPath) shape).curveTo(2.4, 4.0, 2.0, 4.4, 2.0, 5.0);
        ((GeneralPath) shape).lineTo(2.0, 25.0);
        ((GeneralPath) shape).curveTo(2.0, 25.2, 2.0, 25.3, 2.1, 25.4);
        ((GeneralPath) shape).curveTo(2.1, 25.3, 2.2, 25.3, 2.2, 25.2);
        ((GeneralPath) shape).closePath();
        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(firstShapeTransform);
        // Leaves the first path's identity level before the second path is set up, so both paths
        // share the 12.5 times scaled space.
        g.setTransform(groupTransform);
        // Returns to the full inherited alpha, so the second path is drawn opaque over the
        // translucent first one.
        g
                .setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                        1.0f * origAlpha));
        AffineTransform secondShapeTransform = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        paint = new Color(255, 177, 21, 255);
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(31.3, 14.0);
        ((GeneralPath) shape).lineTo(9.6, 14.0);
        ((GeneralPath) shape).lineTo(4.0, 26.0);
        ((GeneralPath) shape).lineTo(25.8, 26.0);
        ((GeneralPath) shape).curveTo(26.3, 26.0, 26.9, 25.7, 27.099998, 25.3);
        ((GeneralPath) shape).lineTo(32.0, 14.7);
        ((GeneralPath) shape).curveTo(32.1, 14.3, 31.8, 14.0, 31.3, 14.0);
        ((GeneralPath) shape).closePath();
        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(secondShapeTransform);
        g.setTransform(beforeScaleTransform);
        // Only the transform is restored; paintIcon keeps the composite change local by disposing
        // its copy of the context.
        g.setTransform(defaultTransform);
    }

    /**
     * Path x 2 times 12.5 gives 25, and path y 4 times 12.5 gives the top margin of 50.
     */
    public static int getLeftMargin() {
        return 25;
    }
    
    public static int getTopMargin() {
        return 50;
    }
    
    /**
     * The paths span about x 2 to 32 and y 4 to 26, so 30 × 12.5 = 375 wide and 22 × 12.5 = 275
     * high.
     */
    public static int getSourceWidth() {
        return 375;
    }
    
    public static int getSourceHeight() {
        return 275;
    }
    
    /**
     * Sets the dimensions of the icon.
     * 
     * @param newDimension
     *            the requested dimensions
     */
    public void setDimension(Dimension newDimension) {
        // Stores the size for the next paintIcon; a null argument throws NullPointerException.
        this.width = newDimension.width;
        this.height = newDimension.height;
    }

    /**
     * Paints the icon on the specified graphics context, scaled to fit the
     * current dimensions.
     * 
     * @param component
     *            the component the icon is painted on
     * @param g
     *            Graphics context.
     * @param x
     *            the x position of the icon
     * @param y
     *            the y position of the icon
     */
    public void paintIcon(Component component, Graphics g, int x, int y) {
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);

        // For a 32 by 32 box, 32/375 ≈ 0.085 and 32/275 ≈ 0.116. The smaller one wins, so the
        // picture is 32 wide and about 23.5 high, anchored at the top.
        double coef1 = (double) this.width / (double) getSourceWidth();
        double coef2 = (double) this.height / (double) getSourceHeight();
        double coef = Math.min(coef1, coef2);
        g2d.scale(coef, coef);
        // In enlarged units, this moves path point (2, 4) to the icon's x, y.
        g2d.translate(-getLeftMargin(), -getTopMargin());
        paintShape(g2d);
        g2d.dispose();
    }
    
    public FolderIcon3() {
        super();
    }

    /**
     * Returns the stored size, not the possibly shorter painted height.
     */
    public int getIconHeight() {
        return height;
    }

    public int getIconWidth() {
        return width;
    }
}
