/*
 * Draws a fixed vector picture at whatever size the Flamingo ResizableIcon caller asks for.
 * setDimension stores the box size. paintIcon then scales a copy of the graphics context by the
 * smaller of width/325 and height/375, shifts it by the margins and calls paintShape. paintShape
 * fills two opaque paths in a space enlarged 12.5 times. The four static size methods describe
 * that enlarged drawing, so they must change whenever the path coordinates or the 12.5 factor
 * change. Until setDimension is called both sizes are 0, and the picture is scaled to nothing.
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
public class DocumentIcon3 implements ResizableIcon {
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

        // The caller's opacity is kept only when its composite is a SRC_OVER AlphaComposite; any
        // other composite is replaced below by SRC_OVER at full alpha. For example, a caller alpha
        // of 0.5 makes both paths half transparent.
        float origAlpha = 1.0f;
        Composite origComposite = g.getComposite();
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = (AlphaComposite) (origComposite);
            if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }
        // Each saved transform marks one nesting level. Restoring them in reverse order at the end
        // returns g to the transform it came in with, so repeated calls on one context do not
        // compound the 12.5 scale.
        AffineTransform defaultTransform = g.getTransform();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                1.0f * origAlpha));
        AffineTransform beforeScaleTransform = g.getTransform();
        // Enlarges path units 12.5 times: the path span of x 4 to 30 and y 0 to 30 becomes 325 by
        // 375, which are the source sizes returned below.
        g.transform(new AffineTransform(12.5f, 0.0f, 0.0f, 12.5f, -0.0f, -0.0f));
        g
                .setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                        1.0f * origAlpha));
        AffineTransform groupTransform = g.getTransform();
        // An identity transform; it changes nothing and only keeps each level's save and restore
        // paired.
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        g
                .setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                        1.0f * origAlpha));
        AffineTransform firstShapeTransform = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        paint = new Color(255, 177, 21, 255);
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(12.0, 24.0);
        ((GeneralPath) shape).lineTo(12.0, 28.0);
        ((GeneralPath) shape).lineTo(5.0, 28.0);
        ((GeneralPath) shape).curveTo(4.4, 28.0, 4.0, 27.6, 4.0, 27.0);
        ((GeneralPath) shape).lineTo(4.0, 3.0);
        ((GeneralPath) shape).curveTo(4.0, 2.4, 4.4, 2.0, 5.0, 2.0);
        ((GeneralPath) shape).lineTo(8.0, 2.0);
        ((GeneralPath) shape).lineTo(8.0, 24.0);
        ((GeneralPath) shape).lineTo(12.0, 24.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(25.0, 2.0);
        ((GeneralPath) shape).lineTo(22.0, 2.0);
        ((GeneralPath) shape).lineTo(22.0, 10.0);
        ((GeneralPath) shape).lineTo(26.0, 10.0);
        ((GeneralPath) shape).lineTo(26.0, 2.8);
        ((GeneralPath) shape).curveTo(26.0, 2.4, 25.6, 2.0, 25.0, 2.0);
        ((GeneralPath) shape).closePath();
        g.setPaint(paint);
        g.fill(shape);
        // Restoring here draws the second shape in the same scaled space as the first.
        g.setTransform(firstShapeTransform);
        g
                .setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                        1.0f * origAlpha));
        AffineTransform secondShapeTransform = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        paint = new Color(114, 114, 114, 255);
        // GeneralPath fills with the non-zero winding rule by default. The outer rounded rectangle
        // and the inner rectangle (x 16 to 28, y 14 to 28) are traced in opposite directions, so
        // the inner one becomes a hole. The two bars at y 18 to 20 and 22 to 24 are traced the
        // same way as the inner rectangle, which leaves a non-zero count inside the hole, so they
        // are filled again. Reversing any of these subpaths changes what shows.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(29.0, 12.0);
        ((GeneralPath) shape).lineTo(15.0, 12.0);
        ((GeneralPath) shape).curveTo(14.4, 12.0, 14.0, 12.4, 14.0, 13.0);
        ((GeneralPath) shape).lineTo(14.0, 29.0);
        ((GeneralPath) shape).curveTo(14.0, 29.6, 14.4, 30.0, 15.0, 30.0);
        ((GeneralPath) shape).lineTo(29.0, 30.0);
        ((GeneralPath) shape).curveTo(29.6, 30.0, 30.0, 29.6, 30.0, 29.0);
        ((GeneralPath) shape).lineTo(30.0, 13.0);
        ((GeneralPath) shape).curveTo(30.0, 12.4, 29.6, 12.0, 29.0, 12.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(28.0, 28.0);
        ((GeneralPath) shape).lineTo(16.0, 28.0);
        ((GeneralPath) shape).lineTo(16.0, 14.0);
        ((GeneralPath) shape).lineTo(28.0, 14.0);
        ((GeneralPath) shape).lineTo(28.0, 28.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(26.0, 20.0);
        ((GeneralPath) shape).lineTo(18.0, 20.0);
        ((GeneralPath) shape).lineTo(18.0, 18.0);
        ((GeneralPath) shape).lineTo(26.0, 18.0);
        ((GeneralPath) shape).lineTo(26.0, 20.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(26.0, 24.0);
        ((GeneralPath) shape).lineTo(18.0, 24.0);
        ((GeneralPath) shape).lineTo(18.0, 22.0);
        ((GeneralPath) shape).lineTo(26.0, 22.0);
        ((GeneralPath) shape).lineTo(26.0, 24.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(20.0, 2.0);
        ((GeneralPath) shape).lineTo(20.0, 5.0);
        ((GeneralPath) shape).curveTo(20.0, 5.6, 19.6, 6.0, 19.0, 6.0);
        ((GeneralPath) shape).lineTo(11.0, 6.0);
        ((GeneralPath) shape).curveTo(10.4, 6.0, 10.0, 5.6, 10.0, 5.0);
        ((GeneralPath) shape).lineTo(10.0, 2.0);
        ((GeneralPath) shape).lineTo(12.0, 2.0);
        ((GeneralPath) shape).lineTo(12.0, 1.0);
        ((GeneralPath) shape).curveTo(12.0, 0.39999998, 12.4, 0.0, 13.0, 0.0);
        ((GeneralPath) shape).lineTo(17.0, 0.0);
        ((GeneralPath) shape).curveTo(17.6, 0.0, 18.0, 0.4, 18.0, 1.0);
        ((GeneralPath) shape).lineTo(18.0, 2.0);
        ((GeneralPath) shape).lineTo(20.0, 2.0);
        ((GeneralPath) shape).closePath();
        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(secondShapeTransform);
        g.setTransform(groupTransform);
        g.setTransform(beforeScaleTransform);
        // Only the transform is put back here, and the composite stays as set above. paintIcon
        // keeps that change local by drawing on a copy that it disposes.
        g.setTransform(defaultTransform);
    }

    /**
     * Path x 4 times 12.5 gives 50. paintIcon shifts by minus this so the drawing's left edge
     * lands on the icon's x.
     */
    public static int getLeftMargin() {
        return 50;
    }
    
    public static int getTopMargin() {
        return 0;
    }
    
    /**
     * 325 is the enlarged width of path x 4 to 30, and 375 below is the enlarged height of y 0 to
     * 30.
     */
    public static int getSourceWidth() {
        return 325;
    }
    
    public static int getSourceHeight() {
        return 375;
    }
    
    /**
     * Sets the dimensions of the icon.
     * 
     * @param newDimension
     *            the requested dimensions
     */
    public void setDimension(Dimension newDimension) {
        // Only stores the size; the next paintIcon uses it. A null argument throws
        // NullPointerException.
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

        // A uniform scale that fits both sides. For a 32 by 32 box, 32/325 ≈ 0.098 and 32/375 ≈
        // 0.085. The smaller one wins, so the picture is 32 high and about 27.7 wide, anchored at
        // x, y rather than centred.
        double coef1 = (double) this.width / (double) getSourceWidth();
        double coef2 = (double) this.height / (double) getSourceHeight();
        double coef = Math.min(coef1, coef2);
        g2d.scale(coef, coef);
        // Applied after scaling, so it works in enlarged units: path x 4 becomes 4 × 12.5 − 50 =
        // 0, the icon's left edge.
        g2d.translate(-getLeftMargin(), -getTopMargin());
        paintShape(g2d);
        g2d.dispose();
    }
    
    public DocumentIcon3() {
        super();
    }

    /**
     * Returns the stored box size, which can be wider than the picture, as in the 32 by 32
     * example.
     */
    public int getIconHeight() {
        return height;
    }

    public int getIconWidth() {
        return width;
    }
}
