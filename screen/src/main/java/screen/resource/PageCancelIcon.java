/*
 * Draws a light blue upright page outline with a red disc and a white X over its lower-right
 * corner, as a Flamingo ResizableIcon. paintIcon copies the caller's graphics, fits the default
 * box into the width and height fields, shifts by the source offsets and hands the copy to the
 * static drawIcon. The page is the card shape with its axes swapped, so the source offsets and
 * default sizes are swapped too.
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

public class PageCancelIcon implements ResizableIcon {

    public static void drawIcon(Graphics2D g) {
        // SVG transformations
        Shape shape = null;
        Paint paint = null;
        Stroke stroke = null;
        float origAlpha = 1.0f;
        Composite origComposite = g.getComposite();
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = (AlphaComposite) origComposite;
            // Only a SRC_OVER composite (rule 3) passes its alpha on; any other composite leaves
            // origAlpha at 1.0, so the icon paints fully opaque.
            if (origAlphaComposite.getRule() == 3) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }
        AffineTransform savedTransform = g.getTransform();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
        AffineTransform savedTransform1 = g.getTransform();
        // One scale for the whole drawing: the page's top edge at 5 lands near 41.7, and its left
        // edge at 14 near 116.7.
        g.transform(new AffineTransform(8.333333f, 0.0f, 0.0f, 8.333333f, -0.0f, -0.0f));
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
        AffineTransform savedTransform2 = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        paint = new Color(144, 202, 249, 255);
        // Outer box and inner rectangle run in opposite directions; with the non-zero winding rule
        // the inner area cancels out, leaving a 4-unit frame around a 12 by 30 hole.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(30.0, 5.0);
        ((GeneralPath) shape).lineTo(18.0, 5.0);
        ((GeneralPath) shape).curveTo(15.8, 5.0, 14.0, 6.8, 14.0, 9.0);
        ((GeneralPath) shape).lineTo(14.0, 39.0);
        ((GeneralPath) shape).curveTo(14.0, 41.2, 15.8, 43, 18.0, 43);
        ((GeneralPath) shape).lineTo(30.0, 43.0);
        ((GeneralPath) shape).curveTo(32.2, 43.0, 34.0, 41.2, 34.0, 39.0);
        ((GeneralPath) shape).lineTo(34.0, 9.0);
        ((GeneralPath) shape).curveTo(34.0, 6.8, 32.2, 5, 30.0, 5);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(18.0, 39.0);
        ((GeneralPath) shape).lineTo(18.0, 9.0);
        ((GeneralPath) shape).lineTo(30.0, 9.0);
        ((GeneralPath) shape).lineTo(30.0, 39.0);
        ((GeneralPath) shape).lineTo(18.0, 39.0);
        ((GeneralPath) shape).closePath();
        g.setPaint(paint);
        g.fill(shape);
        // Restores the transform saved before this group, so each group starts from the same base.
        g.setTransform(savedTransform2);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
        AffineTransform savedTransform3 = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        paint = new Color(244, 67, 54, 255);
        // Same disc as the card icon; it overlaps the page's lower-right corner, which ends at
        // (34,43).
        shape = new Ellipse2D.Double(28.0, 28.0, 20.0, 20.0);
        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(savedTransform3);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
        AffineTransform savedTransform4 = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
        AffineTransform savedTransform5 = g.getTransform();
        // Rotates by 135 degrees with a translation chosen so the bar's centre (38,38) maps back
        // to about (38,38), the disc centre.
        g.transform(new AffineTransform(-0.707f, 0.707f, -0.707f, -0.707f, 91.74f, 38.0f));
        paint = new Color(255, 255, 255, 255);
        shape = new Rectangle2D.Double(36.5, 32.0, 3.0, 12.0);
        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(savedTransform5);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
        AffineTransform savedTransform6 = g.getTransform();
        // The reverse rotation with the translation's parts swapped, again fixing (38,38); the
        // bars cross at right angles.
        g.transform(new AffineTransform(-0.707f, -0.707f, 0.707f, -0.707f, 38.0f, 91.74f));
        paint = new Color(255, 255, 255, 255);
        shape = new Rectangle2D.Double(36.5, 32.0, 3.0, 12.0);
        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(savedTransform6);
        // Restored innermost first; after the last call the transform is the one drawIcon
        // received.
        g.setTransform(savedTransform4);
        g.setTransform(savedTransform1);
        g.setTransform(savedTransform);
    }

    /**
     * The drawing's left and top edges; paintIcon shifts by them and scales by the default sizes.
     */
    public static int getSourceWidth() {
        return 117;
    }

    public static int getSourceHeight() {
        return 42;
    }

    /**
     * Returns the width of the bounding box of the original SVG image.
     * 
     * @return The width of the bounding box of the original SVG image.
     */
    public static int getDefaultWidth() {
        return 284;
    }

    /**
     * Returns the height of the bounding box of the original SVG image.
     * 
     * @return The height of the bounding box of the original SVG image.
     */
    public static int getDefaultHeight() {
        return 359;
    }

    /**
     * Initial size equals the default, giving a scale of 1 until setDimension is called.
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
        // Only stores the values; the new size takes effect when paintIcon next runs.
        this.width = newDimension.width;
        this.height = newDimension.height;
    }

    @Override
    public void paintIcon(Component component, Graphics g, int x, int y) {
        // The copy carries the translate and scale below, and dispose releases it, so the caller's
        // context keeps its own state.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        // determine the size
        double coef1 = (double) this.width / (double) getDefaultWidth();
        double coef2 = (double) this.height / (double) getDefaultHeight();
        // For 40x40, 40/284 is about 0.141 and 40/359 about 0.111, so 0.111 is used and the tall
        // page fits the height.
        double coef = Math.min(coef1, coef2);
        g2d.scale(coef, coef);
        // Offsets are in drawing units because scaling came first: drawing point (117,42) lands at
        // (x,y).
        g2d.translate(-getSourceWidth(), -getSourceHeight());
        drawIcon(g2d);

        g2d.dispose();
    }
}
